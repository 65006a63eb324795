/*
 * Checks the nickname editor that settings opens for a result: it is prefilled with the current
 * nickname, saves through the backend, and returns a result after which settings shows the new
 * name. The second test shows the split between the screen's own empty-field check and the
 * server's refusal of a blank name.
 */
package com.alnedor.haohao.ui.activity.my_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetNicknameActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private String nickname() {
        // Reads user 1's nickname from the backend; both tests compare against that record.
        return server.backend.find("users", "userId", 1).get("nickname").getAsString();
    }

    @Test
    public void savedNicknameIsShownBackInSettings() {
        server.logIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ServerRule.settle();
        setting.findViewById(R.id.my_nickname).performClick();
        // Settings starts the editor for a result, and the request is kept so the result can be
        // routed back to settings later.
        ShadowActivity.IntentForResult request = shadowOf(setting).getNextStartedActivityForResult();

        SetNicknameActivity activity = Robolectric.buildActivity(SetNicknameActivity.class, request.intent).setup().get();
        assertEquals("修改昵称", ((TextView) activity.findViewById(R.id.layout_title_text)).getText().toString());
        EditText field = (EditText) activity.findViewById(R.id.nickname_et);
        assertEquals("好好用户", field.getText().toString());
        field.setText("小好");
        activity.findViewById(R.id.savebtn).performClick();
        ServerRule.settle();

        assertEquals("小好", nickname());
        assertTrue(activity.isFinishing());
        // The nickname extra carries the word success, not the new name.
        assertEquals("success", shadowOf(activity).getResultIntent().getStringExtra("nickname"));
        // Feeds the editor's result code and intent back to settings under the original request.
        // Settings shows the new name only after settling.
        shadowOf(setting).receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        ServerRule.settle();
        assertEquals("小好", ((TextView) setting.findViewById(R.id.nickname_text)).getText().toString());
    }

    @Test
    public void emptyNicknameIsRefusedOnScreenAndBlankOneByTheServer() {
        server.logIn();
        SetNicknameActivity activity = Robolectric.buildActivity(SetNicknameActivity.class).setup().get();
        EditText field = (EditText) activity.findViewById(R.id.nickname_et);
        // An empty field is caught on screen: a toast appears, nothing is sent, and the screen
        // stays open.
        field.setText("");
        activity.findViewById(R.id.savebtn).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Three spaces pass the screen's check but the server refuses them. The screen still
        // finishes, with RESULT_CANCELED and no result intent, and the stored nickname is
        // unchanged.
        field.setText("   ");
        activity.findViewById(R.id.savebtn).performClick();
        ServerRule.settle();
        assertEquals("用户信息更新失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
        assertEquals("好好用户", nickname());
    }
}
