/*
 * Checks the app's first screens under Robolectric: which screen follows SplashActivity, the
 * welcome pages, and the checks of the login, forgot and signup forms. The welcomestatus default
 * preference picks the path. When it is absent, the splash leads to the welcome pages, which store
 * "true"; when it is set, the splash goes straight to MainActivity. Tests here start no portal, so
 * they stop at errors the app shows itself.
 */
package com.mobile.recharge.otava;

import static com.mobile.recharge.otava.AppTest.click;
import static com.mobile.recharge.otava.AppTest.next;
import static com.mobile.recharge.otava.AppTest.tap;
import static com.mobile.recharge.otava.AppTest.texts;
import static com.mobile.recharge.otava.AppTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.mobile.recharge.otava.activity.ForgotActivity;
import com.mobile.recharge.otava.activity.MainActivity;
import com.mobile.recharge.otava.activity.SignupActivity;
import com.mobile.recharge.otava.activity.SplashActivity;
import com.mobile.recharge.otava.welcome.SampleWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start path: splash, welcome pages, the login form and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static void seenWelcome() {
        // commit writes synchronously, so the flag is stored before the splash reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("welcomestatus", "true").commit();
    }

    private static Activity loginScreen() {
        seenWelcome();
        Activity main = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    @Test
    public void firstStartShowsWelcomePagesThenLogin() {
        // With no flag stored, the splash leads to the welcome pages, and that screen stores
        // welcomestatus as "true" itself.
        Activity welcome = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(SampleWelcomeActivity.class, welcome.getClass());
        assertEquals("true", PreferenceManager.getDefaultSharedPreferences(welcome).getString("welcomestatus", ""));
        View page = welcome.getWindow().getDecorView();
        // Three Next taps reach the page whose button reads Done, and Done opens the login screen.
        for (int i = 0; i < 3; i++) {
            click(page, "Next");
        }
        click(page, "Done");
        Activity main = next(welcome);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(texts(main.getWindow().getDecorView()).contains("Login"));
    }

    @Test
    public void laterStartOpensLoginAfterSplash() {
        Activity main = loginScreen();
        assertTrue(view(main, R.id.login_Email).isShown());
    }

    @Test
    public void loginFormChecksNumberAndPin() {
        Activity main = loginScreen();
        EditText mobile = view(main, R.id.login_Email);
        // A five-digit number fails the number check first; with ten digits and an empty PIN, the
        // PIN check answers instead.
        mobile.setText("98765");
        tap(view(main, R.id.Login_btn));
        assertEquals("Valid Mobile Number", ShadowToast.getTextOfLatestToast());
        mobile.setText("9876543210");
        tap(view(main, R.id.Login_btn));
        assertEquals("Password field is blank.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotAndSignupOpenTheirForms() {
        Activity main = loginScreen();
        tap(view(main, R.id.login_forget));
        Activity forgot = next(main);
        assertEquals(ForgotActivity.class, forgot.getClass());
        EditText number = view(forgot, R.id.input_nm);
        // The forgot form also refuses a five-digit number, with the error on the field rather
        // than a toast.
        number.setText("12345");
        tap(view(forgot, R.id.recharge));
        assertEquals("Please Enter Valid Mobile No.", number.getError().toString());

        // The login screen stays open under the forgot screen, so its signup link can be tapped
        // next.
        tap(view(main, R.id.login_signup));
        Activity signup = next(main);
        assertEquals(SignupActivity.class, signup.getClass());
        assertTrue(view(signup, R.id.login_Mobile).isShown());
    }
}
