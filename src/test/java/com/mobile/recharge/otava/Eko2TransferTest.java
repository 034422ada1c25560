/*
 * Robolectric tests drive the EKO2 money-transfer screens against a portal that is started before
 * each test, with the dealer logged in. Helpers open the validate screen and wait until the
 * beneficiary screen has loaded. Other helpers find list rows by their text and read or close info
 * dialogs and toasts. Some tests first set up portal state directly through the transfer web
 * methods, then read results back through the screens, the balance API and the SMS log. Setup and
 * teardown both clear the static bank list, and the spinner-selection property is set only for the
 * test's duration.
 */
package com.mobile.recharge.otava;

import static com.mobile.recharge.otava.AppTest.click;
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
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.recharge.otava.ekodmr.FragmentDMTBenifiListGo;
import com.mobile.recharge.otava.ekodmr.FragmentDMTRegistrationGo;
import com.mobile.recharge.otava.ekodmr.FragmentDMTValidateGo;
import com.mobile.recharge.otava.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** EKO2 money transfer from the home screen's Money Transfer tile: senders, beneficiaries, transfers, refunds, receipts. */
@RunWith(RobolectricTestRunner.class)
public class Eko2TransferTest {

    /** The seed data's registered sender. */
    private static final String SENDER = "9811111111";
    /**
     * Base of the EKO2 transfer web methods; call appends the method name and a query string to
     * it.
     */
    private static final String API = "http://" + AppTest.ADDRESS + "/ReCharge/EKO2DMRTansfer.asmx/";

    @Before
    public void portal() {
        // Each test starts from the portal's seed data with the dealer logged in, so balances such
        // as 10000.00 and the limit of 22000.00 hold at the start of every test.
        AppTest.startPortal();
        AppTest.dealerLoggedIn();
        // The app keeps the bank list of the last money-transfer screen in a static list.
        AppUtils.allbanklist.clear();
        // As on a device, a spinner tells its listener of a new selection when it lays out, and not of the same
        // selection again (the bank spinner's listener selects "Select" again).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void cleanUp() {
        // Clearing the property hands later tests in the same JVM back to Robolectric's default
        // spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        AppUtils.allbanklist.clear();
    }

