/*
 * Tests the about screen: its title and version text, and the three protocol rows, each of which
 * opens ActivityWebActivity with a page URL that the web screen loads into its WebView. It also
 * tests the service-call row, which asks for confirmation in a dialog and needs CALL_PHONE before
 * it dials.
 */
package com.alnedor.haohao.ui.activity.my_center;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ui.activity.ActivityWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutOurActivityTest {

    @Test
    public void showsVersionAndOpensEachProtocolPage() {
        AboutOurActivity activity = Robolectric.setupActivity(AboutOurActivity.class);
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.layout_title_text)).getText().toString());
        assertEquals("1.0版本", ((TextView) activity.findViewById(R.id.versionCode)).getText().toString());

        // rows and pages are parallel arrays: the row at index i must open the protocol page at
        // the same index.
        int[] rows = {R.id.yinsi_url, R.id.ruanjia_url, R.id.tiaokuan_url};
        String[] pages = {"privacyStatement", "useProtocol", "serviceItem"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ActivityWebActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("https://operate.store.example/protocol/" + pages[i], started.getStringExtra("webUrl"));
            // The web screen is built from the very intent the row started, so the check covers
            // the URL extra being read and handed to the WebView.
            ActivityWebActivity web = Robolectric.buildActivity(ActivityWebActivity.class, started).setup().get();
            assertEquals(started.getStringExtra("webUrl"), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    /**
     * Used twice by the permission test. It taps the phone row, checks the question in the newest
     * dialog and confirms, and the permission step follows from that confirmation.
     */
    private static void confirmCall(AboutOurActivity activity) {
        activity.findViewById(R.id.go_tel).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("是否拨打客服电话", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.line_btn_confirm).performClick();
    }

    @Test
    public void callServiceAsksForThePermissionAndDialsOnceAllowed() {
        AboutOurActivity activity = Robolectric.setupActivity(AboutOurActivity.class);
        confirmCall(activity);
        // Without the permission, confirming leads to a CALL_PHONE request instead of a call.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        // Robolectric records the request but never answers it, so the denial is passed back by
        // hand and must produce the toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请手动打开拨打电话权限", ShadowToast.getTextOfLatestToast());

        // Once the permission is granted, the same confirm flow dials at once and starts an
        // ACTION_CALL intent with the service number.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        confirmCall(activity);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
