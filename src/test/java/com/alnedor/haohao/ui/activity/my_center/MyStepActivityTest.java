/*
 * Drives the browsing-history screen under Robolectric against the ServerRule backend. Each test
 * writes GuessLikeBean rows straight into the greenDAO table before the screen opens. The day()
 * helper builds both the stored dates and the expected day headers, so assertions hold on any run
 * date. One test reaches the screen through the main screen's tab and checks day grouping, two
 * products per row and taps into product detail. The other checks that old entries are pruned and
 * that an empty history shows the empty view.
 */
package com.alnedor.haohao.ui.activity.my_center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.greendao.gen.GuessLikeBeanDao;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MyStepActivityTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own ServerRule and its
     * own backend state.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private GuessLikeBeanDao dao;

    @Before
    public void logIn() {
        // Logging in comes first and the DAO is fetched after it, so every seen() call writes into
        // the same table the activity later reads.
        server.logIn();
        dao = DaoManager.getInstance().getDaoSession().getGuessLikeBeanDao();
    }

    /** A product seen the given number of days ago, as GoodsdetailActivity records it (time yyyyMMdd). */
    private void seen(String productId, int daysAgo) {
        GuessLikeBean bean = new GuessLikeBean();
        bean.setHistoryProduct(productId);
        // The formatted day text is parsed as a number, so the stored time is an eight-digit date
        // value rather than milliseconds since the epoch.
        bean.setTime(Long.parseLong(day(daysAgo, "yyyyMMdd")));
        dao.insert(bean);
    }

    private static String day(int daysAgo, String pattern) {
        // Whole 24-hour periods are subtracted from the current clock, so daysAgo 1 is exactly
        // 86,400,000 ms earlier. The long literal makes the product a long; with an int literal it
        // would overflow from 25 days on.
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    private static MyStepActivity open(Intent intent) {
        // setup() runs create, start and resume. The settle() call then lets the work the screen
        // started while starting run before the caller asserts.
        MyStepActivity activity = Robolectric.buildActivity(MyStepActivity.class, intent).setup().get();
        ServerRule.settle();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabOpensHistoryByDayTwoARowAndATapOpensThatRowsProduct() {
        // Three products today and one yesterday should give two day groups. Today's three
        // products fill two rows: one full row and one with only the left slot used.
        seen("101", 0);
        seen("102", 0);
        seen("201", 0);
        seen("301", 1);
        // This entry has a shop but no product and no time. The assertions of two groups and three
        // goods today show that it adds to neither.
        GuessLikeBean shop = new GuessLikeBean();
        shop.setHistoryShop("2");
        dao.insert(shop);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 3 selects the tab that holds the my_step entry. Settling lets that tab load before
        // the click.
        main.tabLayout.setCurrentTab(3);
        ServerRule.settle();
        main.findViewById(R.id.my_step).performClick();
        // The click only records the intent on the shadow; here the history screen is actually
        // built with that intent.
        MyStepActivity activity = open(shadowOf(main).getNextStartedActivity());

        assertEquals("我的足迹", text(activity.getWindow().getDecorView(), R.id.layout_title_text));
        ExpandableListView list = activity.findViewById(R.id.my_step_listview);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        View today = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals(day(0, "yyyy-MM-dd"), text(today, R.id.my_step_item_time_tv));
        assertEquals("3件商品", text(today, R.id.my_step_item_count_tv));
        assertEquals(day(1, "yyyy-MM-dd"), text(list.getExpandableListAdapter().getGroupView(1, false, null, list), R.id.my_step_item_time_tv));
        // Three products at two per row need two child rows.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));

        // the second row of today holds the third product alone; a tap opens that product
        list.expandGroup(0);
        View row = list.getExpandableListAdapter().getChildView(0, 1, true, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.goods_pic2).getVisibility());
        String title = text(row, R.id.goods_title);
        // With group 0 expanded, the flat positions are 0 for today's header, 1 and 2 for its two
        // child rows, and 3 for yesterday's header. Position 2 is therefore the half-empty second
        // row.
        list.performItemClick(row, 2, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsdetailActivity.class.getName(), detail.getComponent().getClassName());
        int goodsId = detail.getIntExtra("goodsId", 0);
        // The goodsId is checked against the backend's products table, because the row's title and
        // price came from the server's reply.
        assertEquals(title, server.backend.find("products", "id", goodsId).get("subject").getAsString());
        // The price text is a ￥ prefix followed by the backend's price string unchanged.
        assertEquals("￥" + server.backend.find("products", "id", goodsId).get("price").getAsString(), text(row, R.id.goods_price));

        // the right half of a full row opens its own product
        View first = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        // The right slot is tapped directly on its view, not through the list's item click, and it
        // must open the right-hand product.
        first.findViewById(R.id.goods_item2).performClick();
        int right = shadowOf(activity).getNextStartedActivity().getIntExtra("goodsId", 0);
        assertEquals(text(first, R.id.goods_title2), server.backend.find("products", "id", right).get("subject").getAsString());
    }

    @Test
    public void entriesOlderThanTenDaysGoAndNoHistoryShowsTheEmptyView() {
        // Two entries are eleven days old and one is ten days old.
        seen("101", 11);
        seen("102", 11);
        seen("103", 10);
        open(new Intent(RuntimeEnvironment.getApplication(), MyStepActivity.class));
        // Opening the screen deletes the entries older than ten days from the table itself, not
        // just from the view, and keeps the ten-day-old one.
        assertEquals(1, dao.loadAll().size());
        assertEquals("103", dao.loadAll().get(0).getHistoryProduct());

        // With the table emptied, a second open must show the empty layout and hide the list.
        dao.deleteAll();
        MyStepActivity empty = open(new Intent(RuntimeEnvironment.getApplication(), MyStepActivity.class));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_data_ll).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.my_step_listview).getVisibility());
    }
}
