/*
 * Robolectric tests of the change-password screen against the server that ServerRule runs in the
 * test. The save helper logs in, fills the three password fields, taps save and waits for the
 * server's answer. Each test then checks the toast, whether the screen closed, and the password
 * stored for user 1. Only a correct old password with a well-formed, matching new one changes the
 * stored value, which is kept in PasswordEncryptor's encrypted form.
 */
package com.alnedor.haohao.ui.activity.my_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.util.PasswordEncryptor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Logging in comes before the screen is built so it starts with a session. settle() after the
     * click lets the request and its callback finish, so the caller's asserts see the server's
     * answer and not a half-done state.
     */
    private ChangePasswordActivity save(String old, String newPassword, String confirm) {
        server.logIn();
        ChangePasswordActivity activity = Robolectric.setupActivity(ChangePasswordActivity.class);
        ((EditText) activity.findViewById(R.id.old_password_et)).setText(old);
        ((EditText) activity.findViewById(R.id.new_password_et)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.confirm_new_password_et)).setText(confirm);
        activity.findViewById(R.id.save_tv).performClick();
        ServerRule.settle();
        return activity;
    }

    /**
     * Reads the record of user 1 straight from the backend. The tests compare it with
     * PasswordEncryptor output, so the plain text typed on screen never matches it directly.
     */
    private String storedPassword() {
        return server.backend.find("users", "userId", 1).get("password").getAsString();
    }

    @Test
    public void changesThePasswordOfTheUserLoggedIn() {
        ChangePasswordActivity activity = save("haohao123", "abc12345", "abc12345");
        assertTrue(activity.isFinishing());
        assertEquals(PasswordEncryptor.getInstance().encrypt("abc12345"), storedPassword());
    }

    @Test
    public void refusesAWrongOldPassword() {
        ChangePasswordActivity activity = save("haohao124", "abc12345", "abc12345");
        assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(PasswordEncryptor.getInstance().encrypt("haohao123"), storedPassword());
    }

    @Test
    public void checksTheFormatAndTheConfirmationWithItsOwnMessages() {
        // Each save call logs in again and builds a fresh screen, so every toast below comes from
        // a new activity. "abc" has three characters, under the six the message asks for; the last
        // assert shows that neither refused attempt touched the stored password.
        save("haohao123", "abc", "abc");
        assertEquals("新密码格式错误，请输入6—16位字母数字组合", ShadowToast.getTextOfLatestToast());
        save("haohao123", "abc12345", "abc12346");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(PasswordEncryptor.getInstance().encrypt("haohao123"), storedPassword());
    }
}
