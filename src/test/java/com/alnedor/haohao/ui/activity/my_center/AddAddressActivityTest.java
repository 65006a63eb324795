/*
 * Tests adding a delivery address in AddAddressActivity against the backend from ServerRule.
 * Helpers type into fields, read texts and drive the region picker dialog. One test starts from
 * ManageAddressActivity and checks the stored record and the reloaded list. One walks the field
 * checks in the order the screen runs them, and one saves without logging in and expects the
 * server's refusal. The backend starts with two addresses, as the counts of 2 and the new entry at
 * index 2 show.
 */
package com.alnedor.haohao.ui.activity.my_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Taps the region row until the picker (built once the region data is read) shows, then picks a district of its first city. */
    static void pickRegion(android.app.Activity activity, int district) throws InterruptedException {
        // The dialog shown before any tap is kept, so the loop can tell when a new dialog, the
        // picker, appears.
        Dialog before = ShadowDialog.getLatestDialog();
        // At most 500 rounds of 10 ms, about 5 s. Each round lets the main looper run posted work
        // and then taps again, because a tap does nothing until the picker can be built. If no
        // dialog appears, the old dialog is used and the lookups below fail.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            activity.findViewById(R.id.scroll_selector).performClick();
        }
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        // Breadth-first: the list grows while it is walked, so every view in the dialog's tree
        // ends up in it.
        views.add(picker.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
                    views.add(((ViewGroup) views.get(i)).getChildAt(j));
                }
            }
        }
        View submit = null;
        List<NumberPicker> columns = new ArrayList<>();
        // NumberPickers are gathered in tree order as the picker's columns, and the view with the
        // text 确定 is the confirm button.
        for (View view : views) {
            if (view instanceof NumberPicker) {
                columns.add((NumberPicker) view);
            } else if (view instanceof TextView && "确定".equals(((TextView) view).getText().toString())) {
                submit = view;
            }
        }
        // Index 2 is the third column, the district; the province and city columns keep the values
        // they opened with.
        columns.get(2).setValue(district);
        submit.performClick();
    }

    /**
     * The id must belong to an EditText, or the cast throws ClassCastException.
     */
    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addsAnAddressPickedFromTheRegionPicker() throws Exception {
        // Log in first, because the save needs a session, as the last test shows by leaving it
        // out.
        server.logIn();
        // The list screen is kept as a controller so it can be paused and resumed later, which
        // makes it load again.
        ActivityController<ManageAddressActivity> controller = Robolectric.buildActivity(ManageAddressActivity.class).setup();
        ManageAddressActivity list = controller.get();
        ServerRule.settle();
        // The title bar's right text opens the add screen, and the intent it started is taken from
        // the list's shadow to build AddAddressActivity.
        list.findViewById(R.id.layout_title_rightTv).performClick();
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("添加收货地址", text(activity, R.id.layout_title_text));

        type(activity, R.id.goods_receiver, "王五");
        type(activity, R.id.cellnumber_et, "13700001111");
        // Picking index 2 fills the three region texts, which the check joins as 北京 + 北京市 + 朝阳区.
        pickRegion(activity, 2);
        assertEquals("北京北京市朝阳区", text(activity, R.id.province_tv) + text(activity, R.id.city_tv) + text(activity, R.id.distric_tv));
        type(activity, R.id.detail_address, "光华路9号院2号楼");
        activity.findViewById(R.id.sava_btn).performClick();
        // Waits for the save request and its callback, which shows the toast and finishes the
        // screen.
        ServerRule.settle();

        assertEquals("地址编辑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The new record is third in the backend list, after the two it started with, and belongs
        // to the logged-in user 1.
        JsonObject added = server.backend.list("addresses").get(2).getAsJsonObject();
        assertEquals(1, added.get("userId").getAsInt());
        assertEquals("王五 13700001111 北京 北京市 朝阳区 光华路9号院2号楼", added.get("contactName").getAsString() + " " + added.get("tel").getAsString() + " "
                + added.get("province").getAsString() + " " + added.get("city").getAsString() + " " + added.get("area").getAsString() + " " + added.get("address").getAsString());
        // The pause and resume make the list load again, now with the new address as its third
        // row.
        controller.pause().resume();
        ServerRule.settle();
        assertEquals(3, ManageAddressActivityTest.rows(list));
    }

    @Test
    public void checksEachFieldWithItsOwnMessage() throws Exception {
        server.logIn();
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        View save = activity.findViewById(R.id.sava_btn);
        // Each step sets the receiver and phone and expects the message for the first field that
        // is still wrong, so every step fixes the field the step before it failed on.
        String[][] steps = {
                {"", "", "", "收货人不能为空"},
                {"王五", "", "", "手机号不能为空"},
                {"王五", "1370000111", "", "手机号格式错误"},
                {"王五", "13700001111", "", "请选择省市区地址"},
        };
        // Worked case: 1370000111 has ten digits and fails the format check, while 13700001111,
        // with eleven, passes and moves the check on to the region.
        for (String[] step : steps) {
            type(activity, R.id.goods_receiver, step[0]);
            type(activity, R.id.cellnumber_et, step[1]);
            save.performClick();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // With a region picked, the detail address is checked next. Empty gives one message, and
        // 光华路, only three characters, falls below the five-character minimum and gives another.
        pickRegion(activity, 0);
        save.performClick();
        assertEquals("请填写详细地址，不少于五个字", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.detail_address, "光华路");
        save.performClick();
        assertEquals("详细地址不能少于5个字，请确认详细地址", ShadowToast.getTextOfLatestToast());
        // None of the failed checks reaches the backend, so it still holds its two addresses.
        assertEquals(2, server.backend.list("addresses").size());
    }

    @Test
    public void aRefusedAddShowsTheServersMessage() throws Exception {
        // No logIn here, so the backend refuses the save, its message 请先登录 is shown as a toast,
        // and nothing is added.
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        type(activity, R.id.goods_receiver, "王五");
        type(activity, R.id.cellnumber_et, "13700001111");
        pickRegion(activity, 0);
        type(activity, R.id.detail_address, "光华路9号院2号楼");
        activity.findViewById(R.id.sava_btn).performClick();
        ServerRule.settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.backend.list("addresses").size());
    }
}
