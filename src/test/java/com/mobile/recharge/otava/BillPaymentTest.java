/*
 * Drives each bill-payment screen through Robolectric against the local portal process, checking
 * what the screen shows after fetching a bill, after paying it, and when fields are missing.
 * Before each test the portal is started or reset to its seed data and the seed Dealer is logged
 * in. Every payment therefore starts from a balance of 10000.00, and each test expects its first
 * payment to be transaction 1001. The private helpers follow the order a user would: open or tile
 * brings up a screen, fetch types the account and waits for the bill text, and pay taps Pay and
 * returns the reply dialog's message.
 */
package com.mobile.recharge.otava;

import static com.mobile.recharge.otava.AppTest.click;
import static com.mobile.recharge.otava.AppTest.next;
import static com.mobile.recharge.otava.AppTest.tap;
import static com.mobile.recharge.otava.AppTest.text;
import static com.mobile.recharge.otava.AppTest.texts;
import static com.mobile.recharge.otava.AppTest.type;
import static com.mobile.recharge.otava.AppTest.view;
import static com.mobile.recharge.otava.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.activity.HomeActivity;
import com.mobile.recharge.otava.activity.bbps.ElectricityActivity;
import com.mobile.recharge.otava.activity.bbps.FastagActivity;
import com.mobile.recharge.otava.activity.bbps.GasActivity;
import com.mobile.recharge.otava.activity.bbps.InsuranceActivity;
import com.mobile.recharge.otava.activity.bbps.LandlineActivity;
import com.mobile.recharge.otava.activity.bbps.WaterActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bill payments (electricity, gas, landline, water, FASTag, insurance) against the replacement portal. */
@RunWith(RobolectricTestRunner.class)
public class BillPaymentTest {

    /**
     * Runs before every test; the reset restores the seed balances and bills, so a bill paid in
     * one test is unpaid again in the next.
     */
    @Before
    public void portal() {
        AppTest.startPortal();
        AppTest.dealerLoggedIn();
    }

