/*
 * Tests LoginActivity's form: where doLogin moves focus when a field is empty, that a login
 * request which times out leaves the form as it was, and that a login whose request fails shows
 * one toast and shows the password fields again.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.volley.TimeoutError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ui.LoginErrorCallback;
import live.onlyp.atmpsdt.R;

/**
 * LoginActivity.onCreate exits at its integrity check here, so each test builds the activity without
 * onCreate and sets up the views onCreate sets after that check.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LoginActivity.class).get();
        activity.setContentView(R.layout.activity_login);
        activity.usernameLayout = activity.findViewById(R.id.layoutUsername);
        activity.usernameField = activity.findViewById(R.id.textFieldUsername);
        activity.passwordField = activity.findViewById(R.id.textFieldPassword);
        activity.passwordLayout = activity.findViewById(R.id.textFieldPasswordContainer);
        activity.supportInfoIcon = activity.findViewById(R.id.supportInfo);
        activity.supportInfoText = activity.findViewById(R.id.supportInfoText);
    }

    @Test
    public void formKeepsFocusOnTheEmptyUsernameThenOnTheEmptyPassword() {
        activity.passwordField.setText("secret");
        activity.passwordField.requestFocus();
        // The username is empty, so focus goes to it even though the password field held focus.
        activity.doLogin(null);
        assertTrue(activity.usernameField.hasFocus());

        activity.usernameField.setText("user");
        activity.passwordField.setText("");
        activity.doLogin(null);
        assertTrue(activity.passwordField.hasFocus());
    }

    @Test
    public void loginRequestThatGetsNoAnswerLeavesTheForm() {
        // The password field is hidden beforehand, so the final assertion shows the error callback
        // does not reveal it.
        activity.passwordField.setVisibility(View.GONE);
        new LoginErrorCallback(activity).onErrorResponse(new TimeoutError());
        ShadowLooper.idleMainLooper();
        // A TimeoutError produces no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(View.GONE, activity.passwordField.getVisibility());
    }

    @Test
    public void loginWhoseRequestCannotBeBuiltShowsTheErrorPath() throws Exception {
        // As onCreate leaves the form for a saved password: the password is filled in and hidden.
        activity.usernameField.setText("user");
        activity.passwordField.setText("secret");
        activity.passwordLayout.setVisibility(View.GONE);
        activity.passwordField.setVisibility(View.GONE);
        // Focus starts away from the username, so the later hasFocus check proves doLogin moved it
        // there.
        assertFalse(activity.usernameField.hasFocus());

        activity.doLogin(null);
        // Waits up to ten seconds for the failure toast, idling the main looper every 50 ms so
        // posted work can run.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // Exactly one toast, focus back on the username, and both password views visible again.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(activity.usernameField.hasFocus());
        assertEquals(View.VISIBLE, activity.passwordLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.passwordField.getVisibility());
    }
}
