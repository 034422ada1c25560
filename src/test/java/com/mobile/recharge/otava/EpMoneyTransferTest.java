/*
 * Robolectric tests drive the EP money-transfer flow against a portal that is started per test,
 * with the dealer logged in and the static bank list cleared. The flow runs from validating a
 * sender through the EP home's tabs, registration, beneficiaries, charges, transfers and the
 * transaction list. home() validates the seed sender and waits for the beneficiary list.
 * transferForm gets past the bank's IMPS notice to reach the amount form. ep() calls EPTransfer
 * web methods with the dealer's login. Some tests set portal state first, moving DMR balance or
 * sending money directly, before opening the screens.
 */
package com.mobile.recharge.otava;

import static com.mobile.recharge.otava.AppTest.click;
import static com.mobile.recharge.otava.AppTest.dmrBalance;
import static com.mobile.recharge.otava.AppTest.get;
import static com.mobile.recharge.otava.AppTest.info;
import static com.mobile.recharge.otava.AppTest.leave;
import static com.mobile.recharge.otava.AppTest.next;
import static com.mobile.recharge.otava.AppTest.proceed;
import static com.mobile.recharge.otava.AppTest.row;
import static com.mobile.recharge.otava.AppTest.showingDialogWith;
import static com.mobile.recharge.otava.AppTest.smsCode;
import static com.mobile.recharge.otava.AppTest.tap;
import static com.mobile.recharge.otava.AppTest.text;
import static com.mobile.recharge.otava.AppTest.texts;
import static com.mobile.recharge.otava.AppTest.toast;
import static com.mobile.recharge.otava.AppTest.validate;
import static com.mobile.recharge.otava.AppTest.view;
import static com.mobile.recharge.otava.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.recharge.otava.activity.HomeActivity;
import com.mobile.recharge.otava.epmoneytransfer.MoneyHomeActivity;
import com.mobile.recharge.otava.epmoneytransfer.RegistrationActivity;
import com.mobile.recharge.otava.epmoneytransfer.ValidateActivity1;
import com.mobile.recharge.otava.utils.AppUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** EP money transfer from HomeActivity's menu (epmoneytransfer.ValidateActivity1): senders, beneficiaries, charges, transfers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen: the lists show all their rows without scrolling
public class EpMoneyTransferTest {

    /** The seed's sender: 2000 of 25000 used, beneficiaries Nikhil Joshi (SBI, not validated) and Farah Khan (HDFC). */
    private static final String SENDER = "9822000001";
    /**
     * Portal base shared by the EP web methods and the distributor's balance transfer.
     */
    private static final String PORTAL = "http://" + AppTest.ADDRESS + "/ReCharge/";
    /**
     * ep() appends this after "&", so its call argument must already carry a "?" query.
     */
    private static final String LOGIN = "MobileNo=9000000004&PinNo=4444";

    @Before
    public void portal() {
        AppTest.startPortal();
        AppTest.dealerLoggedIn();
        // A new process: no gateway's bank list yet.
        AppUtils.allbanklist.clear();
    }

    /** The seed's sender validated: the EP home, once its beneficiaries show. */
    private static Activity home() {
        Activity home = next(validate(ValidateActivity1.class, SENDER));
        // row returns null until some row shows this text, so the wait ends once the list has
        // loaded.
        waitFor(() -> row(home, "Nikhil Joshi") != null);
        return home;
    }

    private static JSONObject ep(String call) throws Exception {
        return new JSONObject(get(PORTAL + "EPTransfer.asmx/" + call + "&" + LOGIN));
    }

    /** A beneficiary's Transfer: the bank's IMPS check, then the amount form. */
    private static Dialog transferForm(Activity home, String name) {
        tap(row(home, name).findViewById(R.id.btntransfer));
        // The IMPS notice must be closed with OK before the amount form appears.
        Dialog imps = showingDialogWith(R.id.textViewmsg1);
        assertTrue(text(imps, R.id.textViewmsg1).endsWith(" IMPS is working OK."));
        tap(imps.findViewById(R.id.BTN_OK1));
        return showingDialogWith(R.id.dmtedtamnt);
    }

