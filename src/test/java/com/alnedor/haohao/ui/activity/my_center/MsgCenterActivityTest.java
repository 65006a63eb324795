/*
 * Tests the message center, which lists one row per sender, and MyMessageActivity, which lists one
 * sender's letters, against the server's letters data. Helpers open a screen and wait, lay the
 * list out so rows exist, and count rows through the HeaderViewListAdapter so the header and
 * footer are left out. Further helpers scroll to the end to load the next page and pull to
 * refresh. letters() adds generated letters to the backend before a screen opens, and the tests
 * check the cookie sent, the row contents, paging by ten, the empty view and the refusal when no
 * user is logged in.
 */
package com.alnedor.haohao.ui.activity.my_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.util.DateUtil;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import in.srain.cube.views.ptr.PtrFrameLayout;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class MsgCenterActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ServerRule.settle();
        return activity;
    }

    /**
     * The list is measured at an exact 1080 by 1920 and laid out at that size so its rows become
     * child views. Child 0 is the header, so the first data row is child 1.
     */
    private static ListView list(Activity activity) {
        ListView list = activity.findViewById(R.id.listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * The cast only succeeds while the list wraps its adapter with headers or footers. The wrapped
     * count is the number of data rows alone; for example, three senders give 3 even with a header
     * and footer present.
     */
    private static int rows(Activity activity) {
        return ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter().getCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls to the end of the list, where the next page loads. */
    private static void loadMore(Activity activity) {
        // The fling reaches the list's end, idling the main looper for three seconds lets the
        // scroll finish and the load-more trigger fire, and settle() waits for that page's
        // response.
        list(activity).fling(20000);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ServerRule.settle();
    }

    /**
     * The assert checks that the frame has its header view in place before refreshing. The close
     * duration is set to 0 so the header returns at once instead of waiting on an animation.
     */
    private static void pullToRefresh(Activity activity) {
        PtrFrameLayout frame = activity.findViewById(R.id.load_more_list_view_ptr_frame);
        assertEquals(1, ((ViewGroup) frame.getHeaderView()).getChildCount());
        frame.setDurationToCloseHeader(0);
        frame.autoRefresh();
        ServerRule.settle();
    }

    /** Letters of user 1 from one sender, the i-th of them i minutes after a fixed time. */
    private void letters(int count, int firstSender, int senders, String type) {
        for (int i = 0; i < count; i++) {
            JsonObject letter = server.backend.find("letters", "id", 1).deepCopy();
            letter.addProperty("id", 100 + i);
            letter.addProperty("senduid", firstSender + i % senders);
            letter.addProperty("sendType", type);
            letter.addProperty("content", "信" + i);
            letter.addProperty("gmtmodify", 1720000000000L + i * 60000L);
            server.backend.list("letters").add(letter);
        }
    }

    @Test
    public void meTabOpensTheSendersWithTheTokenCookieAndARowOpensTheirLetters() {
        server.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.setCurrentTab(3);
        ServerRule.settle();
        main.findViewById(R.id.my_message_fl).performClick();
        MsgCenterActivity center = open(MsgCenterActivity.class, shadowOf(main).getNextStartedActivity());

        assertEquals("消息中心", text(center.getWindow().getDecorView(), R.id.layout_title_text));
        // The token cookie the test name refers to must be in the cookie jar for the letter-list
        // URL after the center loads. The first cookie loaded for that URL, with its name and
        // value joined by "=", must equal the expected text.
        Cookie cookie = OkGo.getInstance().getCookieJar().loadForRequest(HttpUrl.parse("https://activity.mall.example/api/activity/letter/list")).get(0);
        assertEquals("production&_token=test-token-1", cookie.name() + "=" + cookie.value());
        // The seeded data gives three senders. With the header at child 0, the system row is child
        // 1 and the shop row is child 3.
        assertEquals(3, rows(center));
        View system = list(center).getChildAt(1);
        assertEquals("系统通知", text(system, R.id.message_title));
        // The tag is hidden for system notices. A shop row shows it as 店铺, and the time is
        // DateUtil.formatTime of the stored value.
        assertEquals(View.GONE, system.findViewById(R.id.message_tag).getVisibility());
        assertEquals("您的账户已完成实名认证。", text(system, R.id.message_content));
        assertEquals(DateUtil.formatTime(1717200000000L), text(system, R.id.message_time));
        View shop = list(center).getChildAt(3);
        assertEquals("数码专营店", text(shop, R.id.message_title));
        assertEquals("店铺", text(shop, R.id.message_tag));

        // a tap on the header's own space opens nothing
        list(center).performItemClick(list(center).getChildAt(0), 0, 0);
        assertNull(shadowOf(center).getNextStartedActivity());
        // Tapping the shop row starts MyMessageActivity with that sender's id and type as extras.
        // The letters screen built from that Intent shows sender 2's two seeded letters.
        list(center).performItemClick(shop, 3, 3);
        Intent started = shadowOf(center).getNextStartedActivity();
        assertEquals(2, started.getIntExtra("senduid", -1));
        assertEquals("shop", started.getStringExtra("sendType"));
        MyMessageActivity letters = open(MyMessageActivity.class, started);
        assertEquals("我的消息", text(letters.getWindow().getDecorView(), R.id.layout_title_text));
        assertEquals(2, rows(letters));
        assertEquals("您的订单已发货，请注意查收。", text(list(letters).getChildAt(0), R.id.message_content));
        assertEquals("新品小米手机 256G 已上架。", text(list(letters).getChildAt(1), R.id.message_content));
    }

    @Test
    public void sendersComeTenAPageAndAPullStartsOver() {
        server.logIn();
        // Twelve new senders, each with one letter, are added to the three seeded ones, fifteen in
        // all. The first page holds 10, led by the newest, 信11. One load-more brings 15, a second
        // adds nothing, and a pull to refresh starts over at 10.
        letters(12, 100, 12, "system");
        MsgCenterActivity center = open(MsgCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgCenterActivity.class));
        assertEquals(10, rows(center));
        assertEquals("信11", text(list(center).getChildAt(1), R.id.message_content));
        loadMore(center);
        assertEquals(15, rows(center));
        loadMore(center);
        assertEquals(15, rows(center));
        pullToRefresh(center);
        assertEquals(10, rows(center));
    }

    @Test
    public void lettersComeTenAPageAndTheNoticesLeadToTheEmptyViewAndHome() {
        server.logIn();
        // Sender 2 already has two letters, so twelve more make 14. The pages hold 10 and then 4,
        // and a third load adds nothing.
        letters(12, 2, 1, "shop");
        MyMessageActivity letters = open(MyMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class)
                .putExtra("senduid", 2).putExtra("sendType", "shop"));
        assertEquals(10, rows(letters));
        loadMore(letters);
        assertEquals(14, rows(letters));
        loadMore(letters);
        assertEquals(14, rows(letters));

        MsgCenterActivity center = open(MsgCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgCenterActivity.class));
        // The overdue notice opens MyMessageActivity with no letters, so the empty view shows and
        // the list frame is hidden. The empty view's button starts MainActivity with the
        // gotoHomepage extra.
        center.findViewById(R.id.overdue_notice).performClick();
        MyMessageActivity notice = open(MyMessageActivity.class, shadowOf(center).getNextStartedActivity());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.message_empty_rl).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.load_more_list_view_ptr_frame).getVisibility());
        notice.findViewById(R.id.goto_home_btn).performClick();
        Intent home = shadowOf(notice).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("gotoHomepage", home.getStringExtra("gotoHomepage"));
    }

    @Test
    public void theServerRefusesAVisitor() {
        // With no login the server refuses the list: the screen shows the refusal toast and no
        // rows.
        MsgCenterActivity center = open(MsgCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgCenterActivity.class));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(center));
    }
}
