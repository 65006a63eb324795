/*
 * Tests the settings screen: profile fields loaded from the backend, a gender change through a
 * popup, cache clearing, links to other screens, and the avatar flow from album or camera through
 * a crop step to an upload. Activity results are fed back by hand with receiveResult, so each step
 * checks the intent the screen starts next. Storage permission decides how the avatar flow ends.
 * When it is granted, the picture is uploaded and nothing further is started. When it is not, the
 * screen starts PermissionsActivity for a result, and a refusal there closes settings.
 */
package com.alnedor.haohao.ui.activity.my_center;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.PermissionsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Both storage permissions, in the order PermissionsActivity is expected to request them.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule
    public ServerRule server = new ServerRule();

    private SettingActivity open() {
        // Logs in before the screen is built so the profile request succeeds; settling lets the
        // reply fill the fields.
        server.logIn();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ServerRule.settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a row of the popup the screen shows last. */
    private static void tapPopup(int id) {
        // Looks up the application shadow's latest popup, so this only works right after the tap
        // that opened that popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    private String user(String field) {
        // Reads a field of user 1 straight from the backend.
        return server.backend.find("users", "userId", 1).get(field).getAsString();
    }

    /** Album → crop → the cropped picture handed back: the screen then saves and uploads it. */
    private static ShadowActivity.IntentForResult pickAndCrop(SettingActivity activity) {
        activity.findViewById(R.id.my_head_image).performClick();
        tapPopup(R.id.select_from_photo);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The album choice must start ACTION_PICK for a result.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Any content uri works here, because the test only checks that crop receives it
        // unchanged.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        // The crop intent must carry the picked uri and ask for a 300-pixel output width.
        assertEquals(300, crop.intent.getIntExtra("outputX", 0));
        // The crop result returns a 300×300 bitmap in the data extra; the screen saves and uploads
        // it once the work settles.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        ServerRule.settle();
        // Returns whatever was started for a result after the crop: null when storage permission
        // was granted, or the PermissionsActivity request when it was not.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void showsProfileChangesGenderClearsCacheAndOpensEntries() {
        SettingActivity activity = open();
        assertEquals("设置", text(activity, R.id.layout_title_text));
        assertEquals("好好用户", text(activity, R.id.nickname_text));
        assertEquals("男", text(activity, R.id.gender_text));
        assertEquals("1.0", text(activity, R.id.version_code_tv));
        // Only the unit is checked, because the cache size varies from run to run.
        assertTrue(text(activity, R.id.cache_size_text).endsWith("KB"));

        activity.findViewById(R.id.my_gender).performClick();
        // Choosing female must update both the label and the backend user.
        tapPopup(R.id.gender_female);
        ServerRule.settle();
        assertEquals("女", text(activity, R.id.gender_text));
        assertEquals("女", user("gender"));

        activity.findViewById(R.id.clean_cache).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clearing shows a dialog that the screen dismisses after a delay. Idling the looper for
        // 500 ms runs past that delay, after which the size reads 0.00KB.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0.00KB", text(activity, R.id.cache_size_text));

        activity.findViewById(R.id.change_password_fl).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.about_jcyp).performClick();
        assertEquals(AboutOurActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void avatarFromAlbumOrCameraIsCroppedAndUploaded() {
        // Storage is granted up front, so no permission screen follows the crop.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SettingActivity activity = open();
        assertEquals(null, pickAndCrop(activity));
        // The stored logoPic must match the avatar path for user 1 followed by digits and .png.
        assertTrue(user("logoPic").matches("http://img\\.example/avatar/1_\\d+\\.png"));

        activity.findViewById(R.id.my_head_image).performClick();
        tapPopup(R.id.take_picture);
        // The camera option requests CAMERA at runtime, and the grant is fed back by hand before
        // the capture intent starts.
        ShadowActivity.PermissionsRequest camera = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, camera.requestedPermissions);
        activity.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // Capture writes to a file named headimage.png, and crop must receive that same uri. The
        // capture result carries no intent, so the screen can only use the uri it chose.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("headimage.png", output.getLastPathSegment());
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(output, crop.intent.getData());
    }

    @Test
    public void withoutStoragePermissionThePermissionScreenAsksForItAndARefusalClosesSettings() {
        SettingActivity activity = open();
        // The current avatar is saved first, so the test can show it is unchanged when permission
        // is missing.
        String avatar = user("logoPic");
        ShadowActivity.IntentForResult grant = pickAndCrop(activity);
        assertEquals(PermissionsActivity.class.getName(), grant.intent.getComponent().getClassName());
        assertEquals(avatar, user("logoPic"));

        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, grant.intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(permissions).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        // Both storage permissions are denied. The dialog's negative button then gives up, and
        // PermissionsActivity finishes with PERMISSIONS_DENIED.
        permissions.onRequestPermissionsResult(asked.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the button click posted, so the result code is set before it is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(permissions).getResultCode());

        // Handing that result back to settings makes it show a toast and finish.
        shadowOf(activity).receiveResult(grant.intent, shadowOf(permissions).getResultCode(), null);
        assertEquals("无法使用内存卡，请手动打开权限", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
