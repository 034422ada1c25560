/*
 * Robolectric tests of DMR mode: the money-transfer home, its report screens, payments between
 * distributor and dealer, complaints and outstanding balances, all run against a portal started
 * before each test. Each test sets up its own login, as dealer or distributor, because the screens
 * differ by user type. recharge() sends APIs.aspx commands straight to the portal, creating rows
 * in the DMR or main wallet before a report is opened. The helpers read dialogs and close them:
 * info reads a KAlertDialog and presses OK, alert reads an AlertDialog and presses its positive
 * button, and field finds an input by its hint. Expected amounts and transaction ids follow the
 * portal's seed data and the order of calls within each test.
 */
package com.mobile.recharge.otava;

import static com.mobile.recharge.otava.AppTest.click;
import static com.mobile.recharge.otava.AppTest.dmrReport;
import static com.mobile.recharge.otava.AppTest.get;
import static com.mobile.recharge.otava.AppTest.leave;
import static com.mobile.recharge.otava.AppTest.next;
import static com.mobile.recharge.otava.AppTest.shows;
import static com.mobile.recharge.otava.AppTest.tab;
import static com.mobile.recharge.otava.AppTest.tap;
import static com.mobile.recharge.otava.AppTest.texts;
import static com.mobile.recharge.otava.AppTest.view;
import static com.mobile.recharge.otava.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.activity.MainActivity;
import com.mobile.recharge.otava.activitydmr.DMRAccountReport;
import com.mobile.recharge.otava.activitydmr.DMRBalanceActivity;
import com.mobile.recharge.otava.activitydmr.DMRHomeActivity;
import com.mobile.recharge.otava.activitydmr.DMROutstandingActivity;
import com.mobile.recharge.otava.activitydmr.DMRSearchReportActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** DMR mode: the money-transfer home, its wallet's reports, transfers, complaints, child list and outstanding. */
@RunWith(RobolectricTestRunner.class)
public class DmrModeTest {

    /**
     * Base URL of the portal for the direct command calls made by recharge().
     */
    private static final String PORTAL = "http://" + AppTest.ADDRESS + "/ReCharge/";

    @Before
    public void portal() {
        // Only the portal is started here; each test logs in itself, since some need the dealer
        // and others the distributor.
        AppTest.startPortal();
    }

    /** A recharge from the DMR wallet (dmr) or the main one, as the APIs.aspx command language has it. */
    private static void recharge(String number, boolean dmr) throws Exception {
        get(PORTAL + "APIs.aspx?Mob=9000000004&message=Rr+AIRTEL+" + number + "+200+4444&source=ANDROID" + (dmr ? "&balance=DMR" : ""));
    }

    private static Activity home() {
        // setup runs the activity through create, start and resume, so its screen is laid out
        // before the test taps it.
        return Robolectric.buildActivity(DMRHomeActivity.class).setup().get();
    }

    private static boolean showing(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This is true only when the most recent dialog is of the given type and still showing; an
        // older dialog of that type further back does not count.
        return type.isInstance(dialog) && dialog.isShowing();
    }

    /** The text of the open KAlertDialog, which it closes with OK. */
    private static String info() {
        // Waiting for more than one text ensures the message is drawn beside the OK button before
        // it is read.
        waitFor(() -> showing(KAlertDialog.class) && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).size() > 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = texts(dialog.getWindow().getDecorView());
        click(dialog.getWindow().getDecorView(), "OK");
        // The texts were read before OK was clicked, so the message survives the dialog closing;
        // the last text is the OK label, so the message is the one before it.
        return shown.get(shown.size() - 2);
    }

    /** The message of the open AlertDialog, which it answers with OK. */
    private static String alert() {
        waitFor(() -> showing(AlertDialog.class));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is read from the platform's standard message view of the AlertDialog.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return message;
    }

    private static void pick(AdapterView<?> grid, int position) {
        // No item view is given, and the position doubles as the item id.
        grid.performItemClick(null, position, position);
        waitFor(() -> true);
    }

