/*
 * Opens the style-two promotion screen for id 71. It checks that both module tab rows switch the
 * goods shown: the floating one above the list and the copy inside it. It also checks that a goods
 * picture opens the detail and that a pull-to-refresh keeps the row count.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.fragment.home.YoupinRecommendFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class HuodongStyleTwoActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void moduleTabsRefreshAndOpenAProduct() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuodongStyleTwoActivity.class).putExtra("activityId", "71");
        HuodongStyleTwoActivity activity = Robolectric.buildActivity(HuodongStyleTwoActivity.class, intent).setup().get();
        ServerRule.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The floating tab row lives in the scroll view above the list; each tab is a group whose
        // first child is its label.
        ViewGroup floatingTabs = (ViewGroup) activity.findViewById(R.id.title_scrollView).findViewById(R.id.title_container);
        assertEquals(2, floatingTabs.getChildCount());
        assertEquals("耳机", ((TextView) ((ViewGroup) floatingTabs.getChildAt(1)).getChildAt(0)).getText().toString());
        // Two leading rows plus one goods row for the first module.
        assertEquals(2 + 1, list.getAdapter().getCount() - list.getFooterViewsCount());

        // No settle follows this click, so the switch to the second module must show without
        // waiting on the server.
        floatingTabs.getChildAt(1).performClick();
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("小米蓝牙耳机", ((TextView) row.findViewById(R.id.goods_title)).getText().toString());
        // That module's row holds a single product, so the right half of the row is hidden.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.right_relative).getVisibility());
        row.findViewById(R.id.goods_pic).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsdetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(203, opened.getIntExtra("goodsId", 0));

        // the tab row inside the list switches back
        ((ViewGroup) list.getChildAt(1).findViewById(R.id.title_container)).getChildAt(0).performClick();
        row = list.getAdapter().getView(2, null, list);
        // A right-hand title shows that the first module's row has two products again.
        assertEquals("小米手机 256G", ((TextView) row.findViewById(R.id.goods_title_right)).getText().toString());
        YoupinRecommendFragmentTest.pull((PtrFrameLayout) activity.findViewById(R.id.load_more_list_view_ptr_frame));
        // The refresh must rebuild the same three rows, not add to them.
        assertEquals(2 + 1, list.getAdapter().getCount() - list.getFooterViewsCount());
    }
}
