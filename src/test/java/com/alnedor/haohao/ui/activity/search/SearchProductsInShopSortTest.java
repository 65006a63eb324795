/*
 * Robolectric test of the in-shop search's sort tabs and paging for shop 2. It first adds ten
 * copies of one of that shop's products to the backend, then reuses SearchProductActivityTest's
 * helpers to count goods, load the next page and read ids. Each tab tap is followed by
 * ServerRule.settle before the first item is checked.
 */
package com.alnedor.haohao.ui.activity.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sorts and paging of the in-shop search (its search and opening a product: SearchProductsInShopActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class SearchProductsInShopSortTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Opens the in-shop search as ShopDetailActivity does, with the shop's id. */
    private static SearchProductsInShopActivity open(int shopId) {
        SearchProductsInShopActivity activity = Robolectric.buildActivity(SearchProductsInShopActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SearchProductsInShopActivity.class).putExtra("shopId", shopId)).setup().get();
        ServerRule.settle();
        return activity;
    }

    @Test
    public void sortsAndPagesTheGoodsOfOneShop() {
        JsonArray products = server.backend.state.getAsJsonArray("products");
        // The copies keep the copied product's shop and price and get ids 600 to 609 and sales 0
        // to 9. Shop 2 then has 13 goods: a page of 10, then 3 on page 2.
        for (int i = 0; i < 10; i++) {
            JsonObject phone = products.get(3).getAsJsonObject().deepCopy();
            phone.addProperty("id", 600 + i);
            phone.addProperty("salAmount", i);
            products.add(phone);
        }
        SearchProductsInShopActivity activity = open(2);
        GridView grid = activity.findViewById(R.id.product_gv);
        assertEquals(10, SearchProductActivityTest.goods(activity).getCount());
        SearchProductActivityTest.loadMore(grid);
        assertEquals(13, SearchProductActivityTest.goods(activity).getCount());

        activity.findViewById(R.id.shop_ll_tab2).performClick();
        ServerRule.settle();
        // Sorting by sales puts 203 first, as every copy sells at most 9.
        assertEquals(203, SearchProductActivityTest.idAt(activity, 0));
        activity.findViewById(R.id.shop_ll_tab3).performClick();
        ServerRule.settle();
        // The first price tap puts 201 first. The second reverses the order and puts 203 first,
        // since the copies share one price.
        assertEquals(201, SearchProductActivityTest.idAt(activity, 0));
        activity.findViewById(R.id.shop_ll_tab3).performClick();
        ServerRule.settle();
        assertEquals(203, SearchProductActivityTest.idAt(activity, 0));
    }
}
