/*
 * Checks the style-one promotion screen against the ServerRule backend. start opens it for an
 * activityId, waits for the server and lays the list out; firstRow then reads the first goods row,
 * and tap switches sort tabs. The tests cover sorting, a pull-to-refresh that keeps the chosen
 * order, opening a product, and the message shown for an unknown id.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import java.time.Duration;

import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class HuodongStyleOneActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private HuodongStyleOneActivity activity;
    private ListView list;

    private void start(String activityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuodongStyleOneActivity.class).putExtra("activityId", activityId);
        activity = Robolectric.buildActivity(HuodongStyleOneActivity.class, intent).setup().get();
        // Settles the rule's server work first, then the 100 ms idle runs main-looper tasks that
        // fall due within that span.
        ServerRule.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list = (ListView) activity.findViewById(R.id.listview);
        // lay the rows out now, whatever frame the looper is at
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        // Without an explicit layout the ListView may have no child views yet, and getChildAt(1)
        // in the test would return null.
        list.layout(0, 0, 480, 1600);
    }

    /** The titles of the first goods row, left and right. */
    private String firstRow() {
        // Position 2 is the first goods row, after two non-goods rows. A null convertView makes
        // the adapter build a fresh row from its current data instead of reusing an old one.
        View row = list.getAdapter().getView(2, null, list);
        return ((TextView) row.findViewById(R.id.goods_title)).getText() + "|" + ((TextView) row.findViewById(R.id.goods_title_right)).getText();
    }

    private void tap(View sortBar, int id) {
        sortBar.findViewById(id).performClick();
        // Settled after each tap so any request the tab starts has finished before the next
        // firstRow.
        ServerRule.settle();
    }

    @Test
    public void goodsSortRefreshAndOpenAProduct() {
        start("70");
        // Two leading rows plus three goods rows, each goods row showing up to two products;
        // footers are left out of the count.
        assertEquals(2 + 3, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("纯棉男士短袖T恤|女士针织开衫", firstRow());
        View sortBar = list.getChildAt(1);
        // the second tab sorts by price (low to high), the third by sales, rising then falling
        assertEquals("价格", ((TextView) sortBar.findViewById(R.id.second_bar_tv)).getText().toString());
        assertEquals("销量", ((TextView) sortBar.findViewById(R.id.third_bar_tv)).getText().toString());
        tap(sortBar, R.id.second_bar_tv);
        assertEquals("纯棉男士短袖T恤|每日坚果礼盒", firstRow());
        tap(sortBar, R.id.third_bar_tv);
        assertEquals("西湖龙井绿茶|女士针织开衫", firstRow());
        tap(sortBar, R.id.third_bar_tv);
        assertEquals("每日坚果礼盒|纯棉男士短袖T恤", firstRow());

        // a refresh keeps the order chosen
        synchronized (server.backend) {
            // Raising product 302's sales to 5000 should move it to the front of the falling-sales
            // order, but only once the list is fetched again.
            server.backend.find("products", "id", 302).addProperty("salAmount", 5000);
        }
        YoupinRecommendFragmentTest.pull((PtrFrameLayout) activity.findViewById(R.id.load_more_list_view_ptr_frame));
        assertEquals("西湖龙井绿茶|每日坚果礼盒", firstRow());

        // After the refresh, the right-hand product of the first row is product 301, whose id the
        // detail intent must carry.
        list.getAdapter().getView(2, null, list).findViewById(R.id.goods_pic_right).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsdetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(301, intent.getIntExtra("goodsId", 0));
    }

    @Test
    public void anUnknownPromotionShowsTheServerMessage() {
        // The backend does not know 999, so the server's error is toasted and not even the leading
        // rows are shown.
        start("999");
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
    }
}
