/*
 * Robolectric tests for the refund progress screen, run on refunds filed in the fake backend by
 * BackGoodsActivityTest.apply. The screen reads the refund through the String extras refundid and
 * skuid. daysAgo moves the refund's gmtStatus back so a deadline lapses, and opening the screen
 * again shows the state the refund has moved to. open and daysAgo are static and package-visible
 * because UpdateDeliveryActivityTest reuses them.
 */
package com.alnedor.haohao.ui.activity.order;

import static com.alnedor.haohao.ui.activity.order.BackGoodsActivityTest.apply;
import static com.alnedor.haohao.ui.activity.order.BackGoodsActivityTest.text;
import static com.alnedor.haohao.ui.activity.order.MyOrderActivityTest.rows;
import static com.alnedor.haohao.ui.activity.order.MyOrderActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RefundPlanActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        server.logIn();
    }

    /** Opens the progress as an item's "查看退款进度" does: refund and SKU ids as String extras. */
    static RefundPlanActivity open(JsonObject refund) {
        // Both ids are taken from the refund's id and skuId and passed as Strings, the same extras
        // the refund row in OrderDetailsActivityTest checks for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundPlanActivity.class)
                .putExtra("refundid", refund.get("id").getAsString()).putExtra("skuid", refund.get("skuId").getAsString());
        RefundPlanActivity activity = Robolectric.buildActivity(RefundPlanActivity.class, intent).setup().get();
        ServerRule.settle();
        return activity;
    }

    private static void tapAndConfirm(RefundPlanActivity activity, int button) {
        activity.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.line_btn_confirm).performClick();
        ServerRule.settle();
    }

    /** Lets a refund's current deadline pass, as if it had been set that many days earlier. */
    static void daysAgo(JsonObject refund, int days) {
        // The 24L makes the arithmetic long; in int it would overflow from 25 days on, since 24 ×
        // 86,400,000 = 2,073,600,000 still fits and 25 × 86,400,000 = 2,160,000,000 does not.
        refund.addProperty("gmtStatus", System.currentTimeMillis() - days * 24L * 3600 * 1000);
    }

    @Test
    public void theReturnsTabLeadsToTheProgressWhereHelpIsAskedAndTheRefundCancelled() {
        // Returns are tab 4 of My Orders; the refund just filed makes order 5006 its only row, and
        // its first item's goods_status opens this screen with the extras MyOrderActivity chooses.
        JsonObject refund = apply(server, 5006, 0, 1, 1, "99");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ServerRule.settle();
        ListView returns = tab(orders, 4).findViewById(R.id.order_lv);
        assertEquals(1, rows(returns));
        View item = ((ListView) returns.getChildAt(0).findViewById(R.id.shop_Lv)).getChildAt(0);
        item.findViewById(R.id.goods_status).performClick();
        RefundPlanActivity activity = Robolectric.buildActivity(RefundPlanActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        ServerRule.settle();

        // A fresh refund waiting for the seller offers to change the application.
        assertEquals("退款原因：不想买了", text(activity, R.id.refund_reason));
        assertEquals("退款金额：99.00元", text(activity, R.id.refund_price));
        assertEquals("退款说明：屏幕有划痕", text(activity, R.id.refun_content));
        assertEquals("修改退款申请", text(activity, R.id.kuai_but));
        // The countdown shows days plus hours:minutes:seconds; just after filing there are 5 days
        // left, so it reads 4天23:mm:ss or, within the first minute, 5天00:00:ss.
        assertTrue(text(activity, R.id.daojishi).matches("(4天23:\\d\\d|5天00:00):\\d\\d"));
        // kefu_but asks customer service to step in; the flag shows up on the very JsonObject
        // apply returned, so the backend changes that object in place.
        tapAndConfirm(activity, R.id.kefu_but);
        assertEquals("申请客服成功", ShadowToast.getTextOfLatestToast());
        assertTrue(refund.get("applyHelp").getAsBoolean());

        // Cancelling an open refund finishes the screen and marks the order item refund_cancel.
        tapAndConfirm(activity, R.id.tui_but);
        assertEquals("取消退款成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        JsonObject ordered = server.backend.find("orders", "id", 5006).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("refund_cancel", ordered.get("refundStatus").getAsString());
    }

    @Test
    public void theSellersDeadlinesMoveARefundOnAndOnlyAnOpenOneIsCancelled() {
        // After 6 days a refund with goods to return has passed the seller's 5-day deadline and
        // moved to wait_buyer_send, so kuai_but becomes submitting the shipping details and
        // cancelling is refused while the return is under way.
        JsonObject withGoods = apply(server, 5005, 0, 1, 1, "2899");
        daysAgo(withGoods, 6);
        RefundPlanActivity activity = open(withGoods);
        assertEquals("wait_buyer_send", withGoods.get("status").getAsString());
        assertEquals("提交物流信息", text(activity, R.id.kuai_but));
        tapAndConfirm(activity, R.id.tui_but);
        assertEquals("退货处理中，不能取消退款", ShadowToast.getTextOfLatestToast());
        // At 8 days, with nothing sent, the refund ends as failed.
        daysAgo(withGoods, 8);
        assertEquals("退款失败", text(open(withGoods), R.id.refund_end_Tv));

        // A money-only refund past the seller's deadline ends in success instead, and the order
        // item's refundStatus follows.
        JsonObject moneyOnly = apply(server, 5003, 0, 0, 0, "50");
        daysAgo(moneyOnly, 6);
        assertEquals("退款成功", text(open(moneyOnly), R.id.refund_end_Tv));
        assertEquals("refund_success", server.backend.find("orders", "id", 5003).getAsJsonArray("items").get(0).getAsJsonObject().get("refundStatus").getAsString());

        // Once the refund belongs to another user id, the logged-in user is told it does not
        // exist.
        moneyOnly.addProperty("userId", 2);
        open(moneyOnly);
        assertEquals("退款不存在", ShadowToast.getTextOfLatestToast());
    }
}
