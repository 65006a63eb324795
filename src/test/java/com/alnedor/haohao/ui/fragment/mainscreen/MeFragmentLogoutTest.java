/*
 * Logs in, opens the Me tab (tab 3) of MainActivity, and logs out through the confirmation
 * AlertDialog. It then checks that the session is gone on the backend, in the stored preferences
 * and in UserSession. It also checks that screens needing a login send the user to LoginActivity
 * again.
 */
package com.alnedor.haohao.ui.fragment.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.ServerRule;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.activity.my_center.LoginActivity;
import com.alnedor.haohao.util.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentLogoutTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void logOutEndsTheSessionForEveryScreen() {
        server.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.setCurrentTab(3);
        ServerRule.settle();
        main.findViewById(R.id.logout_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.settle();

        assertFalse(server.backend.state.getAsJsonObject("sessions").has("test-token-1"));
        // The default is true, so a missing "islogin" key fails the check as if the user were
        // still logged in.
        assertFalse(HaohaoApp.preferences.getBoolean("islogin", true) || UserSession.getInstance(main).isLogin());
        assertEquals(0, UserSession.getInstance(main).getUserId());
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.nickname_tv)).getText().toString());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The home tab's message icon shows that the logout reaches other screens too.
        main.tabLayout.setCurrentTab(0);
        main.findViewById(R.id.icon_message).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
