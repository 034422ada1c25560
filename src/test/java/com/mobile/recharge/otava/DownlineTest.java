/*
 * Drives the app's downline screens under Robolectric against a portal started before every test,
 * logging in as admin, distributor or dealer and opening each screen through reportMenu. Each test
 * acts only through the UI by typing, tapping and answering dialogs. It then checks the screen
 * texts, the KAlertDialog replies and, for money moves, the balances read straight from the
 * portal's Balance API. The private helpers chain the dialog flow: confirm answers an AlertDialog
 * question, reply waits for and reads the KAlertDialog answer, and children waits for a newly
 * opened list dialog. Expected balances are starting figures plus or minus the amounts moved, e.g.
 * the master's 100000.00 shown in the child list.
 */
package com.mobile.recharge.otava;

import static com.mobile.recharge.otava.AppTest.click;
import static com.mobile.recharge.otava.AppTest.find;
import static com.mobile.recharge.otava.AppTest.get;
import static com.mobile.recharge.otava.AppTest.leave;
import static com.mobile.recharge.otava.AppTest.reportMenu;
import static com.mobile.recharge.otava.AppTest.shows;
import static com.mobile.recharge.otava.AppTest.smsCode;
import static com.mobile.recharge.otava.AppTest.tab;
import static com.mobile.recharge.otava.AppTest.tap;
import static com.mobile.recharge.otava.AppTest.texts;
import static com.mobile.recharge.otava.AppTest.type;
import static com.mobile.recharge.otava.AppTest.view;
import static com.mobile.recharge.otava.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.activity.ChildListActivity;
import com.mobile.recharge.otava.activity.OutstandingActivity;
import com.mobile.recharge.otava.activity.PaymentActivity;
import com.mobile.recharge.otava.activity.PaymentDelaerActivity;
import com.mobile.recharge.otava.activity.UserReportActivity;

