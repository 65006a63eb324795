/*
 * Robolectric tests for the brands of a promotion, opened with the promotion id as a String
 * activityId. The brands come from the elements of the first module of that activity in the fake
 * backend, a tap opens BrandDetailActivity, and a pull to refresh reloads the list from the
 * backend. An unknown promotion ends in the server's message as a toast.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class BrandListActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private BrandListActivity start(String activityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandListActivity.class).putExtra("activityId", activityId);
        BrandListActivity activity = Robolectric.buildActivity(BrandListActivity.class, intent).setup().get();
        ServerRule.settle();
        return activity;
    }

    @Test
    public void brandsOfAPromotionRefreshAndOpenABrand() {
        BrandListActivity activity = start("143");
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Footer views are subtracted so only brand rows are counted.
        assertEquals(4, list.getAdapter().getCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("小米", ((TextView) row.findViewById(R.id.brand_title)).getText().toString());
        // Row 2 is 小米, whose id 3 is passed on as an int brandId.
        list.performItemClick(row, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("brandId", 0));

        // Other code that synchronizes on the same backend cannot run while the element is
        // removed.
        synchronized (server.backend) {
            server.backend.find("activities", "id", 143).getAsJsonArray("modules").get(0).getAsJsonObject()
                    .getAsJsonArray("elements").remove(0);
        }
        // pull is reused from YoupinRecommendFragmentTest; one brand fewer afterwards shows the
        // refresh replaced the rows rather than adding to them.
        YoupinRecommendFragmentTest.pull((PtrFrameLayout) activity.findViewById(R.id.load_more_list_view_ptr_frame));
        assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void anUnknownPromotionShowsTheServerMessage() {
        // Id 0 is not in the backend; the toast shows the message the server sent.
        start("0");
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
    }
}