    /** The Money Transfer screen, the sender's mobile typed and Proceed tapped: the screen it opens. */
    private static Activity validate(String mobile) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the mobile is typed.
        Activity screen = Robolectric.buildActivity(FragmentDMTValidateGo.class).setup().get();
        ((EditText) view(screen, R.id.dmtedtmobile)).setText(mobile);
        tap(view(screen, R.id.dmtbtnproceed));
        // The portal's reply decides the screen: the beneficiary list for a known sender, the
        // registration form for an unknown one.
        return next(screen);
    }

    /** The beneficiary screen of the seed data's sender, with its list, banks, balance and limit loaded. */
    private static Activity beneficiaries() {
        Activity list = validate(SENDER);
        ListView rows = view(list, R.id.lvbenilist);
        TextView balance = view(list, R.id.balancetext);
        TextView limit = view(list, R.id.remainingtext);
        // All four loads are asynchronous, so the wait needs all of them. The bank list must hold
        // more than one entry, not just its first. Balance and limit must no longer read as their
        // bare labels, which means the amounts have arrived.
        waitFor(() -> rows.getAdapter().getCount() > 0 && AppUtils.allbanklist.size() > 1
                && !balance.getText().toString().equals("Balance") && !limit.getText().toString().equals("Remaining Limit"));
        return list;
    }

    /** The row of the list that shows this text, as the list's adapter makes it. */
    private static View row(Activity screen, int list, String text) {
        ListView rows = view(screen, list);
        // The list loads asynchronously, so the search waits for an adapter with at least one row.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh view for each position,
            // so rows that are not laid out on screen are searched too.
            View row = rows.getAdapter().getView(i, null, rows);
            // The match is a substring of all the row's texts joined by newlines; when several
            // rows match, the lowest position wins.
            if (String.join("\n", texts(row)).contains(text)) {
                return row;
            }
        }
        // Throwing AssertionError fails the calling test with the missing text in its message.
        throw new AssertionError("no row shows " + text);
    }

    private static String rowText(Activity screen, int list, String text) {
        return String.join("\n", texts(row(screen, list, text)));
    }

    /** Waits for the info dialog, closes it with OK and returns its message. */
    private static String info() {
        // Only a showing dialog titled "Info" counts, so progress and confirmation dialogs that
        // appear first are passed over.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewtitle1) != null
                && "Info".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewtitle1)).getText().toString()));
        Dialog d = ShadowDialog.getLatestDialog();
        String message = ((TextView) d.findViewById(R.id.textViewmsg1)).getText().toString();
        tap(d.findViewById(R.id.BTN_OK1));
        return message;
    }

    private static void toast(String text) {
        try {
            // On timeout, assertEquals reports the expected and the actual toast text instead of a
            // bare timeout.
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /** The transfer dialog of the beneficiary, with the amount typed. */
    private static Dialog transferDialog(Activity list, String name, String amount) {
        // The transfer button lives inside the row view the adapter builds, so it is found through
        // row().
        tap(row(list, R.id.lvbenilist, name).findViewById(R.id.btntransfer));
        // The amount form is a dialog, found as the one that contains the amount field.
        Dialog d = dialogWith(R.id.dmtedtamnt);
        ((EditText) d.findViewById(R.id.dmtedtamnt)).setText(amount);
        return d;
    }

    /** The transactions tab of the seed data's sender, once it shows the row with this text. */
    private static Activity transactions(String text) {
        Activity list = beneficiaries();
        // Switching to the transactions tab starts the load, and row() then waits until the list
        // has rows and fails if none shows the text.
        tap(view(list, R.id.linlayhrztrbb));
        row(list, R.id.lvtranslist, text);
        return list;
    }

    private static String call(String method, String query) throws IOException {
        // Every direct call authenticates as the dealer 9000000004 with PIN 4444, the same login
        // that balance() uses.
        return get(API + method + "?MobileNo=9000000004&PinNo=4444&ApiAuthKey=device-dealer&" + query);
    }

    /** A transfer to the seed data's beneficiary Sunita Rao (IMPS channel 2 settles, NEFT channel 1 stays pending). */
    private static void transferred(String amount, String channel, String receipt) throws IOException {
        // The transfer goes straight to the portal, bypassing the screens, so the transactions tab
        // has a row to show.
        call("TransferMoneyNew", "recipientid=101&Amount=" + amount + "&Channel=" + channel + "&ReceiptId=" + receipt);
    }

    private static String balance() throws IOException, JSONException {
        // Data.Balance is read as a string, so tests compare the portal's formatted value, e.g.
        // "10000.00".
        return new JSONObject(get("http://" + AppTest.ADDRESS + "/ReCharge/AndroidApi.asmx/Balance?MobileNo=9000000004&PinNo=4444"))
                .getJSONObject("Data").getString("Balance");
    }

    private static int smsCount() throws IOException {
        // One line per logged SMS; the refund test compares the count before and after to know
        // that an OTP was sent.
        return Files.readAllLines(new File(AppTest.SMS_LOG).toPath()).size();
    }

    @Test
    public void validatesKnownSenderAndShowsBalanceLimitAndBeneficiaries() {
        Activity screen = Robolectric.buildActivity(FragmentDMTValidateGo.class).setup().get();
        ((EditText) view(screen, R.id.dmtedtmobile)).setText("98111");
        tap(view(screen, R.id.dmtbtnproceed));
        toast("Invalid Mobile Number");

        Activity list = beneficiaries();
        assertEquals(FragmentDMTBenifiListGo.class, list.getClass());
        assertEquals("Balance\n\u20B9 10000.00", ((TextView) view(list, R.id.balancetext)).getText().toString());
        assertEquals("Remaining Limit\n\u20B9 22000.00", ((TextView) view(list, R.id.remainingtext)).getText().toString());
        // A row's text covers every text view in order, the labels of the RE-VERIFY and Transfer
        // buttons included.
        assertEquals("Verified: Yes\nName: Sunita Rao\nBank: State Bank of India\nAcc No: 30087654321\nIFSC Code: SBIN0001234\n"
                + "RE-VERIFY\nTransfer", rowText(list, R.id.lvbenilist, "Sunita Rao"));
        // The second seeded beneficiary is unverified, which is what reverifiesBeneficiary
        // changes.
        assertTrue(rowText(list, R.id.lvbenilist, "Rahul Desai").startsWith("Verified: No"));
    }

    @Test
    public void registersUnknownSenderWithTheOtpSentToIt() {
        Activity form = validate("9876501234");
        assertEquals(FragmentDMTRegistrationGo.class, form.getClass());
        // The registration form arrives with the unknown mobile already filled in.
        assertEquals("9876501234", ((EditText) view(form, R.id.dmtedtmobileno)).getText().toString());
        ((EditText) view(form, R.id.dmtedtname)).setText("Pooja Nair");
        ((EditText) view(form, R.id.dmtedtdob)).setText("1992-08-15");
        ((EditText) view(form, R.id.dmtedtpincode)).setText("422001");
        // click finds the button by its visible label "Register".
        click(form.getWindow().getDecorView(), "Register");
        Dialog otp = dialogWith(R.id.btnotpsendresend);
        ((EditText) otp.findViewById(R.id.edtotp)).setText("12345");
        // A wrong code is refused while the OTP dialog stays open, so the same dialog is used for
        // the retry.
        tap(otp.findViewById(R.id.btnotpsend));
        toast("Invalid OTP.");

        ((EditText) otp.findViewById(R.id.edtotp)).setText(smsCode("9876501234"));
        tap(otp.findViewById(R.id.btnotpsend));
        Activity list = next(form);
        assertEquals(FragmentDMTBenifiListGo.class, list.getClass());
        toast("No beneficiary added yet.");
        // A new sender starts with the full limit of 25000.00, while the seed sender has 22000.00
        // left.
        waitFor(() -> ((TextView) view(list, R.id.remainingtext)).getText().toString().equals("Remaining Limit\n\u20B9 25000.00"));
    }

    @Test
    public void addsBeneficiaryAfterVerifyingTheAccountAndDeletesOne() {
        Activity list = beneficiaries();
        // This tab holds the add-beneficiary form.
        tap(view(list, R.id.linlayhrzstvbb));
        ((EditText) view(list, R.id.dmtedtaccnobb)).setText("50100111122223");
        // Position 2 of the loaded bank list is HDFC Bank, which setSelection(2) picks.
        assertEquals("HDFC Bank", AppUtils.allbanklist.get(2).getBankName());
        // Remembering the latest dialog lets the wait tell apart the progress dialog that the
        // selection opens.
        Dialog before = ShadowDialog.getLatestDialog();
        ((Spinner) view(list, R.id.dmtspinbankbb)).setSelection(2);
        // The bank's details (verifiable, no IFSC needed) come with a progress dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        // Verifying fills the holder's name from the bank and reveals the name field.
        click(list.getWindow().getDecorView(), "Verify");
        EditText name = view(list, R.id.dmtedtaccnamebb);
        waitFor(() -> name.getVisibility() == View.VISIBLE && name.getText().toString().equals("Meena Iyer"));
        click(list.getWindow().getDecorView(), "Add");
        // Two seeded beneficiaries plus the new one make 3 rows once the list section shows again.
        waitFor(() -> view(list, R.id.lvbenilistlinlay).getVisibility() == View.VISIBLE
                && ((ListView) view(list, R.id.lvbenilist)).getAdapter().getCount() == 3);
        assertTrue(rowText(list, R.id.lvbenilist, "Meena Iyer")
                .startsWith("Verified: Yes\nName: Meena Iyer\nBank: HDFC Bank\nAcc No: 50100111122223\nIFSC Code: HDFC0000456"));

        // Deleting asks for confirmation first, then the list drops back to 2 rows.
        tap(row(list, R.id.lvbenilist, "Rahul Desai").findViewById(R.id.imagedeletebene));
        Dialog confirm = dialogWith(R.id.BTN_OK1);
        assertEquals("Are you sure want to delete?", ((TextView) confirm.findViewById(R.id.textViewmsg1)).getText().toString());
        tap(confirm.findViewById(R.id.BTN_OK1));
        toast("Beneficiary Rahul Desai deleted successfully.");
        waitFor(() -> ((ListView) view(list, R.id.lvbenilist)).getAdapter().getCount() == 2);
    }

    @Test
    public void addFormChecksAndTheBanksRefusalOfAnUnknownAccount() {
        Activity list = beneficiaries();
        tap(view(list, R.id.linlayhrzstvbb));
        View form = list.getWindow().getDecorView();
        // The checks run in order: an empty account number is refused first.
        click(form, "Verify");
        toast("Invalid Account Number.");
        ((EditText) view(list, R.id.dmtedtaccnobb)).setText("50100999999999");
        // With an account number typed but no bank chosen, the bank check fails next.
        click(form, "Verify");
        toast("Please Select Proper Bank.");
        Dialog before = ShadowDialog.getLatestDialog();
        ((Spinner) view(list, R.id.dmtspinbankbb)).setSelection(2);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        // With both filled in, the request reaches the bank, whose refusal shows as a toast while
        // the name field stays hidden.
        click(form, "Verify");
        toast("Invalid account number 50100999999999 at HDFC Bank.");
        assertEquals(View.GONE, view(list, R.id.dmtedtaccnamebb).getVisibility());
    }

    @Test
    public void reverifiesBeneficiary() {
        Activity list = beneficiaries();
        // Rahul Desai starts unverified; the row's verify button re-verifies him.
        tap(row(list, R.id.lvbenilist, "Rahul Desai").findViewById(R.id.btnverify));
        toast("Rahul Desai\nAccount verified successfully.");
        // The row reads "Verified: Yes" once the list tab shows again.
        tap(view(list, R.id.linlayhrzrechargebb));
        waitFor(() -> rowText(list, R.id.lvbenilist, "Rahul Desai").startsWith("Verified: Yes"));
    }

    @Test
    public void showsTheChargeOfAnAmount() {
        Dialog d = transferDialog(beneficiaries(), "Sunita Rao", "7000");
        // The charge is 1% of the amount: 7000 gives 70.00, for a total of 7070.00.
        tap(d.findViewById(R.id.dmtbtntdmrcharge));
        assertEquals("Charge Rs 70.00, Total Rs 7070.00", info());
    }

    @Test
    public void transfersInChunksOf5000UnderOneReceipt() throws Exception {
        Activity list = beneficiaries();
        // Proceed opens a PIN dialog that shows the total to be sent.
        tap(transferDialog(list, "Sunita Rao", "7000").findViewById(R.id.dmtbtntfrproceed));
        Dialog pin = dialogWith(R.id.txtttlamount);
        assertEquals("Transfer Total Amount = 7000", ((TextView) pin.findViewById(R.id.txtttlamount)).getText().toString());
        ((EditText) pin.findViewById(R.id.edtotp)).setText("4444");
        tap(pin.findViewById(R.id.btnotpsend));
        // Each part reports its amount and a 12-digit bank reference.
        String ok = "Transfer Amount = Rs.%d \\[Transaction successful. Bank Ref No. \\d{12}\\]";
        // The 7000 is sent as part 0) of 5000 and part 1) of 2000, divided by dashed lines. The
        // balance falls by 5050 + 2020 = 7070, from 10000 to 2930.
        assertTrue(info().matches("Transfer Total Amount = 7000\n-+\n0\\). " + String.format(ok, 5000)
                + "\n-+\n1\\). " + String.format(ok, 2000)));
        // 5000 and 2000 with their charges of 50 and 20; the sender's limit of 22000 left falls by 7000.
        waitFor(() -> texts(list.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Balance\n\u20B9 2930.00", "Remaining Limit\n\u20B9 15000.00")));
        // The portal records one row per part, and both rows share a single receipt id of "A" plus
        // 12 digits.
        JSONArray rows = new JSONObject(call("TransactionList", "MobileNumber=" + SENDER)).getJSONArray("Data");
        assertEquals(2, rows.length());
        assertTrue(rows.getJSONObject(0).getString("ReceiptId").matches("A\\d{12}"));
        assertEquals(rows.getJSONObject(0).getString("ReceiptId"), rows.getJSONObject(1).getString("ReceiptId"));
    }

    @Test
    public void transferChecksAmountBalanceAndPinBeforeSending() throws Exception {
        Dialog d = transferDialog(beneficiaries(), "Sunita Rao", "");
        // An empty amount is refused first.
        tap(d.findViewById(R.id.dmtbtntfrproceed));
        toast("Invalid Amount.");
        ((EditText) d.findViewById(R.id.dmtedtamnt)).setText("12000");
        // 12000 exceeds the balance of 10000.00.
        tap(d.findViewById(R.id.dmtbtntfrproceed));
        toast("Balance is lower than transfer amount.");
        ((EditText) d.findViewById(R.id.dmtedtamnt)).setText("2000");
        tap(d.findViewById(R.id.dmtbtntfrproceed));
        Dialog pin = dialogWith(R.id.txtttlamount);
        ((EditText) pin.findViewById(R.id.edtotp)).setText("1234");
        tap(pin.findViewById(R.id.btnotpsend));
        toast("Incorrect PIN.");
        // After the three refusals the balance is unchanged and no transaction exists.
        assertEquals("10000.00", balance());
        assertEquals(0, new JSONObject(call("TransactionList", "MobileNumber=" + SENDER)).getJSONArray("Data").length());
    }

    @Test
    public void listsTransactionsWithStatusCheckAndComplaint() throws Exception {
        // Channel 1 is NEFT, which leaves the transfer pending.
        transferred("2000", "1", "A240101120000");
        Activity list = transactions("Status: Pending");
        View row = row(list, R.id.lvtranslist, "Status: Pending");
        String text = rowText(list, R.id.lvtranslist, "Status: Pending");
        // The row's text is passed as the failure message.
        assertTrue(text, text.contains("Amount: 2000\nName: SUNITA RAO\nMobile: 9822222222\nBank: STATE BANK OF INDIA (SBIN0001234)\n"
                + "Acc: 30087654321 (NEFT)\nRechargeId: 1001\nTransactionId: 2400001001"));
        // Each row has its own status-check and complaint buttons, and each answers in an info
        // dialog.
        tap(row.findViewById(R.id.imagechkst));
        assertEquals("Transaction Pending: NEFT settles in the next batch.", info());
        tap(row.findViewById(R.id.imagecomplaint));
        assertEquals("Complaint registered for Recharge Id 1001 (30087654321). Complaint Id: 1", info());
    }

    @Test
    public void refundsPendingTransferWithTheOtpSentToTheSender() throws Exception {
        transferred("2000", "1", "A240101120000");
        // 2000 plus its charge of 20 is debited: 10000 - 2020 = 7980.00.
        assertEquals("7980.00", balance());
        Activity list = transactions("Status: Pending");
        tap(row(list, R.id.lvtranslist, "Status: Pending").findViewById(R.id.imagerefund));
        Dialog confirm = dialogWith(R.id.BTN_OK1);
        assertEquals("Are you sure want to refund?", ((TextView) confirm.findViewById(R.id.textViewmsg1)).getText().toString());
        // The count is taken before confirming, so the wait below can see the refund OTP arrive.
        int sent = smsCount();
        tap(confirm.findViewById(R.id.BTN_OK1));
        Dialog otp = dialogWith(R.id.btnotpsendresend);
        // The code is read only once the new SMS is logged; the lambda wraps the IOException
        // because it cannot throw checked exceptions.
        waitFor(() -> {
            try {
                return smsCount() > sent;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        ((EditText) otp.findViewById(R.id.edtotp)).setText(smsCode(SENDER));
        tap(otp.findViewById(R.id.btnotpsend));
        // The refund credits the amount and its charge back, 2020.00, which restores 7980 + 2020 =
        // 10000.00.
        toast("Refund successful: Rs 2020.00 credited to your balance.");
        assertEquals("10000.00", balance());
    }

    @Test
    public void receiptPreviewShowsTheReceiptsTransfers() throws Exception {
        // Two IMPS transfers share a receipt id, so both appear on one receipt.
        transferred("5000", "2", "A240101120000");
        transferred("2000", "2", "A240101120000");
        Activity list = transactions("Amount: 5000");
        // Printing from either row previews the whole receipt.
        tap(row(list, R.id.lvtranslist, "Amount: 5000").findViewById(R.id.imageprint));
        WebView page = dialogWith(R.id.webViewresult).findViewById(R.id.webViewresult);
        // The preview's HTML is the data last passed to the WebView's loadDataWithBaseURL.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The receipt joins the ids, amounts and transaction ids of both transfers with "</br>",
        // 1002 before 1001. Its total is 5000 + 2000 = 7000.0, and it ends with the dealer's name
        // and mobile.
        for (String part : new String[]{"<p>Bank Name : STATE BANK OF INDIA<br>Account No : 30087654321<br>IFSC Code : SBIN0001234</p>",
                "<td>IMPS</td>", "<td>SUNITA RAO - 9822222222</td>", "<td>SUCCESS</td>", "<td>1002,</br>1001</td>",
                "<td>2000,</br>5000</td>", "<td>2400001002,</br>2400001001</td>", "<p>Total Amount = 7000.0</p>",
                "Name : dealer<br>Mobile : 9000000004"}) {
            assertTrue(part + " in " + html, html.contains(part));
        }
    }
}
