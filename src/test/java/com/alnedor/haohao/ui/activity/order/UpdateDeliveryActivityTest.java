/*
 * Robolectric tests for the form where the buyer enters the return shipment, reached the way a
 * user reaches it. A refund is filed with BackGoodsActivityTest.apply, aged six days with daysAgo
 * so it has moved past the seller's deadline, and the form is opened from the refund progress
 * through kuai_but. save taps save_delivery, settles and returns the latest toast, so a test can
 * step through the checks one field at a time.
 */
package com.alnedor.haohao.ui.activity.order;

import static com.alnedor.haohao.ui.activity.order.BackGoodsActivityTest.apply;
import static com.alnedor.haohao.ui.activity.order.BackGoodsActivityTest.pick;
import static com.alnedor.haohao.ui.activity.order.BackGoodsActivityTest.type;
import static com.alnedor.haohao.ui.activity.order.RefundPlanActivityTest.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateDeliveryActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        server.logIn();
    }

    /** Opens the form as the refund progress does once the seller has agreed (or the refund is over). */
    private UpdateDeliveryActivity open(JsonObject refund) {
        // kuai_but opens this form for either kind of refund, so the second test reaches it with a
        // money-only refund that has already succeeded.
        RefundPlanActivity plan = RefundPlanActivityTest.open(refund);
        plan.findViewById(R.id.kuai_but).performClick();
        UpdateDeliveryActivity activity = Robolectric.buildActivity(UpdateDeliveryActivity.class, shadowOf(plan).getNextStartedActivity()).setup().get();
        ServerRule.settle();
        return activity;
    }

    private static String save(UpdateDeliveryActivity activity) {
        activity.findViewById(R.id.save_delivery).performClick();
        ServerRule.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theReturnIsSentWithACourierAndItsNumber() {
        JsonObject refund = apply(server, 5005, 0, 1, 1, "2899");
        daysAgo(refund, 6);
        UpdateDeliveryActivity activity = open(refund);
        // pick and type are BackGoodsActivityTest's helpers; item 2 of the courier list chosen
        // through check shows in tv_value.
        pick(activity, R.id.check, 2);
        assertEquals("圆通速递", BackGoodsActivityTest.text(activity, R.id.tv_value));
        type(activity, R.id.delivery_id, "YT9876543210");
        type(activity, R.id.delivery_reason, "已按原包装寄回");
        // A full form is accepted and the form closes.
        assertEquals("提交物流信息成功", save(activity));
        assertTrue(activity.isFinishing());
        // The refund moves to wait_seller_receive with courier, number and note stored under
        // delivery, and the order item's refundStatus follows.
        assertEquals("wait_seller_receive", refund.get("status").getAsString());
        assertEquals("圆通速递", refund.getAsJsonObject("delivery").get("company").getAsString());
        assertEquals("YT9876543210", refund.getAsJsonObject("delivery").get("number").getAsString());
        assertEquals("已按原包装寄回", refund.getAsJsonObject("delivery").get("reason").getAsString());
        assertEquals("wait_seller_receive", server.backend.find("orders", "id", 5005)
                .getAsJsonArray("items").get(0).getAsJsonObject().get("refundStatus").getAsString());
    }

    @Test
    public void eachFieldIsCheckedAndOnlyAnAgreedReturnIsSent() {
        JsonObject moneyOnly = apply(server, 5003, 0, 0, 0, "50");
        daysAgo(moneyOnly, 6);
        UpdateDeliveryActivity activity = open(moneyOnly);
        // The checks run courier, then tracking number, then note, each save returning the next
        // missing field.
        assertEquals("请选择快递公司", save(activity));
        pick(activity, R.id.check, 0);
        assertEquals("请输入快递号", save(activity));
        type(activity, R.id.delivery_id, "SF1234567890");
        assertEquals("请输入退款说明", save(activity));
        type(activity, R.id.delivery_reason, "寄回");
        // With every field filled, a refund that needs nothing sent back is refused, the form
        // stays open and the refund keeps its refund_success status.
        assertEquals("当前退款无需寄回商品", save(activity));
        assertFalse(activity.isFinishing());
        assertEquals("refund_success", moneyOnly.get("status").getAsString());
    }
}
