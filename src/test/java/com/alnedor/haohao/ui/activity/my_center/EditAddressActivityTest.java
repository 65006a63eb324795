/*
 * Tests the edit-address screen opened the way the app opens it. Before each test the user logs
 * in, the address list opens, and 编辑 on its second row is tapped. The edit screen is then built
 * from the Intent the list started, so it carries that row's address. One test checks the
 * prefilled fields, edits three of them, saves and reads the record back from the server. The
 * other walks through two local validation toasts and a refusal from the server.
 */
package com.alnedor.haohao.ui.activity.my_center;

import static com.alnedor.haohao.ui.activity.my_center.AddAddressActivityTest.text;
import static com.alnedor.haohao.ui.activity.my_center.AddAddressActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditAddressActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private EditAddressActivity activity;

    /** Opens the second address's edit screen from the list's 编辑. */
    @Before
    public void openFromTheList() {
        server.logIn();
        ManageAddressActivity list = ManageAddressActivityTest.open(new Intent(RuntimeEnvironment.getApplication(), ManageAddressActivity.class));
        ManageAddressActivityTest.list(list).getChildAt(1).findViewById(R.id.edit_tv).performClick();
        // The Intent the list started is the only link between the tapped row and this screen.
        // Building the activity from any other Intent would leave it without the address to edit.
        activity = Robolectric.buildActivity(EditAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void editsTheAddressItWasOpenedWith() throws Exception {
        assertEquals("编辑收货地址", text(activity, R.id.layout_title_text));
        // Province, city and district are joined with no spaces, as the screen shows them in three
        // adjacent views. The other fields are separated by single spaces.
        assertEquals("李四 13912345678 广东省深圳市南山区 科技园南路12号", text(activity, R.id.goods_receiver) + " " + text(activity, R.id.cellnumber_et) + " "
                + text(activity, R.id.province_tv) + text(activity, R.id.city_tv) + text(activity, R.id.distric_tv) + " " + text(activity, R.id.detail_address));

        type(activity, R.id.goods_receiver, "李小四");
        // The region chosen here is the one the saved record later holds as 北京, 北京市 and 海淀区.
        AddAddressActivityTest.pickRegion(activity, 3);
        type(activity, R.id.detail_address, "中关村大街1号");
        activity.findViewById(R.id.sava_btn).performClick();
        ServerRule.settle();

        assertEquals("地址编辑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        JsonObject edited = server.backend.find("addresses", "id", 2);
        assertEquals("李小四 北京北京市海淀区 中关村大街1号", edited.get("contactName").getAsString() + " " + edited.get("province").getAsString()
                + edited.get("city").getAsString() + edited.get("area").getAsString() + " " + edited.get("address").getAsString());
        // Editing leaves the record's defaults flag as it was (false for this address).
        assertEquals(false, edited.get("defaults").getAsBoolean());
    }

    @Test
    public void checksThePhoneAndTheReceiverAndShowsARefusal() {
        // A six-digit phone is refused with no settle() between the click and the assert, so this
        // toast comes from the screen's own check and not from the server.
        type(activity, R.id.cellnumber_et, "139123");
        activity.findViewById(R.id.sava_btn).performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.cellnumber_et, "13912345678");
        type(activity, R.id.goods_receiver, "");
        activity.findViewById(R.id.sava_btn).performClick();
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.goods_receiver, "李四");
        // The second stored address is taken out behind the screen's back, so the save request
        // names a record the server no longer has. The screen must then show the refusal and stay
        // open.
        server.backend.list("addresses").remove(1);
        activity.findViewById(R.id.sava_btn).performClick();
        ServerRule.settle();
        assertEquals("收货地址不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(false, activity.isFinishing());
    }
}
