/*
 * Robolectric tests for SearchProductActivity, the goods results of a keyword. They also hold the
 * shared helpers that SearchFiltrateActivityTest and SearchProductsInShopSortTest call: open,
 * goods, idAt, loadMore, pullToRefresh and assertOpens. Each helper that causes a request ends
 * with ServerRule.settle, so callers can assert right after it. Tests add products to the
 * backend's state before open, so the first page already includes them.
 */
package com.alnedor.haohao.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.bean.MyGuessLikeBean;
import com.alnedor.haohao.bean.SearchProductBean;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class SearchProductActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Opens the results as SearchActivity does, with the keyword as "subject". */
    static SearchProductActivity open(String subject) {
        SearchProductActivity activity = Robolectric.buildActivity(SearchProductActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SearchProductActivity.class).putExtra("subject", subject)).setup().get();
        ServerRule.settle();
        return activity;
    }

    /** The goods shown (the grid's own adapter, without the load-more footer). */
    static ListAdapter goods(Activity activity) {
        // The grid's adapter wraps the goods with header and footer views. Unwrapping leaves only
        // goods, so counts and positions match the data.
        return ((WrapperListAdapter) ((GridView) activity.findViewById(R.id.product_gv)).getAdapter()).getWrappedAdapter();
    }

    static int idAt(Activity activity, int position) {
        // Positions count goods only, since goods unwraps the adapter.
        return ((SearchProductBean.DataBean.ListBean) goods(activity).getItem(position)).getId();
    }

    /** Taps the load-more footer at the end of a grid or list. */
    static void loadMore(AbsListView list) {
        // In a grid the footer sits one position before the end, and the tap goes to its first
        // child. In a list the footer is the last position and takes the tap itself.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - (list instanceof GridView ? 2 : 1), null, list);
        (list instanceof GridView ? ((ViewGroup) footer).getChildAt(0) : footer).performClick();
        ServerRule.settle();
    }

    /** Pulls the list down: the header's scroll ends at once (the clock moves on), and the refresh runs. */
    static void pullToRefresh(Activity activity) {
        ((PtrFrameLayout) activity.findViewById(R.id.load_more_list_view_ptr_frame)).autoRefresh();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // settle lets the refresh's request finish before the caller checks the reloaded page.
        ServerRule.settle();
    }

    static void assertOpens(Activity activity, int goodsId) {
        // Consumes the next started intent, so each call checks a later start than the one before.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsdetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(goodsId, detail.getIntExtra("goodsId", 0));
    }

    @Test
    public void pagesRefreshesSortsSearchesAgainAndOpensGoods() {
        // Twelve shirt copies get ids 500 to 511, prices 10 to 21 and sales 1000 to 1011. With the
        // original shirt (id 101) that makes 13 matches: a page of 10, then 3 on page 2.
        JsonArray products = server.backend.state.getAsJsonArray("products");
        for (int i = 0; i < 12; i++) {
            JsonObject shirt = products.get(0).getAsJsonObject().deepCopy();
            shirt.addProperty("id", 500 + i);
            shirt.addProperty("price", 10 + i);
            shirt.addProperty("salAmount", 1000 + i);
            products.add(shirt);
        }
        SearchProductActivity activity = open("T恤");
        GridView grid = activity.findViewById(R.id.product_gv);
        assertEquals(10, goods(activity).getCount());
        loadMore(grid);
        assertEquals(13, goods(activity).getCount());

        activity.findViewById(R.id.shop_ll_tab2).performClick();
        ServerRule.settle();
        // Sorting by sales puts 511 first, the copy with 1011 sales.
        assertEquals(511, idAt(activity, 0));
        activity.findViewById(R.id.shop_ll_tab3).performClick();
        ServerRule.settle();
        // The first price tap sorts by rising price, so copy 500 at price 10 leads.
        assertEquals(500, idAt(activity, 0));
        activity.findViewById(R.id.shop_ll_tab3).performClick();
        ServerRule.settle();
        // A second price tap reverses the order, and 101 leads, priced above every copy.
        assertEquals(101, idAt(activity, 0));
        loadMore(grid);
        pullToRefresh(activity);
        // Refreshing after page 2 drops back to page 1's ten goods.
        assertEquals(10, goods(activity).getCount());

        // a new keyword after page 2 starts again from page 1
        loadMore(grid);
        EditText edit = activity.findViewById(R.id.search_et);
        edit.setText("手机");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRule.settle();
        // A new search resets paging, so only the two phones show, not a page 2 of them.
        assertEquals(2, goods(activity).getCount());
        assertEquals(201, idAt(activity, 0));
        // Position 1 is the second phone, which opens with goodsId 202.
        grid.performItemClick(null, 1, 0);
        assertOpens(activity, 202);
    }

    @Test
    public void noResultsShowGuessYouLikeAndASuggestionSearchesAgain() {
        SearchProductActivity activity = open("没有这种东西");
        // With no matches, the results list is hidden and the guess-you-like grid shown instead.
        assertEquals(View.GONE, activity.findViewById(R.id.load_more_list_view_ptr_frame).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.guess_you_like_sv).getVisibility());
        GridView guess = activity.findViewById(R.id.search_product_guess_like_gv);
        assertEquals(8, guess.getAdapter().getCount());
        assertEquals(301, ((MyGuessLikeBean.DataBean.GuessYouLikeBean) guess.getAdapter().getItem(0)).getProductId());
        guess.performItemClick(null, 0, 0);
        assertOpens(activity, 301);

        ((EditText) activity.findViewById(R.id.search_et)).setText("坚果");
        ServerRule.settle();
        ListView suggestions = activity.findViewById(R.id.search_sugest_lv);
        assertEquals("每日坚果礼盒", suggestions.getAdapter().getItem(0));
        // Tapping a suggestion searches it at once: the list returns, and the word is saved to the
        // local search history.
        suggestions.performItemClick(null, 0, 0);
        ServerRule.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.load_more_list_view_ptr_frame).getVisibility());
        assertEquals(301, idAt(activity, 0));
        assertEquals(1, DaoManager.getInstance().getDaoSession().getSearchProductWordsDao().count());
    }

    @Test
    public void emptyKeywordIsRefused() {
        SearchProductActivity activity = open("手机");
        EditText edit = activity.findViewById(R.id.search_et);
        // An empty keyword is refused with a toast, and the previous two results stay shown.
        edit.setText("");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索关键词不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(2, goods(activity).getCount());
    }
}
