/*
 * Covers sign-up: the register screen is reached from the login screen's title button, asks the
 * backend for an SMS code, then submits that code together with the phone and password. The
 * helpers are static and package-visible so other form tests in this package can reuse them. They
 * read the sent code from the backend's smsCodes state. The tests cover a successful sign-up
 * followed by a login, refusal of a wrong code or an already registered phone, and the on-screen
 * checks that stop the code request.
 */
package com.alnedor.haohao.ui.activity.my_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.util.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Fills phone and both passwords of the register / find-password form, and asks for a code. */
    static void askCode(Activity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.cellnumber_et)).setText(phone);
        ((EditText) activity.findViewById(R.id.set_pwd)).setText(password);
        ((EditText) activity.findViewById(R.id.confirm_pwd)).setText(password);
        // Both password fields get the same value, so a mismatch between them is never what stops
        // the request.
        activity.findViewById(R.id.get_veri_code).performClick();
        ServerRule.settle();
    }

    /** Types a code and taps the form's confirm button. */
    static void confirm(Activity activity, String code) {
        ((EditText) activity.findViewById(R.id.verification_code_et)).setText(code);
        // Settling lets the registration reply and its toast arrive before the caller asserts.
        activity.findViewById(R.id.confirm_register).performClick();
        ServerRule.settle();
    }

    /** The code the SMS stand-in kept for a phone. */
    static String sms(ServerRule server, String phone) {
        // Reads the code the backend stored for this phone. If no code was requested the lookup
        // returns null and this call throws.
        return server.backend.state.getAsJsonObject("smsCodes").get(phone).getAsString();
    }

    private RegisterActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register screen is opened the way a user reaches it, from the login title's right
        // button; LoginActivityTest.started returns the intent that tap started.
        login.findViewById(R.id.layout_title_rightTv).performClick();
        Intent intent = LoginActivityTest.started(login, RegisterActivity.class);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    @Test
    public void registersWithTheSmsCodeAndTheNewAccountLogsIn() {
        RegisterActivity activity = open();
        // 13900139000 is not yet a user, and the code read back from the backend is the one the
        // server accepts.
        askCode(activity, "13900139000", "abc123");
        confirm(activity, sms(server, "13900139000"));

        assertEquals("注册成功，您现在可以登录", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Intent login = LoginActivityTest.started(activity, LoginActivity.class);
        // Logging in with the new account finishes the login screen. A session user id above 1
        // shows that the session belongs to a new account rather than seeded user 1.
        assertTrue(LoginActivityTest.logIn(login, "13900139000", "abc123").isFinishing());
        assertTrue(UserSession.getInstance(activity).getUserId() > 1);
    }

    @Test
    public void refusesAWrongCodeAndAPhoneAlreadyRegistered() {
        RegisterActivity activity = open();
        askCode(activity, "13900139000", "abc123");
        confirm(activity, "wrong");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The same screen is reused for 13800138000, a phone that is already among the users.
        askCode(activity, "13800138000", "abc123");
        confirm(activity, sms(server, "13800138000"));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Only the seeded user remains, so neither attempt created an account.
        assertEquals(1, server.backend.list("users").size());
    }

    @Test
    public void checksThePhoneAndPasswordBeforeAskingForACode() {
        RegisterActivity activity = open();
        // 12345678901 is refused for its format, and the all-digit 123456 for the password rule.
        // Neither request reaches the backend, so no smsCodes entry exists.
        askCode(activity, "12345678901", "abc123");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        askCode(activity, "13900139000", "123456");
        assertEquals("密码格式错误，请输入6—16位字母数字组合", ShadowToast.getTextOfLatestToast());
        assertFalse(server.backend.state.has("smsCodes"));
    }
}
