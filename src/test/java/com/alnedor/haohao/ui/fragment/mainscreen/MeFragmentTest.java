/*
 * Checks the Me tab of MainActivity: the profile header, the order-count badges, where each entry
 * leads when logged in and out, and the call-service flow with its runtime permission. openMeTab
 * builds the activity, switches to tab 3, settles, and clears the Intents started so far. Each
 * check therefore reads only the Intent its own tap started. badge() reads one count button.
 */
package com.alnedor.haohao.ui.fragment.mainscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.activity.my_center.AboutOurActivity;
import com.alnedor.haohao.ui.activity.my_center.LoginActivity;
import com.alnedor.haohao.ui.activity.my_center.ManageAddressActivity;
import com.alnedor.haohao.ui.activity.my_center.MsgCenterActivity;
import com.alnedor.haohao.ui.activity.my_center.MyCollectActivity;
import com.alnedor.haohao.ui.activity.my_center.MyStepActivity;
import com.alnedor.haohao.ui.activity.my_center.Recycle_binactivity;
import com.alnedor.haohao.ui.activity.my_center.SettingActivity;
import com.alnedor.haohao.ui.activity.order.MyOrderActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity openMeTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.tabLayout.setCurrentTab(3);
        ServerRule.settle();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static String badge(MainActivity activity, int id) {
        Button badge = (Button) activity.findViewById(id);
        // A hidden badge reads as the empty string, whatever text it holds.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void showsProfileAndOrderBadgesAndOpensEachEntry() {
        // user 1: two unpaid (one more in the recycle bin), one to send, one received not yet reviewed
        // (plus one reviewed), one with a refund; user 2's order is not counted
        server.backend.state.add("orders", new Gson().fromJson("["
                + "{id:1,userId:1,status:'wait_buyer_pay_all',items:[]},{id:2,userId:1,status:'wait_buyer_pay_all',items:[]},"
                + "{id:3,userId:1,status:'wait_buyer_pay_all',deleteStatus:1,items:[]},{id:4,userId:1,status:'wait_seller_send',items:[]},"
                + "{id:5,userId:1,status:'success',commented:false,items:[]},{id:6,userId:1,status:'success',commented:true,items:[{refundId:9}]},"
                + "{id:7,userId:2,status:'wait_seller_send',items:[]}]", JsonArray.class));
        server.logIn();
        MainActivity activity = openMeTab();

        assertEquals("好好用户", ((TextView) activity.findViewById(R.id.nickname_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logout_tv).getVisibility());
        assertEquals("2", badge(activity, R.id.daifukuan_btn));
        assertEquals("1", badge(activity, R.id.daifahuo_btn));
        // No order of user 1 waits to be received, so that badge is hidden.
        assertEquals("", badge(activity, R.id.daishouhuo_btn));
        assertEquals("1", badge(activity, R.id.tuikuantuihuo_btn));
        assertEquals("1", badge(activity, R.id.daipingjia_btn));

        // entries, screens and tabs are parallel arrays: entry i must open screens[i] with tabnum
        // set to tabs[i].
        int[] entries = {R.id.setting_iv, R.id.my_setting_fl, R.id.head_image, R.id.nickname_tv, R.id.message_me,
                R.id.my_message_fl, R.id.my_address_fl, R.id.userorder, R.id.daifu, R.id.daifa, R.id.daishou,
                R.id.tuihuan, R.id.daiping, R.id.recycle_bin, R.id.my_collect_fl, R.id.my_step, R.id.about_our};
        Class<?>[] screens = {SettingActivity.class, SettingActivity.class, SettingActivity.class, SettingActivity.class,
                MsgCenterActivity.class, MsgCenterActivity.class, ManageAddressActivity.class, MyOrderActivity.class,
                MyOrderActivity.class, MyOrderActivity.class, MyOrderActivity.class, MyOrderActivity.class,
                MyOrderActivity.class, Recycle_binactivity.class, MyCollectActivity.class, MyStepActivity.class,
                AboutOurActivity.class};
        // The five order-status entries open MyOrderActivity on tabs 1 to 5, and all the others
        // expect 0.
        int[] tabs = {0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 5, 0, 0, 0, 0};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // getIntExtra falls back to 0, so for the zero entries this passes whether tabnum is
            // sent as 0 or not sent at all.
            assertEquals(tabs[i], started.getIntExtra("tabnum", 0));
        }
    }

    @Test
    public void loggedOutEntriesOpenLoginButAboutDoesNot() {
        // No logIn here, so the nickname shows the login prompt.
        MainActivity activity = openMeTab();
        assertEquals("登录/注册", ((TextView) activity.findViewById(R.id.nickname_tv)).getText().toString());
        // Each of these must open LoginActivity while logged out, and the about page checked after
        // the loop is the exception.
        for (int id : new int[]{R.id.my_setting_fl, R.id.my_message_fl, R.id.my_address_fl, R.id.userorder,
                R.id.daifu, R.id.recycle_bin, R.id.my_collect_fl, R.id.my_step}) {
            activity.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.about_our).performClick();
        assertEquals(AboutOurActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callServiceAsksForTheCallPermissionThenDials() {
        MainActivity activity = openMeTab();
        activity.findViewById(R.id.call_service).performClick();
        // The dialog's views are looked up in its window's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("是否需要联系客服", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.line_btn_confirm).performClick();

        // Robolectric records the permission request without answering it, so the test grants the
        // permission and calls onRequestPermissionsResult itself with the request's own code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        // Once the permission is granted, the activity shows a toast and starts an ACTION_CALL
        // Intent for the service number.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
