/*
 * Checks the recommended feed, the first page of the home screen's inner pager. startFeed builds
 * MainActivity, settles, and finds that page's fragment by the tag FragmentPagerAdapter gives its
 * pages. It keeps the fragment's ListView for row() and assertOpens. The adapter has four leading
 * rows (banner, shortcuts, a picture row and a header), followed by goods rows of two cards, or of
 * one card after the layout toggle. pull() drives the pull-to-refresh frame and waits until it
 * stops refreshing.
 */
package com.alnedor.haohao.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.activity.product_shop.BrandListActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.activity.product_shop.HuodongStyleOneActivity;
import com.alnedor.haohao.ui.activity.product_shop.HuodongStyleTwoActivity;
import com.alnedor.haohao.ui.activity.product_shop.ShopDetailActivity;
import com.alnedor.haohao.ui.activity.search.SearchProductActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class YoupinRecommendFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity activity;
    private ListView list;

    private View startFeed() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.settle();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter sets, so
        // position 0 is the feed page.
        View feed = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        list = (ListView) feed.findViewById(R.id.listview);
        return feed;
    }

    private View row(int position) {
        // Builds a new row view from the adapter instead of reading the list's children, so rows
        // below the visible area can be checked too.
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a view and checks the screen it opens and the extra it hands on. */
    private void assertOpens(View view, Class<?> screen, String key, Object value) {
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getExtras().get(key));
    }

    @Test
    public void feedRowsOpenWhatTheirTypeNames() {
        startFeed();
        // Nine cards at two per row make five goods rows, positions 4 to 8, and the odd ninth card
        // leaves row 8's right half INVISIBLE.
        assertEquals(4 + 5, list.getAdapter().getCount());
        // Lets 100 ms of main-looper time pass so posted banner work runs before the pages are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The banner is the list's first child, and the banner's own first child holds the pages.
        ViewGroup bannerPages = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertOpens(bannerPages.getChildAt(0), HuodongStyleOneActivity.class, "activityId", "70");
        View shortcuts = row(1);
        assertEquals("包邮", text(shortcuts, R.id.item_first_tv));
        assertOpens(shortcuts.findViewById(R.id.item_first_iv), SearchProductActivity.class, "subject", "包邮");
        assertOpens(shortcuts.findViewById(R.id.item_second_iv), ShopDetailActivity.class, "shopId", 1);
        assertOpens(shortcuts.findViewById(R.id.item_third_iv), BrandListActivity.class, "activityId", "143");
        assertOpens(shortcuts.findViewById(R.id.item_fourth_iv), HuodongStyleTwoActivity.class, "activityId", "71");
        assertOpens(row(2).findViewById(R.id.third_item_bottom_first_iv), GoodsdetailActivity.class, "goodsId", 202);
        assertEquals("为你推荐", text(row(3), R.id.fourth_item_tv));
        View goods = row(4);
        assertEquals("纯棉男士短袖T恤", text(goods, R.id.goods_title));
        assertOpens(goods.findViewById(R.id.goods_pic_right), GoodsdetailActivity.class, "goodsId", 201);
        assertOpens(row(5).findViewById(R.id.goods_pic), ShopDetailActivity.class, "shopId", 2);
        // the right-hand promotion cards open their promotion pages
        assertOpens(row(5).findViewById(R.id.goods_pic_right), HuodongStyleTwoActivity.class, "activityId", "71");
        assertOpens(row(7).findViewById(R.id.goods_pic_right), HuodongStyleOneActivity.class, "activityId", "70");
        assertEquals(View.INVISIBLE, row(8).findViewById(R.id.right_relative).getVisibility());
    }

    /** Pulls the list down (with no animation time: Robolectric's clock stands still) and waits for the answer. */
    public static void pull(PtrFrameLayout frame) {
        // autoRefresh(true, 0) starts the refresh at once with a zero-length animation.
        frame.autoRefresh(true, 0);
        ServerRule.settle();
        // A further second of looper time lets the frame finish its refresh after the answer has
        // been applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(frame.isRefreshing());
    }

    @Test
    public void oneCardARowBackToTopAndRefresh() {
        View feed = startFeed();
        // Scrolling to position 6 brings up the layout button, and tapping it switches to one card
        // per row.
        list.setSelection(6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, feed.findViewById(R.id.btn_list).getVisibility());
        feed.findViewById(R.id.btn_list).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(4 + 9, list.getAdapter().getCount());
        // Position 6 was the third goods row, holding cards 4 and 5. Card 4 sits at position 4 + 4
        // = 8 in the one-card list, so the same goods stay at the top.
        assertEquals((6 - 4) * 2 + 4, list.getFirstVisiblePosition());
        assertEquals("iPhone 手机 128G", text(row(5), R.id.goods_title));
        assertOpens(row(7).findViewById(R.id.clickable_fifth_candidate_ll), HuodongStyleTwoActivity.class, "activityId", "71");
        feed.findViewById(R.id.btn_top).performClick();
        assertEquals(0, shadowOf(list).getSmoothScrolledPosition());

        // The edit holds the backend object's monitor, so it cannot interleave with code that
        // synchronizes on the same object.
        synchronized (server.backend) {
            server.backend.state.getAsJsonArray("homeModules").get(4).getAsJsonObject().getAsJsonArray("elements").remove(0);
        }
        PtrFrameLayout frame = (PtrFrameLayout) feed.findViewById(R.id.load_more_list_view_ptr_frame);
        pull(frame);
        // One card fewer gives eight goods rows. The one-card layout survives the refresh, so the
        // iPhone card moves up from row 5 to row 4.
        assertEquals(4 + 8, list.getAdapter().getCount());
        assertEquals("iPhone 手机 128G", text(row(4), R.id.goods_title));

        // With the backend stopped, the refresh ends in a network-error toast, and pull() still
        // requires the frame to stop refreshing.
        server.backend.stop();
        pull(frame);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }
}
