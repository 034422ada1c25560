/*
 * Exercises the EKO money transfer flow against a portal started before each test, with the dealer
 * logged in. Validating a sender mobile opens either the money home, for a known or OTP-verified
 * sender, or registration, for an unknown one. The home's rows, tabs and dialogs then drive
 * beneficiary, charge, transfer and status calls. home() validates the known sender and waits for
 * its list, and transferForm passes a beneficiary's IMPS check to reach the amount dialog. Results
 * are checked in the UI and cross-checked against the portal through eko() and dmrBalance;
 * AppUtils.allbanklist is static, so each test empties it.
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

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.recharge.otava.ekomoneytransfer.EKO_MoneyHomeActivity;
import com.mobile.recharge.otava.ekomoneytransfer.EKO_RegistrationActivity;
import com.mobile.recharge.otava.ekomoneytransfer.EKO_ValidateActivity1;
import com.mobile.recharge.otava.utils.AppUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** EKO money transfer from HomeActivity's menu (EKO_ValidateActivity1): senders, beneficiaries, charges, transfers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen: the lists show all their rows without scrolling
public class EkoMoneyTransferTest {

    /** The seed's sender: 3000 of 25000 used, beneficiaries Rekha Nair (SBI), Arun Pillai (ICICI, not verified), Suresh Patil (PNB). */
    private static final String SENDER = "9823400001";
    /**
     * eko() appends "&" plus LOGIN to the call, so every call passed to it must already contain
     * its query string.
     */
    private static final String PORTAL = "http://" + AppTest.ADDRESS + "/ReCharge/";
    private static final String LOGIN = "MobileNo=9000000004&PinNo=4444";

    @Before
    public void portal() {
        AppTest.startPortal();
        AppTest.dealerLoggedIn();
        // A new process: no gateway's bank list yet.
        AppUtils.allbanklist.clear();
    }

    /** The seed's sender validated: the EKO home, once its beneficiaries show. */
    private static Activity home() {
        // validate submits the sender and next returns the activity it started; waiting for a
        // known beneficiary row ensures the list has loaded before a test reads it.
        Activity home = next(validate(EKO_ValidateActivity1.class, SENDER));
        waitFor(() -> row(home, "Rekha Nair") != null);
        return home;
    }

    private static JSONObject eko(String call) throws Exception {
        return new JSONObject(get(PORTAL + "EKOMoneyTransfer.asmx/" + call + "&" + LOGIN));
    }

    /** A beneficiary's Transfer: the bank's IMPS check, then the amount form. */
    private static Dialog transferForm(Activity home, String name) {
        // A transfer first shows the bank's IMPS status in a message dialog; only after OK does
        // the amount dialog appear, and that dialog is returned.
        tap(row(home, name).findViewById(R.id.btntransfer));
        Dialog imps = showingDialogWith(R.id.textViewmsg1);
        assertEquals("State Bank of India IMPS is working OK.", text(imps, R.id.textViewmsg1));
        tap(imps.findViewById(R.id.BTN_OK1));
        return showingDialogWith(R.id.dmtedtamnt);
    }

    @Test
    public void knownSenderOpensTheHomeWithItsRemainingLimit() {
        Activity home = home();
        assertTrue(home instanceof EKO_MoneyHomeActivity);
        // The 25000 limit less 3000 used gives 22000, shown as a raw double.
        assertEquals("22000.0", ((TextView) view(home, R.id.textremaininglimit)).getText().toString());
        // An unverified beneficiary's row also carries the VERIFY button, making five texts in
        // this order.
        assertEquals(Arrays.asList("Name: Arun Pillai\nBank: ICICI Bank\nAcc No: 000401234567\nIFSC Code: ICIC0000104",
                "Varified: No", "VERIFY", "Validate", "Transfer"), texts(row(home, "Arun Pillai")));
        assertTrue(texts(row(home, "Rekha Nair")).contains("Varified: Yes"));
    }

    @Test
    public void pendingSenderIsVerifiedByOtp() {
        // A pending sender gets an OTP dialog; a wrong code only toasts and leaves the dialog
        // open, so the same dialog is retried with the SMS code.
        Activity screen = validate(EKO_ValidateActivity1.class, "9823400002");
        toast("OTP sent on your Validate Number.Verification pending. OTP sent to 9823400002.");
        Dialog otp = showingDialogWith(R.id.btnotpsend);
        ((EditText) otp.findViewById(R.id.edtotp)).setText("000");
        tap(otp.findViewById(R.id.btnotpsend));
        toast("Invalid OTP.");
        ((EditText) otp.findViewById(R.id.edtotp)).setText(smsCode("9823400002"));
        tap(otp.findViewById(R.id.btnotpsend));
        toast("Sender Lata Rao verified successfully.");
        assertTrue(next(screen) instanceof EKO_MoneyHomeActivity);
    }

    @Test
    public void unknownSenderRegistersWithTheSmsOtp() {
        // An unregistered mobile leads to registration with the mobile prefilled; submitting with
        // no first name is refused locally.
        Activity registration = next(validate(EKO_ValidateActivity1.class, "9876500011"));
        assertTrue(registration instanceof EKO_RegistrationActivity);
        assertEquals("9876500011", ((EditText) view(registration, R.id.dmtedtmobileno)).getText().toString());
        tap(view(registration, R.id.dmtbtnsubmitreg));
        assertEquals("Invalid First Name.", ShadowToast.getTextOfLatestToast());
        ((EditText) view(registration, R.id.dmtedtfirstname)).setText("Meena");
        tap(view(registration, R.id.dmtbtnsubmitreg));

        Dialog otp = showingDialogWith(R.id.btnotpsend);
        ((EditText) otp.findViewById(R.id.edtotp)).setText(smsCode("9876500011"));
        tap(otp.findViewById(R.id.btnotpsend));
        toast("Sender Meena verified successfully.");
        Activity home = next(registration);
        assertTrue(home instanceof EKO_MoneyHomeActivity);
        // A newly registered sender has no beneficiaries, so the home shows a text instead of
        // rows.
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("No beneficiary found"));
    }

    @Test
    public void addBeneficiaryWithBankAndIfscThenVerifyIt() {
        Activity home = home();
        // The add-beneficiary tab loads its banks asynchronously; waiting for five spinner entries
        // ensures the list emptied before the test has been fetched.
        tap(view(home, R.id.navigation_report));
        waitFor(() -> home.findViewById(R.id.dmtspinbankbb) != null
                && ((Spinner) home.findViewById(R.id.dmtspinbankbb)).getCount() == 5);
        assertEquals(SENDER, ((EditText) view(home, R.id.dmtedtmobilenoaddbb)).getText().toString());
        Spinner banks = view(home, R.id.dmtspinbankbb);
        View ifscRow = view(home, R.id.line_ifsc);
        // Bank position 1 hides the IFSC row and position 2 shows it, so whether IFSC is asked for
        // depends on the bank chosen.
        banks.setSelection(1);
        waitFor(() -> ifscRow.getVisibility() == View.GONE);
        banks.setSelection(2);
        waitFor(() -> ifscRow.getVisibility() == View.VISIBLE);
        ((EditText) view(home, R.id.dmtedtaccnobb)).setText("50100234567");
        ((EditText) view(home, R.id.dmtedtaccnamebbfirstlast)).setText("Kavita Menon");
        ((EditText) view(home, R.id.dmtedtifscbb)).setText("HDFC");
        tap(view(home, R.id.dmtbtnsubmitaddbb));
        // "HDFC" is refused locally as an IFSC code, so no beneficiary is added until the full
        // code is typed.
        assertEquals("Invalid IFSC Code.", ShadowToast.getTextOfLatestToast());
        ((EditText) view(home, R.id.dmtedtifscbb)).setText("HDFC0000240");
        tap(view(home, R.id.dmtbtnsubmitaddbb));
        toast("Beneficiary Kavita Menon added successfully.");
        waitFor(() -> row(home, "Menon") != null);
        assertEquals(Arrays.asList("Name: Kavita Menon\nBank: HDFC Bank\nAcc No: 50100234567\nIFSC Code: HDFC0000240",
                "Varified: No", "VERIFY", "Validate", "Transfer"), texts(row(home, "Menon")));

        // Verifying changes the same row from "No" to "Yes"; the wait also allows for the row
        // being rebuilt.
        tap(row(home, "Menon").findViewById(R.id.btnverify));
        toast("Account verified: Kavita Menon, HDFC Bank.");
        waitFor(() -> row(home, "Menon") != null && texts(row(home, "Menon")).contains("Varified: Yes"));
    }

    @Test
    public void deleteBeneficiary() {
        Activity home = home();
        // Delete asks for confirmation; the wait needs the deleted row gone while another remains,
        // so an empty or reloading list does not pass.
        tap(row(home, "Arun Pillai").findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        waitFor(() -> row(home, "Arun Pillai") == null && row(home, "Rekha Nair") != null);
    }

    @Test
    public void chargesForAnAmount() {
        Dialog form = transferForm(home(), "Rekha Nair");
        // With no amount, the charge button toasts; for 6000 the charge is 60, i.e. 1 percent, for
        // a total of 6060.
        tap(form.findViewById(R.id.dmtbtntfrdmrcharge));
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.dmtedtamnt)).setText("6000");
        tap(form.findViewById(R.id.dmtbtntfrdmrcharge));
        assertEquals("DMR Charges = Charge Rs 60.00, Total Rs 6060.00", info());
    }

    @Test
    public void splitTransferDebitsBalanceAndLimit() throws Exception {
        // The distributor moves DMR balance to the dealer (DMR mode's TFR) for a transfer above one part.
        get(PORTAL + "APIs.aspx?Mob=9000000003&message=TFR+9000000004+10000+3333&source=ANDROID&balance=DMR");
        // After the 10000 top-up the DMR balance reads 15000.0; without it the balance is 5000, as
        // the refusal test below shows.
        Activity home = home();
        proceed(transferForm(home, "Rekha Nair"), "6000");
        Dialog confirm = showingDialogWith(R.id.textViewmsg1);
        assertEquals("Main DMR Balance = 15000.0\nTransfer without Dmr Charges = 6000.0\nDmr Charges = 60"
                + "\nTotal Transfer with Dmr Charges = 6060.0", text(confirm, R.id.textViewmsg1));
        tap(confirm.findViewById(R.id.BTN_OK1));
        Dialog pincode = showingDialogWith(R.id.et_pincode);
        ((EditText) pincode.findViewById(R.id.et_pincode)).setText("11000");
        tap(pincode.findViewById(R.id.BTN_OK1));
        assertEquals("Enter Valid Pincode", ShadowToast.getTextOfLatestToast());
        ((EditText) pincode.findViewById(R.id.et_pincode)).setText("110001");
        tap(pincode.findViewById(R.id.BTN_OK1));

        List<String> lines = Arrays.asList(info().split("\n"));
        assertEquals("Transfer Total Amount = 6000.0", lines.get(0));
        assertTrue(lines.get(2), lines.get(2).startsWith("0). Transfer Amount = Rs.5000.0 [Transaction accepted. Rs 5000.00 to Rekha Nair by IMPS: Success"));
        assertTrue(lines.get(4), lines.get(4).startsWith("1). Transfer Amount = Rs.1000.0 [Transaction accepted. Rs 1000.00 to Rekha Nair by IMPS: Success"));
        // 15000 - 6060 = 8940 remains: the two parts plus the charge of 60.
        assertEquals(15000 - 6060, dmrBalance(), 0.001);
        ListView history = AppTest.history(EKO_ValidateActivity1.class);
        // Each part becomes its own history entry, so two rows are expected.
        waitFor(() -> history.getChildCount() == 2);
        assertTrue(String.join("\n", texts(history)).contains("Sender Mobile: " + SENDER + "\nStatus: Success\nAmount: 1000"));
        // The sender's remaining limit drops from 22000 to 16000, the 6000 sent without the
        // charge.
        assertEquals(16000, eko("ValidateCustomer?MobileNumber=" + SENDER).getJSONObject("CompanyData")
                .getJSONArray("limit").getJSONObject(0).getDouble("remaining"), 0.001);
    }

    @Test
    public void transactionListChecksAPendingTransfer() throws Exception {
        // The transfer is made through the service rather than the UI and starts pending; its id
        // is the last word of the reply message.
        String sent = eko("TransferMoney?Amount=1000.0&OTP=110001&Channel=1&recipientid=10001").getString("Message");
        String id = sent.substring(sent.lastIndexOf(' ') + 1);
        Activity home = home();
        tap(view(home, R.id.navigation_refund));
        waitFor(() -> row(home, "RechargeId: " + id) != null);
        String pending = String.join("\n", texts(row(home, "RechargeId: " + id)));
        assertTrue(pending, pending.contains("Status: Response Awaited/Initiated") && pending.contains("Acc: 30098765432 (NEFT)"));

        // The status-check button queries the transfer, which now reports Success with a bank
        // reference, and the row is then refreshed to match.
        tap(row(home, "RechargeId: " + id).findViewById(R.id.imagechkst));
        assertTrue(info().contains("Recharge Id " + id + ": Success. Bank Ref "));
        waitFor(() -> String.join("", texts(row(home, "RechargeId: " + id))).contains("Status: Success"));
    }

    @Test
    public void bankWithoutImpsShortLimitAndShortBalanceAreRefused() throws Exception {
        Activity home = home();
        // A beneficiary whose bank has IMPS down gets this message instead of the amount form.
        tap(row(home, "Suresh Patil").findViewById(R.id.btntransfer));
        assertEquals("Punjab National Bank IMPS is right now not working. Please try after sometime.", info());

        Dialog form = transferForm(home, "Rekha Nair");
        // 23000 exceeds the 22000 remaining limit; 6000 is within the limit, but its 6060 total
        // exceeds the 5000 DMR balance, which stays unchanged.
        proceed(form, "23000");
        assertEquals("Remaining Limit is lower than Transfer Amount.", ShadowToast.getTextOfLatestToast());
        proceed(form, "6000");
        assertEquals("Balance is lower than Transfer Amount.\nMain DMR Balance = 5000.0\nTransfer without Dmr Charges = 6000.0"
                + "\nDmr Charges = 60\nTotal Transfer with Dmr Charges = 6060.0", info());
        assertEquals(5000, dmrBalance(), 0.001);
    }

    @Test
    public void transactionListLeftWhileLoadingDropsItsReply() {
        Activity home = home();
        // Opening the transaction list and leaving at once means its reply arrives after the
        // screen is gone.
        view(home, R.id.navigation_refund).performClick();
        leave(home);
    }
}
