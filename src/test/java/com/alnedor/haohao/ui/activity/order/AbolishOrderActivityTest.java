/*
 * Drives the order-cancel screen against the rule's backend, checking the toast after each tap on
 * the confirm button. The first tap has no reason, the second has only typed text, and the third
 * adds a reason picked from the drop-down. Only the third tap reaches the backend, which refuses
 * because the order is not awaiting payment. The screen therefore stays open and the stored status
 * is unchanged.
 */
package com.alnedor.haohao.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AbolishOrderActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aReasonIsNeededAndOnlyAnUnpaidOrderIsCancelled() {
        server.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbolishOrderActivity.class).putExtra("orderid", 5003);
        AbolishOrderActivity activity = Robolectric.buildActivity(AbolishOrderActivity.class, intent).setup().get();
        // The first two taps are answered by local checks: the typed reason is required before the
        // picked reason.
        activity.findViewById(R.id.okBut).performClick();
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.user_quxiaoEd)).setText("不要了");
        activity.findViewById(R.id.okBut).performClick();
        assertEquals("请输入选择原因", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ll_lowwarn2).performClick();
        ((ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 7, 7);
        activity.findViewById(R.id.okBut).performClick();
        // settle() comes before the toast is read because this refusal comes from the backend
        // call, unlike the two validation toasts above.
        ServerRule.settle();
        assertEquals("只有待付款的订单可以取消", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("wait_seller_send", server.backend.find("orders", "id", 5003).get("status").getAsString());
    }
}
