/*
 * Drives MainActivity's second tab under Robolectric with ServerRule in place and clicks through
 * one pager page per test. Each test must call startSortPage first, since it creates the activity
 * that assertOpens reads. The first test also checks what the category click saved in the local
 * GuessLikeBean table.
 */
package com.alnedor.haohao.ui.fragment.sort;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.activity.product_shop.BrandDetailActivity;
import com.alnedor.haohao.ui.activity.search.SearchProductActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The Sort tab of the main screen: its categories page (ClassFragment) and its brands page (BrandFragment). */
@RunWith(RobolectricTestRunner.class)
public class SortTabTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity activity;

    /**
     * Settles after setup and after the tab switch, then idles the main looper 100 ms. The tag
     * follows FragmentPagerAdapter's "android:switcher:" id and position format, so page is the
     * pager position, and a page not yet made throws here.
     */
    private View startSortPage(int page) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.settle();
        activity.tabLayout.setCurrentTab(1);
        ServerRule.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_sort + ":" + page).getView();
    }

    /**
     * getNextStartedActivity removes what it returns, so successive calls check successive starts,
     * and no start gives a null intent that throws. The extra is compared with equals, so the
     * Integer 1 does not match the String "1".
     */
    private void assertOpens(Class<?> screen, String key, Object value) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getExtras().get(key));
    }

    @Test
    public void pickACategoryThenSearchASubcategory() {
        View page = startSortPage(0);
        ListView categories = (ListView) page.findViewById(R.id.listview_left);
        assertEquals(3, categories.getAdapter().getCount());
        // Clicks position 1, the second category; the idle after it lets the subcategory list
        // fill.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView subcategories = (RecyclerView) page.findViewById(R.id.recyclerview_right);
        assertEquals(2, subcategories.getChildCount());
        assertEquals("耳机", ((TextView) subcategories.getChildAt(1).findViewById(R.id.type_name)).getText().toString());
        subcategories.getChildAt(1).findViewById(R.id.type_pic).performClick();
        assertOpens(SearchProductActivity.class, "subject", "耳机");

        // The newest row by load order is read, and its expected "2" differs from the clicked
        // position 1.
        List<GuessLikeBean> history = DaoManager.getInstance().getDaoSession().getGuessLikeBeanDao().loadAll();
        assertEquals("2", history.get(history.size() - 1).getHistoryCategory());
    }

    @Test
    public void bannerRecommendedAndLetteredBrandsOpenTheBrand() {
        View page = startSortPage(1);
        ListView brands = (ListView) page.findViewById(R.id.lv);
        // The banner is a list header, so the list's findViewById reaches it; its first child
        // holds the banner pages.
        ViewGroup bannerPages = (ViewGroup) ((ViewGroup) brands.findViewById(R.id.top_banner)).getChildAt(0);
        bannerPages.getChildAt(0).performClick();
        assertOpens(BrandDetailActivity.class, "brandId", 1);

        GridView recommended = (GridView) brands.findViewById(R.id.gridview);
        assertEquals(3, recommended.getAdapter().getCount());
        recommended.performItemClick(recommended.getChildAt(1), 1, 1);
        assertOpens(BrandDetailActivity.class, "brandId", 2);

        // A, H, S, X, then the hot brands (#)
        assertEquals(5, brands.getAdapter().getCount() - brands.getHeaderViewsCount());
        // getView with a null convertView builds the third section row (A, H, S) whether or not it
        // is on screen, so the index skips the header rows.
        View letterS = brands.getAdapter().getView(brands.getHeaderViewsCount() + 2, null, brands);
        assertEquals("S", ((TextView) letterS.findViewById(R.id.brand_letter_tv)).getText().toString());
        ((ViewGroup) letterS.findViewById(R.id.brand_name)).getChildAt(0).performClick();
        assertOpens(BrandDetailActivity.class, "brandId", 4);
    }
}
