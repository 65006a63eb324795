/*
 * Robolectric tests that drive the order details screen against the fake backend of ServerRule.
 * Each test logs in, opens the screen with an order id, lets the server replies settle, then reads
 * text views, taps buttons and checks the intent started next, the toast shown or the backend
 * record changed. The same two buttons, nopay_but and tui_but, act differently for each order
 * state, so each test picks an order already in the state it needs: 5001 unpaid, 5003 before
 * shipping, 5005 shipped, 5006 with items to refund, 5007 finished. tapAndConfirm and tapGoods
 * wrap the dialog-confirm and item-tap steps the tests share.
 */
package com.alnedor.haohao.ui.activity.order;

import static com.alnedor.haohao.ui.activity.order.MyOrderActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.bean.OrderDetails;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    /**
     * JUnit builds a new instance of this class for each test method, so each test gets its own
     * ServerRule instance.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Runs before each test, so every screen opened here is opened by a logged-in user.
     */
    @Before
    public void logIn() {
        server.logIn();
    }

    /** Opens the details as an order row does: the order id as an int extra. */
    private OrderDetailsActivity open(int orderId) {
        // The key must be "orderid" with an int value; the pay intent this screen starts uses the
        // same key with a String value, which is why the tests read it there with getStringExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderid", orderId);
        // setup() takes the activity through create, start and resume, which sends its request;
        // settle() is then called so the caller sees the screen after the reply.
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        ServerRule.settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Every action that asks first goes the same way: the button opens a dialog, its
     * line_btn_confirm is tapped on the latest dialog, and settle() lets the request sent on
     * confirm be answered before a toast is read.
     */
    private static void tapAndConfirm(Activity activity, int button) {
        activity.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.line_btn_confirm).performClick();
        ServerRule.settle();
    }

    /**
     * A view of 0 means the whole row, clicked with position and id both equal to row; any other
     * value is a view id inside that row, such as a refund button. getChildAt only reaches rows
     * already laid out. Returns the intent the tap started, or null if none started.
     */
    private static Intent tapGoods(Activity activity, int row, int view) {
        ListView goods = activity.findViewById(R.id.goods_Lv);
        if (view == 0) {
            goods.performItemClick(goods.getChildAt(row), row, row);
        } else {
            goods.getChildAt(row).findViewById(view).performClick();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aRowOpensTheOrderWithItsCountdownPayProductAndCancel() {
        // The user's own path: tab 1 of My Orders holds the unpaid orders, the first order row has
        // its own item list shop_Lv, and tapping its first item starts the details with the extras
        // MyOrderActivity chose, so this also checks the two screens agree on them.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ServerRule.settle();
        ListView unpaid = tab(orders, 1).findViewById(R.id.order_lv);
        ListView items = unpaid.getChildAt(0).findViewById(R.id.shop_Lv);
        items.performItemClick(items.getChildAt(0), 0, 0);
        Intent intent = shadowOf(orders).getNextStartedActivity();
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        ServerRule.settle();

        assertEquals("待付款", text(activity, R.id.order_stuste));
        assertEquals("张三   13800138000", text(activity, R.id.order_name));
        assertEquals("浙江省杭州市西湖区文三路 100 号", text(activity, R.id.order_address));
        assertEquals("5001", text(activity, R.id.order_id));
        assertEquals("118.00", text(activity, R.id.order_price));
        // The pay window is 24 hours from gmtCreate (see the last test), shown as
        // hours:minutes:seconds; this pattern passes only while the time left lies between
        // 23:30:00 and 23:49:59.
        assertTrue(text(activity, R.id.daojishi).matches("23:[34]\\d:\\d\\d"));

        // For an unpaid order nopay_but starts PayActivity with the order id and the total both as
        // Strings, the total in the same two-decimal form as order_price.
        activity.findViewById(R.id.nopay_but).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("5001", pay.getStringExtra("orderid"));
        assertEquals("118.00", pay.getStringExtra("totalPrice"));
        // Tapping the first goods row as a whole opens that product with its int goodsId.
        assertEquals(101, tapGoods(activity, 0, 0).getIntExtra("goodsId", 0));
        // On an unpaid order tui_but starts AbolishOrderActivity with the int order id and
        // finishes the details screen at once, with no confirm dialog.
        activity.findViewById(R.id.tui_but).performClick();
        Intent cancel = shadowOf(activity).getNextStartedActivity();
        assertEquals(AbolishOrderActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals(5001, cancel.getIntExtra("orderid", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void remindExtendAndConfirmFromTheDetails() {
        // Order 5003: confirming nopay_but sends a reminder to the seller.
        OrderDetailsActivity toSend = open(5003);
        tapAndConfirm(toSend, R.id.nopay_but);
        assertEquals("提醒卖家成功", ShadowToast.getTextOfLatestToast());
        // On a second, freshly opened screen for the same order, the tap alone, with no confirm
        // and no settle, already yields the refusal toast.
        open(5003).findViewById(R.id.nopay_but).performClick();
        assertEquals("今天已经提醒卖家发货", ShadowToast.getTextOfLatestToast());

        // A shipped order shows its courier and tracking number; youhui holds the discount, and
        // all amounts are two-decimal strings.
        OrderDetailsActivity shipped = open(5005);
        assertEquals("顺丰速运", text(shipped, R.id.kuaidi_gongsi));
        assertEquals("SF1000005005", text(shipped, R.id.kuaidi_id));
        assertEquals("100.00", text(shipped, R.id.youhui));
        assertEquals("2899.00", text(shipped, R.id.order_price));
        // Here tui_but extends the time to receive and nopay_but confirms receipt, each behind a
        // confirm dialog.
        tapAndConfirm(shipped, R.id.tui_but);
        assertEquals("延长收货成功", ShadowToast.getTextOfLatestToast());
        tapAndConfirm(shipped, R.id.nopay_but);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        // Confirming receipt moves the backend order's status to success.
        assertEquals("success", server.backend.find("orders", "id", 5005).get("status").getAsString());
    }

    @Test
    public void aFinishedOrderOpensItsReviewAndIsDeletedFromTheDetails() {
        // On a finished order kuai_but starts the review screen with the int order id.
        OrderDetailsActivity finished = open(5007);
        finished.findViewById(R.id.kuai_but).performClick();
        Intent review = shadowOf(finished).getNextStartedActivity();
        assertEquals(NowAppraiseActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(5007, review.getIntExtra("orderid", 0));
        // tui_but here deletes the order after confirming: the backend record stays with
        // deleteStatus set to 1, and the details screen finishes.
        tapAndConfirm(finished, R.id.tui_but);
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.backend.find("orders", "id", 5007).get("deleteStatus").getAsInt());
        assertTrue(finished.isFinishing());
    }

    @Test
    public void eachItemOffersARefundOrShowsItsProgress() {
        // A refund waiting for the seller is added to the backend; only the order's second item is
        // linked to it, so the two rows show different buttons.
        JsonObject refund = new JsonObject();
        refund.addProperty("id", 7001);
        refund.addProperty("orderId", 5006);
        refund.addProperty("status", "wait_seller_agree");
        server.backend.list("refunds").add(refund);
        // refundId on the item is what ties it to refund 7001.
        server.backend.find("orders", "id", 5006).getAsJsonArray("items").get(1).getAsJsonObject().addProperty("refundId", 7001);
        OrderDetailsActivity activity = open(5006);

        // The first item's goods_status1 opens the refund form with the whole SKU bean as a
        // Serializable extra, the order id as a String and the order status under goods_status.
        Intent apply = tapGoods(activity, 0, R.id.goods_status1);
        assertEquals(BackGoodsActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(1031, ((OrderDetails.OrdersBean.MergedSkuVOBean) apply.getSerializableExtra("skubean")).getSkuId());
        assertEquals("5006", apply.getStringExtra("orderId"));
        assertEquals("wait_buyer_receive", apply.getStringExtra("goods_status"));
        // The linked second item shows goods_status instead, which opens the refund progress with
        // refund and SKU ids as Strings, the same extras RefundPlanActivityTest.open builds.
        Intent progress = tapGoods(activity, 1, R.id.goods_status);
        assertEquals(RefundPlanActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("7001", progress.getStringExtra("refundid"));
        assertEquals("1032", progress.getStringExtra("skuid"));
    }

    @Test
    public void payStopsOnceTheCountdownEndsAndAnUnknownOrderIsRefused() {
        // gmtCreate is set so only 5 seconds of the 24-hour pay window are left; idling the main
        // looper 6 seconds lets the countdown reach zero, after which nopay_but answers with the
        // timeout toast.
        server.backend.find("orders", "id", 5002).addProperty("gmtCreate", System.currentTimeMillis() - 24L * 3600 * 1000 + 5000);
        OrderDetailsActivity activity = open(5002);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        activity.findViewById(R.id.nopay_but).performClick();
        assertEquals("订单超时，自动关闭", ShadowToast.getTextOfLatestToast());

        // An id the backend does not know ends in a toast carrying the refusal.
        open(9999);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }
}
