/*
 * Robolectric tests drive the CBR money-transfer screens against the local portal, which is
 * started before each test with the dealer logged in. Most tests begin with beneficiaries(), which
 * validates the seed remitter and waits for its beneficiary list. From there, transferForm and
 * transfer take one beneficiary through the bank's IMPS check, the amount form and the stepper
 * screen, while info reads the next KAlertDialog and dismisses it. Assertions check screen texts,
 * toasts, stored preferences and the DMR balance the portal reports, so the expected amounts
 * follow the portal's seed data and its transfer charges.
 */
package com.mobile.recharge.otava;

import static com.mobile.recharge.otava.AppTest.click;
import static com.mobile.recharge.otava.AppTest.dialogWith;
import static com.mobile.recharge.otava.AppTest.dmrBalance;
import static com.mobile.recharge.otava.AppTest.get;
import static com.mobile.recharge.otava.AppTest.leave;
import static com.mobile.recharge.otava.AppTest.next;
import static com.mobile.recharge.otava.AppTest.proceed;
import static com.mobile.recharge.otava.AppTest.row;
import static com.mobile.recharge.otava.AppTest.smsCode;
import static com.mobile.recharge.otava.AppTest.tab;
import static com.mobile.recharge.otava.AppTest.tap;
import static com.mobile.recharge.otava.AppTest.texts;
import static com.mobile.recharge.otava.AppTest.toast;
import static com.mobile.recharge.otava.AppTest.validate;
import static com.mobile.recharge.otava.AppTest.view;
import static com.mobile.recharge.otava.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.activitydmr.FragmentDMTBenifiListcby;
import com.mobile.recharge.otava.activitydmr.FragmentDMTRegistrationcby;
import com.mobile.recharge.otava.activitydmr.ValidateActivity;
import com.mobile.recharge.otava.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** CBR money transfer from the DMR home's "Money Transfer" (ValidateActivity): remitters, beneficiaries, transfers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen: the lists show all their rows without scrolling
public class CbrMoneyTransferTest {

    /** The seed data's remitter, with beneficiaries Anita Kumar (SBI), Vijay Rao (HDFC, not verified), Suresh Patil (PNB). */
    private static final String REMITTER = "9812345670";
    /**
     * Base URL for calling the portal's endpoints directly, without the app's screens, as the
     * split-transfer test does to move DMR balance and to read the transaction list.
     */
    private static final String PORTAL = "http://" + AppTest.ADDRESS + "/ReCharge/";

    @Before
    public void portal() {
        // The portal is started before the dealer login is set up, and both happen before every
        // test in this class.
        AppTest.startPortal();
        AppTest.dealerLoggedIn();
    }

    /** The seed's remitter validated: its beneficiary screen, once the list shows. */
    private static Activity beneficiaries() {
        // validate opens ValidateActivity with the remitter's number, and next returns the
        // activity that screen starts; the wait on a named row is needed because the list fills
        // only after the portal replies.
        Activity home = next(validate(ValidateActivity.class, REMITTER));
        waitFor(() -> row(home, "Anita Kumar") != null);
        return home;
    }

    /** The message of the information dialog that shows next (the text above its OK). */
    private static String info() {
        // A dialog of another type, or a KAlertDialog already dismissed, does not end the wait, so
        // a caller gets the dialog raised by its own action.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof KAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = texts(dialog.getWindow().getDecorView());
        // The last text in the dialog is its OK label, so the message is the one just before it.
        String message = texts.get(texts.size() - 2);
        // Dismissing here keeps a later info() call from returning this same dialog while it still
        // shows.
        dialog.dismiss();
        return message;
    }

    /** A beneficiary's Transfer: the bank's IMPS check, then the amount form. */
    private static Dialog transferForm(Activity home, String name) {
        tap(row(home, name).findViewById(R.id.btntransfer));
        // The first dialog after Transfer is the bank's IMPS status, which has BTN_OK1; the check
        // below only holds for State Bank of India beneficiaries such as Anita Kumar.
        Dialog imps = dialogWith(R.id.BTN_OK1);
        assertTrue(texts(imps.getWindow().getDecorView()).contains("State Bank of India IMPS is working OK."));
        tap(imps.findViewById(R.id.BTN_OK1));
        // The returned dialog is the one holding the amount field, which the caller fills or
        // passes to transfer.
        return dialogWith(R.id.dmtedtamnt);
    }

