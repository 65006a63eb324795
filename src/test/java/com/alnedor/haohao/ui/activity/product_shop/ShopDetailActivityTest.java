/*
 * Robolectric tests for ShopDetailActivity against the fake backend that ServerRule supplies. They
 * check the header's name, counts and scores, the goods list's three orders, its paging and
 * refresh, and the favourite button behind login. Each test opens the screen through open, acts on
 * it, then calls ServerRule.settle before asserting. A test that changes the backend's products
 * does so before open, so the first load already sees them. Sale counts are read through goods,
 * which reduces each shown item to its digits so a whole page compares as one string.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import static com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivityTest.favourites;
import static com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivityTest.pullToRefresh;
import static com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.ui.activity.my_center.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Opens a shop as every caller does, with the "shopId" extra. */
    static ShopDetailActivity open(int shopId) {
        // The screen reads the shop to show from the "shopId" int extra, so the intent must carry
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shopId", shopId);
        // setup() takes the activity through create, start and resume, so its first requests are
        // issued before settle runs.
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        ServerRule.settle();
        return activity;
    }

    /** The sales of the goods shown ("成交N笔"), row by row, left then right. */
    private static String goods(ShopDetailActivity activity) {
        // The list is wrapped in a HeaderViewListAdapter, so its own adapter is reached through
        // getWrappedAdapter to skip the header and footer views.
        ListView list = activity.findViewById(R.id.listview);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        StringBuilder titles = new StringBuilder();
        // Goods start at row 1 of the wrapped adapter, as the first test also reads them. Row 0 is
        // skipped.
        for (int row = 1; row < adapter.getWrappedAdapter().getCount(); row++) {
            View view = adapter.getWrappedAdapter().getView(row, null, list);
            // Each row holds a left item and possibly a right one. Removing non-digits turns
            // "成交320笔" into "320".
            titles.append(text(view, R.id.goods_sale_count).replaceAll("\\D", "")).append(' ');
            // The right item is read only when its half of the row is visible, so an odd last item
            // adds one number and not two.
            if (view.findViewById(R.id.right_relative).getVisibility() == View.VISIBLE) {
                titles.append(text(view, R.id.goods_sale_count_right).replaceAll("\\D", "")).append(' ');
            }
        }
        // trim drops the space left after the last number, and an empty list gives "".
        return titles.toString().trim();
    }

    @Test
    public void showsTheShopItsScoresAndGoods() {
        ShopDetailActivity activity = open(1);
        View root = activity.getWindow().getDecorView();
        assertEquals("好好自营旗舰店 555 0 3 描述相符 4.8 价格满意 4.9 质量满意 4.7", text(root, R.id.shopName_tv) + " "
                + text(root, R.id.sale_count) + " " + text(root, R.id.person_count_collect) + " " + text(root, R.id.goods_count) + " "
                + text(root, R.id.msxf_tv) + " " + text(root, R.id.jghl_tv) + " " + text(root, R.id.zlmy_tv));
        // Opening a shop records it in the local guess-you-like table. The first entry's shop id
        // is the opened shop's.
        assertEquals("1", DaoManager.getInstance().getDaoSession().getGuessLikeBeanDao().loadAll().get(0).getShopId());

        ListView list = activity.findViewById(R.id.listview);
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(1, null, list);
        assertEquals("纯棉男士短袖T恤", text(row, R.id.goods_title));
        assertEquals("成交320笔", text(row, R.id.goods_sale_count));
        // Row 1 holds two goods, and tapping the right picture opens the right item's detail with
        // goodsId 102.
        row.findViewById(R.id.goods_pic_right).performClick();
        assertEquals(102, shadowOf(activity).getNextStartedActivity().getIntExtra("goodsId", 0));
    }

    @Test
    public void sortsRefreshesAndLoadsMoreUntilTheLastPage() {
        // Nine copies of the first product get ids 111 to 119, sales 10 to 90 and prices 199 down
        // to 191. The first page then shows ten goods and the rest spill onto page 2.
        JsonArray products = server.backend.list("products");
        for (int i = 1; i <= 9; i++) {
            JsonObject copy = products.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", 110 + i);
            copy.addProperty("salAmount", i * 10);
            copy.addProperty("price", 200 - i);
            products.add(copy);
        }
        ShopDetailActivity activity = open(1);
        assertEquals("320 85 150 10 20 30 40 50 60 70", goods(activity));
        activity.findViewById(R.id.activity_second_bar_tv).performClick();
        ServerRule.settle();
        // The second bar orders by sales, highest first: 90 lands between 150 and 85.
        assertEquals("320 150 90 85 80 70 60 50 40 30", goods(activity));
        activity.findViewById(R.id.activity_third_bar_tv).performClick();
        ServerRule.settle();
        // The first tap on the third bar orders by rising price. The copies run 90 (price 191), 80
        // (192) and so on, after the three originals.
        assertEquals("320 150 85 90 80 70 60 50 40 30", goods(activity));
        activity.findViewById(R.id.activity_third_bar_tv).performClick();
        ServerRule.settle();
        // A second tap on the third bar reverses the price order, so the dearest copy (sales 10,
        // price 199) leads.
        assertEquals("10 20 30 40 50 60 70 80 90 85", goods(activity));

        ListView list = activity.findViewById(R.id.listview);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        for (int i = 0; i < 2; i++) {
            // The last adapter position is the load-more footer. The first tap appends page 2 (two
            // goods). The second tap finds no further page and leaves all twelve unchanged.
            adapter.getView(adapter.getCount() - 1, null, list).performClick();
            ServerRule.settle();
            assertEquals("10 20 30 40 50 60 70 80 90 85 150 320", goods(activity));
        }
        // A pull-to-refresh reloads page 1 only, dropping the appended page.
        pullToRefresh(activity.findViewById(R.id.load_more_list_view_ptr_frame));
        assertEquals("10 20 30 40 50 60 70 80 90 85", goods(activity));
    }

    @Test
    public void favouritesTheShopOnlyWhenLoggedIn() {
        ShopDetailActivity activity = open(1);
        View collect = activity.findViewById(R.id.collect_shop_fl);
        // Tapping while logged out starts LoginActivity and sends nothing, so no toast follows.
        collect.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ServerRule.settle();
        assertNull(ShadowToast.getTextOfLatestToast());

        server.logIn();
        collect.performClick();
        ServerRule.settle();
        // Once logged in, the same tap stores a favourite on the backend.
        assertEquals("1 shop 1", favourites(server));
        ImageView icon = activity.findViewById(R.id.is_collect_Iv);
        assertEquals(R.mipmap.icon_collect_red, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A fresh screen for the same shop shows the favourite count the backend now holds.
        assertEquals("1", text(open(1).getWindow().getDecorView(), R.id.person_count_collect));

        // Tapping an already-favoured shop asks for confirmation first. Only the dialog's positive
        // button removes the favourite and turns the icon grey.
        collect.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.settle();
        assertEquals("", favourites(server));
        assertEquals(R.mipmap.icon_collect_grey, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
