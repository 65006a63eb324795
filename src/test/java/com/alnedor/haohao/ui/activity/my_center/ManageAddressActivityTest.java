/*
 * Tests the address list screen against the server's seeded addresses for the logged-in user.
 * open() builds the screen and waits for the list. list() lays the ListView out so its rows exist
 * as child views, and rows(), rowText() and defaultIcon() read from those laid-out rows. The tests
 * cover opening from the Me tab and pull-to-refresh, setting the default and deleting, a refused
 * delete, and picking a row as an order's address. Several helpers are package-visible because
 * EditAddressActivityTest uses them to open the list and tap a row.
 */
package com.alnedor.haohao.ui.activity.my_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.bean.AddressBean;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class ManageAddressActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Every test here needs a session, since the list and its actions are per user.
     */
    @Before
    public void logIn() {
        server.logIn();
    }

    /** Opens the screen with the given Intent and waits for the list. */
    static ManageAddressActivity open(Intent intent) {
        ManageAddressActivity activity = Robolectric.buildActivity(ManageAddressActivity.class, intent).setup().get();
        ServerRule.settle();
        return activity;
    }

    /**
     * Without measure and layout the ListView creates no child views, and getChildAt returns null.
     * Each call lays the list out again, so rows reflect the adapter's latest data after a refresh
     * or delete.
     */
    static ListView list(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listview_address);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Leaves out footer views so only address rows count; for example, an adapter count of 3 with
     * one footer gives 2.
     */
    static int rows(Activity activity) {
        ListView list = list(activity);
        return list.getCount() - list.getFooterViewsCount();
    }

    /**
     * row is the index of a laid-out child, which matches the address order while the list sits at
     * its top.
     */
    static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource the row's default image was created from. The tests compare it with
     * R.mipmap.icon_select to tell the default row.
     */
    static int defaultIcon(ListView list, int row) {
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.default_iv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void meTabOpensTheListAndPullToRefreshReloadsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.setCurrentTab(3);
        ServerRule.settle();
        main.findViewById(R.id.my_address_fl).performClick();
        // Opens the list from the Intent the Me tab's address entry started, as a user would.
        ManageAddressActivity activity = open(shadowOf(main).getNextStartedActivity());

        assertEquals("管理收货地址", ((TextView) activity.findViewById(R.id.layout_title_text)).getText().toString());
        ListView list = list(activity);
        assertEquals(2, rows(activity));
        assertEquals("张三", rowText(list, 0, R.id.goods_receiver_name));
        assertEquals("13800138000", rowText(list, 0, R.id.goods_receiver_phone_number));
        assertEquals("北京北京市朝阳区建国路88号1单元101室", rowText(list, 0, R.id.goods_receiver_detail_address));
        // The first seeded address is the default, so its row shows the selected icon.
        assertEquals(R.mipmap.icon_select, defaultIcon(list, 0));

        // A copy of address 2 with id 3 is added straight to the backend. The screen only shows it
        // after the refresh, which reloads the list and brings the count from 2 to 3.
        JsonObject added = server.backend.find("addresses", "id", 2).deepCopy();
        added.addProperty("id", 3);
        server.backend.list("addresses").add(added);
        ((PtrFrameLayout) activity.findViewById(R.id.load_more_list_view_ptr_frame)).autoRefresh(true, 0);
        ServerRule.settle();
        assertEquals(3, rows(activity));
    }

    @Test
    public void deletesARowAndSetsTheDefault() {
        ManageAddressActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ManageAddressActivity.class));
        // Setting row 1 as default must flip the flags on the server: address 2 becomes true and
        // address 1 false. The re-laid list then shows the selected icon on row 1.
        list(activity).getChildAt(1).findViewById(R.id.set_as_default_tv).performClick();
        ServerRule.settle();
        assertTrue(server.backend.find("addresses", "id", 2).get("defaults").getAsBoolean());
        assertEquals(false, server.backend.find("addresses", "id", 1).get("defaults").getAsBoolean());
        assertEquals(R.mipmap.icon_select, defaultIcon(list(activity), 1));

        // Deleting row 0 leaves one stored address, and the list's first row becomes the remaining
        // one, 李四.
        list(activity).getChildAt(0).findViewById(R.id.delete_tv).performClick();
        ServerRule.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.backend.list("addresses").size());
        assertEquals("李四", rowText(list(activity), 0, R.id.goods_receiver_name));
    }

    @Test
    public void deletingAnAddressThatIsGoneIsRefused() {
        ManageAddressActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ManageAddressActivity.class));
        // The first address is removed on the server while the screen still shows it. The delete
        // is refused with a toast, and the list keeps its two rows.
        server.backend.list("addresses").remove(0);
        list(activity).getChildAt(0).findViewById(R.id.delete_iv).performClick();
        ServerRule.settle();
        assertEquals("删除失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(activity));
    }

    @Test
    public void pickingARowForAnOrderReturnsIt() {
        // With isComeFrom true a row tap picks the address for an order instead of opening it. The
        // screen returns RESULT_OK with the row's bean and finishes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageAddressActivity.class).putExtra("isComeFrom", true);
        ManageAddressActivity activity = open(intent);
        ListView list = list(activity);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked address travels back as a serializable AddressBean.DataBean under
        // "selectAddress". Here it is address 2, the row that was tapped.
        AddressBean.DataBean picked = (AddressBean.DataBean) shadowOf(activity).getResultIntent().getSerializableExtra("selectAddress");
        assertEquals(2, picked.getId());
        assertEquals("科技园南路12号", picked.getAddress());
        assertTrue(activity.isFinishing());
    }
}
