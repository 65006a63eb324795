/*
 * Checks the buttons that order-list rows offer on each tab, and what each one changes on the
 * backend and on screen. Before each test the user is logged in, and MyOrderActivity is built and
 * settled. list() then picks one tab's ListView through MyOrderActivityTest's helpers. Most
 * actions go through tapAndConfirm, which taps a row button, confirms the dialog it opens and
 * settles. The test then reads the order back from the backend by id. Going by the assertions,
 * tabs 1, 2, 3 and 5 hold unpaid, to-send, to-receive and finished orders.
 */
package com.alnedor.haohao.ui.adapter;

import static com.alnedor.haohao.ui.activity.order.MyOrderActivityTest.rowText;
import static com.alnedor.haohao.ui.activity.order.MyOrderActivityTest.rows;
import static com.alnedor.haohao.ui.activity.order.MyOrderActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.order.AbolishOrderActivity;
import com.alnedor.haohao.ui.activity.order.MyOrderActivity;
import com.alnedor.haohao.ui.activity.order.NowAppraiseActivity;
import com.alnedor.haohao.ui.activity.order.PayActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderListAdapterTest {

    @Rule
    public ServerRule server = new ServerRule();

    private ActivityController<MyOrderActivity> controller;

    @Before
    public void openMyOrders() {
        server.logIn();
        controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
        ServerRule.settle();
    }

    private ListView list(int tab) {
        return tab(controller.get(), tab).findViewById(R.id.order_lv);
    }

    /** Taps a button of a row, confirms the dialog it opens, and waits for the answer. */
    private void tapAndConfirm(ListView list, int row, int button) {
        // getChildAt counts laid-out children, so row is a position among the rows on screen, not
        // in the adapter.
        list.getChildAt(row).findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.line_btn_confirm).performClick();
        ServerRule.settle();
    }

    private JsonObject order(int id) {
        return server.backend.find("orders", "id", id);
    }

    @Test
    public void unpaidRowsCancelWithAReasonOrGoToPay() {
        ListView unpaid = list(1);
        // Cancel hands the order id on as an int extra, while pay later hands it on as a String,
        // and the assertions check each type.
        unpaid.getChildAt(0).findViewById(R.id.tui_but).performClick();
        Intent cancel = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(5001, cancel.getIntExtra("orderid", 0));
        AbolishOrderActivity abolish = Robolectric.buildActivity(AbolishOrderActivity.class, cancel).setup().get();
        abolish.findViewById(R.id.ll_lowwarn2).performClick();
        // The reason picker is a popup window whose content is a ListView, and the backend stores
        // position 4 as BUYER_WONT_BUY.
        ListView reasons = (ListView) shadowOf(abolish.getApplication()).getLatestPopupWindow().getContentView();
        reasons.performItemClick(null, 4, 4);
        ((EditText) abolish.findViewById(R.id.user_quxiaoEd)).setText("买错了");
        abolish.findViewById(R.id.okBut).performClick();
        ServerRule.settle();
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(abolish.isFinishing());
        assertEquals("cancel", order(5001).get("status").getAsString());
        assertEquals("BUYER_WONT_BUY", order(5001).get("cancelReason").getAsString());

        // After pause and resume the unpaid tab is read again and holds one row, order 5002, since
        // 5001 is now cancelled.
        controller.pause().resume();
        ServerRule.settle();
        unpaid = list(1);
        assertEquals(1, rows(unpaid));
        unpaid.getChildAt(0).findViewById(R.id.nopay_but).performClick();
        Intent pay = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("5002", pay.getStringExtra("orderid"));
        assertEquals("6009.00", pay.getStringExtra("totalPrice"));
    }

    @Test
    public void remindExtendConfirmAndHelpMoveTheOrderAndTheListFollows() {
        ListView toSend = list(2);
        // On the to-send tab, nopay_but reads "提醒发货", and once the seller has been reminded the
        // row's tui_but reads "已提醒".
        assertEquals("提醒发货", rowText(toSend, 0, R.id.nopay_but));
        tapAndConfirm(toSend, 0, R.id.nopay_but);
        assertEquals("提醒卖家成功", ShadowToast.getTextOfLatestToast());
        assertTrue(order(5003).get("hasRemindSend").getAsBoolean());
        assertEquals("已提醒", rowText(toSend, 0, R.id.tui_but));

        ListView toReceive = list(3);
        // On the to-receive tab, row 0 is order 5005 and row 1 is order 5006. A second extension
        // of the same order is refused.
        tapAndConfirm(toReceive, 0, R.id.kuai_but);
        assertEquals("延长收货成功", ShadowToast.getTextOfLatestToast());
        tapAndConfirm(toReceive, 0, R.id.kuai_but);
        assertEquals("每个订单只能延长一次收货时间", ShadowToast.getTextOfLatestToast());
        tapAndConfirm(toReceive, 1, R.id.tui_but);
        assertEquals("申请客服成功", ShadowToast.getTextOfLatestToast());
        assertTrue(order(5006).get("applyHelp").getAsBoolean());
        // Confirming receipt moves 5005 to success and out of this tab, which leaves one row.
        tapAndConfirm(toReceive, 0, R.id.nopay_but);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals("success", order(5005).get("status").getAsString());
        assertEquals(1, rows(toReceive));
    }

    @Test
    public void finishedRowsReviewOrGoToTheRecycleBin() {
        ListView done = list(5);
        assertEquals("立即评价", rowText(done, 0, R.id.kuai_but));
        // Reviewing opens NowAppraiseActivity straight away, with no dialog.
        done.getChildAt(0).findViewById(R.id.kuai_but).performClick();
        Intent review = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NowAppraiseActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(5007, review.getIntExtra("orderid", 0));

        // Deleting sets deleteStatus to 1, and the row leaves the finished tab.
        tapAndConfirm(done, 0, R.id.tui_but);
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order(5007).get("deleteStatus").getAsInt());
        assertEquals(1, rows(done));
    }
}
