/*
 * Drives the DTH screens through Robolectric against the local portal process. It covers
 * recharging a subscriber, browsing plans, customer information, heavy refresh, the DTH tab of the
 * recharge screen and booking a new connection. Before each test the portal is started or reset to
 * its seed data and the seed Dealer is logged in, so each debit is checked against a starting
 * balance of 10000.00. Screens are reached through the home grid, the operator grid or the
 * recharge tabs. The portal's Balance call then confirms debits on the server side.
 */
package com.mobile.recharge.otava;

import static com.mobile.recharge.otava.AppTest.get;
import static com.mobile.recharge.otava.AppTest.latestDialogWith;
import static com.mobile.recharge.otava.AppTest.next;
import static com.mobile.recharge.otava.AppTest.operator;
import static com.mobile.recharge.otava.AppTest.operatorTile;
import static com.mobile.recharge.otava.AppTest.reply;
import static com.mobile.recharge.otava.AppTest.tap;
import static com.mobile.recharge.otava.AppTest.texts;
import static com.mobile.recharge.otava.AppTest.type;
import static com.mobile.recharge.otava.AppTest.view;
import static com.mobile.recharge.otava.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.mobile.recharge.otava.activity.DTHActivity;
import com.mobile.recharge.otava.activity.HomeActivity;
import com.mobile.recharge.otava.activity.RechargeActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** DTH recharge, plans, customer info, heavy refresh and booking a connection, against the replacement portal. */
@RunWith(RobolectricTestRunner.class)
public class DthTest {

    /**
     * Reset before every test, so a recharge or booking in one test does not lower the balance
     * another test expects.
     */
    @Before
    public void portal() {
        AppTest.startPortal();
        AppTest.dealerLoggedIn();
    }

    /** Opens the home grid's service at this position. */
    private static Activity home(int position) {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // waitFor idles the main looper at least once, letting the home layout come up before the
        // grid's children are read.
        waitFor(() -> home.findViewById(R.id.grid_home) != null);
        GridView services = view(home, R.id.grid_home);
        // performItemClick uses the laid-out child at this position; in the tests below, position
        // 2 leads to the operator grid and position 3 to the booking form.
        services.performItemClick(services.getChildAt(position), position, position);
        return home;
    }

    /**
     * Raw JSON of the seed Dealer's balance, read straight from the portal without the app.
     */
    private static String balance() throws IOException {
        return get("http://" + AppTest.ADDRESS + "/ReCharge/AndroidApi.asmx/Balance?MobileNo=9000000004&PinNo=4444");
    }

    @Test
    public void dthRechargeFromHomeDebitsTheBalance() throws IOException {
        // next(home(2)) is the operator grid; tapping the operator's card opens its recharge
        // screen.
        Activity screen = operatorTile(next(home(2)), "Dish TV");
        assertEquals(DTHActivity.class, screen.getClass());
        TextView shown = view(screen, R.id.balance);
        // The balance is loaded after the screen starts, so the test waits until it shows the seed
        // 10000.00.
        waitFor(() -> shown.getText().toString().equals("\u20B9 10000.00"));
        tap(view(screen, R.id.recharge));
        // With no number typed, the toast appears immediately, before any request.
        assertEquals("Invalid Mobile Number/Sr Number.", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.input_prepaidnumber, "01523456789");
        type(screen, R.id.input_amount, "253");
        tap(view(screen, R.id.recharge));
        // The first tap only opens a confirmation dialog; its btnOk sends the recharge.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        String reply = reply();
        // 10000.00 − 253.00 = 9747.00; only the start and end of the reply are fixed.
        assertTrue(reply, reply.startsWith("Recharge Successful.") && reply.endsWith("Mob:01523456789 Amt:253.00 Bal:9747.00"));
        // The screen refreshes its own balance after the reply and clears the number field.
        waitFor(() -> shown.getText().toString().equals("\u20B9 9747.00"));
        assertEquals("", ((EditText) view(screen, R.id.input_prepaidnumber)).getText().toString());
    }

