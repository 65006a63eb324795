/*
 * Checks the SKU selector as the product detail's add-to-cart button opens it: picking a colour
 * and size tag, changing the count, then adding to the cart or buying now. openSelector builds the
 * selector from the intent the detail really starts, tap picks a tag through touch events, and
 * chosen combines both. The last test walks the checks for login, colour, size, stock and a count
 * of zero.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import static com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.my_center.LoginActivity;
import com.alnedor.haohao.ui.activity.order.ConfirmOrderActivity;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SKUSelectorActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The selector as the detail's add-to-cart button opens it, with the loaded detail. */
    private static SKUSelectorActivity openSelector(int goodsId) {
        GoodsdetailActivity detail = GoodsdetailActivityTest.open(goodsId);
        detail.findViewById(R.id.add_to_shop_car).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Building from the detail's own intent gives the selector the same extras a user would
        // get.
        return Robolectric.buildActivity(SKUSelectorActivity.class, intent).setup().get();
    }

    /** Taps the tag at position i of a tag layout. */
    private static void tap(SKUSelectorActivity activity, int layoutId, int i) {
        TagFlowLayout layout = activity.findViewById(layoutId);
        View tag = layout.getChildAt(i);
        // Tag bounds are relative to the layout, which is the frame the layout's touch events use;
        // the tags only have bounds because setup already laid the activity out.
        float x = tag.getLeft() + tag.getWidth() / 2f, y = tag.getTop() + tag.getHeight() / 2f;
        // A tag is picked by a down then an up at the same point on the layout, not by a click on
        // the tag view.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static SKUSelectorActivity chosen(String count) {
        SKUSelectorActivity activity = openSelector(101);
        tap(activity, R.id.color_container, 1);
        // Colour tag 1 with size tag 1 is the SKU priced 59.00 with 40 in stock, id 1015.
        tap(activity, R.id.size_container, 1);
        ((EditText) activity.findViewById(R.id.count_et)).setText(count);
        return activity;
    }

    @Test
    public void choosesColourSizeAndCountAndAddsToTheCart() {
        server.logIn();
        SKUSelectorActivity activity = openSelector(101);
        View root = activity.getWindow().getDecorView();
        assertEquals("纯棉男士短袖T恤", text(root, R.id.goods_name));
        tap(activity, R.id.color_container, 1);
        tap(activity, R.id.size_container, 1);
        assertEquals("￥59.00", text(root, R.id.goods_price));
        assertEquals("库存：40", text(root, R.id.sku_stock));
        // The count starts at 1, so one increase makes it 2.
        activity.findViewById(R.id.increase_btn).performClick();
        assertEquals("2", text(root, R.id.count_et));

        activity.findViewById(R.id.add_to_shop_car).performClick();
        ServerRule.settle();
        assertEquals("商品添加到购物车成功", ShadowToast.getTextOfLatestToast());
        JsonObject line = server.backend.list("cart").get(0).getAsJsonObject();
        // The cart line stores the chosen SKU with count 2 and promotionId 0.
        assertEquals("{\"userId\":1,\"skuId\":1015,\"productId\":101,\"shopId\":1,\"count\":2,\"selected\":true,\"promotionId\":0}", line.toString());
        assertTrue(HaohaoApp.preferences.getBoolean("shopcar_filled", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buyNowOpensConfirmOrderWithTheChosenSku() {
        server.logIn();
        SKUSelectorActivity activity = chosen("3");
        activity.findViewById(R.id.buy_now).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), intent.getComponent().getClassName());
        // Joining all extras into one string makes a failure show every value at once.
        assertEquals("merchantId=1 productId=101 shopId=1 skuCount=3 skuId=1015 isBuyNow=true",
                "merchantId=" + intent.getIntExtra("merchantId", 0) + " productId=" + intent.getIntExtra("productId", 0)
                        + " shopId=" + intent.getIntExtra("shopId", 0) + " skuCount=" + intent.getIntExtra("skuCount", 0)
                        + " skuId=" + intent.getIntExtra("skuId", 0) + " isBuyNow=" + intent.getBooleanExtra("isBuyNow", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void needsALoginAColourASizeAndStock() {
        SKUSelectorActivity activity = chosen("1");
        activity.findViewById(R.id.add_to_shop_car).performClick();
        // Without a login, the add-to-cart tap starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        server.logIn();
        // skus[5] is the SKU of colour tag 1 and size tag 2, the size tag found disabled below
        // once colour 1 is picked.
        server.backend.find("products", "id", 101).getAsJsonArray("skus").get(5).getAsJsonObject().addProperty("stock", 0);
        // A fresh selector is opened so it loads the changed stock.
        activity = openSelector(101);
        // Buy now is pressed before any tag is picked, so the colour message comes first.
        activity.findViewById(R.id.buy_now).performClick();
        assertEquals("请选择颜色哦亲", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.color_container, 1);
        activity.findViewById(R.id.add_to_shop_car).performClick();
        assertEquals("请选择尺寸哦亲", ShadowToast.getTextOfLatestToast());
        // black XL is sold out: its size tag is disabled
        assertFalse(((TagFlowLayout) activity.findViewById(R.id.size_container)).getChildAt(2).isEnabled());

        tap(activity, R.id.size_container, 1);
        ((EditText) activity.findViewById(R.id.count_et)).setText("41");
        activity.findViewById(R.id.buy_now).performClick();
        // 41 is one over the stock of 40, and buy now rejects it at once with its own message.
        assertEquals("库存不足哦亲", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.add_to_shop_car).performClick();
        ServerRule.settle();
        // Add to cart does not stop the same count on the spot: its message differs from the
        // buy-now one and shows only after settling.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.count_et)).setText("0");
        activity.findViewById(R.id.buy_now).performClick();
        assertEquals("购买数量至少为1", ShadowToast.getTextOfLatestToast());
        // The login intent came from the first selector, so nothing was started from this one.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(0, server.backend.list("cart").size());
        assertFalse(activity.isFinishing());
    }
}
