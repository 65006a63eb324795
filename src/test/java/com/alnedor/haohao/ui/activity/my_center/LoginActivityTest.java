/*
 * Tests the login screen and the paths into it. logIn builds the screen from an Intent, types the
 * phone and password, taps 登录 and waits for the server. started() pops the next Intent an activity
 * launched and asserts which screen it names. The tests cover a successful login and the places it
 * records the session, the two refusals, and screens on the main activity that send a visitor to
 * log in and work once the user is logged in.
 */
package com.alnedor.haohao.ui.activity.my_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.util.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Opens the screen an Intent names, types the phone and password and taps 登录. */
    static LoginActivity logIn(Intent intent, String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone_et)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_pwd_et)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        ServerRule.settle();
        return activity;
    }

    /**
     * getNextStartedActivity consumes the recorded start. Two calls in a row therefore check two
     * separate launches, and a screen that started nothing makes intent null here.
     */
    static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void meTabOpensLoginAndLoggingInKeepsTheSession() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 3 is the one the test name calls the Me tab. Tapping its setting icon while logged
        // out must start the login screen.
        main.tabLayout.setCurrentTab(3);
        main.findViewById(R.id.setting_iv).performClick();
        LoginActivity login = logIn(started(main, LoginActivity.class), "13800138000", "haohao123");

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        UserSession session = UserSession.getInstance(login);
        // The session is checked twice: once in memory, and once through the "islogin" flag in the
        // app's shared preferences.
        assertTrue(session.isLogin() && HaohaoApp.sharedPreferences.getBoolean("islogin", false));
        assertEquals(1, session.getUserId());
        // The backend's sessions map links the cookie held by UserSession to user id 1, which
        // proves the client kept the cookie the server issued.
        assertEquals(1, server.backend.state.getAsJsonObject("sessions").get(session.getCookie()).getAsInt());
        // The stored login_json keeps the raw response, including the tag array that carries the
        // user id.
        assertTrue(HaohaoApp.preferences.getString("login_json", "").contains("\"tag\":[{\"userId\":1}]"));
    }

    @Test
    public void refusesAWrongPasswordAndAnUnknownPhone() {
        LoginActivity login = logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13800138000", "haohao124");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // Each attempt uses a fresh screen, so the second toast and the finishing check belong to
        // the unknown-phone attempt alone.
        login = logIn(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), "13900139000", "haohao123");
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing() || UserSession.getInstance(login).isLogin());
    }

    @Test
    public void screensThatNeedALoginOpenItAndGoOnAfterLoggingIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Lets the main activity's startup requests finish before the taps.
        ServerRule.settle();
        // While logged out, both the message icon and tab 2's goto_login_tv start the login
        // screen. The first Intent is kept so the login can be done from it below.
        main.findViewById(R.id.icon_message).performClick();
        Intent login = started(main, LoginActivity.class);
        main.tabLayout.setCurrentTab(2);
        main.findViewById(R.id.goto_login_tv).performClick();
        started(main, LoginActivity.class);

        // The main activity is paused before logging in and resumed after, as when returning from
        // the login screen. The resume and the following settle() let it reload for the new
        // session: no_login_ll is hidden and the message icon now opens MsgCenterActivity.
        controller.pause();
        logIn(login, "13800138000", "haohao123");
        controller.resume();
        ServerRule.settle();
        assertFalse(main.findViewById(R.id.no_login_ll).isShown());
        main.tabLayout.setCurrentTab(0);
        main.findViewById(R.id.icon_message).performClick();
        started(main, MsgCenterActivity.class);
    }
}
