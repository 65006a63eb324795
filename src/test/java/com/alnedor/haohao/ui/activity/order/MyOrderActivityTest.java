/*
 * Tests the order-list screen, whose ViewPager holds one list fragment per status tab. The public
 * static helpers fromMeTab, tab, rows and rowText are shared with other tests. One test enters
 * from the Me tab's shortcut, checks each tab's count and first status, and shows that a
 * pull-to-refresh drops an order whose status changed. Another shows that load-more appends a page
 * and that pause/resume reloads only the first page. A third shows that an empty tab fills once a
 * refund exists, and that its button returns to the home page.
 */
package com.alnedor.haohao.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Opens MainActivity's 我的 tab and taps the order shortcut with that id, as a user would. */
    public static Intent fromMeTab(ServerRule server, int shortcut) {
        server.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.settle();
        main.tabLayout.setCurrentTab(3);
        ServerRule.settle();
        // The tap starts MyOrderActivity only through an intent; the caller builds the activity
        // from the returned intent.
        main.findViewById(shortcut).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    public static View tab(MyOrderActivity activity, int index) {
        ((ViewPager) activity.findViewById(R.id.viewpager_order)).setCurrentItem(index);
        ServerRule.settle();
        // The tag follows the "android:switcher:<pager id>:<index>" form that FragmentPagerAdapter
        // gives its pages.
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_order + ":" + index);
        return fragment.getView();
    }

    public static int rows(ListView list) {
        // The adapter's count includes footer views such as a load-more row, so they are
        // subtracted to count only orders.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    public static String rowText(ListView list, int row, int id) {
        // A fresh row is bound through getView with no recycled view, so any position can be read,
        // even rows that are not laid out.
        View item = list.getAdapter().getView(row, null, list);
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabListsItsOrders() {
        Intent intent = fromMeTab(server, R.id.daifu);
        assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        ServerRule.settle();
        // The unpaid shortcut opens the list on tab 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager_order)).getCurrentItem());

        // Index by index these are the expected row counts and first-row status per tab. Tab 4
        // expects none, so its empty layout is checked instead.
        int[] counts = {9, 2, 2, 2, 0, 2};
        String[] firstStatus = {"待付款", "待付款", "待发货", "待收货", null, "交易成功"};
        for (int i = 0; i < counts.length; i++) {
            View page = tab(activity, i);
            ListView list = page.findViewById(R.id.order_lv);
            if (counts[i] == 0) {
                assertEquals(View.VISIBLE, page.findViewById(R.id.no_order_lay).getVisibility());
                continue;
            }
            assertEquals(counts[i], rows(list));
            assertEquals(firstStatus[i], rowText(list, 0, R.id.preOrderStatus));
        }
        View page = tab(activity, 1);
        ListView unpaid = page.findViewById(R.id.order_lv);
        assertEquals("好好自营旗舰店", rowText(unpaid, 0, R.id.shopName));
        assertEquals("118.00", rowText(unpaid, 0, R.id.totalPrice));

        // 5001 is changed straight in the backend, and the pull-to-refresh must reload the unpaid
        // tab: 2 rows become 1.
        server.backend.find("orders", "id", 5001).addProperty("status", "wait_seller_send");
        ((PtrFrameLayout) page.findViewById(R.id.load_more_list_view_ptr_frame)).autoRefresh(true, 0);
        ServerRule.settle();
        assertEquals(1, rows(unpaid));
    }

    @Test
    public void loadMoreAppendsAPageAndComingBackDoesNotRepeatIt() {
        server.logIn();
        JsonObject seeded = server.backend.find("orders", "id", 5009);
        // Twenty copies of order 5009 with ids 6000 to 6019 give the all tab 29 orders, and the
        // first page shows 15 of them.
        for (int i = 0; i < 20; i++) {
            JsonObject copy = seeded.deepCopy();
            copy.addProperty("id", 6000 + i);
            server.backend.list("orders").add(copy);
        }
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
        ServerRule.settle();
        ListView list = tab(controller.get(), 0).findViewById(R.id.order_lv);
        assertEquals(15, rows(list));

        // The fling scrolls to the bottom, which triggers load-more. Idling the looper for 3
        // seconds lets the scroll finish, and the next page brings the list to 15 + 14 = 29.
        list.fling(20000);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ServerRule.settle();
        assertEquals(29, rows(list));

        controller.pause().resume();
        ServerRule.settle();
        // After pause/resume the list is back to 15 rows, so the reload replaces the pages instead
        // of appending to them.
        list = tab(controller.get(), 0).findViewById(R.id.order_lv);
        assertEquals(15, rows(list));
    }

    @Test
    public void anEmptyTabShowsOrdersOnceItHasSomeAndGoesToTheHomePage() {
        server.logIn();
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("tabnum", 4)).setup();
        MyOrderActivity activity = controller.get();
        ServerRule.settle();
        View page = tab(activity, 4);
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_order_lay).getVisibility());

        // Applying a refund on order 5006 should make one order appear on tab 4 once the screen
        // resumes.
        BackGoodsActivityTest.apply(server, 5006, 0, 1, 1, "99");
        controller.pause().resume();
        ServerRule.settle();
        assertEquals(View.GONE, page.findViewById(R.id.no_order_lay).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.order_lv_Lay).getVisibility());
        assertEquals(1, rows((ListView) page.findViewById(R.id.order_lv)));

        // The empty page's button starts MainActivity with the gotoHomepage extra and finishes
        // this screen.
        page.findViewById(R.id.go_index_but).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("gotoHomepage", home.getStringExtra("gotoHomepage"));
        assertTrue(activity.isFinishing());
    }
}