    /** Taps the home grid's tile with this label; the screen it opens. */
    private static Activity tile(Activity home, String label) {
        // Each tile is built from the adapter rather than read from the grid's children, so it is
        // found by position even before the grid lays it out; performItemClick then passes that
        // position as both position and id.
        GridView grid = view(home, R.id.grid_home);
        for (int i = 0; i < grid.getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (texts(tile).contains(label)) {
                grid.performItemClick(tile, i, i);
                // next waits up to 15 s for the intent the home screen starts and builds that
                // screen.
                return next(home);
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** The bill screen, opened as the home screen opens it, once its billers have loaded. */
    private static Activity open(Class<? extends Activity> type) {
        Activity screen = Robolectric.buildActivity(type).setup().get();
        Spinner billers = view(screen, R.id.spinner_servicelist);
        // The billers arrive from the portal asynchronously, so the looper runs until the spinner
        // holds at least one.
        waitFor(() -> billers.getCount() > 0);
        return screen;
    }

    /** Chooses the state Maharashtra and its first biller, MSEDCL, which asks for the bill unit. */
    private static void msedcl(Activity screen) {
        Spinner states = view(screen, R.id.spinner_statelist);
        waitFor(() -> states.getCount() > 0);
        for (int i = 0; i < states.getCount(); i++) {
            if (states.getItemAtPosition(i).equals("Maharashtra")) {
                // Selecting the state makes the screen load its billers; the first one needs a
                // bill unit, which is what reveals the row waited for below.
                states.setSelection(i);
            }
        }
        View billUnit = view(screen, R.id.rltv_bill);
        waitFor(() -> billUnit.getVisibility() == View.VISIBLE);
    }

    /** Types the account number, taps Fetch Bill; the bill information the screen shows. */
    private static String fetch(Activity screen, String account) {
        type(screen, R.id.et_number, account);
        tap(view(screen, R.id.tv_billfetch));
        TextView info = view(screen, R.id.tv_billinfo);
        // Requiring both visible bill text and a closed latest dialog makes sure the fetch's
        // progress dialog is gone before the text is read.
        waitFor(() -> info.getVisibility() == View.VISIBLE && !ShadowDialog.getLatestDialog().isShowing());
        return info.getText().toString();
    }

    /** Taps Pay; the message of the "Bill Payment Information" dialog. */
    private static String pay(Activity screen) {
        tap(view(screen, R.id.bt_recharge));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof KAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Index 0 of the dialog's texts is its title and index 1 its message.
        List<String> texts = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("Bill Payment Information", texts.get(0));
        return texts.get(1);
    }

    @Test
    public void electricityBillIsFetchedPaidAndThenShownPaid() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Activity screen = tile(home, "Electricity");
        msedcl(screen);
        type(screen, R.id.et_number, "170012345678");
        tap(view(screen, R.id.tv_billfetch));
        // The toast is read right after the tap without waiting, so the missing bill unit is
        // caught on the device before any request goes out.
        assertEquals("Bill unit required.", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_billunit, "4637");
        String bill = fetch(screen, "170012345678");
        assertTrue(bill, bill.startsWith("Name: Sunita Deshmukh\nBill No: 170012345678\nBill amount: ₹ 1240.00"));
        assertEquals("1240.00", text(screen, R.id.et_amount));
        assertEquals("Sunita Deshmukh", text(screen, R.id.et_cname));
        // Paying 1240.00 from the seed 10000.00 leaves 8760.00, the value the home toolbar must
        // show below.
        assertTrue(pay(screen).startsWith("Bill Payment Successful. Txn:1001 MSEDCL - Maharashtra Acct:170012345678 Amt:1240.00"));

        Dialog reply = ShadowDialog.getLatestDialog();
        click(reply.getWindow().getDecorView(), "OK");
        // Closing the reply with OK makes the bill screen start the home screen, which next picks
        // up.
        Activity homeAgain = next(screen);
        TextView balance = view(homeAgain, R.id.toolbar_balance);
        waitFor(() -> balance.getText().toString().equals("₹ 8760.00"));

        Activity again = tile(homeAgain, "Electricity");
        msedcl(again);
        type(again, R.id.et_billunit, "4637");
        // The portal now holds the payment, so a second fetch of the same account reports it as
        // already paid.
        assertTrue(fetch(again, "170012345678").startsWith("Bill already paid: 1240.00 paid on "));
    }

    @Test
    public void gasBillIsFetchedAndPaid() {
        Activity screen = open(GasActivity.class);
        assertTrue(fetch(screen, "210000456789").startsWith("Name: Anil Joshi\nBill No: 210000456789\nBill amount: ₹ 648.00"));
        // No amount is typed; Bal:9352.00 is 10000.00 minus the fetched 648.00.
        assertEquals("Bill Payment Successful. Txn:1001 Mahanagar Gas Acct:210000456789 Amt:648.00 Bal:9352.00", pay(screen));
    }

    @Test
    public void landlineBillIsFetchedAndPaid() {
        Activity screen = open(LandlineActivity.class);
        assertTrue(fetch(screen, "02532345678").startsWith("Name: Kiran Patil\nBill No: 02532345678\nBill amount: ₹ 799.00"));
        assertEquals("Bill Payment Successful. Txn:1001 BSNL Landline Acct:02532345678 Amt:799.00 Bal:9201.00", pay(screen));
    }

    @Test
    public void waterBillIsFetchedAndPaid() {
        Activity screen = open(WaterActivity.class);
        assertTrue(fetch(screen, "7788990011").startsWith("Name: Pooja Sharma\nBill No: 7788990011\nBill amount: ₹ 412.75"));
        // Paise are kept exact: 10000.00 − 412.75 = 9587.25.
        assertEquals("Bill Payment Successful. Txn:1001 Delhi Jal Board Acct:7788990011 Amt:412.75 Bal:9587.25", pay(screen));
    }

    @Test
    public void fastagIsRechargedForAValidCustomerNumber() {
        Activity screen = open(FastagActivity.class);
        // For FASTag the fetch shows the tag's current balance instead of a bill and fills the
        // holder's name.
        assertEquals("Name: Ravi Shah\nVehicle No: MH15AB1234\nBalance amount: ₹ 350.00\n", fetch(screen, "MH15AB1234"));
        assertEquals("Ravi Shah", text(screen, R.id.et_cname));
        type(screen, R.id.et_amount, "500");
        type(screen, R.id.et_cnumber, "98765");
        tap(view(screen, R.id.bt_recharge));
        // A five-digit customer number is refused with a toast at once, before anything is sent.
        assertEquals("Enter Valid Customer Number..!!!", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_cnumber, "9000000004");
        // A space typed in the vehicle number is left out of the payment.
        type(screen, R.id.et_number, "MH15 AB1234");
        // The account in the reply has no space, and the payer's balance falls by the typed 500.00
        // to 9500.00.
        assertEquals("Bill Payment Successful. Txn:1001 ICICI Bank FASTag Acct:MH15AB1234 Amt:500.00 Bal:9500.00", pay(screen));
        ShadowDialog.getLatestDialog().dismiss();
        // The tag's balance grows by the payment: 350.00 + 500.00 = 850.00.
        assertTrue(fetch(screen, "MH15AB1234").contains("Balance amount: ₹ 850.00"));
    }

    @Test
    public void insurancePremiumIsFetchedAndPaid() {
        Activity screen = open(InsuranceActivity.class);
        assertTrue(fetch(screen, "512345678").startsWith("Name: Meera Iyer\nBill No: 512345678\nBill amount: ₹ 4850.00"));
        type(screen, R.id.et_cnumber, "9845012345");
        // 10000.00 − 4850.00 leaves 5150.00.
        assertEquals("Bill Payment Successful. Txn:1001 LIC of India Acct:512345678 Amt:4850.00 Bal:5150.00", pay(screen));
    }

    @Test
    public void unknownAccountShowsTheBillersMessage() {
        Activity screen = open(GasActivity.class);
        // For an account the biller does not know, the portal's message replaces the bill text in
        // full.
        assertEquals("Invalid consumer number 999999 for Mahanagar Gas.", fetch(screen, "999999"));
    }

    @Test
    public void emptyFieldsAreReportedBeforeAnythingIsSent() {
        Activity screen = open(WaterActivity.class);
        // Each tap of Pay stops at the first empty field, in this order: service number, customer
        // name (as a toast), then amount.
        tap(view(screen, R.id.bt_recharge));
        assertEquals("Enter Valid Service Number", text(screen, R.id.MobileNoError));
        type(screen, R.id.et_number, "7788990011");
        tap(view(screen, R.id.bt_recharge));
        assertEquals("Enter Valid Customer Name..!!!", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_cname, "Pooja Sharma");
        tap(view(screen, R.id.bt_recharge));
        assertEquals("Enter Valid Amount", text(screen, R.id.Amounterror));
        // No reply dialog exists afterwards, so none of the three taps reached the portal.
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof KAlertDialog));
    }
}