import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Child users, balance transfer and revert, payment requests and the outstanding ledger, from the report menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DownlineTest {

    /**
     * Runs before every test, so each test's expected balances start from the figures the portal
     * begins with rather than from an earlier test's transfers.
     */
    @Before
    public void portal() {
        AppTest.startPortal();
    }

    /**
     * The second argument is the PIN; balance() must be given the same mobile and PIN pair to read
     * this account.
     */
    private static void admin() {
        AppTest.loggedIn("9000000001", "1111", "admin", "admin");
    }

    private static void distributor() {
        AppTest.loggedIn("9000000003", "3333", "Distributor", "distributor");
    }

    /**
     * Reads the balance from the portal's Balance endpoint rather than from a screen, so a
     * transfer is checked on the server side; Data.Balance is returned as the server's string,
     * e.g. "499000.00", hence the string comparisons.
     */
    private static String balance(String mobile, String pin) throws Exception {
        return new JSONObject(get("http://" + AppTest.ADDRESS + "/ReCharge/AndroidApi.asmx/Balance?MobileNo=" + mobile
                + "&PinNo=" + pin)).getJSONObject("Data").getString("Balance");
    }

    /**
     * The decor view is the root that click and shows search for texts.
     */
    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** Clicks the view of the latest dialog that shows this text. */
    private static void press(String text) {
        // Acts on the latest dialog only, so it must run after the dialog to press has appeared
        // and before any other opens.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The texts of the KAlertDialog that shows the server's reply. */
    private static String reply() {
        // Waiting for a showing KAlertDialog keeps a preceding AlertDialog or details dialog from
        // being read; the texts are joined with newlines so callers can match multi-line messages
        // with contains.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof KAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return String.join("\n", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    /** Confirms the AlertDialog that asks this and returns the server's reply. */
    private static String confirm(String question) {
        // The cast assumes the confirmation is the latest dialog; checking its question before
        // tapping makes a wrong amount or mobile fail before the server is called.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(question));
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return reply();
    }

    /** The dialog listing a user's children that a downline button opens. */
    private static Dialog children(Dialog before) {
        // Excluding the previous dialog means a nested list opened from an earlier one is accepted
        // only once it is a different dialog whose list has drawn at least one row; passing null
        // accepts any such dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.ListView01) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ListView01)).getChildCount() > 0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void childListWithBalancesSearchDrillDownAndTransfer() throws Exception {
        admin();
        Activity list = reportMenu("Child List");
        assertEquals(ChildListActivity.class, list.getClass());
        ListView rows = view(list, R.id.recyclerView);
        shows(list, "master", "9000000002", "100000.00", "50000.00");
        click(root(list), "Search");
        // The search field is reached as the first child of the first child of search_view, so
        // this line depends on that widget's internal layout.
        EditText search = (EditText) ((ViewGroup) ((ViewGroup) view(list, R.id.search_view)).getChildAt(0)).getChildAt(0);
        search.setText("dealer");
        // "dealer" matches none of the admin's direct children and empties the adapter; "MAS" then
        // leaves exactly one row, the master.
        waitFor(() -> rows.getAdapter().getCount() == 0);
        search.setText("MAS");
        waitFor(() -> rows.getAdapter().getCount() == 1);

        // Drills two levels: the master's Child List dialog shows the distributor, and its Child
        // button opens a second dialog showing the dealer, which children(masters) waits for
        // instead of re-reading the first.
        click(rows, "Child List");
        Dialog masters = children(null);
        assertTrue(texts(masters.getWindow().getDecorView()).contains("distributor (Dinesh Patil)\n9000000003\n50000.00"));
        click(masters.getWindow().getDecorView(), "Child");
        assertTrue(texts(children(masters).getWindow().getDecorView()).contains("dealer (Ravi Shah)\n9000000004\n10000.00"));

        // Closes the top children dialog so the following lookups of the latest dialog find the
        // transfer form.
        ShadowDialog.getLatestDialog().dismiss();
        click(rows, "Transfer");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_amount)).setText("1000");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_add));
        assertTrue(confirm("Are you want to transfer Rs. 1000 For 9000000002 ?")
                .contains("Transfer Successful. Rs 1000.00 transferred to master (9000000002)."));
        // The admin's balance falls by the same 1000 that raises the master from 100000.00 to
        // 101000.00, so this transfer takes no charge.
        assertEquals("499000.00", balance("9000000001", "1111"));
        assertEquals("101000.00", balance("9000000002", "2222"));
    }

    @Test
    public void transferToAChildMovesBalanceAndChecksTheMobile() throws Exception {
        distributor();
        Activity payment = reportMenu("Payment Request");
        assertEquals(PaymentActivity.class, payment.getClass());
        // A nine-digit mobile is refused by the app with a toast before any confirmation dialog,
        // so no money moves.
        type(payment, R.id.et_mobile, "900000000");
        type(payment, R.id.et_amount, "500");
        tap(view(payment, R.id.btn_paymenttransfer));
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());

        type(payment, R.id.et_mobile, "9000000004");
        tap(view(payment, R.id.btn_paymenttransfer));
        assertTrue(confirm("Are you want to transfer Rs. 500 For 9000000004 ?")
                .contains("Transfer Successful. Rs 500.00 transferred to dealer (9000000004)."));
        // 50000.00 - 500 = 49500.00 for the distributor and 10000.00 + 500 = 10500.00 for the
        // dealer.
        assertEquals("49500.00", balance("9000000003", "3333"));
        assertEquals("10500.00", balance("9000000004", "4444"));
    }

    @Test
    public void revertFromAChild() throws Exception {
        distributor();
        Activity payment = reportMenu("Payment Request");
        // The revert tab uses the same mobile, amount and button fields in the opposite direction:
        // the dealer drops from 10000 to 8000 and the distributor rises from 50000 to 52000,
        // starting again from the initial balances.
        tab(payment, R.id.nav_revert);
        type(payment, R.id.et_mobile, "9000000004");
        type(payment, R.id.et_amount, "2000");
        tap(view(payment, R.id.btn_paymenttransfer));
        assertTrue(confirm("Are you want to Revert Rs. 2000 For 9000000004 ?")
                .contains("Revert Successful. Rs 2000.00 reverted from dealer (9000000004)."));
        assertEquals("52000.00", balance("9000000003", "3333"));
        assertEquals("8000.00", balance("9000000004", "4444"));
    }

    /** Fills the form, confirms twice and returns the server's reply. */
    private static String createUser(Activity users, String name, String mobile) {
        // Three dialogs follow the tap: the first reply is acknowledged with OK, the details
        // dialog needs CONFIRM, and the final reply is the one returned.
        type(users, R.id.et_uname, name);
        type(users, R.id.customer_number, mobile);
        tap(view(users, R.id.btn_createuser));
        // The first reply's text is only waited for, not checked.
        reply();
        press("OK");
        Dialog details = ShadowDialog.getLatestDialog();
        press("CONFIRM");
        // Without this wait, reply() could match the details dialog again before the server's
        // answer replaces it.
        waitFor(() -> ShadowDialog.getLatestDialog() != details);
        return reply();
    }

    @Test
    public void createChildUsersDirectlyAndUnderAPickedParent() {
        admin();
        Activity users = reportMenu("Create User");
        assertEquals(UserReportActivity.class, users.getClass());
        // A mobile already held by the dealer is refused, and the refusal still arrives only after
        // both confirmations.
        assertTrue(createUser(users, "newmaster", "9000000004").contains("User creation failed: mobile number 9000000004 is already registered."));
        press("OK");
        assertTrue(createUser(users, "newmaster", "9000000011")
                .contains("User created successfully.\n------------------------\nUserName: newmaster"));
        // The new user's SMS code must be four characters long.
        assertEquals(4, smsCode("9000000011").length());
        press("OK");

        // The serch button opens a picker of possible parents; choosing SELECT there makes the
        // next user's reply name master as parent and Distributor as type.
        tap(view(users, R.id.serch));
        click(children(ShadowDialog.getLatestDialog()).getWindow().getDecorView(), "SELECT");
        assertTrue(createUser(users, "newdistributor", "9000000012")
                .contains("Type: Distributor\n------------------------\nParent: master"));

        // The report tab lists the new user together with its parent.
        tab(users, R.id.navigation_report);
        shows(users, "master", "newmaster", "9000000011");
    }

    @Test
    public void fullChildDetails() {
        admin();
        Activity users = reportMenu("Create User");
        // In this activity the navigation_refund tab shows each child's full profile fields.
        tab(users, R.id.navigation_refund);
        shows(users, "master", "Mohan", "Verma", "mohan@portal.example", "Verma Distributors", "4 Linking Road, Mumbai",
                "BCDPV2345B", "Maharashtra", "Mumbai");
    }

    @Test
    public void dealersPaymentRequestsAndANewCollection() throws Exception {
        AppTest.dealerLoggedIn();
        Activity requests = reportMenu("Payment Request");
        assertEquals(PaymentDelaerActivity.class, requests.getClass());
        // The dealer's list shows a payment request already present on the portal, with its UTR,
        // amount and bank details.
        shows(requests, "UTR20240501001", "1000.00", "STATE BANK OF INDIA - 30012345678 - SBIN0004567");

        distributor();
        Activity payment = reportMenu("Payment Request");
        tab(payment, R.id.nav_myrequest);
        click(root(payment), "New Collection");
        // The collection form is a dialog that appears while the children load; waiting for
        // sp_kind ensures its fields exist before they are set.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sp_kind) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        ((Spinner) form.findViewById(R.id.sp_kind)).setSelection(1);
        ((EditText) form.findViewById(R.id.et_childbank)).setText("Bank of Baroda");
        ((EditText) form.findViewById(R.id.et_childacc)).setText("22220011223344");
        ((EditText) form.findViewById(R.id.et_paytype)).setText("NEFT");
        ((EditText) form.findViewById(R.id.et_amount)).setText("3000");
        ((EditText) form.findViewById(R.id.et_commission)).setText("2");
        // All fields but the UTR are filled, so the app refuses locally with the UTR toast.
        tap(form.findViewById(R.id.btn_add));
        assertEquals("Invalid UTR Number.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_utr)).setText("UTR777");
        tap(form.findViewById(R.id.btn_add));
        // 3000 with a commission of 2 gives 3000 + 60 = 3060 transferred, i.e. 2 percent, so the
        // dealer's 10000.00 becomes 13060.00.
        assertTrue(reply().contains("Payment of Rs 3000.00 from dealer recorded. Req Id: 2. Rs 3060.00 transferred"));
        assertEquals("13060.00", balance("9000000004", "4444"));

        // Logging back in as the dealer shows the new request with the UTR, payment type and bank
        // entered above.
        AppTest.dealerLoggedIn();
        shows(reportMenu("Payment Request"), "UTR777", "3000.00", "NEFT", "Bank of Baroda");
    }

    @Test
    public void newCollectionLeftWhileTheChildrenLoadDropsTheirList() {
        distributor();
        Activity payment = reportMenu("Payment Request");
        tab(payment, R.id.nav_myrequest);
        click(root(payment), "New Collection");
        // Leaving the screen right after New Collection starts loading children means the
        // children's reply arrives after the screen is gone.
        leave(payment);
    }

    @Test
    public void dealersOutstandingToItsParentWithTheStatementSharedAsTextAndExcel() throws Exception {
        AppTest.dealerLoggedIn();
        Activity outstanding = reportMenu("Outstanding Report");
        assertEquals(OutstandingActivity.class, outstanding.getClass());
        // The row shows two decimals while the header total prints the raw double (Rs.1500.0);
        // 2500 debit less 1000 credit gives 1500 Dr.
        shows(outstanding, "DISTRIBUTOR", "1500.00 (Dr)", "Total Outstanding Balance :\nRs.1500.0 (Dr)");
        click(root(outstanding), "Statement");
        shows(outstanding, "distributor - dealer", "DEBIT", "2500.00", "CREDIT", "1000.00", "Remark : Cash received");

        tap(view(outstanding, R.id.imageViewshare));
        // The text option starts a chooser, so the share intent carrying EXTRA_TEXT is the
        // EXTRA_INTENT inside the started intent.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tblsharetextoth));
        Intent shared = shadowOf(outstanding).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Dear dealer\n") && text.contains("Opening Balance : Rs.0.00")
                && text.contains("Purchase of Rs.2500.00") && text.contains("Payment of Rs.1000.00\n")
                && text.contains("Closing Balance : 1500.00"));

        tap(view(outstanding, R.id.imageViewshare));
        // The Excel option writes an .xls file whose path comes from the EXTRA_STREAM URI and is
        // read back with POI's HSSF classes.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tblshareexcel));
        shared = shadowOf(outstanding).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri file = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        try (FileInputStream in = new FileInputStream(file.getPath())) {
            HSSFSheet sheet = new HSSFWorkbook(in).getSheetAt(0);
            // Three physical rows: the header and the two entries, the second ending with a
            // running balance of 1500.00 in column 6 and CR in column 7.
            assertEquals(3, sheet.getPhysicalNumberOfRows());
            assertEquals("Txn Type", sheet.getRow(0).getCell(3).getStringCellValue());
            assertEquals("2500.00", sheet.getRow(1).getCell(5).getStringCellValue());
            assertEquals("CR", sheet.getRow(2).getCell(7).getStringCellValue());
            assertEquals("1500.00", sheet.getRow(2).getCell(6).getStringCellValue());
        }
    }

    /**
     * Fills the add-entry form for the master user; crDr is the spinner position, where 0 is
     * refused as an invalid CR/DR, 1 records a credit and 2 a debit, as the calls below show.
     */
    private static void addOutstanding(Activity outstanding, int crDr, String amount) {
        type(outstanding, R.id.edtaddoutmobile, "9000000002");
        ((Spinner) view(outstanding, R.id.spinaddoutcrdr)).setSelection(crDr);
        // With zero commission, the outstanding moves by the amount alone, as the 1000 and then
        // 600 totals below show.
        type(outstanding, R.id.edtaddoutcommadv, "0");
        type(outstanding, R.id.edtaddoutamount, amount);
        type(outstanding, R.id.edtaddoutremark, "Cash paid");
        tap(view(outstanding, R.id.btnaddoutok));
    }

    @Test
    public void adminAddsDebitAndCreditEntriesForAChild() {
        admin();
        Activity outstanding = reportMenu("Outstanding Report");
        shows(outstanding, "MASTER", "0.00 (Dr)");
        tap(view(outstanding, R.id.btnaddout));
        addOutstanding(outstanding, 2, "1000");
        // Only a valid entry reaches a CONFIRM dialog; the position-0 entry below stops at a
        // toast, so it has no press.
        press("CONFIRM");
        assertTrue(reply().contains("Outstanding DR of Rs 1000.00 added for master (9000000002). Outstanding: Rs 1000.00 (Dr)"));
        press("OK");
        addOutstanding(outstanding, 0, "400");
        assertEquals("Invalid CR/DR.", ShadowToast.getTextOfLatestToast());
        addOutstanding(outstanding, 1, "400");
        press("CONFIRM");
        // 1000 Dr less the 400 credit leaves 600 (Dr).
        assertTrue(reply().contains("Outstanding: Rs 600.00 (Dr)"));

        // Back returns from the add form to the list, which shows the new total.
        outstanding.onBackPressed();
        shows(outstanding, "MASTER", "600.00 (Dr)", "Total Outstanding Balance :\nRs.600.0 (Dr)");
        click(root(outstanding), "Statement");
        // The typed remark "Cash paid" is shown as Cash_paid, and the statement holds exactly the
        // two entries added here.
        shows(outstanding, "admin - master", "DEBIT", "1000.00", "CREDIT", "400.00", "Remark : Cash_paid");
        assertEquals(2, ((RecyclerView) view(outstanding, R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void outstandingStatementAndChildListLeftWhileLoadingDropTheirReplies() throws Exception {
        // A new dealer's statement with its parent, the admin, is empty.
        get("http://" + AppTest.ADDRESS + "/ReCharge/APIAndroid.aspx?Cmd=RegAcDirect&username=newshop&mobileno=9123456780");
        // The dealer is registered through the portal's direct registration command and then logs
        // in with the code sent by SMS, so its only parent is the admin.
        AppTest.loggedIn("9123456780", smsCode("9123456780"), "Dealer", "newshop");
        Activity outstanding = reportMenu("Outstanding Report");
        shows(outstanding, "ADMIN");
        // Both this Statement click and the btnaddoutchild click below are followed at once by
        // leave, so their replies come back after the screen is gone.
        find(root(outstanding), "Statement").performClick();
        leave(outstanding);

        admin();
        outstanding = reportMenu("Outstanding Report");
        tap(view(outstanding, R.id.btnaddout));
        view(outstanding, R.id.btnaddoutchild).performClick();
        leave(outstanding);
    }
}
