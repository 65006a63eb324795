/*
 * Drives MainActivity with the backend from ServerRule running. One test confirms that the
 * manifest's launcher is MainActivity and that each bottom tab carries its title and, when
 * clicked, becomes current with its fragment resumed and visible. The other checks that a
 * toShopCar extra opens the cart tab.
 */
package com.alnedor.haohao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.fragment.mainscreen.HomeFragment;
import com.alnedor.haohao.ui.fragment.mainscreen.MeFragment;
import com.alnedor.haohao.ui.fragment.mainscreen.ShopCarFragment;
import com.alnedor.haohao.ui.fragment.mainscreen.SortFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void launcherShowsFourTabsThatSwitchFragments() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ServerRule.settle();

        // The tab strip's first child holds one TextView per tab, in display order.
        ViewGroup tabs = (ViewGroup) activity.tabLayout.getChildAt(0);
        String[] titles = {"首页", "分类", "购物车", "我的"};
        Class<?>[] fragments = {HomeFragment.class, SortFragment.class, ShopCarFragment.class, MeFragment.class};
        // Tabs are visited from last to first, so each click moves away from the tab chosen just
        // before and the walk ends back on the first tab.
        for (int i = titles.length - 1; i >= 0; i--) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(titles[i], tab.getText().toString());
            tab.performClick();
            ServerRule.settle();
            assertEquals(i, activity.tabLayout.getCurrentTab());
            // The tag has the form android:switcher:<pager id>:<position> that
            // FragmentPagerAdapter gives its pages, so it finds the fragment the pager made for
            // tab i.
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + R.id.main_viewpager + ":" + i);
            assertTrue(fragments[i].isInstance(shown));
            // A resumed fragment with a shown view is the page on screen, not just one the pager
            // created ahead of time.
            assertTrue(shown.isResumed() && shown.getView() != null && shown.getView().isShown());
        }
    }

    @Test
    public void toShopCarExtraOpensTheCartTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("toShopCar", "toShopCar");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ServerRule.settle();
        // Index 2 is the cart tab, the third title in the list above.
        assertEquals(2, activity.tabLayout.getCurrentTab());
    }
}
