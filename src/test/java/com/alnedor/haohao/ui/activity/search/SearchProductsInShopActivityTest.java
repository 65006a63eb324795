/*
 * Robolectric test of SearchProductsInShopActivity reached from the shop screen's search button.
 * It checks the shop's full goods list, refusal of a blank keyword, narrowing the list to one
 * match, and opening that match's detail.
 */
package com.alnedor.haohao.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.WrapperListAdapter;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.activity.product_shop.ShopDetailActivity;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchProductsInShopActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void searchesTheShopsGoodsAndOpensOne() {
        Intent shop = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shopId", 1);
        ShopDetailActivity shopActivity = Robolectric.buildActivity(ShopDetailActivity.class, shop).setup().get();
        ServerRule.settle();
        // The shop screen's search button starts the in-shop search. The test builds that screen
        // from the started intent, so the shop id arrives as the real flow sends it.
        shopActivity.findViewById(R.id.search_btn).performClick();
        Intent intent = shadowOf(shopActivity).getNextStartedActivity();
        SearchProductsInShopActivity activity = Robolectric.buildActivity(SearchProductsInShopActivity.class, intent).setup().get();
        ServerRule.settle();
        GridViewWithHeaderAndFooter grid = activity.findViewById(R.id.product_gv);
        // Before any keyword, all three goods of shop 1 are listed. The footer is excluded by
        // unwrapping the adapter.
        assertEquals(3, ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount());

        EditText search = activity.findViewById(R.id.search_et);
        // A keyword of only spaces is refused with a toast, and no request is made.
        search.setText("  ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索关键词不能为空", ShadowToast.getTextOfLatestToast());
        search.setText("长裤");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRule.settle();
        assertEquals(1, ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount());
        // The single match sits at position 0 and opens its detail with goodsId 103.
        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsdetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, detail.getIntExtra("goodsId", 0));
    }
}
