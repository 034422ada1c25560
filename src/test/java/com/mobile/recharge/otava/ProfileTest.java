/*
 * Drives HomeActivity's toolbar menu under Robolectric against the portal that AppTest.startPortal
 * starts before each test, with a user logged in through AppTest first. Each test builds a home
 * screen, picks a menu entry by its visible title through choose, and then reads the fields,
 * spinners, dialogs or started intents that entry produces. The profile tests wait on the city
 * spinner because the profile and its state and city lists arrive in the background. The PIN tests
 * walk a confirm alert and then an info alert, using alertAfter so the second is not mistaken for
 * the first.
 */
package com.mobile.recharge.otava;

import static com.mobile.recharge.otava.AppTest.next;
import static com.mobile.recharge.otava.AppTest.tap;
import static com.mobile.recharge.otava.AppTest.text;
import static com.mobile.recharge.otava.AppTest.texts;
import static com.mobile.recharge.otava.AppTest.view;
import static com.mobile.recharge.otava.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.mobile.recharge.otava.activity.HomeActivity;
import com.mobile.recharge.otava.activity.MainActivity;
import com.mobile.recharge.otava.activity.OperatorActivity;
import com.mobile.recharge.otava.activity.bbps.InsuranceActivity;
import com.mobile.recharge.otava.ekomoneytransfer.EKO_ValidateActivity1;
import com.mobile.recharge.otava.epmoneytransfer.ValidateActivity1;
import com.mobile.recharge.otava.kyc.KycActivity;
import com.mobile.recharge.otava.kyc.KycHomeActivity;
import com.mobile.recharge.otava.paytmmoneytransfer.AddMoneyPaytmActivity;
import com.mobile.recharge.otava.prefrence.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** HomeActivity's menu: my profile, change PIN, about us, KYC and the screens nothing else opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void portal() {
        AppTest.startPortal();
    }

    /** Opens the logged-in home screen and chooses the entry of its menu with this title. */
    private static Activity menu(String title) {
        // setup() takes the activity through create, start and resume, so the toolbar and its menu
        // exist before choose looks for the title.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        choose(home, title);
        return home;
    }

    /**
     * Finds the item by title inside waitFor because the menu may only be filled after the screen
     * has resumed; if two items shared a title, the loop would keep the last one.
     */
    private static void choose(Activity home, String title) {
        Menu menu = ((Toolbar) view(home, R.id.toolbar)).getMenu();
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the found item back out.
        MenuItem[] item = new MenuItem[1];
        waitFor(() -> {
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getTitle().toString().equals(title)) {
                    item[0] = menu.getItem(i);
                }
            }
            return item[0] != null;
        });
        // Runs the item's action as a tap on it would; flags 0 asks for no special handling.
        menu.performIdentifierAction(item[0].getItemId(), 0);
        // The condition holds at once, so this only gives waitFor its single pass, letting work
        // posted by the menu action run before the caller asserts.
        waitFor(() -> true);
    }

    /**
     * Returns "" while the spinner has no selected row view yet, so waiting loops can call this
     * before the adapter fills without hitting a null.
     */
    private static String chosen(Activity activity, int spinnerId) {
        Spinner spinner = view(activity, spinnerId);
        return spinner.getSelectedView() == null ? "" : ((TextView) spinner.getSelectedView()).getText().toString();
    }

    /** The dialog shown last, once it is an alert other than the one given. */
    private static AlertDialog alertAfter(Dialog before) {
        // The identity check against before lets a caller wait for the next alert while the
        // previous one is still the latest dialog; with null, any showing alert passes.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void myProfileShowsTheServersDataWithStatesAndCities() {
        AppTest.dealerLoggedIn();
        Activity home = menu("My Profile");
        // Waiting until the city reads Nashik needs both the profile and the city list to have
        // arrived, so the fields below are read only after the background loads.
        waitFor(() -> chosen(home, R.id.spinner_city).equals("Nashik"));
        assertEquals("My Profile", text(home, R.id.toolbar_title));
        assertEquals("dealer", text(home, R.id.et_username));
        assertEquals("Ravi", text(home, R.id.et_name));
        assertEquals("Shah", text(home, R.id.et_lastname));
        assertEquals("9000000004", text(home, R.id.et_mobile));
        assertEquals("ravi@portal.example", text(home, R.id.et_email));
        assertEquals("Shah Mobile Shop", text(home, R.id.et_companyname));
        assertEquals("27DEFPS4567D1Z8", text(home, R.id.et_gdtno));
        assertEquals("Maharashtra", chosen(home, R.id.spinner_state));
        // Both spinners hold three entries as the portal returns them.
        assertEquals(3, ((Spinner) view(home, R.id.spinner_state)).getCount());
        assertEquals(3, ((Spinner) view(home, R.id.spinner_city)).getCount());
        // Only an admin may edit the profile.
        assertFalse(view(home, R.id.et_name).isEnabled());
    }

    @Test
    public void editedProfileIsSavedAndShownAtTheNextOpen() throws Exception {
        // Logs in as 9000000001 with PIN 1111 in the admin role, whose profile fields can be
        // edited, unlike the dealer's.
        AppTest.loggedIn("9000000001", "1111", "admin", "admin");
        Activity home = menu("My Profile");
        waitFor(() -> chosen(home, R.id.spinner_city).equals("Pune"));
        EditText firstName = view(home, R.id.et_name);

        // An empty first name is refused in the app: the field shows an error, no screen starts,
        // and GetUserInfo on the portal still has the first name Asha, so nothing was saved.
        firstName.setText("");
        tap(view(home, R.id.btn_save));
        assertEquals("Invalid Firstname", firstName.getError().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(AppTest.get("https://recharge-api.example/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=9000000001&PinNo=1111")
                .contains("\"FirstName\":\"Asha\""));

        // Choosing the state at index 1 reloads the cities; the test waits for the first city,
        // Ahmedabad, and checks that the list holds two.
        firstName.setText("Asha Rani");
        ((Spinner) view(home, R.id.spinner_state)).setSelection(1);
        waitFor(() -> chosen(home, R.id.spinner_city).equals("Ahmedabad"));
        assertEquals(2, ((Spinner) view(home, R.id.spinner_city)).getCount());
        // A city list still loading for the state may come in late and select its first city again.
        waitFor(() -> {
            if (chosen(home, R.id.spinner_city).equals("Surat")) {
                return true;
            }
            ((Spinner) view(home, R.id.spinner_city)).setSelection(1);
            return false;
        });
        // The save counts as done only once the success toast is the latest one.
        tap(view(home, R.id.btn_save));
        waitFor(() -> "Data Update Successfully.".equals(ShadowToast.getTextOfLatestToast()));

        // After saving, the app starts HomeActivity again; the profile is reopened from there so
        // its values come back from the portal rather than from the edited screen.
        Activity again = next(home);
        assertEquals(HomeActivity.class, again.getClass());
        choose(again, "My Profile");
        waitFor(() -> chosen(again, R.id.spinner_city).equals("Surat"));
        assertEquals("Asha Rani", text(again, R.id.et_name));
        assertEquals("Gujarat", chosen(again, R.id.spinner_state));
    }

    @Test
    public void changedPinIsStoredAndLogsIn() {
        AppTest.dealerLoggedIn();
        Activity home = menu("Change PIN");
        assertEquals("Change PIN", text(home, R.id.toolbar_title));
        EditText oldPin = view(home, R.id.et_oldpin);
        ((EditText) view(home, R.id.et_newpin)).setText("5678");
        // 1234 is not the dealer's PIN, 4444, so the app stops before any dialog and puts the
        // error on the old PIN field.
        oldPin.setText("1234");
        tap(view(home, R.id.btn_submit));
        assertEquals("Please Enter Correct Pin", oldPin.getError().toString());

        oldPin.setText("4444");
        ((EditText) view(home, R.id.et_newpin)).setText("5678");
        tap(view(home, R.id.btn_submit));
        // The first alert asks for confirmation; only after its positive button does a second,
        // different alert carry the result.
        AlertDialog confirm = alertAfter(null);
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog info = alertAfter(confirm);
        assertTrue(texts(info.getWindow().getDecorView()).contains("Your PIN change successfully."));
        tap(info.getButton(DialogInterface.BUTTON_POSITIVE));
        // Closing the info alert leads to MainActivity with 5678 stored as the request PIN;
        // logging in with it then reaching HomeActivity shows the portal took the change as well.
        Activity main = next(home);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("5678", PrefManager.getPref(main, PrefManager.RECHARGE_REQUEST_PIN));

        ((EditText) view(main, R.id.login_Email)).setText("9000000004");
        ((EditText) view(main, R.id.login_Password)).setText("5678");
        tap(view(main, R.id.Login_btn));
        assertEquals(HomeActivity.class, next(main).getClass());
    }

    @Test
    public void changePinNeedsANewPinThatTheServerTakes() {
        AppTest.dealerLoggedIn();
        Activity home = menu("Change PIN");
        EditText newPin = view(home, R.id.et_newpin);
        ((EditText) view(home, R.id.et_oldpin)).setText("4444");
        // With the new PIN left empty, the form stops at that field.
        tap(view(home, R.id.btn_submit));
        assertEquals("Please Enter Pin", newPin.getError().toString());

        // A five-digit PIN gets past the app's own checks and into the confirm text; the portal
        // refuses it, and the stored PIN stays 4444.
        newPin.setText("56789");
        tap(view(home, R.id.btn_submit));
        AlertDialog confirm = alertAfter(null);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Chgpin **** 56789"));
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog info = alertAfter(confirm);
        assertTrue(texts(info.getWindow().getDecorView()).contains("The new PIN must have 4 digits."));
        assertEquals("4444", PrefManager.getPref(home, PrefManager.RECHARGE_REQUEST_PIN));
    }

    @Test
    public void aboutUsShowsItsText() {
        AppTest.dealerLoggedIn();
        Activity home = menu("About Us");
        assertEquals("About Us", text(home, R.id.toolbar_title));
        assertTrue(texts(home.getWindow().getDecorView()).contains("Mobile, DTH and bill recharges for retailers and distributors."));
    }

    @Test
    public void kycOpensItsStepsScreen() {
        AppTest.dealerLoggedIn();
        Activity home = menu("KYC");
        // The KYC entry starts a new screen rather than changing the home screen; its next button
        // opens KycActivity, and its back icon finishes the KYC home screen.
        Activity kyc = next(home);
        assertEquals(KycHomeActivity.class, kyc.getClass());
        tap(view(kyc, R.id.btn_next));
        assertEquals(KycActivity.class, next(kyc).getClass());
        tap(view(kyc, R.id.ic_back));
        assertTrue(kyc.isFinishing());
    }

    @Test
    public void menuOpensTheScreensNothingElseOpens() {
        AppTest.dealerLoggedIn();
        // One home screen serves every entry; getNextStartedActivity removes each intent it
        // returns, so every pass of the loop sees only the intent its own choice started.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Pairs of a menu title and the activity class that entry must start.
        Object[][] entries = {{"STV Recharge", OperatorActivity.class}, {"Insurance", InsuranceActivity.class},
                {"EKO Money Transfer", EKO_ValidateActivity1.class}, {"EP Money Transfer", ValidateActivity1.class},
                {"Add Money (Paytm)", AddMoneyPaytmActivity.class}};
        for (Object[] entry : entries) {
            choose(home, (String) entry[0]);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            // STV Recharge reuses OperatorActivity and passes "STV" in the title extra.
            if (entry[1] == OperatorActivity.class) {
                assertEquals("STV", started.getStringExtra("title"));
            }
        }
    }
}