    private static EditText field(View root, String hint) {
        // The hint goes through String.valueOf, so an input with no hint becomes "null" and never
        // matches a real hint.
        if (root instanceof EditText && hint.equals(String.valueOf(((EditText) root).getHint()))) {
            return (EditText) root;
        }
        // The tree is searched depth-first in child order, so the first input with the hint wins
        // when several share it.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = field(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        // Callers use the result directly, so a hint that is not on screen ends the test with a
        // NullPointerException.
        return null;
    }

    @Test
    public void moneyTransferLoginOpensDmrHomeWithItsBalance() {
        // The device key is stored before the login, which sends it with the credentials.
        AppTest.deviceKey("device-dealer");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) view(main, R.id.login_Email)).setText("9000000004");
        ((EditText) view(main, R.id.login_Password)).setText("4444");
        // This radio button picks the money-transfer login, which is why the dealer lands on
        // DMRHomeActivity instead of the main home.
        tap(view(main, R.id.radiopostpaids));
        tap(view(main, R.id.Login_btn));
        Activity home = next(main);
        assertEquals(DMRHomeActivity.class, home.getClass());
        TextView balance = view(home, R.id.toolbar_balance);
        // The toolbar shows the dealer's DMR wallet of 5000.00, not the main balance.
        waitFor(() -> balance.getText().toString().equals("DMR \u20B9 5000.00"));
        shows(home, "Money Transfer", "Postpaid", "Broadband", "Electricity", "Gas", "Water");

        // Other user types: no money transfer or bills, and the admin report grid.
        AppTest.loggedIn("9000000003", "3333", "Distributor", "distributor");
        Activity admin = home();
        shows(admin, "Money transfer and bill payments are available for Dealer accounts.");
        tab(admin, R.id.nav_dmrreport);
        shows(admin, "Child List", "Create User", "Payment Request", "Outstanding Report");
    }

    @Test
    public void electricityBillFetchedAndPaidFromTheDealersMainBalance() {
        AppTest.dealerLoggedIn();
        Activity home = home();
        // Item 3 of the home grid opens the operator grid; the first pick chooses the bill type,
        // the second the operator, and then the form opens.
        pick(view(home, R.id.grid_home), 3);
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.gridoperator), 0);
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.gridoperator), 1);
        Dialog form = ShadowDialog.getLatestDialog();
        View root = form.getWindow().getDecorView();
        field(root, "Account No").setText("5012345678");
        click(root, "Bill Fetch Info");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textcustinfottl) != null);
        View bill = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(bill).containsAll(Arrays.asList("Name : Kiran Desai", "Bill Amount : 1840.00")));
        click(bill, "Close");
        // Closing the fetched bill fills the amount with its 1840.
        assertEquals("1840", field(root, "Amount").getText().toString());
        field(root, "Cust Mobile No").setText("9825012345");
        click(root, "OK");
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The confirm dialog shows the outgoing command, with the customer fields joined by dashes
        // and the PIN masked.
        assertTrue(texts(confirm).contains("BP UttarGujaratVijCompanyLimited 5012345678-NA-NA-Kiran_Desai-9825012345 1840 ****"));
        click(confirm, "OK");
        // The bill is paid from the main wallet: 8160.00 left after 1840 means 10000.00 was there
        // before.
        assertEquals("Bill Payment Successful. Txn:1001 UGVCL - Uttar Gujarat Acct:5012345678 Amt:1840.00 Bal:8160.00", info());

        // The bill is paid: the plan service has none to fetch for the account now.
        pick(view(home, R.id.grid_home), 3);
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.gridoperator), 0);
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.gridoperator), 1);
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        field(again, "Account No").setText("5012345678");
        click(again, "Bill Fetch Info");
        // Once the bill is paid, a second fetch for the same account finds nothing and only raises
        // a toast.
        waitFor(() -> "Customer Info Not Available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchAndTransactionReportsListTheDmrWalletsRows() throws Exception {
        AppTest.dealerLoggedIn();
        // One recharge comes from each wallet, so the DMR reports must list the first number and
        // not the second.
        recharge("9876543210", true);
        recharge("9123456789", false);
        Activity search = dmrReport("Search Recharge");
        assertEquals(DMRSearchReportActivity.class, search.getClass());
        click(search.getWindow().getDecorView(), "View");
        shows(search, "9876543210", "AIRTEL");
        assertFalse(texts(search.getWindow().getDecorView()).contains("9123456789"));
        tap(AppTest.row(search, "9876543210").findViewById(R.id.main));
        // The detail reply carries today's date in dd/MM/yyyy form.
        assertTrue(AppTest.reply().contains("Date :" + new SimpleDateFormat("dd/MM/yyyy").format(new Date())));

        Activity transactions = dmrReport("Transaction Report");
        shows(transactions, "9876543210", "200.00", "Success");
        assertFalse(texts(transactions.getWindow().getDecorView()).contains("9123456789"));
        // The navigation_report and navigation_refund tabs list the credits (the 2500.00 opening
        // stock, 5000.00 after it) and the 300.00 returned.
        tab(transactions, R.id.navigation_report);
        click(transactions.getWindow().getDecorView(), "View");
        shows(transactions, "2500.00", "5000.00", "DMR opening stock");
        tab(transactions, R.id.navigation_refund);
        click(transactions.getWindow().getDecorView(), "View");
        shows(transactions, "300.00", "2500.00", "DMR excess returned");
    }

    @Test
    public void accountReportListsCreditDebitDailyAndStatement() throws Exception {
        AppTest.dealerLoggedIn();
        recharge("9876543210", true);
        Activity account = dmrReport("Account Report");
        assertEquals(DMRAccountReport.class, account.getClass());
        click(account.getWindow().getDecorView(), "View");
        shows(account, "DMR opening stock");
        tab(account, R.id.navigation_report);
        click(account.getWindow().getDecorView(), "View");
        shows(account, "DMR excess returned");
        tab(account, R.id.navigation_daily);
        click(account.getWindow().getDecorView(), "View");
        // The daily report closes at 4800.00: the dealer's 5000 DMR balance less the 200 recharge.
        waitFor(() -> String.join("\n", texts(account.getWindow().getDecorView())).contains("Closing Balance : 4800.00"));
        tab(account, R.id.navigation_statement);
        click(account.getWindow().getDecorView(), "View");
        // The statement lists a Revert Out row for recharge id 3.
        waitFor(() -> String.join("\n", texts(account.getWindow().getDecorView())).contains("Payment type: Revert Out\nRechargeId: 3"));
    }

    @Test
    public void balanceReportListsTopUpAndDownlinePayments() {
        AppTest.loggedIn("9000000003", "3333", "Distributor", "distributor");
        Activity balance = dmrReport("Balance Report");
        assertEquals(DMRBalanceActivity.class, balance.getClass());
        click(balance.getWindow().getDecorView(), "View");
        // The distributor's first tab lists the 300.00 return, and navigation_report lists the
        // 2500.00 opening stock paid to the dealer.
        shows(balance, "300.00", "DMR excess returned");
        tab(balance, R.id.navigation_report);
        click(balance.getWindow().getDecorView(), "View");
        shows(balance, "2500.00", "DMR opening stock");
    }

    /** The DMR payment screen's form on its open tab: the child, the amount, Transfer and OK. */
    private static void send(Activity payment, String mobile, String amount) {
        ((EditText) view(payment, R.id.et_mobile)).setText(mobile);
        ((EditText) view(payment, R.id.et_amount)).setText(amount);
        // Transfer asks for confirmation first; callers answer it with alert() and then read the
        // result with info().
        tap(view(payment, R.id.btn_paymenttransfer));
    }

    @Test
    public void transferAndRevertDmrBalanceThenChildListShowsBothBalances() {
        AppTest.loggedIn("9000000003", "3333", "Distributor", "distributor");
        Activity payment = dmrReport("Payment Request");
        send(payment, "9000000004", "500");
        // The distributor's 20000 falls to 19500 after sending 500 and rises to 19700 after 200 is
        // reverted; the txn ids 5 and 6 follow in call order.
        assertEquals("Are you want to transfer Rs. 500 For 9000000004 ?", alert());
        assertEquals("Transfer Successful. Rs 500.00 transferred to dealer (9000000004). Txn:5 Your Bal:19500.00", info());
        tab(payment, R.id.nav_revert);
        send(payment, "9000000004", "200");
        assertEquals("Are you want to Revert Rs. 200 For 9000000004 ?", alert());
        assertEquals("Revert Successful. Rs 200.00 reverted from dealer (9000000004). Txn:6 Your Bal:19700.00", info());

        Activity children = dmrReport("Child List");
        // The child row shows the dealer's main 10000.00 and DMR 5300.00, that is 5000 + 500 -
        // 200.
        shows(children, "dealer", "9000000004", "10000.00", "5300.00");
        click(children.getWindow().getDecorView(), "Transfer");
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.et_amount)).setText("100");
        click(form, "Transfer");
        assertEquals("Are you want to transfer Rs. 100 For 9000000004 ?", alert());
        // The list's Transfer uses the same confirm-then-reply flow: 19700 - 100 = 19600, and the
        // next txn id is 7.
        assertEquals("Transfer Successful. Rs 100.00 transferred to dealer (9000000004). Txn:7 Your Bal:19600.00", info());
    }

    @Test
    public void transferChecks() {
        AppTest.loggedIn("9000000003", "3333", "Distributor", "distributor");
        Activity payment = dmrReport("Payment Request");
        send(payment, "90000", "500");
        // The toasts are read without waiting, so a five-digit mobile and an empty amount are
        // refused before any request.
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        send(payment, "9000000004", "");
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void complaintOnADmrTransactionAndItsStatus() throws Exception {
        AppTest.dealerLoggedIn();
        recharge("9876543210", true);
        Activity complain = dmrReport("Complain");
        tab(complain, R.id.navigation_search);
        View root = complain.getWindow().getDecorView();
        click(root, "Submit");
        // Submit with no recharge id only shows a toast and sends nothing.
        assertEquals("Please Enter Recharge Id", ShadowToast.getTextOfLatestToast());
        ((EditText) view(complain, R.id.edit_recharge)).setText("1001");
        ((EditText) view(complain, R.id.edit_remarks)).setText("not credited");
        click(root, "Submit");
        // The first alert shows the outgoing com command with the PIN masked; the second shows the
        // portal's reply, which gives complaint id 1.
        assertEquals("com 1001 **** not credited", alert());
        assertEquals("Complaint registered for Recharge Id 1001 (9876543210). Complaint Id: 1", alert());
        tab(complain, R.id.navigation_report);
        ((EditText) view(complain, R.id.edit_complaint)).setText("1");
        click(root, "Check");
        // Check follows the same pattern: first the comstatus command, then the complaint's state
        // and remark.
        assertEquals("comstatus 1 ****", alert());
        assertEquals("Complaint Id 1 for Recharge Id 1001 (9876543210): Pending. Remark: not credited", alert());
    }

    @Test
    public void outstandingWithTheParentAndOfTheDownline() {
        AppTest.dealerLoggedIn();
        Activity mine = dmrReport("Outstanding Report");
        // The dealer's outstanding is owed to its parent distributor, and the distributor's view
        // shows the same 2500.00 debit from the dealer's side.
        shows(mine, "DISTRIBUTOR", "2500.00 (Dr)", "Total Outstanding Balance :\nRs.2500.0 (Dr)");
        AppTest.loggedIn("9000000003", "3333", "Distributor", "distributor");
        Activity downline = dmrReport("Outstanding Report");
        shows(downline, "DEALER", "2500.00 (Dr)", "Total Outstanding Balance :\nRs.2500.0 (Dr)");
    }

    @Test
    public void paymentRequestsOfTheDmrWallet() {
        AppTest.loggedIn("9000000003", "3333", "Distributor", "distributor");
        Activity payment = dmrReport("Payment Request");
        tab(payment, R.id.nav_myrequest);
        // The nav_myrequest tab lists the distributor's own DMR stock payment request with its UTR
        // and bank details.
        shows(payment, "UTR20240502007", "5000.00", "DMR stock payment", "HDFC BANK - 50100012345678 - HDFC0001234");
    }

    @Test
    public void outstandingLeftWhileLoadingDropsItsReply() {
        AppTest.dealerLoggedIn();
        // The activity is created and started but never resumed before leave closes it, while the
        // outstanding request is still pending.
        leave(Robolectric.buildActivity(DMROutstandingActivity.class).create().start().get());
    }
}