    @Test
    public void knownSenderFromTheHomeMenuOpensTheEpHomeWithItsLimit() {
        Activity start = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The EP flow is reached through HomeActivity's menu item.
        shadowOf(start).clickMenuItem(R.id.menu_ep);
        Activity screen = next(start);
        assertTrue(screen instanceof ValidateActivity1);
        ((EditText) view(screen, R.id.input_amount)).setText(SENDER);
        tap(view(screen, R.id.validate));
        Activity home = next(screen);
        assertTrue(home instanceof MoneyHomeActivity);
        // 25000 less the 2000 already used leaves 23000.00.
        assertEquals("23000.00", ((TextView) view(home, R.id.textremaininglimit)).getText().toString());
        waitFor(() -> row(home, "Farah Khan") != null);
        // "Varified" is spelled as the row shows it.
        assertEquals(Arrays.asList("Name: Nikhil Joshi\nBank: State Bank of India\nAcc No: 30011223344\nIFSC Code: SBIN0000456",
                "Varified: No", "Validate", "Transfer"), texts(row(home, "Nikhil Joshi")));
    }

    @Test
    public void unknownSenderRegistersWithTheSmsOtp() {
        Activity registration = next(validate(ValidateActivity1.class, "9876500022"));
        assertTrue(registration instanceof RegistrationActivity);
        assertEquals("9876500022", ((EditText) view(registration, R.id.dmtedtmobileno)).getText().toString());
        ((EditText) view(registration, R.id.dmtedtfirstname)).setText("Sanjay");
        // Only the first name is filled in before submitting.
        tap(view(registration, R.id.dmtbtnsubmitreg));

        Dialog otp = showingDialogWith(R.id.btnotpsend);
        ((EditText) otp.findViewById(R.id.edtotp)).setText("000");
        tap(otp.findViewById(R.id.btnotpsend));
        toast("Invalid OTP.");
        ((EditText) otp.findViewById(R.id.edtotp)).setText(smsCode("9876500022"));
        tap(otp.findViewById(R.id.btnotpsend));
        toast("Sender Sanjay verified successfully.");
        Activity home = next(registration);
        assertTrue(home instanceof MoneyHomeActivity);
        // A new sender has no beneficiaries, so the list shows its empty message.
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("No beneficiary found"));
    }

    @Test
    public void addBeneficiaryThenValidateItsAccount() {
        Activity home = home();
        tap(view(home, R.id.navigation_report));
        // The bank spinner sits on the add tab and is ready once it holds its 4 entries.
        waitFor(() -> home.findViewById(R.id.dmtspinbankbb) != null
                && ((Spinner) home.findViewById(R.id.dmtspinbankbb)).getCount() == 4);
        assertEquals(SENDER, ((EditText) view(home, R.id.dmtedtmobilenoaddbb)).getText().toString());
        ((EditText) view(home, R.id.dmtedtaccnobb)).setText("30055667788");
        ((EditText) view(home, R.id.dmtedtaccnamebbfirstlast)).setText("Anjali Desai");
        ((EditText) view(home, R.id.dmtedtifscbb)).setText("SBIN0000456");
        tap(view(home, R.id.dmtbtnsubmitaddbb));
        // Without a bank selected, the refusal toast is already there right after the tap.
        assertEquals("Select Bank", ShadowToast.getTextOfLatestToast());
        ((Spinner) view(home, R.id.dmtspinbankbb)).setSelection(1);
        tap(view(home, R.id.dmtbtnsubmitaddbb));
        toast("Beneficiary Added Successfully.");
        waitFor(() -> row(home, "Name: Anjali Desai") != null);

        // The new row has its own validate button, which checks the account with the bank.
        tap(row(home, "Name: Anjali Desai").findViewById(R.id.btnvalidateacc));
        toast("Account validated: Anjali Desai, State Bank of India.");
    }

    @Test
    public void deleteBeneficiary() {
        Activity home = home();
        tap(row(home, "Nikhil Joshi").findViewById(R.id.iv_delete));
        // The confirmation dialog's button is found by its label "Delete".
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        // Requiring Farah Khan to remain shows that the list reloaded with one row fewer rather
        // than emptying.
        waitFor(() -> row(home, "Nikhil Joshi") == null && row(home, "Farah Khan") != null);
    }

    @Test
    public void chargesForAnAmount() {
        Dialog form = transferForm(home(), "Nikhil Joshi");
        tap(form.findViewById(R.id.dmtbtntfrdmrcharge));
        // An empty amount is refused at once with a toast.
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.dmtedtamnt)).setText("7000");
        tap(form.findViewById(R.id.dmtbtntfrdmrcharge));
        // The charge is 1%: 7000 gives 70.00, for a total of 7070.00.
        assertEquals("DMR Charges = Charge Rs 70.00, Total Rs 7070.00", info());
    }

    @Test
    public void splitTransferDebitsBalanceAndLimit() throws Exception {
        // The distributor moves DMR balance to the dealer (DMR mode's TFR) for a transfer above one part.
        get(PORTAL + "APIs.aspx?Mob=9000000003&message=TFR+9000000004+10000+3333&source=ANDROID&balance=DMR");
        // The DMR balance is now 15000.0, the seed's 5000 plus the 10000 just moved.
        Activity home = home();
        proceed(transferForm(home, "Nikhil Joshi"), "7000");
        Dialog confirm = showingDialogWith(R.id.textViewmsg1);
        // The confirmation shows the balance, the amount, the 1% charge of 70 and the total of
        // 7070.0.
        assertEquals("Main DMR Balance = 15000.0\nTransfer without Dmr Charges = 7000.0\nDmr Charges = 70"
                + "\nTotal Transfer with Dmr Charges = 7070.0", text(confirm, R.id.textViewmsg1));
        tap(confirm.findViewById(R.id.BTN_OK1));

        List<String> lines = Arrays.asList(info().split("\n"));
        assertEquals("Transfer Total Amount = 7000.0", lines.get(0));
        assertTrue(lines.get(2), lines.get(2).startsWith("0). Transfer Amount = Rs.5000.0 [Transaction accepted. Rs 5000.00 to Nikhil Joshi"));
        assertTrue(lines.get(4), lines.get(4).startsWith("1). Transfer Amount = Rs.2000.0 [Transaction accepted. Rs 2000.00 to Nikhil Joshi"));
        // 15000 - 7070 = 7930 remains.
        assertEquals(15000 - 7070, dmrBalance(), 0.001);
        ListView history = AppTest.history(ValidateActivity1.class);
        // The history list shows one row per part.
        waitFor(() -> history.getChildCount() == 2);
        assertTrue(String.join("\n", texts(history)).contains("Sender Mobile: " + SENDER + "\nStatus: Success\nAmount: 2000"));
        String company = ep("ValidateCustomer?mobilenumber=" + SENDER).getJSONObject("jSONEPResponseData").getString("Companymessagemessage");
        // Field 9 of the "~"-separated message reads 16000.00, the 23000.00 before the transfer
        // less 7000.
        assertEquals("16000.00", company.split("~")[9]);
    }

    @Test
    public void transactionListTakesAComplaintOnAFailedTransfer() throws Exception {
        // Beneficiary 20002 is Farah Khan. This 1000 costs 1010 and succeeds.
        ep("SendMoney?Amount=1000&pinnumber=4444&sndrmobile=" + SENDER + "&servicename=58&benid=20002");
        String failed = ep("SendMoney?Amount=5000&pinnumber=4444&sndrmobile=" + SENDER + "&servicename=58&benid=20002").getString("message");
        // 5000 - 1010 leaves 3990, short of the 5050 that a 5000 transfer needs, so the second
        // transfer fails.
        assertEquals("Transaction failed: insufficient DMR balance. Rs 5050.00 needed, balance Rs 3990.00.", failed);
        Activity home = home();
        // This tab lists the sender's transactions.
        tap(view(home, R.id.navigation_refund));
        waitFor(() -> row(home, "Amount: 5000") != null);
        String row = String.join("\n", texts(row(home, "Amount: 1000")));
        assertTrue(row, row.contains("Status: Success") && row.contains("Name: FARAH KHAN") && row.contains("Acc: 50100334455 (IMPS)"));
        assertTrue(String.join("\n", texts(row(home, "Amount: 5000"))).contains("Reason: Insufficient DMR balance"));

        // A complaint can also be raised on the failed transfer.
        tap(row(home, "Amount: 5000").findViewById(R.id.imagecomplaint));
        assertTrue(info().startsWith("Complaint registered for Recharge Id "));
    }

    @Test
    public void shortLimitAndShortBalanceAreRefused() throws Exception {
        Dialog form = transferForm(home(), "Nikhil Joshi");
        // 24000 exceeds the 23000 limit left and is refused by a toast.
        proceed(form, "24000");
        assertEquals("Remaining Limit is lower than Transfer Amount.", ShadowToast.getTextOfLatestToast());
        // 6000 fits the limit, but 6000 plus its charge of 60 exceeds the DMR balance of 5000,
        // which stays unchanged.
        proceed(form, "6000");
        assertEquals("Balance is lower than Transfer Amount.\nMain DMR Balance = 5000.0\nTransfer without Dmr Charges = 6000.0"
                + "\nDmr Charges = 60\nTotal Transfer with Dmr Charges = 6060.0", info());
        assertEquals(5000, dmrBalance(), 0.001);
    }

    @Test
    public void transactionListLeftWhileLoadingDropsItsReply() {
        Activity home = home();
        // The screen is left straight after opening the list, without waiting for its reply; the
        // test passes when nothing throws.
        view(home, R.id.navigation_refund).performClick();
        leave(home);
    }
}
