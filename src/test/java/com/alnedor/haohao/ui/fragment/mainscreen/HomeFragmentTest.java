/*
 * Checks the home page of MainActivity: its category tabs and the inner pager behind them, the
 * fold-out category grid, the search box and the message icon. startHome builds the activity,
 * settles, and returns the view of the fragment at position 0 of the main pager, found by the tag
 * FragmentPagerAdapter gives its pages.
 */
package com.alnedor.haohao.ui.fragment.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.activity.my_center.LoginActivity;
import com.alnedor.haohao.ui.activity.my_center.MsgCenterActivity;
import com.alnedor.haohao.ui.activity.search.SearchActivity;
import com.alnedor.haohao.ui.fragment.home.CategoryFragment;
import com.alnedor.haohao.ui.fragment.home.YoupinRecommendFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity activity;

    private View startHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.settle();
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_viewpager + ":0").getView();
    }

    @Test
    public void categoryTabsGridAndMoreCategories() {
        View home = startHome();
        // The tab layout's first child is the strip that holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0);
        String[] titles = {"优品推荐", "服装", "数码", "食品"};
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            // Page 0 is the recommended feed, and every later tab is a category page.
            assertTrue((i == 0 ? YoupinRecommendFragment.class : CategoryFragment.class).isInstance(((FragmentPagerAdapter) pager.getAdapter()).getItem(i)));
        }

        home.findViewById(R.id.unfold_arrow).performClick();
        // Runs 300 ms of main-looper time so the unfold animation has ended before visibility is
        // read.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, home.findViewById(R.id.hidden_ll).getVisibility());
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.sort_recyclerView);
        assertEquals(4, grid.getChildCount());
        assertEquals("数码", ((TextView) grid.getChildAt(2)).getText().toString());
        // Tapping a grid cell selects the matching pager page and folds the grid away again.
        grid.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, home.findViewById(R.id.hidden_ll).getVisibility());

        // This button switches MainActivity's bottom tabs to tab 1, not the inner pager.
        home.findViewById(R.id.btn_for_more_sort).performClick();
        assertEquals(1, activity.tabLayout.getCurrentTab());
    }

    @Test
    public void searchBoxAndMessageEntry() {
        View home = startHome();
        TextView search = (TextView) home.findViewById(R.id.search_btn);
        // The search box shows a suggested keyword, and a tap hands that same text on as
        // "subject".
        assertEquals("男装", search.getText().toString());
        search.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("男装", intent.getStringExtra("subject"));

        // The login check runs on every tap: logged out, the icon opens LoginActivity, and after
        // logIn the same icon opens the message centre without rebuilding the screen.
        home.findViewById(R.id.icon_message).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        server.logIn();
        home.findViewById(R.id.icon_message).performClick();
        assertEquals(MsgCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
