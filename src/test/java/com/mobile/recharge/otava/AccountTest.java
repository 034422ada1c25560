/*
 * Drives the real screens under Robolectric against the portal that AppTest starts before each
 * test. The tests cover login with the remember option, OTP confirmation from a new device key, a
 * wrong PIN, sign-up with a name check and its refusals, forgot-PIN, and the home screen's news,
 * banners, balance and daily summary. Because replies arrive asynchronously, the assertions poll
 * with waitFor or step through next(...). Some tests also confirm results by calling the portal
 * directly through get.
 */
package com.mobile.recharge.otava;

import static com.mobile.recharge.otava.AppTest.click;
import static com.mobile.recharge.otava.AppTest.deviceKey;
import static com.mobile.recharge.otava.AppTest.dialogWith;
import static com.mobile.recharge.otava.AppTest.get;
import static com.mobile.recharge.otava.AppTest.next;
import static com.mobile.recharge.otava.AppTest.smsCode;
import static com.mobile.recharge.otava.AppTest.tap;
import static com.mobile.recharge.otava.AppTest.texts;
import static com.mobile.recharge.otava.AppTest.view;
import static com.mobile.recharge.otava.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mobile.recharge.otava.activity.ForgotActivity;
import com.mobile.recharge.otava.activity.HomeActivity;
import com.mobile.recharge.otava.activity.MainActivity;
import com.mobile.recharge.otava.activity.SignupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, new-device OTP, sign up, forgot PIN and the home screen, against the replacement portal. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void portal() {
        // Runs before every test, so each one starts with the portal state it expects, such as the
        // 10000.00 dealer balance.
        AppTest.startPortal();
    }

    /**
     * Fills in and submits the login form on a fresh MainActivity and returns that activity, so
     * the caller can wait for the screen it opens next.
     */
    private static Activity login(String mobile, String pin) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) view(main, R.id.login_Email)).setText(mobile);
        ((EditText) view(main, R.id.login_Password)).setText(pin);
        tap(view(main, R.id.Login_btn));
        return main;
    }

    private static boolean shows(Activity activity, String text) {
        // Searches all text under the window's decor view, which covers views added after loading.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Waits for the OTP dialog of a login from an unknown device and answers it (null: the OTP sent). */
    private static void answerOtp(String mobile, String otp) {
        Dialog dialog = dialogWith(R.id.edtotp);
        ((EditText) dialog.findViewById(R.id.edtotp)).setText(otp == null ? smsCode(mobile) : otp);
        tap(dialog.findViewById(R.id.btnotpsend));
    }

    @Test
    public void dealerLogsInToHomeWithBalanceAndGrid() {
        deviceKey("device-dealer");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) view(main, R.id.login_Email)).setText("9000000004");
        ((EditText) view(main, R.id.login_Password)).setText("4444");
        // Ticking remember is what the second half of this test checks on a fresh MainActivity.
        tap(view(main, R.id.checkbox_remember));
        tap(view(main, R.id.Login_btn));
        Activity home = next(main);
        assertEquals(HomeActivity.class, home.getClass());
        TextView balance = view(home, R.id.toolbar_balance);
        // The balance arrives in a later request, so the test polls until it appears instead of
        // asserting at once.
        waitFor(() -> balance.getText().toString().contains("10000.00"));
        assertTrue(shows(home, "Prepaid"));

        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("9000000004", ((EditText) view(again, R.id.login_Email)).getText().toString());
        assertTrue(((CheckBox) view(again, R.id.checkbox_remember)).isChecked());
    }

    @Test
    public void newDeviceIsVerifiedByOtp() {
        deviceKey("new-phone");
        // An unknown device key makes the login ask for an OTP. The first answer, "1", is refused,
        // and a second login answered with the sent code reaches HomeActivity.
        login("9000000004", "4444");
        answerOtp("9000000004", "1");
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));

        Activity main = login("9000000004", "4444");
        answerOtp("9000000004", null);
        assertEquals(HomeActivity.class, next(main).getClass());
    }

    @Test
    public void wrongPinIsRefused() {
        deviceKey("device-dealer");
        Activity main = login("9000000004", "9999");
        waitFor(() -> shows(main, "Sorry Incorrect Mobile Number or Password."));
        // A refused login must start no activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void signUpChecksNameAndRegistersUser() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(view(main, R.id.login_signup));
        Activity signup = next(main);
        assertEquals(SignupActivity.class, signup.getClass());
        EditText name = view(signup, R.id.login_Username);
        TextView available = view(signup, R.id.tv_uavailable);
        // "dealer" is an existing user name and "newshop" is not, so the availability label
        // changes between the two checks.
        name.setText("dealer");
        tap(view(signup, R.id.btn_check));
        waitFor(() -> available.getText().toString().equals("UserName already exists"));
        name.setText("newshop");
        tap(view(signup, R.id.btn_check));
        waitFor(() -> available.getText().toString().equals("UserName is available"));

        ((EditText) view(signup, R.id.login_Firstname)).setText("Neha");
        ((EditText) view(signup, R.id.login_Lastname)).setText("Joshi");
        ((EditText) view(signup, R.id.login_Mobile)).setText("9123456780");
        ((EditText) view(signup, R.id.login_Email)).setText("neha@shop.example");
        ((EditText) view(signup, R.id.login_address)).setText("4 Lake Road");
        ((EditText) view(signup, R.id.login_aadharno)).setText("123456789012");
        tap(view(signup, R.id.btn_signup));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Registration successful. Your PIN has been sent to 9123456780."));
        // Reads the new account back from the portal with the PIN sent by SMS, to confirm the
        // address and ID number were stored as entered.
        assertTrue(get("http://" + AppTest.ADDRESS + "/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=9123456780&PinNo="
                + smsCode("9123456780")).contains("\"Address\":\"4 Lake Road\",\"CompanyName\":\"\",\"AddharNo\":\"123456789012\""));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        assertEquals(MainActivity.class, next(signup).getClass());

        // A new device key, so the first login with the new PIN also goes through the OTP step.
        deviceKey("neha-phone");
        Activity login = login("9123456780", smsCode("9123456780"));
        answerOtp("9123456780", null);
        assertEquals(HomeActivity.class, next(login).getClass());
    }

    @Test
    public void signUpAndForgotRefuseWhatTheyCannotTake() {
        Activity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // An empty form is refused at the first field, the user name, with no request sent.
        tap(view(signup, R.id.btn_signup));
        assertEquals("Enter Valid UserName..!!", ShadowToast.getTextOfLatestToast());
        ((EditText) view(signup, R.id.login_Username)).setText("again");
        ((EditText) view(signup, R.id.login_Firstname)).setText("Ravi");
        ((EditText) view(signup, R.id.login_Lastname)).setText("Shah");
        ((EditText) view(signup, R.id.login_Mobile)).setText("900000000");
        // "900000000" has nine digits, so it is refused on the device before any request.
        tap(view(signup, R.id.btn_signup));
        assertEquals("Enter Mobile Number..!!", ShadowToast.getTextOfLatestToast());
        ((EditText) view(signup, R.id.login_Mobile)).setText("9000000004");
        ((EditText) view(signup, R.id.login_Email)).setText("ravi@shop.example");
        // A well-formed number that is already registered passes the device checks and is refused
        // by the portal, which answers in a dialog.
        tap(view(signup, R.id.btn_signup));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Registration failed: mobile number 9000000004 is already registered."));

        Activity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        ((EditText) view(forgot, R.id.input_nm)).setText("9999999999");
        tap(view(forgot, R.id.recharge));
        next(forgot);
        assertEquals("Mobile number 9999999999 is not registered.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPinSendsNewPin() {
        Activity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        ((EditText) view(forgot, R.id.input_nm)).setText("9000000003");
        tap(view(forgot, R.id.recharge));
        // Success returns to MainActivity with a toast.
        assertEquals(MainActivity.class, next(forgot).getClass());
        assertEquals("Your new PIN has been sent to your registered mobile number.", ShadowToast.getTextOfLatestToast());

        deviceKey("device-distributor");
        Activity old = login("9000000003", "3333");
        // After the reset the old PIN 3333 is refused, while the PIN sent by SMS logs in.
        waitFor(() -> shows(old, "Sorry Incorrect Mobile Number or Password."));
        assertEquals(HomeActivity.class, next(login("9000000003", smsCode("9000000003"))).getClass());
    }

    @Test
    public void homeShowsNewsBannersTodayAndBalance() throws Exception {
        AppTest.dealerLoggedIn();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView news = view(home, R.id.tv_new);
        waitFor(() -> news.getText().toString().startsWith("Recharge and bill payments are available round the clock."));
        ViewPager banners = view(home, R.id.pager);
        waitFor(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);

        // Recharges 150 directly through the portal, so the balance falls from 10000.00 to 9850.00
        // once showBlance refreshes it.
        AppTest.get("https://rechargeportal.example/ReCharge/APIs.aspx?Mob=9000000004&message=Rr+AIRTEL+9811111111+150+4444&source=ANDROID");
        HomeActivity.showBlance();
        TextView balance = view(home, R.id.toolbar_balance);
        waitFor(() -> balance.getText().toString().contains("9850.00"));

        View bar = view(home, R.id.bottom_navigation);
        long now = SystemClock.uptimeMillis();
        float x = bar.getWidth() / 2f;
        // Taps the horizontal centre of the bottom navigation bar, 5 pixels from its top. The
        // summary must then show the single 150.00 recharge made above.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        waitFor(() -> shows(home, "Status : Success\nCount : 1\nAmount : 150.00"));
    }
}
