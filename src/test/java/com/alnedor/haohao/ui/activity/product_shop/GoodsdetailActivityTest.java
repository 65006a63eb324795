/*
 * Robolectric tests for the product detail screen, opened with an int goodsId. They cover the
 * product header, banner pictures, shop and hot goods; the comment tab with its counts by rating,
 * filters, pages of 10, load more and pull to refresh; refusals from the server; favouriting
 * product and shop, which needs a login and asks before removing; and sharing, calling, the store,
 * the cart and the more menu. Between steps the backend lists are changed in place to shape what
 * the next request returns. open, text, favourites and pullToRefresh are package-visible statics
 * for reuse.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.activity.ShareActivity;
import com.alnedor.haohao.ui.activity.my_center.LoginActivity;
import com.alnedor.haohao.ui.activity.my_center.MyCollectActivity;
import com.alnedor.haohao.ui.activity.my_center.MyStepActivity;
import com.alnedor.haohao.ui.activity.search.SearchProductActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class GoodsdetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Opens the detail of a product as every caller does, with the "goodsId" extra. */
    static GoodsdetailActivity open(int goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsdetailActivity.class).putExtra("goodsId", goodsId);
        GoodsdetailActivity activity = Robolectric.buildActivity(GoodsdetailActivity.class, intent).setup().get();
        ServerRule.settle();
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Tab 2 of the sliding tabs is the comment page; switching to it loads the first page, so
     * settle() runs before the list is returned.
     */
    private static ListView commentTab(GoodsdetailActivity activity) {
        ((SlidingTabLayout) activity.findViewById(R.id.goods_container_tab_layout)).setCurrentTab(2);
        ServerRule.settle();
        return activity.findViewById(R.id.comment_listview);
    }

    /**
     * The list wraps its adapter to add the load-more footer; the wrapped count is the comment
     * rows alone.
     */
    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The load-more footer, tapped as the user would. */
    private static void loadMore(ListView list) {
        // The footer is the last view of the wrapping adapter; it is built through getView and
        // clicked directly, without being laid out.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        ServerRule.settle();
    }

    /** The favourites in the server's state: "userId type itemId, ...". */
    static String favourites(ServerRule server) {
        // Entries are joined with ", ", each as userId, type and itemId; with no favourites the
        // result is the empty string the tests compare against.
        StringBuilder text = new StringBuilder();
        for (JsonElement element : server.backend.list("favorites")) {
            JsonObject favourite = element.getAsJsonObject();
            text.append(text.length() > 0 ? ", " : "").append(favourite.get("userId").getAsInt()).append(' ')
                    .append(favourite.get("type").getAsString()).append(' ').append(favourite.get("itemId").getAsInt());
        }
        return text.toString();
    }

    /** A pull to refresh; the header moves at once, as its animation would never end under the paused looper. */
    static void pullToRefresh(PtrFrameLayout frame) {
        frame.setDurationToCloseHeader(0);
        frame.autoRefresh();
        ServerRule.settle();
    }

    @Test
    public void detailShowsTheProductItsPicturesShopAndHotGoods() {
        // Opening the product stores its id as the String "101" in the local GuessLike history.
        GoodsdetailActivity activity = open(101);
        View root = activity.getWindow().getDecorView();
        assertEquals("纯棉男士短袖T恤", text(root, R.id.goods_name));
        assertEquals("59.00", text(root, R.id.goods_price_min));
        assertEquals("快递 包邮", text(root, R.id.goods_delivery_method));
        assertEquals("满99减10", text(root, R.id.promotion_slogan_tv));
        assertEquals("好好自营旗舰店", text(root, R.id.shopName_tv));
        // The picture-and-text detail list has 2 entries for product 101.
        assertEquals("101", DaoManager.getInstance().getDaoSession().getGuessLikeBeanDao().loadAll().get(0).getProductId());
        assertEquals(2, ((ListView) activity.findViewById(R.id.pic_text_detail_listview)).getAdapter().getCount());

        // The banner's first child holds the pages; tapping page 0 opens the viewer with every
        // picture of the product, the second being 101-2.
        ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.goods_pic_banner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals("http://img.example/product/101-2.png", shadowOf(activity).getNextStartedActivity()
                .getStringArrayExtra("com.nostra13.example.universalimageloader.IMAGES")[1]);

        // Hot goods are plain children of a LinearLayout, each opening its own product by int
        // goodsId.
        LinearLayout hot = activity.findViewById(R.id.hot_goods_container);
        assertEquals("男士休闲长裤", text(hot.getChildAt(0), R.id.hot_sale_title));
        // Child 1 opens product 102; enter_shop_btn then opens shop 1 by int shopId.
        hot.getChildAt(1).performClick();
        assertEquals(102, shadowOf(activity).getNextStartedActivity().getIntExtra("goodsId", 0));
        activity.findViewById(R.id.enter_shop_btn).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("shopId", 0));
    }

    @Test
    public void commentsFilterRefreshLoadMoreAndOpenTheirPictures() {
        // Eight copies of comment 1 with new ids 100 to 107 bring the total for the product to 13,
        // more than the first page of 10.
        JsonArray comments = server.backend.list("comments");
        for (int i = 0; i < 8; i++) {
            JsonObject copy = comments.get(1).getAsJsonObject().deepCopy();
            copy.addProperty("id", 100 + i);
            comments.add(copy);
        }
        GoodsdetailActivity activity = open(101);
        ListView list = commentTab(activity);
        View root = activity.getWindow().getDecorView();
        // Only 10 of the 13 rows show: the first page holds 10.
        assertEquals(10, rows(list));
        assertEquals("13", text(root, R.id.all_comment_amount));
        assertEquals("11", text(root, R.id.good_comment_amount));
        assertEquals("1", text(root, R.id.medium_comment_amount));
        assertEquals("1", text(root, R.id.bad_comment_amount));
        assertEquals("2", text(root, R.id.with_picture_comment_amount));
        // Each filter reloads the list: good fills a page of 10 of its 11, medium and bad show 1
        // each and with-picture 2, while the counts stay those over all comments.
        int[] tabs = {R.id.good_comment_list, R.id.medium_comment_list, R.id.bad_comment_list, R.id.with_picture_comment_list};
        int[] expected = {10, 1, 1, 2};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            ServerRule.settle();
            assertEquals(expected[i], rows(list));
        }

        activity.findViewById(R.id.all_comment_list).performClick();
        ServerRule.settle();
        // Back on all, one load more adds the remaining 3 of 13.
        loadMore(list);
        assertEquals(13, rows(list));

        // The copy of comment 4 raises the bad count from 1 to 2; refreshing goes back to a first
        // page of 10 and recounts.
        comments.add(comments.get(4).getAsJsonObject().deepCopy());
        pullToRefresh(activity.findViewById(R.id.load_more_list_view_ptr_frame));
        assertEquals(10, rows(list));
        assertEquals("2", text(root, R.id.bad_comment_amount));

        // Row 0 is the newest comment; tapping its second picture opens the viewer with both of
        // its pictures.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("好好用户", text(newest, R.id.user_name));
        ((LinearLayout) newest.findViewById(R.id.pic_container_of_comment)).getChildAt(1).performClick();
        Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, pictures.getStringArrayExtra("com.nostra13.example.universalimageloader.IMAGES").length);
    }

    @Test
    public void refusedRepliesShowTheirOwnMessage() {
        // 999 is unknown to the backend, and the server's refusal is shown as a toast.
        open(999);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());

        // Eight more comments make a second page, so load more sends a request.
        JsonArray comments = server.backend.list("comments");
        for (int i = 0; i < 8; i++) {
            comments.add(comments.get(1).getAsJsonObject().deepCopy());
        }
        GoodsdetailActivity activity = open(101);
        ListView list = commentTab(activity);
        activity.findViewById(R.id.all_comment_list).performClick();
        ServerRule.settle();
        // Removing entry 0 of the products list, product 101 here, between pages makes the
        // load-more request fail: the refusal is toasted and the 10 loaded rows are kept.
        server.backend.list("products").remove(0);
        loadMore(list);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(10, rows(list));
    }

    @Test
    public void favouritesAndUnfavouritesTheProductAndItsShop() {
        GoodsdetailActivity activity = open(101);
        // Logged out, the favourite button only opens LoginActivity; nothing is stored.
        activity.findViewById(R.id.collect_good_fl).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ServerRule.settle();
        assertEquals("", favourites(server));

        // After logging in, the same open screen stores the product and the shop as favourites of
        // user 1, and the shop button changes to its favourited label.
        server.logIn();
        activity.findViewById(R.id.collect_good_fl).performClick();
        ServerRule.settle();
        TextView shopButton = activity.findViewById(R.id.is_collect_shop);
        shopButton.performClick();
        ServerRule.settle();
        assertEquals("已收藏", shopButton.getText().toString());
        assertEquals("1 product 101, 1 shop 1", favourites(server));
        // A freshly opened detail screen counts the new favourite.
        assertEquals("收藏1", text(open(101).getWindow().getDecorView(), R.id.goods_collect_count));

        // Removing asks first; the AlertDialog's positive button confirms each removal, after
        // which the shop button shows its add label again and no favourites are left.
        activity.findViewById(R.id.collect_good_fl).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.settle();
        shopButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.settle();
        assertEquals("+ 收藏", shopButton.getText().toString());
        assertEquals("", favourites(server));
    }

    @Test
    public void sharesCallsTheShopOpensTheCartAndTheMoreMenu() {
        GoodsdetailActivity activity = open(101);
        // share_iv passes the id as the String productId; ShareActivity's copy action puts the
        // product number and the first picture's URL on the clipboard.
        activity.findViewById(R.id.share_iv).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("101", share.getStringExtra("productId"));
        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        shareActivity.findViewById(R.id.share_copy_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("商品编号：101 http://img.example/product/101.png"));

        // Calling asks for CALL_PHONE first; only once it is granted and the result is delivered
        // does the screen start a tel: intent.
        activity.findViewById(R.id.contact_customer_service).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        assertEquals("tel:4000000000", shadowOf(activity).getNextStartedActivity().getDataString());

        // enter_store opens shop 1 as enter_shop_btn does.
        activity.findViewById(R.id.enter_store).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("shopId", 0));
        // The cart button starts an intent whose toShopCar extra holds "toShopCar".
        activity.findViewById(R.id.enter_shop_car).performClick();
        assertEquals("toShopCar", shadowOf(activity).getNextStartedActivity().getStringExtra("toShopCar"));

        // The more menu is a PopupWindow opened anew each round, and each button closes it.
        // btn_three is tapped twice: logged out it leads to LoginActivity, and after the login
        // before round 3 it leads to MyCollectActivity.
        Class<?>[] opened = {MainActivity.class, SearchProductActivity.class, LoginActivity.class, MyCollectActivity.class, MyStepActivity.class};
        int[] buttons = {R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_three, R.id.btn_four};
        for (int i = 0; i < buttons.length; i++) {
            if (i == 3) {
                server.logIn();
            }
            activity.findViewById(R.id.more_iv).performClick();
            PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            more.getContentView().findViewById(buttons[i]).performClick();
            assertEquals(opened[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(!more.isShowing());
        }
    }
}
