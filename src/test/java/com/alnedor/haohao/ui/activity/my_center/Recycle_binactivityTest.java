/*
 * Exercises the recycle bin of deleted orders against the ServerRule backend, using the order-list
 * helpers from MyOrderActivityTest to reach the screen and read its rows. Restore and permanent
 * delete both go through a confirm dialog. Afterwards the tests read each order's deleteStatus
 * straight from the backend: 0 after a restore and 2 after a permanent delete. The second test
 * also covers paging by flinging the list, reloading on resume, batch edit mode, and the
 * recommendations grid shown once the bin is empty.
 */
package com.alnedor.haohao.ui.activity.my_center;

import static com.alnedor.haohao.ui.activity.order.MyOrderActivityTest.fromMeTab;
import static com.alnedor.haohao.ui.activity.order.MyOrderActivityTest.rowText;
import static com.alnedor.haohao.ui.activity.order.MyOrderActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.bean.MyGuessLikeBean;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Recycle_binactivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static void confirm() {
        // Taps confirm on the most recent dialog, then settles so the request it sends and the
        // list refresh finish before the caller asserts.
        ShadowDialog.getLatestDialog().findViewById(R.id.line_btn_confirm).performClick();
        ServerRule.settle();
    }

    private int deleteStatus(int id) {
        // Reads the order from the backend's orders collection, so the check does not depend on
        // what the screen shows.
        return server.backend.find("orders", "id", id).get("deleteStatus").getAsInt();
    }

    private static void loadMore(ListView list) {
        // A hard fling scrolls the list to its end, which is how the next page gets requested.
        // Idling the main looper for 3 s runs the scroll and any posted work before the page reply
        // settles.
        list.fling(20000);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ServerRule.settle();
    }

    private static GridView guesses(Recycle_binactivity activity) {
        // The recommendations layout is the first child of cart_nodata_guess_like_ll, so the grid
        // is looked up inside that child.
        return ((LinearLayout) activity.findViewById(R.id.cart_nodata_guess_like_ll)).getChildAt(0)
                .findViewById(R.id.search_product_guess_like_gv);
    }

    @Test
    public void theBinListsDeletedOrdersAndEachRowRestoresOrDeletesForGood() {
        Intent intent = fromMeTab(server, R.id.recycle_bin);
        Recycle_binactivity activity = Robolectric.buildActivity(Recycle_binactivity.class, intent).setup().get();
        ServerRule.settle();
        ListView list = activity.findViewById(R.id.order_lv);
        // The backend starts with three orders in the bin.
        assertEquals(3, rows(list));
        // after select-all, unchecking one order keeps the others chosen
        activity.findViewById(R.id.layout_title_rightTv).performClick();
        ServerRule.settle();
        ((CheckBox) activity.findViewById(R.id.check_order_all)).setChecked(true);
        list.getChildAt(0).findViewById(R.id.check_order).performClick();
        ServerRule.settle();
        // Row 1 is still selected, which shows that unchecking row 0 after select-all did not
        // clear the whole selection.
        assertTrue(list.getChildAt(1).findViewById(R.id.check_order).isSelected());
        activity.findViewById(R.id.layout_title_rightTv).performClick();
        ServerRule.settle();
        assertEquals("交易关闭", rowText(list, 0, R.id.preOrderStatus));
        assertEquals("交易成功", rowText(list, 1, R.id.preOrderStatus));
        assertEquals("交易取消", rowText(list, 2, R.id.preOrderStatus));

        // Row 0 is order 5010. Restoring it sets its deleteStatus to 0 and removes it from the
        // bin, leaving two rows.
        list.getChildAt(0).findViewById(R.id.back_orders).performClick();
        confirm();
        assertEquals("还原成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, deleteStatus(5010));
        assertEquals(2, rows(list));
        // The new first row is order 5011. Deleting it permanently sets its deleteStatus to 2 and
        // leaves one row.
        list.getChildAt(0).findViewById(R.id.delete_orders).performClick();
        assertEquals("是否永久删除订单",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        confirm();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, deleteStatus(5011));
        assertEquals(1, rows(list));
    }

    @Test
    public void batchModeDeletesTheChosenOrRestoresAllAndAnEmptyBinShowsGuessYouLike() {
        // Logs in directly, then clones order 5012 fourteen times with ids 6000 to 6013. The bin
        // then holds 3 + 14 = 17 orders: the first page shows 15, and one fling brings in the
        // other 2.
        server.logIn();
        for (int i = 0; i < 14; i++) {
            JsonObject copy = server.backend.find("orders", "id", 5012).deepCopy();
            copy.addProperty("id", 6000 + i);
            server.backend.list("orders").add(copy);
        }
        // The controller is kept so the test can pause and resume the screen later.
        ActivityController<Recycle_binactivity> controller = Robolectric.buildActivity(Recycle_binactivity.class).setup();
        ServerRule.settle();
        Recycle_binactivity activity = controller.get();
        ListView list = activity.findViewById(R.id.order_lv);
        assertEquals(15, rows(list));
        loadMore(list);
        assertEquals(17, rows(list));
        // coming back from another screen starts again from the first page
        controller.pause().resume();
        ServerRule.settle();
        assertEquals(15, rows(list));

        activity.findViewById(R.id.layout_title_rightTv).performClick();
        ServerRule.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_order).getVisibility());
        activity.findViewById(R.id.all_delete).performClick();
        // With nothing checked, batch delete only shows a toast and nothing is deleted.
        assertEquals("请选择要删除的订单", ShadowToast.getTextOfLatestToast());
        // Checks row 0, which is order 5010, and deletes it for good, leaving 16 orders in the
        // bin.
        list.getChildAt(0).findViewById(R.id.check_order).performClick();
        activity.findViewById(R.id.all_delete).performClick();
        confirm();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, deleteStatus(5010));

        // All 16 remaining orders are loaded before select-all, so the batch restore covers every
        // order and not just the first page.
        loadMore(list);
        assertEquals(16, rows(list));
        activity.findViewById(R.id.layout_title_rightTv).performClick();
        ServerRule.settle();
        ((CheckBox) activity.findViewById(R.id.check_order_all)).setChecked(true);
        activity.findViewById(R.id.all_back).performClick();
        confirm();
        assertEquals("还原成功", ShadowToast.getTextOfLatestToast());
        // After restore-all, no order in the whole backend collection is left with deleteStatus 1.
        for (JsonElement order : server.backend.list("orders")) {
            assertTrue(order.getAsJsonObject().get("deleteStatus").getAsInt() != 1);
        }
        // The emptied bin shows its no-order layout and fills the recommendations grid in place.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_order_lay).getVisibility());
        assertTrue(guesses(activity).getAdapter().getCount() > 0);

        // A new screen opened on the already empty bin must load the recommendations by itself as
        // well.
        Recycle_binactivity empty = Robolectric.buildActivity(Recycle_binactivity.class).setup().get();
        ServerRule.settle();
        GridView guesses = guesses(empty);
        assertTrue(guesses.getAdapter().getCount() > 0);
        // Tapping the first cell must open product detail with that cell's productId passed as
        // goodsId.
        guesses.performItemClick(null, 0, 0);
        Intent goods = shadowOf(empty).getNextStartedActivity();
        assertEquals(GoodsdetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(((MyGuessLikeBean.DataBean.GuessYouLikeBean) guesses.getAdapter().getItem(0)).getProductId(),
                goods.getIntExtra("goodsId", 0));
    }
}