    @Test
    public void plansOfTheOperatorFillTheAmount() {
        Activity screen = operator("Dth", "Dish TV");
        tap(view(screen, R.id.mdi_browseplan));
        // latestDialogWith waits past the progress dialog until the plans dialog, with its list,
        // is the latest.
        Dialog plans = latestDialogWith(R.id.lazyList1);
        ListView list = plans.findViewById(R.id.lazyList1);
        assertEquals("Plan", ((TextView) plans.findViewById(R.id.textViewcategory)).getText().toString());
        // getView builds row 1, the second plan, from the adapter without the list being laid out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(Arrays.asList("Super Family", "1 MONTHS\nRs. 345", "3 MONTHS\nRs. 1035", "1 YEAR\nRs. 4140",
                "290 channels including 35 HD", "Updated On : 2024-05-01"), texts(row));
        tap(row.findViewById(R.id.text3month));
        // Tapping a duration's price copies it into the amount field and closes the plans dialog.
        assertEquals("1035", ((EditText) view(screen, R.id.input_amount)).getText().toString());
        assertTrue(!plans.isShowing());

        tap(view(screen, R.id.mdi_browseplan));
        Dialog again = latestDialogWith(R.id.lazyList1);
        // The add-on tab reloads the same list view with the operator's add-ons, here a single
        // entry.
        tap(again.findViewById(R.id.textViewaddon));
        ListView addOns = again.findViewById(R.id.lazyList1);
        assertEquals(1, addOns.getAdapter().getCount());
        assertTrue(texts(addOns.getAdapter().getView(0, null, addOns)).contains("Sports Add-On"));
    }

    @Test
    public void customerInfoCountsTheRechargesOfTheNumber() throws IOException {
        get("http://" + AppTest.ADDRESS + "/ReCharge/APIs.aspx?Mob=9000000004&message=DTH+DishTV+01523456789+253+4444&source=ANDROID");
        // A 253 recharge for this number has just been sent to the portal directly, without the
        // app, so the info below reports it as the last recharge.
        Activity screen = operator("Dth", "Dish TV");
        type(screen, R.id.input_prepaidnumber, "01523456789");
        tap(view(screen, R.id.mdi_roffer));
        Dialog info = latestDialogWith(R.id.textdthcustname);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        // The last recharge date is today as yyyy-MM-dd; the next recharge date is 44 days ahead
        // as dd-MM-yyyy.
        String next = new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(new Date(System.currentTimeMillis() + 44L * 86400000));
        // All visible texts of the dialog are compared in order, down to Close, so an extra or
        // reordered line fails.
        assertEquals(Arrays.asList("01523456789 - Dishtv", "Name : Suresh Jadhav", "Status : Active", "MonthlyRecharge : 253.00",
                "Balance : 373.00", "Plan Name : Family Pack", "NextRecharge Date : " + next, "LastRecharge Amount : 253.00",
                "LastRecharge Date : " + today, "Close"), texts(info.getWindow().getDecorView()));
    }

    @Test
    public void heavyRefreshOfASubscriber() {
        Activity screen = operator("Dth", "Airtel DTH");
        tap(view(screen, R.id.mdi_drthrefresh));
        assertEquals("Invalid Customer Number.", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.input_prepaidnumber, "3012345678");
        tap(view(screen, R.id.mdi_drthrefresh));
        Dialog refresh = latestDialogWith(R.id.textdthcustname);
        // The refresh reuses the customer-info layout: the operator line holds the number and the
        // name line holds the portal's description.
        assertEquals("3012345678 - RH", ((TextView) refresh.findViewById(R.id.textdthoperator)).getText().toString());
        assertEquals("Description : Heavy refresh sent to 3012345678 (Arjun Mehta). Services of Value Sports will be restored"
                + " within 15 minutes.", ((TextView) refresh.findViewById(R.id.textdthcustname)).getText().toString());
    }

    @Test
    public void customerInfoChecksTheNumber() {
        Activity screen = operator("Dth", "Tata Sky");
        tap(view(screen, R.id.mdi_roffer));
        // Without a number the toast comes at once; for an unknown number it comes only after the
        // portal answers, hence the wait below.
        assertEquals("Please Valid Number.", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.input_prepaidnumber, "5555555555");
        tap(view(screen, R.id.mdi_roffer));
        waitFor(() -> "Customer Info Not Available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void dthTabOfTheRechargeScreen() throws IOException {
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((TabLayout) view(recharge, R.id.tabs)).getTabAt(2).select();
        // The third tab's page is created only after the looper runs, so its button is looked up
        // once it exists.
        waitFor(() -> recharge.findViewById(R.id.button_dth) != null);
        tap(view(recharge, R.id.button_dth));
        // The checks run in order: customer number first, then operator.
        assertEquals("Invalid Customer Number.", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.customer, "1234567890");
        tap(view(recharge, R.id.button_dth));
        assertEquals("Please Select Operator.", ShadowToast.getTextOfLatestToast());

        ((Spinner) view(recharge, R.id.spinner_dth_operator)).setSelection(4);
        tap(view(recharge, R.id.rechbtprepaidplandth));
        ListView plans = latestDialogWith(R.id.lazyList1).findViewById(R.id.lazyList1);
        // The first plan's one-month price fills the amount field.
        tap(plans.getAdapter().getView(0, null, plans).findViewById(R.id.text1month));
        assertEquals("220", ((EditText) view(recharge, R.id.dth_amount)).getText().toString());
        tap(view(recharge, R.id.button_dth));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation shows the command to be sent, with the PIN masked as four stars.
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("DTH Tata Sky 1234567890 220 ****"));
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        String reply = reply();
        assertTrue(reply, reply.startsWith("Recharge Successful.") && reply.endsWith("Mob:1234567890 Amt:220.00 Bal:9780.00"));
        // The server-side balance confirms the debit: 10000.00 − 220.00 = 9780.00.
        assertTrue(balance().contains("\"Balance\":\"9780.00\""));
    }

    /** Opens the booking form from the home grid and fills it; the provider and scheme spinners loaded. */
    private static Dialog bookingForm(String amount) {
        // Position 3 of the home grid opens the booking form as a dialog over the home screen.
        home(3);
        Dialog form = latestDialogWith(R.id.spindthprovider);
        Spinner providers = form.findViewById(R.id.spindthprovider);
        Spinner schemes = form.findViewById(R.id.spindthscheme);
        assertEquals(3, providers.getCount());
        assertEquals("Tata Sky", providers.getAdapter().getItem(1).toString());
        providers.setSelection(0);
        // The wait needs both the two schemes and a prefilled amount, so the provider's reply has
        // been applied before the scheme is changed.
        waitFor(() -> schemes.getCount() == 2 && ((EditText) form.findViewById(R.id.edtdthamount)).length() > 0);
        schemes.setSelection(1);
        // Choosing the second scheme replaces the amount with its price and fills in its offer
        // name.
        waitFor(() -> ((EditText) form.findViewById(R.id.edtdthamount)).getText().toString().equals("1190"));
        assertEquals("1 month Family Pack free", ((EditText) form.findViewById(R.id.edtdthoffername)).getText().toString());
        ((EditText) form.findViewById(R.id.edtdthname)).setText("Kiran Pawar");
        ((EditText) form.findViewById(R.id.edtdthmob)).setText("9822011111");
        ((EditText) form.findViewById(R.id.edtdthaltmob)).setText("9822022222");
        ((EditText) form.findViewById(R.id.edtdthaddress)).setText("5 Gangapur Road, Nashik");
        ((EditText) form.findViewById(R.id.edtpincode)).setText("422013");
        // A non-null amount overrides the price the scheme filled; null keeps it.
        if (amount != null) {
            ((EditText) form.findViewById(R.id.edtdthamount)).setText(amount);
        }
        return form;
    }

    @Test
    public void bookADthConnectionFromHome() throws IOException {
        Dialog form = bookingForm(null);
        ((EditText) form.findViewById(R.id.edtpincode)).setText("42201");
        tap(form.findViewById(R.id.BTN_DTHreq));
        // A five-digit pincode is refused with a toast before the booking is sent.
        assertEquals("Invalid Pincode.", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edtpincode)).setText("422013");
        tap(form.findViewById(R.id.BTN_DTHreq));
        String reply = reply();
        // 10000.00 − 1190.00 leaves 8810.00, checked both in the reply and on the server.
        assertTrue(reply, reply.startsWith("DTH Booking Successful.")
                && reply.endsWith("Name:Kiran Pawar Mob:9822011111 Dish TV Dish TV SD Box Amt:1190.00 Bal:8810.00"));
        // A successful booking closes the form.
        assertTrue(!form.isShowing());
        assertTrue(balance().contains("\"Balance\":\"8810.00\""));
    }

}
