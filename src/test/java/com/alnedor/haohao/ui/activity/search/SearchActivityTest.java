/*
 * Robolectric tests for SearchActivity, the screen between a search button and the results.
 * Covered are guesses built from browsing history, hot keywords, typed suggestions, the
 * goods/shops switch, saved search history and blank input. Every search ends by starting
 * SearchProductActivity or SearchShopActivity with the word in the "subject" extra, and
 * assertStarted checks both. The controller field keeps the activity's lifecycle reachable, so a
 * test can pause and resume it to make the screen reload its saved history.
 */
package com.alnedor.haohao.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.bean.MyGuessLikeBean;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by open or by the first test. Tests that need a resume call pause().resume() on it.
     */
    private ActivityController<SearchActivity> controller;

    /** Opens the screen as HomeFragment's search button does, with the button's text. */
    private SearchActivity open(String subject) {
        // An empty subject opens the screen with nothing typed.
        controller = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchActivity.class).putExtra("subject", subject)).setup();
        ServerRule.settle();
        return controller.get();
    }

    private static void assertStarted(SearchActivity activity, Class<?> screen, String subject) {
        // Takes the next started intent off the shadow's queue, so each call checks a different
        // start in order.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(subject, started.getStringExtra("subject"));
    }

    /**
     * Sends a press and release at the centre of child to its parent. getLeft and getTop are
     * relative to the parent, so the point is in the parent's coordinates and the parent's own
     * touch handling picks the child. Both events share one timestamp, so the gesture counts as a
     * short tap.
     */
    static void tap(ViewGroup parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void searchesGoodsAndShopsBySuggestionKeywordHotTagAndGuessesFromHistory() {
        // A history entry for product 201 gives the guess-you-like grid something to build on.
        GuessLikeBean seen = new GuessLikeBean();
        seen.setHistoryProduct("201");
        DaoManager.getInstance().getDaoSession().getGuessLikeBeanDao().insert(seen);
        // from the main screen: the home tab's search button
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.settle();
        main.findViewById(R.id.search_btn).performClick();
        // The screen is built from the exact intent the home tab's button started, so its extras
        // are the real ones.
        controller = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ServerRule.settle();
        SearchActivity activity = controller.get();

        // guess-you-like: the seen phone's brand, category and shop, best sellers first, without it
        GridView guess = activity.findViewById(R.id.search_shop_guess_like_gv);
        // Two guesses remain after the seen product 201 is left out, and 203 comes first as the
        // better seller.
        assertEquals(2, guess.getAdapter().getCount());
        assertEquals(203, ((MyGuessLikeBean.DataBean.GuessYouLikeBean) guess.getAdapter().getItem(0)).getProductId());
        // Position 1 is the second guess, whose detail opens with goodsId 202.
        guess.performItemClick(null, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsdetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(202, detail.getIntExtra("goodsId", 0));

        // hot keywords, most searched first
        ViewGroup hot = activity.findViewById(R.id.serach_hot_ll);
        // Each hot keyword is a child group whose first child is the TextView holding the word.
        assertEquals("手机", ((TextView) ((ViewGroup) hot.getChildAt(0)).getChildAt(0)).getText().toString());
        tap(hot, hot.getChildAt(0));
        assertStarted(activity, SearchProductActivity.class, "手机");

        // On this screen the text field carries the id search_btn.
        EditText edit = activity.findViewById(R.id.search_btn);
        edit.setText("小米");
        // Suggestions come from the backend after typing, so settle runs before the list is read.
        ServerRule.settle();
        ListView suggestions = activity.findViewById(R.id.search_suggest_lv);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals("小米手机 256G", suggestions.getAdapter().getItem(0));
        // Position 1 is the second suggestion. Its text, not the typed word, becomes the subject.
        suggestions.performItemClick(null, 1, 0);
        assertStarted(activity, SearchProductActivity.class, "小米蓝牙耳机");

        // shops: switch the kind in the popup, then search the typed word
        activity.findViewById(R.id.search_catagray_tv).performClick();
        // The popup's second option switches the search kind to shops, and the kind label then
        // reads "店铺".
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pupulwindow_2).performClick();
        assertEquals("店铺", ((TextView) activity.findViewById(R.id.search_catagray_tv)).getText().toString());
        edit.setText("数码");
        ServerRule.settle();
        assertEquals("数码专营店", suggestions.getAdapter().getItem(0));
        // The keyboard's search action searches the typed word, not a suggestion, and starts the
        // shop results.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertStarted(activity, SearchShopActivity.class, "数码");
    }

    @Test
    public void keepsEachSearchRunsAnEntryAgainAndClearsTheHistory() {
        SearchActivity activity = open("");
        EditText edit = activity.findViewById(R.id.search_btn);
        edit.setText("坚果");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertStarted(activity, SearchProductActivity.class, "坚果");
        // Pausing and resuming makes the screen reload its history, which now holds the word just
        // searched.
        controller.pause().resume();

        ListView history = activity.findViewById(R.id.search_history_lv);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("坚果", history.getAdapter().getItem(0));
        // Tapping an entry searches that word again.
        history.performItemClick(null, 0, 0);
        assertStarted(activity, SearchProductActivity.class, "坚果");

        activity.findViewById(R.id.search_clear_history_tv).performClick();
        // After clearing, a resume hides the list, and the local table of searched words is empty.
        controller.pause().resume();
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(0, DaoManager.getInstance().getDaoSession().getSearchProductWordsDao().count());
    }

    @Test
    public void aGoodsSuggestionTappedAfterSwitchingToShopsSearchesShopsForThatWord() {
        SearchActivity activity = open("");
        ((EditText) activity.findViewById(R.id.search_btn)).setText("小米");
        ServerRule.settle();
        activity.findViewById(R.id.search_catagray_tv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pupulwindow_2).performClick();
        ((ListView) activity.findViewById(R.id.search_suggest_lv)).performItemClick(null, 1, 0);
        assertStarted(activity, SearchShopActivity.class, "小米蓝牙耳机");
    }

    @Test
    public void blankKeywordStartsNoSearch() {
        SearchActivity activity = open("");
        EditText edit = activity.findViewById(R.id.search_btn);
        // A keyword of only spaces counts as blank, and no screen is started.
        edit.setText("   ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
