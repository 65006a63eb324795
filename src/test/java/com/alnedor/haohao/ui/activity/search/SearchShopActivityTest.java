/*
 * Drives the shop search results screen against the ServerRule backend, whose JSON state each test
 * edits before it opens the screen. Each test opens the screen through open(), which passes the
 * keyword and then settles pending work. It then reads rows straight from the list adapter and
 * checks the Intents that taps start. One test covers paging, row contents, the two tap targets
 * and refresh. The other covers a keyword with no match and an empty keyword.
 */
package com.alnedor.haohao.ui.activity.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.product_shop.ScanBigPictureActivity;
import com.alnedor.haohao.ui.activity.product_shop.ShopDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchShopActivityTest {

    /**
     * As a JUnit rule field, a fresh ServerRule is applied around every test method.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Opens the shop results as SearchActivity does, with the keyword as "subject". */
    private static SearchShopActivity open(String subject) {
        // setup() takes the activity through create, start and resume, so its first search has
        // already been sent when settle runs.
        SearchShopActivity activity = Robolectric.buildActivity(SearchShopActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SearchShopActivity.class).putExtra("subject", subject)).setup().get();
        ServerRule.settle();
        return activity;
    }

    @Test
    public void pagesShopsOpensOneAndItsNewestPictures() {
        // Adds ten copies of the third seeded shop, with ids 40 to 49 and each name containing the
        // keyword "店", so the matches no longer fit on one page.
        JsonArray shops = server.backend.state.getAsJsonArray("shops");
        for (int i = 0; i < 10; i++) {
            JsonObject shop = shops.get(2).getAsJsonObject().deepCopy();
            shop.addProperty("id", 40 + i);
            shop.addProperty("shopName", "分店" + i);
            shops.add(shop);
        }
        // One favourite of shop 1 by user 1, which the first row shows as "收藏1".
        JsonObject fan = new JsonObject();
        fan.addProperty("userId", 1);
        fan.addProperty("type", "shop");
        fan.addProperty("itemId", 1);
        server.backend.list("favorites").add(fan);
        SearchShopActivity activity = open("店");
        ListView list = activity.findViewById(R.id.search_shop_lv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.load_more_list_view_ptr_frame).getVisibility());
        // The first page counts ten rows plus one. After loading more it counts twelve plus one,
        // so two seeded shops match besides the ten copies.
        assertEquals(10 + 1, list.getAdapter().getCount());
        SearchProductActivityTest.loadMore(list);
        assertEquals(12 + 1, list.getAdapter().getCount());

        // getView builds a fresh row from the adapter, so position 0 can be read whether or not
        // the list has laid it out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("好好自营旗舰店", ((TextView) row.findViewById(R.id.search_shop_item_name_tv)).getText().toString());
        assertEquals("销售555", ((TextView) row.findViewById(R.id.search_shop_item_sale_count_tv)).getText().toString());
        assertEquals("收藏1", ((TextView) row.findViewById(R.id.search_shop_item_collect_count_tv)).getText().toString());
        row.findViewById(R.id.search_shop_item_top_rl).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("shopId", 0));
        // The row body opens the picture viewer with three product images, highest id first.
        row.findViewById(R.id.search_shop_item_ll).performClick();
        Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanBigPictureActivity.class.getName(), pictures.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://img.example/product/103.png", "http://img.example/product/102.png",
                "http://img.example/product/101.png"}, pictures.getStringArrayExtra("com.nostra13.example.universalimageloader.IMAGES"));

        // A refresh starts again from the first page, so the count drops from 12 + 1 back to 10 +
        // 1.
        SearchProductActivityTest.pullToRefresh(activity);
        assertEquals(10 + 1, list.getAdapter().getCount());
    }

    @Test
    public void noShopShowsGuessYouLikeAndAnEmptyKeywordIsRefused() {
        // A keyword that no shop matches swaps the list for the guess-you-like grid, and the first
        // of its eight cards opens goods 301.
        SearchShopActivity activity = open("没有这家店");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.guess_you_like_sv).getVisibility());
        GridView guess = activity.findViewById(R.id.search_shop_guess_like_gv);
        assertEquals(8, guess.getAdapter().getCount());
        guess.performItemClick(null, 0, 0);
        assertEquals(301, shadowOf(activity).getNextStartedActivity().getIntExtra("goodsId", 0));

        EditText edit = activity.findViewById(R.id.search_et);
        // Clearing the box and pressing the keyboard's search action must be refused with a toast
        // rather than sent.
        edit.setText("");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索关键词不能为空", ShadowToast.getTextOfLatestToast());
    }
}
