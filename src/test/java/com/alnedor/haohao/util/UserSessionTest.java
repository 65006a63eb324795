/*
 * Checks that UserSession's login state is shared with HaohaoApp's two static preference fields,
 * so a logout written through sharedPreferences shows through preferences and the session.
 */
package com.alnedor.haohao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnedor.haohao.HaohaoApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void aSessionAndItsEndAreSeenThroughBothPreferenceNames() {
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        session.saveSession(7, "token-7");
        assertTrue(session.isLogin());
        assertTrue(HaohaoApp.sharedPreferences.getBoolean("islogin", false));
        assertEquals(7, session.getUserId());
        assertEquals("token-7", session.getCookie());

        // MeFragment logs out through sharedPreferences; every other screen reads preferences.
        HaohaoApp.sharedPreferences.edit().putBoolean("islogin", false).apply();
        // apply updates the in-memory preferences at once, so this read sees the logout only if
        // both fields give the same underlying preferences.
        assertFalse(HaohaoApp.preferences.getBoolean("islogin", true));
        assertFalse(session.isLoggedIn());
    }
}
