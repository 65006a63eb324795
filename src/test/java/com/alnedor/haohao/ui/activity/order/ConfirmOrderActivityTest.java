/*
 * Tests the order-confirm screen from two entry points: checkout from MainActivity's cart
 * fragment, and the buy-now intent that buyNow builds. The cart test starts with no addresses and
 * three cart lines, then checks the totals and the discount. It walks through the address picker
 * by handing back a result, submits the order, and checks the pay screen's total and its one order
 * id per shop. It also checks that the ordered lines left the cart. The second test checks that
 * tapping a promotion row with no arrow starts nothing.
 */
package com.alnedor.haohao.ui.activity.order;

import static com.alnedor.haohao.ui.fragment.mainscreen.ShopCarFragmentTest.cartOf;
import static com.alnedor.haohao.ui.fragment.mainscreen.ShopCarFragmentTest.putInCart;
import static com.alnedor.haohao.ui.fragment.mainscreen.ShopCarFragmentTest.rowOf;
import static com.alnedor.haohao.ui.fragment.mainscreen.ShopCarFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.bean.AddressBean;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.activity.my_center.ManageAddressActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void cartCheckoutNeedsAnAddressThenCreatesOneOrderAShopAndOpensPay() {
        server.logIn();
        // With the address list emptied, the screen opens without an address, so the first submit
        // is refused.
        server.backend.state.add("addresses", new JsonArray());
        // Three cart lines are added, and the one put with false is left out of the checkout. The
        // result is two orders, and one cart line remains, as checked at the end.
        putInCart(server, 1011, 101, 1, 2, true);
        putInCart(server, 2021, 202, 2, 1, true);
        putInCart(server, 1021, 102, 1, 1, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        cartOf(main).findViewById(R.id.tv_spotsgoods_to_caculate).performClick();
        ActivityController<ConfirmOrderActivity> controller = Robolectric.buildActivity(ConfirmOrderActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ServerRule.settle();
        ConfirmOrderActivity confirm = controller.get();
        View screen = confirm.getWindow().getDecorView();
        // shop 1: 118 - 10 (满99减10) + 10 delivery; shop 2: 2999 - 200 (直降200), delivery free (包邮)
        assertEquals("2917.00", text(screen, R.id.confirm_order_all_price_tv));
        // The discount is the sum over both shops: 10 + 200 = 210.
        assertEquals("-210.00", text(screen, R.id.confirm_order_youhui_tv));

        confirm.findViewById(R.id.confirm_order_tv).performClick();
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        confirm.findViewById(R.id.confirm_order_noaddress_rl).performClick();
        // Tapping the empty address row starts the address screen for a result, with the
        // isComeFrom flag set.
        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(ManageAddressActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertTrue(pick.intent.getBooleanExtra("isComeFrom", false));

        // the address added and picked on the address screen
        JsonObject added = new JsonObject();
        added.addProperty("id", 77);
        added.addProperty("userId", 1);
        for (String[] field : new String[][]{{"contactName", "王五"}, {"tel", "13700001111"}, {"province", "浙江省"},
                {"city", "杭州市"}, {"area", "西湖区"}, {"address", "文三路1号"}}) {
            added.addProperty(field[0], field[1]);
        }
        added.addProperty("defaults", true);
        // The address is added to the backend as the address screen would add it. Gson turns the
        // same JSON into the bean that is handed back as the selectAddress extra.
        server.backend.list("addresses").add(added);
        AddressBean.DataBean picked = new com.google.gson.Gson().fromJson(added, AddressBean.DataBean.class);
        // The result is delivered between pause and resume, as when returning from the picker.
        // settle() then lets the screen load the chosen address.
        controller.pause();
        shadowOf(confirm).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("selectAddress", picked));
        controller.resume();
        ServerRule.settle();
        assertEquals("王五", text(screen, R.id.confirm_order_receiveName_tv));

        ((EditText) screen.findViewById(R.id.confirm_order_item_message_et)).setText("请尽快发货");
        confirm.findViewById(R.id.confirm_order_tv).performClick();
        ServerRule.settle();
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The total reaches the pay screen as a formatted string, and orderIds lists one id per
        // shop in shop order.
        assertEquals("2917.00", pay.getStringExtra("totalPrice"));
        java.util.List<?> orderIds = (java.util.List<?>) pay.getSerializableExtra("orderIds");
        assertEquals(2, orderIds.size());
        JsonObject first = server.backend.find("orders", "id", (Integer) orderIds.get(0));
        assertEquals("wait_buyer_pay_all", first.get("status").getAsString());
        // Each order stores its own shop total: 118 for shop 1, and 2999 - 200 = 2799 for shop 2.
        assertEquals(118.0, first.get("totalPrice").getAsDouble(), 0);
        assertEquals("请尽快发货", first.get("message").getAsString());
        assertEquals("文三路1号", first.getAsJsonObject("address").get("address").getAsString());
        JsonObject second = server.backend.find("orders", "id", (Integer) orderIds.get(1));
        assertEquals(2799.0, second.get("totalPrice").getAsDouble(), 0);
        assertEquals("", second.get("message").getAsString());
        // what was ordered left the cart
        assertEquals(1, server.backend.list("cart").size());
    }

    /** The confirm screen as the SKU selector's 立即购买 opens it (the shop is the merchant). */
    public static Intent buyNow(int productId, int skuId, int shopId, int count) {
        return new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("merchantId", shopId).putExtra("productId", productId).putExtra("shopId", shopId)
                .putExtra("skuCount", count).putExtra("skuId", skuId).putExtra("isBuyNow", true);
    }

    @Test
    public void aPromotionRowWithoutAnArrowTakesNoTap() {
        server.logIn();
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, buyNow(203, 2031, 2, 1)).setup().get();
        ServerRule.settle();
        View row = rowOf(confirm.getWindow().getDecorView(), "数码全场包邮");
        // A real down/up touch pair at (1,1) is sent instead of performClick, so the tap passes
        // through the row's own touch handling. Idling the looper lets any posted click run before
        // the check that nothing was started for a result.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(confirm).getNextStartedActivityForResult());
    }
}
