/*
 * Robolectric tests for SearchFiltrateActivity, the price, brand and region filter opened from the
 * goods results. openFilter opens the results, taps their fourth tab and builds the filter from
 * the intent it started for a result. That intent and the results screen are kept in fields, so a
 * test can hand the filter's result back to the results with receiveResult and check the reloaded
 * goods. withText finds dialog buttons by their label.
 */
package com.alnedor.haohao.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.product_shop.BrandActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchFiltrateActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by openFilter. receiveResult must get the same intent the results screen started, so
     * filterIntent is kept alongside it.
     */
    private SearchProductActivity results;
    private Intent filterIntent;

    /** Opens the filter from the goods results' fourth tab, as the user does. */
    private SearchFiltrateActivity openFilter() {
        results = SearchProductActivityTest.open("");
        results.findViewById(R.id.shop_ll_tab4).performClick();
        filterIntent = shadowOf(results).getNextStartedActivityForResult().intent;
        // The filter is built from the intent the results screen sent, so it sees the extras the
        // real flow passes.
        return Robolectric.buildActivity(SearchFiltrateActivity.class, filterIntent).setup().get();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, children in index
     * order. Returns null when none matches. A Button is a TextView, so dialog buttons are found
     * this way.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof check sits in the loop condition, so a leaf view that didn't match ends
        // the search at once with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void filtersByPriceBrandAndCityAndTheResultsFollow() {
        SearchFiltrateActivity filter = openFilter();
        ((EditText) filter.findViewById(R.id.et_tab3_minprice)).setText("60");
        ((EditText) filter.findViewById(R.id.et_tab3_maxprice)).setText("150");
        filter.findViewById(R.id.rl_brand).performClick();
        Intent brands = shadowOf(filter).getNextStartedActivityForResult().intent;
        assertEquals(BrandActivity.class.getName(), brands.getComponent().getClassName());
        // The brand screen's reply carries the brand name shown on the filter and the brand id
        // passed on to the results.
        shadowOf(filter).receiveResult(brands, Activity.RESULT_OK,
                new Intent().putExtra("brandName", "好好优选").putExtra("brandId", "1"));
        assertEquals("好好优选", ((TextView) filter.findViewById(R.id.tv_brand)).getText().toString());
        // the region picker opens on the first province (北京, a municipality: its own name shows)
        filter.findViewById(R.id.rl_region).performClick();
        // Confirming without scrolling keeps the picker's first province.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京", ((TextView) filter.findViewById(R.id.tv_region)).getText().toString());

        // A valid range finishes the filter with RESULT_OK and the chosen values as extras.
        filter.findViewById(R.id.tv_tab3_ensure).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent chosen = shadowOf(filter).getResultIntent();
        assertEquals("60", chosen.getStringExtra("minPrice"));
        assertEquals("1", chosen.getStringExtra("brandId"));
        // The confirmed Beijing region is sent as city id "110100".
        assertEquals("110100", chosen.getStringExtra("cityId"));

        // the results: 好好优选 goods of the Beijing shop between 60 and 150 yuan
        shadowOf(results).receiveResult(filterIntent, Activity.RESULT_OK, chosen);
        ServerRule.settle();
        // With all three filters applied, only goods 102 and 103 remain, in that order.
        assertEquals(2, SearchProductActivityTest.goods(results).getCount());
        assertEquals(102, SearchProductActivityTest.idAt(results, 0));
        assertEquals(103, SearchProductActivityTest.idAt(results, 1));
    }

    @Test
    public void clearDropsEveryFilter() {
        SearchFiltrateActivity filter = openFilter();
        ((EditText) filter.findViewById(R.id.et_tab3_minprice)).setText("60");
        ((EditText) filter.findViewById(R.id.et_tab3_maxprice)).setText("150");
        filter.findViewById(R.id.rl_region).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The title bar's right button resets price, brand and region. The region then reads "全部".
        filter.findViewById(R.id.layout_title_rightTv).performClick();
        assertEquals("全部", ((TextView) filter.findViewById(R.id.tv_region)).getText().toString());

        filter.findViewById(R.id.tv_tab3_ensure).performClick();
        Intent chosen = shadowOf(filter).getResultIntent();
        // With no minimum price the extra carries Integer.MIN_VALUE as text, and the city id is
        // empty.
        assertEquals("-2147483648", chosen.getStringExtra("minPrice"));
        assertEquals("", chosen.getStringExtra("cityId"));
        shadowOf(results).receiveResult(filterIntent, Activity.RESULT_OK, chosen);
        ServerRule.settle();
        // With every filter dropped, the results show all eight goods of the unfiltered first
        // page.
        assertEquals(8, SearchProductActivityTest.goods(results).getCount());
    }

    @Test
    public void priceRangeMustRunFromLowToHigh() {
        SearchFiltrateActivity filter = openFilter();
        ((EditText) filter.findViewById(R.id.et_tab3_minprice)).setText("150");
        ((EditText) filter.findViewById(R.id.et_tab3_maxprice)).setText("60");
        // A minimum above the maximum is refused with a toast, and the filter stays open for
        // correction.
        filter.findViewById(R.id.tv_tab3_ensure).performClick();
        assertEquals("价格应该由低到高", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());
    }
}
