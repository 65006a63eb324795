/*
 * Robolectric tests for the brand page opened with an int brandId. It shows the brand's shops,
 * each with sales, favourite count and a strip of product pictures, and a grid of the brand's
 * products, and it records the brand in the local GuessLike history. Taps lead to the shop, the
 * picture viewer and the product detail, each checked through the intent started; an unknown brand
 * ends in a toast.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.greendao.DaoManager;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrandDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private BrandDetailActivity start(int brandId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandDetailActivity.class).putExtra("brandId", brandId);
        BrandDetailActivity activity = Robolectric.buildActivity(BrandDetailActivity.class, intent).setup().get();
        ServerRule.settle();
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void shopsPicturesAndProductsOfABrand() {
        // One favourite of shop 1 is added first, so the shop's favourite count reads 1.
        JsonObject fan = new JsonObject();
        fan.addProperty("userId", 1);
        fan.addProperty("type", "shop");
        fan.addProperty("itemId", 1);
        fan.addProperty("time", 0L);
        server.backend.list("favorites").add(fan);
        BrandDetailActivity activity = start(1);
        assertEquals("好好优选", text(activity.getWindow().getDecorView(), R.id.layout_title_text));
        // The first GuessLikeBean row holds the visited brand id as the String "1".
        assertEquals("1", DaoManager.getInstance().getDaoSession().getGuessLikeBeanDao().loadAll().get(0).getHistoryBrand());

        ListView shops = (ListView) activity.findViewById(R.id.lv_brand_shop);
        assertEquals(2, shops.getAdapter().getCount());
        // Rows are built through the adapter so they exist whether or not the list has laid them
        // out.
        View shop = shops.getAdapter().getView(0, null, shops);
        assertEquals("好好自营旗舰店", text(shop, R.id.tv_shop_name));
        assertEquals("销售 555", text(shop, R.id.tv_sale_num));
        assertEquals("收藏 1", text(shop, R.id.tv_collected_num));
        shop.findViewById(R.id.brand_detail_item_rl).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("shopId", 0));
        // The picture strip opens ScanBigPictureActivity with the URLs under the image loader's
        // extra key, in the order 103, 102, 101.
        shop.findViewById(R.id.iv_brand_bottom_pic_ll).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanBigPictureActivity.class.getName(), intent.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://img.example/product/103.png", "http://img.example/product/102.png", "http://img.example/product/101.png"},
                intent.getStringArrayExtra("com.nostra13.example.universalimageloader.IMAGES"));

        // the tapped product opens, under the name GoodsdetailActivity reads
        GridView products = (GridView) activity.findViewById(R.id.gv_item_brand);
        assertEquals(4, products.getAdapter().getCount());
        View product = products.getAdapter().getView(3, null, products);
        assertEquals("西湖龙井绿茶", text(product, R.id.goods_title));
        // Position 3 of the grid is product 302, passed on as the int goodsId.
        products.performItemClick(product, 3, 0);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsdetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(302, intent.getIntExtra("goodsId", 0));
    }

    @Test
    public void anUnknownBrandShowsNoBrandData() {
        // Brand 99 has no data in the backend, and the page answers with a toast.
        start(99);
        assertEquals("暂无品牌数据", ShadowToast.getTextOfLatestToast());
    }
}
