/*
 * A Robolectric test of the brand picker that SearchFiltrateActivity starts for a result with no
 * extras. It loads brands from the fake backend into an ExpandableListView grouped under a hot
 * group and letters; tapping a brand sets a result holding its name and id and finishes.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrandActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void pickedBrandIsReturnedToTheSearchFilter() {
        // SearchFiltrateActivity starts it for a result, with no extras
        BrandActivity activity = Robolectric.buildActivity(BrandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class)).setup().get();
        ServerRule.settle();
        // Group and child views are built through the adapter rather than taken from the list's
        // children, so groups not laid out can still be checked.
        ExpandableListView brands = (ExpandableListView) activity.findViewById(R.id.brand_lv);
        ExpandableListAdapter adapter = brands.getExpandableListAdapter();
        // the hot brands first, then A, H, S, X; all groups open
        assertEquals(5, adapter.getGroupCount());
        assertEquals("热门品牌", ((TextView) adapter.getGroupView(0, true, null, brands).findViewById(R.id.tv_firstname)).getText().toString());
        assertEquals(3, adapter.getChildrenCount(0));
        assertTrue(brands.isGroupExpanded(4));
        View xiaomi = adapter.getChildView(4, 0, true, null, brands);
        assertEquals("小米", ((TextView) xiaomi.findViewById(R.id.tv_brandname)).getText().toString());

        // The tap goes through the list at the flat position of group 4, child 0, which is how
        // ExpandableListView routes a click to its child-click listener.
        brands.performItemClick(xiaomi, brands.getFlatListPosition(ExpandableListView.getPackedPositionForChild(4, 0)), 0);
        assertTrue(activity.isFinishing());
        // The result carries brandName and brandId as Strings, with id 3 for 小米, the brand
        // BrandListActivityTest passes on as an int.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("小米", result.getStringExtra("brandName"));
        assertEquals("3", result.getStringExtra("brandId"));
    }
}
