/*
 * Tests the refund-application screen, reached the way a user reaches it. A details screen is
 * opened, an item row's refund button is tapped, and the refund activity is built from the intent
 * that tap queued. The static helpers open, pick, type, text and apply are shared;
 * MyOrderActivityTest calls apply. Each step depends on the settle() after the step before it. The
 * tests cover the amount cap shown as a hint, the fields the backend stores, editing an existing
 * refund from the refund-plan screen, the order in which validation messages appear, and the
 * refusal of a cancelled order.
 */
package com.alnedor.haohao.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackGoodsActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Every test here acts as a logged-in user, so the rule logs in before each one.
     */
    @Before
    public void logIn() {
        server.logIn();
    }

    /** Opens the refund form as the order details do: a tap on an item's "退款/退货". */
    static BackGoodsActivity open(int orderId, int row) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderid", orderId);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // settle() must run before getChildAt, because the goods rows exist only after the details
        // have loaded and the list has laid them out.
        ServerRule.settle();
        ((ListView) details.findViewById(R.id.goods_Lv)).getChildAt(row).findViewById(R.id.goods_status1).performClick();
        // The refund screen is built from the exact intent the tap started, so it gets whatever
        // extras the details screen put in it. The second settle() lets it load its own data, such
        // as the amount hint.
        BackGoodsActivity activity = Robolectric.buildActivity(BackGoodsActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        ServerRule.settle();
        return activity;
    }

    /** Picks the item at pos of the drop-down a row opens. */
    static void pick(Activity activity, int row, int pos) {
        // Each drop-down row opens a popup, and the newest popup's content view is the ListView
        // whose item at pos is clicked.
        activity.findViewById(row).performClick();
        ((ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, pos, pos);
    }

    /**
     * Sets the EditText's text directly, without key events, so any text watcher still fires.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Applies for a refund of an order's item through the screens; returns the refund the server keeps. */
    static JsonObject apply(ServerRule server, int orderId, int row, int received, int style, String amount) {
        BackGoodsActivity activity = open(orderId, row);
        pick(activity, R.id.ll_lowwarn, received);
        pick(activity, R.id.ll_lowwarn1, style);
        pick(activity, R.id.ll_lowwarn2, 4);
        type(activity, R.id.tuikuan_Ed, amount);
        type(activity, R.id.user_backgoodsEd, "屏幕有划痕");
        activity.findViewById(R.id.save_refund).performClick();
        ServerRule.settle();
        assertTrue(activity.isFinishing());
        return server.backend.find("refunds", "orderId", orderId);
    }

    @Test
    public void anItemIsRefundedWithItsGoodsUpToItsShareOfThePayment() {
        // The hint carries the cap for this item's share of the payment before anything is typed.
        assertEquals("不超过02899.00", ((EditText) open(5005, 0).findViewById(R.id.tuikuan_Ed)).getHint().toString());
        // Positions 1 and 1 with reason position 4 should be stored as goods received, item
        // returned and reason BUYER_WONT_BUY, as the assertions below check.
        JsonObject refund = apply(server, 5005, 0, 1, 1, "2000");
        assertEquals("wait_seller_agree", refund.get("status").getAsString());
        assertEquals("BUYER_WONT_BUY", refund.get("reason").getAsString());
        assertEquals(2000, refund.get("amount").getAsDouble(), 0);
        assertEquals("屏幕有划痕", refund.get("detail").getAsString());
        assertTrue(refund.get("goods_received").getAsBoolean() && refund.get("return_item").getAsBoolean());
        // The order item is linked back to the new refund by refundId and carries the same status.
        JsonObject item = server.backend.find("orders", "id", 5005).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(refund.get("id").getAsInt(), item.get("refundId").getAsInt());
        assertEquals("wait_seller_agree", item.get("refundStatus").getAsString());
    }

    @Test
    public void editingARefundKeepsWhatIsNotChanged() {
        JsonObject refund = apply(server, 5005, 0, 1, 1, "2000");
        // The plan screen receives the refund id as a string, together with a skuid extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundPlanActivity.class)
                .putExtra("refundid", refund.get("id").getAsString()).putExtra("skuid", "2021");
        ActivityController<RefundPlanActivity> plan = Robolectric.buildActivity(RefundPlanActivity.class, intent).setup();
        ServerRule.settle();
        plan.get().findViewById(R.id.refund_updata_but).performClick();
        BackGoodsActivity activity = Robolectric.buildActivity(BackGoodsActivity.class, shadowOf(plan.get()).getNextStartedActivity()).setup().get();
        ServerRule.settle();
        // The edit form must come back filled from the stored refund: all three choices and the
        // detail text.
        assertEquals("已收到货", text(activity, R.id.tv_value));
        assertEquals("退款退货", text(activity, R.id.tv_value1));
        assertEquals("不想买了", text(activity, R.id.tv_value2));
        assertEquals("屏幕有划痕", text(activity, R.id.user_backgoodsEd));

        // Only the amount is changed, so the checks below show the other fields survive the save.
        type(activity, R.id.tuikuan_Ed, "1500");
        activity.findViewById(R.id.save_refund).performClick();
        ServerRule.settle();
        assertTrue(activity.isFinishing());
        // A single refund still exists, so saving an edit updates the record instead of adding
        // one.
        assertEquals(1, server.backend.list("refunds").size());
        assertEquals(1500, refund.get("amount").getAsDouble(), 0);
        assertEquals("BUYER_WONT_BUY", refund.get("reason").getAsString());
        assertTrue(refund.get("goods_received").getAsBoolean() && refund.get("return_item").getAsBoolean());
        // Pausing and resuming the plan screen must make it show the new amount, so it refreshes
        // its data when it resumes.
        plan.pause().resume();
        ServerRule.settle();
        assertEquals("退款金额：1500.00元", text(plan.get(), R.id.refund_price));
    }

    /**
     * No settle() follows the tap, so the toast returned comes from the checks that run before any
     * server call.
     */
    private static String save(Activity activity) {
        activity.findViewById(R.id.save_refund).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachChoiceAndTheAmountAreChecked() {
        BackGoodsActivity activity = open(5006, 1);
        assertEquals("不超过099.00", ((EditText) activity.findViewById(R.id.tuikuan_Ed)).getHint().toString());
        assertEquals("请选择是否收到货", save(activity));
        pick(activity, R.id.ll_lowwarn, 1);
        assertEquals("请选择退款方式", save(activity));
        pick(activity, R.id.ll_lowwarn1, 1);
        // Setting the received choice back to position 0 after a refund type was picked should
        // leave the type showing 仅退款, as the next line checks.
        pick(activity, R.id.ll_lowwarn, 0);
        assertEquals("仅退款", text(activity, R.id.tv_value1));
        assertEquals("请选择退款原因", save(activity));
        pick(activity, R.id.ll_lowwarn2, 7);
        assertEquals("请输入退款金额", save(activity));
        type(activity, R.id.tuikuan_Ed, ".");
        // 100 is above the 099.00 cap in the hint. The refusal of that amount only appears at the
        // end, after the detail text has been filled in, which shows the order of the save-time
        // checks.
        type(activity, R.id.tuikuan_Ed, "100");
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入退款说明", save(activity));
        type(activity, R.id.user_backgoodsEd, "尺码不合适");
        assertEquals("请输入正确的退款金额", save(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCancelledOrderIsNotRefunded() {
        // Order 5009 is refused as soon as the screen opens, and the amount hint is never set.
        BackGoodsActivity activity = open(5009, 0);
        assertEquals("该订单不能申请退款", ShadowToast.getTextOfLatestToast());
        assertNull(((EditText) activity.findViewById(R.id.tuikuan_Ed)).getHint());
    }
}
