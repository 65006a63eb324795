/*
 * Robolectric tests for the pay screen. open() adds an unpaid order of 118.00 to the fake backend
 * and starts PayActivity for it, and payWith() picks a method, taps pay and waits for the outcome.
 * With no shadow, the first test expects the PayTask answer to count as unpaid; the second test
 * installs PaidPayTask through @Config so payV2 reports success and the flow goes on to
 * PayEndActivity and from there to My Orders or shopping.
 */
package com.alnedor.haohao.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Test-only: Alipay as if the user had paid. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("memo", "");
            return result;
        }
    }

    /** PayActivity as ConfirmOrderActivity opens it for a new order of 118.00. */
    private PayActivity open() {
        server.logIn();
        // The order is stored unpaid with the total the screen is opened with, so the first test
        // can check that its status did not change.
        JsonObject order = new JsonObject();
        order.addProperty("id", 9001);
        order.addProperty("userId", 1);
        order.addProperty("status", "wait_buyer_pay_all");
        order.addProperty("totalPrice", 118.0);
        server.backend.list("orders").add(order);
        // The ids go as an ArrayList of Integer under "orderIds", a list rather than a single id,
        // and the total as a ready-formatted String that pay_price shows as it is.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("orderIds", new ArrayList<>(Arrays.asList(9001))).putExtra("totalPrice", "118.00");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        assertEquals("118.00", ((TextView) pay.findViewById(R.id.pay_price)).getText().toString());
        return pay;
    }

    /** Taps pay and waits for the pay SDK's answer (it runs on a worker thread); then is the method tapped meanwhile. */
    private void payWith(PayActivity pay, int method, int... then) throws InterruptedException {
        // The method is picked before go_pay is tapped.
        pay.findViewById(method).performClick();
        pay.findViewById(R.id.go_pay).performClick();
        // Any ids in then are tapped after go_pay but before the answer arrives.
        for (int other : then) {
            pay.findViewById(other).performClick();
        }
        ServerRule.settle();
        // The Alipay answer comes from a worker thread, so settle() alone may miss it. For Alipay
        // only, the loop polls up to 300 times at 10 ms, about 3 seconds, idling the main looper
        // each time so the posted answer is handled, and stops once a toast exists. WeChat is not
        // polled.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null && method == R.id.aliPay; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void unpaidAlipayShowsTheMemoAndWechatStaysOnThePayScreen() throws InterruptedException {
        PayActivity pay = open();
        // Paying with WeChat shows no toast here.
        payWith(pay, R.id.weiPay);
        assertNull(ShadowToast.getTextOfLatestToast());
        // a method picked while the pay request is on its way changes nothing
        payWith(pay, R.id.aliPay, R.id.weiPay);
        // A later pick of WeChat does not matter: Alipay answers unpaid, its memo is the toast,
        // the screen stays open, nothing else starts and the backend order is still unpaid.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("wait_buyer_pay_all", server.backend.find("orders", "id", 9001).get("status").getAsString());
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidAlipayOpensPayEndWhichLeadsToMyOrdersOrShopping() throws InterruptedException {
        PayActivity pay = open();
        // With the paid shadow the screen shows the success toast, finishes and starts
        // PayEndActivity.
        payWith(pay, R.id.aliPay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        Intent end = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayEndActivity.class.getName(), end.getComponent().getClassName());

        // Each button finishes the screen it is on, so every round builds a fresh PayEndActivity
        // from the same intent: see_order leads to MyOrderActivity and go_shoping to MainActivity.
        int[] buttons = {R.id.see_order, R.id.go_shoping};
        Class<?>[] next = {MyOrderActivity.class, MainActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Activity shown = Robolectric.buildActivity(PayEndActivity.class, end).setup().get();
            assertEquals("支付完成", ((TextView) shown.findViewById(R.id.layout_title_text)).getText().toString());
            shown.findViewById(buttons[i]).performClick();
            assertEquals(next[i].getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
            assertTrue(shown.isFinishing());
        }
    }
}
