/*
 * Tests the login screen reached from the splash. A valid address stores LoginStatus, the email
 * and a username in the preferences, opens home and finishes login. Each invalid input sets its
 * own error on the field, starts nothing and stores nothing.
 */
package com.pay.sae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityNITest {

    private static SharedPreferences prefs(Context context) {
        // This is the same preferences file the app writes, read directly to check what login
        // stored.
        return context.getSharedPreferences("preference_data", Context.MODE_PRIVATE);
    }

    @Test
    public void goodAddressLogsInAndOpensHome() {
        LoginActivityNI login = AppRun.next(AppRun.splash(), LoginActivityNI.class);
        ((EditText) login.findViewById(R.id.EmailEditText)).setText("ravi.k@gmail.com");
        login.findViewById(R.id.LoginLinearLayoutNI).performClick();
        SharedPreferences prefs = prefs(login);
        assertTrue(prefs.getBoolean("LoginStatus", false));
        assertEquals("ravi.k@gmail.com", prefs.getString("email", null));
        // The username is the part of the address before the "@".
        assertEquals("ravi.k", prefs.getString("username", null));
        AppRun.next(login, MainActivityNI.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void badAddressesShowTheirErrorAndStayOnLogin() {
        LoginActivityNI login = AppRun.next(AppRun.splash(), LoginActivityNI.class);
        EditText email = login.findViewById(R.id.EmailEditText);
        // The three cases are an empty field, text without "@", and an address that has an "@" but
        // is still rejected; each is paired with its expected error text.
        String[][] cases = {{"", "Required Email"}, {"ravi.gmail", "Enter Proper Email"}, {"a@b.org", "Enter Valid Email Address"}};
        for (String[] c : cases) {
            email.setText(c[0]);
            login.findViewById(R.id.LoginLinearLayoutNI).performClick();
            // The input itself is passed as the assertion message, so a failure names the case
            // that broke.
            assertEquals(c[0], c[1], String.valueOf(email.getError()));
        }
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // Failed attempts must not even create the LoginStatus key.
        assertFalse(prefs(login).contains("LoginStatus"));
    }
}
