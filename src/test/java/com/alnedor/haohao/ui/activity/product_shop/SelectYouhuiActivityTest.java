/*
 * Checks the promotion picker from both places that open it: a cart row's change link and a
 * promotion row on the order confirmation. pick shows the picker with the intent the caller
 * started and taps a row. The tests then check the promotion stored for the cart, the recounted
 * totals and the total of the order placed.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import static com.alnedor.haohao.ui.fragment.mainscreen.ShopCarFragmentTest.cartOf;
import static com.alnedor.haohao.ui.fragment.mainscreen.ShopCarFragmentTest.find;
import static com.alnedor.haohao.ui.fragment.mainscreen.ShopCarFragmentTest.putInCart;
import static com.alnedor.haohao.ui.fragment.mainscreen.ShopCarFragmentTest.rowOf;
import static com.alnedor.haohao.ui.fragment.mainscreen.ShopCarFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.activity.order.ConfirmOrderActivity;
import com.alnedor.haohao.ui.activity.order.ConfirmOrderActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectYouhuiActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Shows the picker the way it was started, and taps the promotion in that row. */
    private SelectYouhuiActivity pick(Intent started, int row) {
        SelectYouhuiActivity select = Robolectric.buildActivity(SelectYouhuiActivity.class, started).setup().get();
        ListView list = (ListView) select.findViewById(R.id.select_youhui_lv);
        // Row 0 is expected to be marked selected when the picker opens.
        assertTrue(list.getChildAt(0).findViewById(R.id.youhui_item_isselect).isSelected());
        shadowOf(list).performItemClick(row);
        ServerRule.settle();
        // Picking a row must close the picker.
        assertTrue(select.isFinishing());
        return select;
    }

    @Test
    public void changingTheCartPromotionOfASkuRecountsTheCart() {
        server.logIn();
        putInCart(server, 1011, 101, 1, 2, true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View cart = cartOf(main.get());
        // 108.00 is 2 x 59 = 118 less the 10 taken off by the current promotion.
        assertEquals("108.00", text(cart, R.id.spot_sum));

        rowOf(cart, "纯棉男士短袖T恤").findViewById(R.id.cart_sharepromotion_change_tv).performClick();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(1011, started.getIntExtra("skuId", 0));
        pick(started, 1);
        // Row 1 is promotion 3, now saved on the cart line.
        assertEquals(3, server.backend.list("cart").get(0).getAsJsonObject().get("promotionId").getAsInt());

        // Pausing and resuming the main screen makes the cart load again and pick up the changed
        // promotion.
        main.pause().resume();
        ServerRule.settle();
        assertEquals("会员9折，已减11.8元", text(cart, R.id.cart_promotion_content_tv));
        // 106.20 is 118 less the 11.80 that 10% of 118 takes off.
        assertEquals("106.20", text(cart, R.id.spot_sum));
    }

    @Test
    public void buyNowReturnsThePickedPromotionIdAndTheOrderIsRecounted() {
        server.logIn();
        ActivityController<ConfirmOrderActivity> confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                ConfirmOrderActivityTest.buyNow(101, 1011, 1, 2)).setup();
        ServerRule.settle();
        // 2 x 59, 满99减10, delivery 10
        assertEquals("118.00", text(confirm.get().getWindow().getDecorView(), R.id.confirm_order_all_price_tv));

        // Tapping the current promotion's row starts the picker for a result.
        rowOf(confirm.get().getWindow().getDecorView(), "满99减10").performClick();
        ShadowActivity.IntentForResult request = shadowOf(confirm.get()).getNextStartedActivityForResult();
        SelectYouhuiActivity select = pick(request.intent, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(3, shadowOf(select).getResultIntent().getIntExtra("promotionId", 0));

        // The result is delivered between pause and resume, the order the framework itself uses
        // when returning to an activity.
        confirm.pause();
        shadowOf(confirm.get()).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        confirm.resume();
        ServerRule.settle();
        // 116.20 is 118 less 11.80, plus 10 for delivery.
        assertEquals("116.20", text(confirm.get().getWindow().getDecorView(), R.id.confirm_order_all_price_tv));
        assertEquals("-11.80", text(confirm.get().getWindow().getDecorView(), R.id.confirm_order_youhui_tv));
        assertTrue(find(confirm.get().getWindow().getDecorView(), "会员9折") != null);
        // the order is made with the picked promotion
        confirm.get().findViewById(R.id.confirm_order_tv).performClick();
        ServerRule.settle();
        // Placing the order starts a screen with the new order ids; the first id is then looked up
        // in the backend.
        java.util.List<?> orderIds = (java.util.List<?>) shadowOf(confirm.get()).getNextStartedActivity().getSerializableExtra("orderIds");
        // A delta of 0.001 absorbs rounding in the stored double.
        assertEquals(116.2, server.backend.find("orders", "id", (Integer) orderIds.get(0)).get("totalPrice").getAsDouble(), 0.001);
    }
}
