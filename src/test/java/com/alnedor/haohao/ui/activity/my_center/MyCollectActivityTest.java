/*
 * Tests the favourites screen with its goods tab and shop tab, whose pages are the views of
 * GoodsCollectFragment and ShopCollectFragment. favourite() adds records to the backend's
 * favorites list, and favourites() prints that list back for exact comparison after deletes.
 * Helpers lay out a page's list or grid, count rows without the load-more footer, tap by adapter
 * position and accept the delete dialog. The tests cover ordering, opening details, edit mode with
 * select and delete, the shops' empty state with its guess-you-like grid, paging by ten, refresh
 * and deleting with nothing selected.
 */
package com.alnedor.haohao.ui.activity.my_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.activity.product_shop.ShopDetailActivity;
import com.alnedor.haohao.ui.fragment.collect.GoodsCollectFragment;
import com.alnedor.haohao.ui.fragment.collect.ShopCollectFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonElement;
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

import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Favourites are per user, and the tests read user 1's.
     */
    @Before
    public void logIn() {
        server.logIn();
    }

    /**
     * time orders the list: a larger value is shown earlier, as the goods test shows with times 3,
     * 2 and 1.
     */
    private void favourite(int userId, String type, int itemId, long time) {
        JsonObject favourite = new JsonObject();
        favourite.addProperty("userId", userId);
        favourite.addProperty("type", type);
        favourite.addProperty("itemId", itemId);
        favourite.addProperty("time", time);
        server.backend.list("favorites").add(favourite);
    }

    /** The favourites in the server's state: "userId type itemId, ...". */
    private String favourites() {
        // Entries appear in backend insertion order, so the expected strings list the survivors in
        // the order they were added.
        StringBuilder text = new StringBuilder();
        for (JsonElement element : server.backend.list("favorites")) {
            JsonObject favourite = element.getAsJsonObject();
            text.append(text.length() > 0 ? ", " : "").append(favourite.get("userId").getAsInt()).append(' ')
                    .append(favourite.get("type").getAsString()).append(' ').append(favourite.get("itemId").getAsInt());
        }
        return text.toString();
    }

    /** A pull to refresh; the header moves at once, as its animation would never end under the paused looper. */
    private static void pullToRefresh(PtrFrameLayout frame) {
        frame.setDurationToCloseHeader(0);
        frame.autoRefresh();
        ServerRule.settle();
    }

    private static MyCollectActivity open(Intent intent) {
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
        ServerRule.settle();
        return activity;
    }

    private static MyCollectActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class));
    }

    /** The page (the fragment's view) of one tab. */
    private static View page(MyCollectActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** A list or grid of a page, laid out tall enough to show every row. */
    private static AbsListView list(View page, int id) {
        AbsListView list = page.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Rows of a list or grid, without the load-more footer. */
    private static int rows(AbsListView list) {
        // Unwraps a header/footer wrapper when the adapter is one, and otherwise uses the
        // adapter's own count.
        return list.getAdapter() instanceof WrapperListAdapter
                ? ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(AbsListView list, int position) {
        // Converts an adapter position to a child index by subtracting the first visible position;
        // for example, position 11 with position 2 at the top uses child 9.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    private static void confirmDelete() {
        // The cast requires the latest dialog to be an AlertDialog. The message check confirms it
        // is the delete confirmation, and settle() after the positive button lets the delete
        // request finish.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.settle();
    }

    @Test
    public void meTabOpensGoodsFavouritesAndDeletesTheSelectedOnes() {
        // With times 1, 3 and 2 the goods grid shows product 101, then 201, then 301. The shop
        // favourite belongs to the other tab and is not counted here.
        favourite(1, "product", 301, 1);
        favourite(1, "product", 101, 3);
        favourite(1, "product", 201, 2);
        favourite(1, "shop", 1, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.setCurrentTab(3);
        ServerRule.settle();
        main.findViewById(R.id.my_collect_fl).performClick();
        MyCollectActivity activity = open(shadowOf(main).getNextStartedActivity());

        View goods = page(activity, GoodsCollectFragment.class);
        AbsListView grid = list(goods, R.id.goods_collect_gridview);
        assertEquals(3, rows(grid));
        assertEquals("纯棉男士短袖T恤", text(grid.getChildAt(0), R.id.goods_collect_title));
        assertEquals("￥59.00", text(grid.getChildAt(0), R.id.goods_collect_price));
        assertEquals("320人已付款", text(grid.getChildAt(0), R.id.goods_collect_sold_count));
        tap(grid, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsdetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("goodsId", 0));

        TextView edit = activity.findViewById(R.id.layout_title_rightTv);
        // The title's right text acts as the edit toggle. In edit mode it reads 完成 and the page
        // shows its bottom bar with the delete action.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, goods.findViewById(R.id.bottom_bar).getVisibility());
        // In edit mode a tap selects instead of opening a detail. Selecting position 1, product
        // 201, and confirming deletes only that favourite; the grid then shows product 301 at row
        // 1, and edit mode ends, hiding the bar.
        tap(grid, 1);
        goods.findViewById(R.id.delete_selected_tv).performClick();
        confirmDelete();
        assertEquals("删除完成", ShadowToast.getTextOfLatestToast());
        assertEquals("1 product 301, 1 product 101, 1 shop 1", favourites());
        grid = list(goods, R.id.goods_collect_gridview);
        assertEquals("每日坚果礼盒", text(grid.getChildAt(1), R.id.goods_collect_title));
        assertEquals(View.GONE, goods.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void shopTabListsShopsAndDeletingAllOfThemShowsGuessYouLike() {
        // User 1 favours shops 2 and 1 and one product, and user 2 also favours shop 2. The shop
        // tab lists user 1's two shops, with shop 2 in row 1 (older time), and its count of 2
        // includes user 2's favourite.
        favourite(1, "shop", 2, 1);
        favourite(1, "shop", 1, 2);
        favourite(2, "shop", 2, 1);
        favourite(1, "product", 101, 1);
        MyCollectActivity activity = open();
        TextView edit = activity.findViewById(R.id.layout_title_rightTv);
        edit.performClick();
        ((SlidingTabLayout) activity.findViewById(R.id.collect_tab_layout)).setCurrentTab(1);
        // Runs the work the tab change posts, which also takes the screen out of edit mode.
        ShadowLooper.idleMainLooper();
        // changing the tab leaves the edit mode
        assertEquals("编辑", edit.getText().toString());
        View shops = page(activity, ShopCollectFragment.class);
        assertEquals(View.GONE, shops.findViewById(R.id.bottom_bar).getVisibility());
        AbsListView list = list(shops, R.id.shop_collect_listview);
        assertEquals(2, rows(list));
        View row = list.getChildAt(1);
        assertEquals("数码专营店", text(row, R.id.shop_name));
        assertEquals("810", text(row, R.id.shop_sale_count)); // the sales of its three goods
        assertEquals("2", text(row, R.id.shop_collect_count));
        LinearLayout pictures = row.findViewById(R.id.goods_container_of_brand);
        assertEquals(3, pictures.getChildCount());
        // The shop row's first picture opens the product detail for item 203. Tapping the row
        // itself opens ShopDetailActivity for shop 2.
        pictures.getChildAt(0).performClick();
        assertEquals(203, shadowOf(activity).getNextStartedActivity().getIntExtra("goodsId", 0));
        tap(list, 1);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(2, shop.getIntExtra("shopId", 0));

        edit.performClick();
        // Select all then delete removes only user 1's shop favourites. User 2's shop and user 1's
        // product remain, and the empty page appears with its guess-you-like grid.
        shops.findViewById(R.id.select_all_tv).performClick();
        shops.findViewById(R.id.delete_selected_tv).performClick();
        confirmDelete();
        assertEquals("2 shop 2, 1 product 101", favourites());
        assertEquals(View.VISIBLE, shops.findViewById(R.id.no_collect_lay).getVisibility());
        assertEquals(View.GONE, shops.findViewById(R.id.load_more_list_view_ptr_frame).getVisibility());
        AbsListView guess = list(shops, R.id.search_product_guess_like_gv);
        assertTrue(rows(guess) > 0);
        tap(guess, 0);
        Intent guessed = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsdetailActivity.class.getName(), guessed.getComponent().getClassName());
        // The first guessed item must be a product the backend holds.
        assertTrue(server.backend.find("products", "id", guessed.getIntExtra("goodsId", 0)) != null);

        // The home button starts the main screen with the gotoHomepage extra and finishes the
        // favourites screen.
        shops.findViewById(R.id.goto_home_btn).performClick();
        assertEquals("gotoHomepage", shadowOf(activity).getNextStartedActivity().getStringExtra("gotoHomepage"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goodsComeTenAPageRefreshReloadsAndDeletingNeedsASelection() {
        // Twelve copies of product 101 get ids 900 to 911 and names 商品0 to 商品11. Their favourite
        // times run from 100 down to 89, so 商品0 is newest and 商品11 oldest.
        for (int i = 0; i < 12; i++) {
            JsonObject product = server.backend.find("products", "id", 101).deepCopy();
            product.addProperty("id", 900 + i);
            product.addProperty("subject", "商品" + i);
            server.backend.list("products").add(product);
            favourite(1, "product", 900 + i, 100 - i);
        }
        MyCollectActivity activity = open();
        View goods = page(activity, GoodsCollectFragment.class);
        AbsListView grid = list(goods, R.id.goods_collect_gridview);
        // The first page holds 10. After the fling, the second page adds the last two, so child 11
        // is the oldest, 商品11.
        assertEquals(10, rows(grid));
        grid.fling(20000);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        ServerRule.settle();
        assertEquals("商品11", text(list(goods, R.id.goods_collect_gridview).getChildAt(11), R.id.goods_collect_title));

        // Time 200 makes this favourite the newest, so after the refresh reloads from the first
        // page it leads the grid.
        favourite(1, "product", 102, 200);
        pullToRefresh((PtrFrameLayout) goods.findViewById(R.id.load_more_list_view_ptr_frame));
        assertEquals("女士针织开衫", text(list(goods, R.id.goods_collect_gridview).getChildAt(0), R.id.goods_collect_title));

        activity.findViewById(R.id.layout_title_rightTv).performClick();
        // In edit mode with nothing selected, delete only shows a toast. No dialog has been shown
        // in this test at all, so the latest dialog is null.
        goods.findViewById(R.id.delete_selected_tv).performClick();
        assertEquals("请先选择要删除的商品", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
