/*
 * Checks the cart tab of MainActivity against cart rows that putInCart writes straight into the
 * backend. It covers grouping by shop, promotion text, totals, selection, counts, edit mode, and
 * the logged-out and empty cases. openCartTab builds a new MainActivity, and cartOf switches it to
 * tab 2 and returns that page's view, settling before and after the switch. Rows are found by
 * their visible text through rowOf and find, so the tests do not depend on list positions.
 */
package com.alnedor.haohao.ui.fragment.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.activity.product_shop.ShopDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

@RunWith(RobolectricTestRunner.class)
public class ShopCarFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Reassigned by each openCartTab, so Intents are always read from the latest activity.
     */
    private MainActivity main;

    /** A cart row of user 1, as the SKU screen's add-to-cart leaves it. */
    public static void putInCart(ServerRule server, int skuId, int productId, int shopId, int count, boolean selected) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", 1);
        row.addProperty("skuId", skuId);
        row.addProperty("productId", productId);
        row.addProperty("shopId", shopId);
        row.addProperty("count", count);
        row.addProperty("selected", selected);
        row.addProperty("promotionId", 0);
        server.backend.list("cart").add(row);
    }

    private View openCartTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return cartOf(main);
    }

    /** The cart tab's view, after switching to it. */
    public static View cartOf(MainActivity main) {
        // Settles the activity's first load before the switch, then the cart's own load after it.
        ServerRule.settle();
        main.tabLayout.setCurrentTab(2);
        ServerRule.settle();
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_viewpager + ":2").getView();
    }

    /** The list row (of the innermost list) that shows this text. */
    public static View rowOf(View root, String text) {
        // find returns null when no TextView shows the text, so rowOf requires the text to be on
        // screen.
        View view = find(root, text);
        // Climbs until the parent is an AdapterView. The first such ancestor is the innermost
        // list, so the view reached is one of its rows.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    public static View find(View view, String text) {
        // Searches depth-first in child order and returns the first match. TextView subclasses
        // such as buttons and edit fields match too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        // id must name a TextView under root, and findViewById returns the first match it finds.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cartTabShowsGoodsByShopAndPromotionWithTotalsAndOpensProductAndShop() {
        server.logIn();
        putInCart(server, 1011, 101, 1, 1, true);
        putInCart(server, 1031, 103, 1, 1, true);
        putInCart(server, 1021, 102, 1, 1, false);
        putInCart(server, 2031, 203, 2, 2, true);
        View cart = openCartTab();

        // Shop 1's selected goods, 59 + 99 = 158, reach the 99 threshold, so 10 is taken off.
        assertEquals("满99减10，已减10元", text(cart, R.id.cart_promotion_content_tv));
        // 59 + 99 + 2 x 199 selected, 10 off
        assertEquals("546.00", text(cart, R.id.spot_sum));
        // spot_message shows the sum before the reduction (59 + 99 + 398 = 556) and the reduction
        // itself, while spot_sum shows 546.
        assertEquals("总额：556.00立减：10.00", text(cart, R.id.spot_message));

        // Tapping the row opens the product, and tapping the shop name opens the shop.
        rowOf(cart, "纯棉男士短袖T恤").performClick();
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsdetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(101, product.getIntExtra("goodsId", 0));
        find(cart, "好好自营旗舰店").performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("shopId", 0));

        // pull to refresh: what the frame runs when pulled down from the top of the list
        putInCart(server, 3011, 301, 3, 1, true);
        PtrFrameLayout frame = (PtrFrameLayout) cart.findViewById(R.id.load_more_list_view_ptr_frame);
        // The handler is read from the frame's private mPtrHandler field, so the refresh can be
        // run directly instead of through a drag gesture.
        PtrHandler pulled = ReflectionHelpers.getField(frame, "mPtrHandler");
        assertTrue(pulled.checkCanDoRefresh(frame, cart.findViewById(R.id.cart_shop_lv), frame.getHeaderView()));
        pulled.onRefreshBegin(frame);
        ServerRule.settle();
        // The new selected row of product 301 raises the sum from 546 by 89.
        assertEquals("635.00", text(cart, R.id.spot_sum));
    }

    @Test
    public void selectingASkuAShopOrEverythingMovesTheTotals() {
        server.logIn();
        putInCart(server, 1011, 101, 1, 1, false);
        putInCart(server, 1021, 102, 1, 1, false);
        putInCart(server, 2031, 203, 2, 2, false);
        View cart = openCartTab();
        assertEquals("0.00", text(cart, R.id.spot_sum));

        // Selecting 101 alone gives 59, which is 40 short of the 99 threshold.
        rowOf(cart, "纯棉男士短袖T恤").findViewById(R.id.cb_shop_isselect_3).performClick();
        ServerRule.settle();
        assertEquals("59.00", text(cart, R.id.spot_sum));
        assertEquals("满99减10，还差40元", text(cart, R.id.cart_promotion_content_tv));

        // findViewById returns the first shop checkbox, shop 1's, which selects 102 as well: 59 +
        // 129 = 188.
        cart.findViewById(R.id.cb_shop_selected).performClick();
        ServerRule.settle();
        assertEquals("188.00", text(cart, R.id.spot_sum));
        assertTrue(cart.findViewById(R.id.cb_shop_selected).isSelected());

        cart.findViewById(R.id.ll_allselected).performClick();
        ServerRule.settle();
        // With all three rows selected, 59 + 129 + 2 × 199 = 586, with no reduction.
        assertEquals("总额：586.00立减：0.00", text(cart, R.id.spot_message));
        assertTrue(cart.findViewById(R.id.cb_allselected).isSelected());
        cart.findViewById(R.id.ll_allselected).performClick();
        ServerRule.settle();
        assertEquals("0.00", text(cart, R.id.spot_sum));
        // Deselecting everything is written to the backend, checked here on the third row, product
        // 203.
        assertFalse(server.backend.list("cart").get(2).getAsJsonObject().get("selected").getAsBoolean());
    }

    @Test
    public void countChangesByMinusPlusOrTypingCappedAtTheStock() {
        server.logIn();
        putInCart(server, 1011, 101, 1, 1, true);
        View cart = openCartTab();

        // A count of 2 makes 118, over 99, so taking 10 off leaves 108. Back at a count of 1 the
        // sum is 59 again.
        rowOf(cart, "纯棉男士短袖T恤").findViewById(R.id.btn_shop_increase).performClick();
        ServerRule.settle();
        assertEquals("108.00", text(cart, R.id.spot_sum));
        rowOf(cart, "纯棉男士短袖T恤").findViewById(R.id.btn_shop_decrease).performClick();
        ServerRule.settle();
        assertEquals("59.00", text(cart, R.id.spot_sum));
        rowOf(cart, "纯棉男士短袖T恤").findViewById(R.id.btn_shop_decrease).performClick();
        // At a count of 1 the decrease is refused with a toast, checked without any settle.
        assertEquals("最少购买1件", ShadowToast.getTextOfLatestToast());

        // Tapping the count opens a popup with its own count field and confirm button.
        rowOf(cart, "纯棉男士短袖T恤").findViewById(R.id.tv_shop_count).performClick();
        View pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) pop.findViewById(R.id.tv_shop_count)).setText("50");
        pop.findViewById(R.id.cart_select_count_confirm_tv).performClick();
        ServerRule.settle();
        // 50 exceeds the stock, so the count ends at 40 on the backend and on screen: 40 × 59 =
        // 2360, less 10, gives 2350.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(40, server.backend.list("cart").get(0).getAsJsonObject().get("count").getAsInt());
        assertEquals("40", text(rowOf(cart, "纯棉男士短袖T恤"), R.id.tv_shop_count));
        assertEquals("2350.00", text(cart, R.id.spot_sum));
    }

    @Test
    public void editModeMovesTheSelectedGoodsToFavouritesOrDeletesThem() {
        server.logIn();
        putInCart(server, 1011, 101, 1, 1, true);
        putInCart(server, 1021, 102, 1, 1, false);
        putInCart(server, 2031, 203, 2, 1, true);
        View cart = openCartTab();
        // The title's right text toggles edit mode, which shows the move-to-favourites button.
        cart.findViewById(R.id.layout_title_rightTv).performClick();
        assertEquals("完成", text(cart, R.id.layout_title_rightTv));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.move_to_collect_tv).getVisibility());

        // Moves the two selected rows, 101 and 203, into user 1's favourites and out of the cart,
        // which leaves 102.
        cart.findViewById(R.id.move_to_collect_tv).performClick();
        ServerRule.settle();
        assertEquals("[101, 203]", favouriteProducts());
        assertEquals(1, server.backend.list("cart").size());
        // 102 must be selected before deleting, since no selected row remains.
        rowOf(cart, "女士针织开衫").findViewById(R.id.cb_shop_isselect_3).performClick();
        ServerRule.settle();
        cart.findViewById(R.id.tv_spotsgoods_delete).performClick();
        ServerRule.settle();
        assertEquals(0, server.backend.list("cart").size());
        // Once the cart is empty, the empty-state layout is shown.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.no_data_ll).getVisibility());
    }

    private String favouriteProducts() {
        // Collects user 1's favourite item ids in list order, which List.toString formats as
        // "[101, 203]".
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement favorite : server.backend.list("favorites")) {
            if (favorite.getAsJsonObject().get("userId").getAsInt() == 1) {
                ids.add(favorite.getAsJsonObject().get("itemId").getAsInt());
            }
        }
        return ids.toString();
    }

    @Test
    public void loggedOutEmptyOrNothingSelectedAndRefusedCountsShowTheCodesMessages() {
        // When not logged in, the login prompt shows, and its button opens LoginActivity.
        View cart = openCartTab();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.no_login_ll).getVisibility());
        cart.findViewById(R.id.goto_login_tv).performClick();
        assertEquals(com.alnedor.haohao.ui.activity.my_center.LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        server.logIn();
        cart = openCartTab();
        // Select-all on an empty cart is refused with a toast, checked without any settle.
        cart.findViewById(R.id.ll_allselected).performClick();
        assertEquals("购物车空空如也", ShadowToast.getTextOfLatestToast());

        // A single unselected row of 39, so checkout, move and delete all find nothing selected.
        putInCart(server, 1011, 101, 1, 39, false);
        cart = openCartTab();
        for (int id : new int[]{R.id.tv_spotsgoods_to_caculate, R.id.move_to_collect_tv, R.id.tv_spotsgoods_delete}) {
            // Cleared before each tap, so the assertion reads this tap's toast and not the
            // previous one.
            ShadowToast.reset();
            cart.findViewById(id).performClick();
            assertEquals("没有选中的商品", ShadowToast.getTextOfLatestToast());
        }
        // the stock went down since the cart was shown: the server refuses the new count
        server.backend.list("products").get(0).getAsJsonObject().getAsJsonArray("skus").get(0).getAsJsonObject().addProperty("stock", 39);
        // Raising the count to 40 fails against a stock of 39, and the backend keeps the count at
        // 39.
        rowOf(cart, "纯棉男士短袖T恤").findViewById(R.id.btn_shop_increase).performClick();
        ServerRule.settle();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(39, server.backend.list("cart").get(0).getAsJsonObject().get("count").getAsInt());
    }
}
