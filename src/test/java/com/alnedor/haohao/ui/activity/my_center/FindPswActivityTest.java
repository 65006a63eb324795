/*
 * Tests the reset-password screen reached from the login screen's forget-password link. open()
 * types a phone on the login screen, taps the link, builds the reset screen from the started
 * Intent, and checks that the phone was carried over. The tests then reuse RegisterActivityTest's
 * helpers to ask for a code, read the SMS the server recorded for that phone, and confirm. A
 * registered phone gets a new password that the login screen accepts, while an unknown phone is
 * refused.
 */
package com.alnedor.haohao.ui.activity.my_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPswActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The assert at the end checks the handover itself: the phone typed on the login screen must
     * arrive prefilled in cellnumber_et.
     */
    private FindPswActivity open(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        login.findViewById(R.id.forget_pwd_tv).performClick();
        Intent intent = LoginActivityTest.started(login, FindPswActivity.class);
        FindPswActivity activity = Robolectric.buildActivity(FindPswActivity.class, intent).setup().get();
        assertEquals(phone, ((EditText) activity.findViewById(R.id.cellnumber_et)).getText().toString());
        return activity;
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() {
        FindPswActivity activity = open("13800138000");
        // The code request carries the new password. The code is then read from the server's SMS
        // record for the same phone and passed to confirm.
        RegisterActivityTest.askCode(activity, "13800138000", "newpwd888");
        RegisterActivityTest.confirm(activity, RegisterActivityTest.sms(server, "13800138000"));

        assertEquals("修改密码成功,您现在可以登录", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // After the reset the screen starts the login screen. That Intent is used twice: the old
        // password leaves the login screen open, while the new one closes it.
        Intent login = LoginActivityTest.started(activity, LoginActivity.class);
        assertFalse(LoginActivityTest.logIn(login, "13800138000", "haohao123").isFinishing());
        assertTrue(LoginActivityTest.logIn(login, "13800138000", "newpwd888").isFinishing());
    }

    @Test
    public void refusesAPhoneThatIsNotRegistered() {
        // This phone has no account, so the refusal comes at the confirm step and the screen stays
        // open.
        FindPswActivity activity = open("13900139000");
        RegisterActivityTest.askCode(activity, "13900139000", "newpwd888");
        RegisterActivityTest.confirm(activity, RegisterActivityTest.sms(server, "13900139000"));
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