    /** The amount typed in the transfer form and Proceed: the stepper's steps once the last one has a reply. */
    private static ListView transfer(Activity home, Dialog form, String amount, String lastReply) {
        proceed(form, amount);
        // The stepper list lives in the activity that Proceed starts, not in the beneficiary
        // screen.
        ListView steps = view(next(home), R.id.stepper_list);
        // A split transfer gets its replies step by step, so the wait is on the text that begins
        // the last expected reply, not on any reply.
        waitFor(() -> texts(steps).stream().anyMatch(t -> t.startsWith(lastReply)));
        return steps;
    }

    @Test
    public void knownRemitterOpensItsBeneficiaries() {
        Activity home = beneficiaries();
        assertTrue(home instanceof FragmentDMTBenifiListcby);
        // Validating a known remitter stores the portal's remitter id in the default shared
        // preferences under remitterId.
        assertEquals("R1001", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("remitterId", ""));
        assertTrue(texts(row(home, "Vijay Rao")).contains("Verified: No"));
        assertTrue(texts(row(home, "Anita Kumar")).contains("Verified: Yes"));
    }

    @Test
    public void unknownRemitterRegistersWithTheSmsOtp() {
        // A number without a remitter record opens the registration screen, with the mobile field
        // prefilled from the validated number.
        Activity registration = next(validate(ValidateActivity.class, "9876501234"));
        assertTrue(registration instanceof FragmentDMTRegistrationcby);
        assertEquals("9876501234", ((EditText) view(registration, R.id.dmtedtmobileno)).getText().toString());
        ((EditText) view(registration, R.id.dmtedtfirstname)).setText("Meena");
        ((EditText) view(registration, R.id.dmtedtlastname)).setText("Iyer");
        ((EditText) view(registration, R.id.dmtedtpincode)).setText("400001");
        tap(view(registration, R.id.dmtbtnsubmitreg));

        Dialog otp = dialogWith(R.id.btnotpsend);
        ((EditText) otp.findViewById(R.id.edtotp)).setText("12");
        tap(otp.findViewById(R.id.btnotpsend));
        // A two-digit code is refused by the portal, and the dialog stays open for a second try.
        toast("Invalid OTP");
        ((EditText) otp.findViewById(R.id.edtotp)).setText(smsCode("9876501234"));
        tap(otp.findViewById(R.id.btnotpsend));
        toast("Customer verified successfully");
        Activity home = next(registration);
        // A newly registered remitter has no beneficiaries yet, so the next screen shows the
        // empty-list text.
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("No beneficiary found"));
    }

    @Test
    public void addBeneficiaryWithThePickedBank() {
        Activity home = beneficiaries();
        // The navigation_report tab holds the add-beneficiary form; the spinner needs more than
        // one entry before the bank search has banks to offer.
        tap(view(home, R.id.navigation_report));
        waitFor(() -> home.findViewById(R.id.dmtspinbankbb) != null
                && ((Spinner) home.findViewById(R.id.dmtspinbankbb)).getCount() > 1);
        tap(view(home, R.id.imagesearchspinnerbb));
        ListView banks = dialogWith(R.id.ListView01).findViewById(R.id.ListView01);
        waitFor(() -> banks.getChildCount() > 0);
        click(banks, "HDFC Bank");
        // Picking a bank fills the IFSC field with that bank's code.
        assertEquals("HDFC0000240", ((EditText) view(home, R.id.dmtedtifscbb)).getText().toString());
        ((EditText) view(home, R.id.dmtedtaccnamebbfirstlast)).setText("Kavita Menon");
        ((EditText) view(home, R.id.dmtedtmobilenoaddbbcust)).setText("9811122334");
        ((EditText) view(home, R.id.dmtedtaccnobb)).setText("1234");
        tap(view(home, R.id.dmtbtnsubmitaddbb));
        // The toast is read without waiting, so the four-digit account is refused on the click
        // itself, before any request is made.
        assertEquals("Invalid Account Number.", ShadowToast.getTextOfLatestToast());

        ((EditText) view(home, R.id.dmtedtaccnobb)).setText("50100987654");
        ((EditText) view(home, R.id.dmtedtifscbb)).setText("ZZZZ0000001");
        tap(view(home, R.id.dmtbtnsubmitaddbb));
        // This toast is waited for, unlike the account check, because the IFSC is refused only
        // after the request.
        toast("Invalid IFSC code");
        ((EditText) view(home, R.id.dmtedtifscbb)).setText("HDFC0000240");
        tap(view(home, R.id.dmtbtnsubmitaddbb));
        toast("Beneficiary Added Successfully.");
        waitFor(() -> row(home, "Kavita Menon") != null);
        // A new beneficiary starts unverified and shows all three actions: OTP verify, Validate
        // and Transfer.
        assertEquals(Arrays.asList("Name: Kavita Menon\nBank: HDFC Bank\nAcc No: 50100987654\nIFSC Code: HDFC0000240",
                "Verified: No", "Verify with OTP", "Validate", "Transfer"), texts(row(home, "Kavita Menon")));
    }

    @Test
    public void verifyBeneficiaryWithTheResentOtp() {
        Activity home = beneficiaries();
        click(row(home, "Vijay Rao"), "Verify with OTP");
        Dialog otp = dialogWith(R.id.btnotpsend);
        // Resend asks the portal for a fresh OTP, which goes to the remitter's number rather than
        // the beneficiary's.
        tap(otp.findViewById(R.id.btnotpsendresend));
        toast("OTP sent successfully to " + REMITTER);
        ((EditText) otp.findViewById(R.id.edtotp)).setText(smsCode(REMITTER));
        tap(otp.findViewById(R.id.btnotpsend));
        toast("Beneficiary verified successfully");
        waitFor(() -> row(home, "Vijay Rao") != null && texts(row(home, "Vijay Rao")).contains("Verified: Yes"));
    }

    @Test
    public void transferDebitsAmountAndChargeAndIsListed() throws Exception {
        Activity home = beneficiaries();
        Dialog form = transferForm(home, "Anita Kumar");
        ((EditText) form.findViewById(R.id.dmtedtamnt)).setText("1000");
        tap(form.findViewById(R.id.dmtbtntfrdmrcharge));
        // The charge for 1000 is 10.00, so the total debited is 1010.00.
        assertEquals("DMR Charges = Charge Rs 10.00, Total Rs 1010.00", info());
        transfer(home, form, "1000", "Transaction Successful. Rs 1000.00 to Anita Kumar");
        // 5000 in the dealer's DMR wallet, less 1000 and the 10 charge, leaves 3990.
        assertEquals(3990, dmrBalance(), 0.001);

        // The navigation_refund tab lists the remitter's transactions; the name comes back in
        // upper case and the account carries its mode.
        tap(view(home, R.id.navigation_refund));
        waitFor(() -> row(home, "Amount: 1000") != null);
        String row = String.join("\n", texts(row(home, "Amount: 1000")));
        assertTrue(row, row.contains("Status: Success") && row.contains("Name: ANITA KUMAR") && row.contains("Acc: 30012345678 (IMPS)"));

        // The DMR wallet's statement lists it, and its daily statement closes at the balance left.
        Activity account = AppTest.dmrReport("Account Report");
        tab(account, R.id.navigation_statement);
        click(account.getWindow().getDecorView(), "View");
        // The statement row shows the full debit of 1010.00 together with the balance left after
        // it.
        waitFor(() -> String.join("\n", texts(account.getWindow().getDecorView())).contains("Amount: 1010.00\nUser Amount: 3990.00"));
        tab(account, R.id.navigation_daily);
        click(account.getWindow().getDecorView(), "View");
        waitFor(() -> String.join("\n", texts(account.getWindow().getDecorView())).contains("Closing Balance : 3990.00"));
    }

    @Test
    public void splitTransferGoesStepByStep() throws Exception {
        // The distributor moves DMR balance to the dealer (DMR mode's TFR) for a transfer above one part.
        get(PORTAL + "APIs.aspx?Mob=9000000003&message=TFR+9000000004+10000+3333&source=ANDROID&balance=DMR");
        Activity home = beneficiaries();
        // 12000 is sent in parts of at most 5000: 5000, 5000, then 2000, and the last reply names
        // the 2000 part.
        ListView steps = transfer(home, transferForm(home, "Anita Kumar"), "12000", "Transaction Successful. Rs 2000.00");
        assertTrue(texts(steps).containsAll(Arrays.asList("1. Transfer Amount  :  5000", "2. Transfer Amount  :  5000",
                "3. Transfer Amount  :  2000")));
        // The charges come to 120, at the same rate as the 10 on 1000 (50 + 50 + 20), so 15000 -
        // 12000 - 120 = 2880.
        assertEquals(15000 - 12000 - 120, dmrBalance(), 0.001);
        JSONArray sent = new JSONObject(get(PORTAL + "CBRMoneytransfer.asmx/TransactionList?MobileNo=9000000004&PinNo=4444"
                + "&SenderMobileno=" + REMITTER)).getJSONArray("data");
        // The list comes back newest first, so the 2000 part leads, and all three parts carry the
        // same status code.
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[]{"2000", "5000", "5000"}[i], sent.getJSONObject(i).getString("Amount"));
            assertEquals("7", sent.getJSONObject(i).getString("TransactionStatus"));
        }
    }

    @Test
    public void historyByDatesWithStatusCheckAndComplaint() {
        // The validate screen is built on its own, without the dealer's earlier steps, to reach
        // its history button.
        Activity screen = Robolectric.buildActivity(ValidateActivity.class).setup().get();
        tap(view(screen, R.id.history));
        Dialog history = dialogWith(R.id.lazyListdmr);
        // Opening the history shows a no-data toast before any dates are entered.
        toast("Data Not Available.");
        ((EditText) history.findViewById(R.id.edtStartDTdmr)).setText(new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L)));
        tap(history.findViewById(R.id.btnSubmitdmr));
        ListView rows = history.findViewById(R.id.lazyListdmr);
        // Exactly two rows fall in that range: 500001, still awaiting a result, and 500002.
        waitFor(() -> rows.getChildCount() == 2);
        assertTrue(String.join("", texts(rows.getChildAt(0))).contains("Status: Response Awaited/Initiated"));

        tap(rows.getChildAt(0).findViewById(R.id.imagechkst));
        // The status check shows the portal's reply as raw JSON text, so the match includes the
        // quoted Message key.
        assertTrue(info().contains("\"Message\":\"Recharge Id 500001: Success. Bank Ref "));
        tap(rows.getChildAt(1).findViewById(R.id.imagecomplaint));
        assertEquals("Complaint registered for Recharge Id 500002 (Rs 1500.00 to Suresh Patil). We will update you soon.", info());
    }

    @Test
    public void transactionListChecksStatusAndTakesComplaint() {
        Activity home = beneficiaries();
        tap(view(home, R.id.navigation_refund));
        // The remitter's transaction list on the navigation_refund tab holds the same two seed
        // rows as the dated history.
        waitFor(() -> row(home, "RechargeId: 500001") != null);
        tap(row(home, "RechargeId: 500001").findViewById(R.id.imagechkst));
        assertTrue(info().contains("Recharge Id 500001: Success"));
        // After the status check, the row itself is redrawn with the new status.
        waitFor(() -> String.join("", texts(row(home, "RechargeId: 500001"))).contains("Status: Success"));

        tap(row(home, "RechargeId: 500002").findViewById(R.id.imagecomplaint));
        assertTrue(info().startsWith("Complaint registered for Recharge Id 500002"));
    }

    @Test
    public void bankWithoutImpsAndShortDmrBalanceAreRefused() throws Exception {
        Activity home = beneficiaries();
        tap(row(home, "Suresh Patil").findViewById(R.id.btntransfer));
        // Punjab National Bank's IMPS is down, so Transfer stops at this dialog and no amount form
        // opens.
        assertEquals("Punjab National Bank IMPS is right now not working. Please try after sometime.", info());

        transfer(home, transferForm(home, "Anita Kumar"), "5000",
                "Insufficient DMR balance. Rs 5050.00 needed, balance Rs 5000.00");
        assertEquals(5000, dmrBalance(), 0.001);
    }

    @Test
    public void addBeneficiaryLeftWhileTheBanksLoadDropsTheirList() {
        // Clearing the cached bank list makes the add-beneficiary tab load the banks from the
        // portal again.
        AppUtils.allbanklist.clear();
        Activity home = beneficiaries();
        // performClick starts the load, and leave closes the activity right after; the test has no
        // assertion and passes as long as the late reply raises nothing.
        view(home, R.id.navigation_report).performClick();
        leave(home);
    }

    @Test
    public void addBeneficiaryLeftWhileTheServerAddsDropsItsReply() {
        Activity home = beneficiaries();
        tap(view(home, R.id.navigation_report));
        ((EditText) view(home, R.id.dmtedtaccnamebbfirstlast)).setText("Kavita Menon");
        ((EditText) view(home, R.id.dmtedtmobilenoaddbbcust)).setText("9811122334");
        ((EditText) view(home, R.id.dmtedtaccnobb)).setText("50100987654");
        ((EditText) view(home, R.id.dmtedtifscbb)).setText("HDFC0000240");
        // The add request is sent and the activity is left before the reply comes; as above, the
        // reply arriving after leave must raise nothing.
        view(home, R.id.dmtbtnsubmitaddbb).performClick();
        leave(home);
    }
}
