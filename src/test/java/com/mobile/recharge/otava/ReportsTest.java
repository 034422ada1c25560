/*
 * Runs the report and complaint screens reached from the home screen's report menu, against the
 * portal, after one recharge has been placed. rechargeMade gives every test the same state: dealer
 * 9000000004 logged in and recharge 1001 of 200 to 9876543210 on top of the seed credit and
 * revert. Screens are opened through AppTest.reportMenu and checked by their visible texts with
 * shows, tab and click. dialog waits for the alert with a given title and returns its message, and
 * tapPositive answers it.
 */
package com.mobile.recharge.otava;

import static com.mobile.recharge.otava.AppTest.click;
import static com.mobile.recharge.otava.AppTest.get;
import static com.mobile.recharge.otava.AppTest.reportMenu;
import static com.mobile.recharge.otava.AppTest.shows;
import static com.mobile.recharge.otava.AppTest.tab;
import static com.mobile.recharge.otava.AppTest.tapPositive;
import static com.mobile.recharge.otava.AppTest.texts;
import static com.mobile.recharge.otava.AppTest.view;
import static com.mobile.recharge.otava.AppTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.activity.AccountReport;
import com.mobile.recharge.otava.activity.BalanceActivity;
import com.mobile.recharge.otava.activity.CommissionActivity;
import com.mobile.recharge.otava.activity.ComplainActivity;
import com.mobile.recharge.otava.activity.SearchReportActivity;
import com.mobile.recharge.otava.activity.TransactionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reports and complaints of the recharge side, from the home screen's report menu. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Before
    public void rechargeMade() throws Exception {
        AppTest.startPortal();
        // The recharge is sent straight to the portal's APIs.aspx endpoint rather than through the
        // app; its message carries operator, number, amount and the dealer's PIN 4444.
        AppTest.dealerLoggedIn();
        // Recharge 1001; the seed data holds a credit of 5000.00 to the dealer and a revert of 500.00 from it.
        get("http://" + AppTest.ADDRESS + "/ReCharge/APIs.aspx?Mob=9000000004&message=Rr+AIRTEL+9876543210+200+4444&source=ANDROID");
    }

    /**
     * Joins every visible text with newlines, so contains can match a phrase inside one longer
     * text view, which a check on the list of texts would miss.
     */
    private static String text(Activity screen) {
        return String.join("\n", texts(screen.getWindow().getDecorView()));
    }

    /** Waits for the dialog with this title and returns its message. */
    private static String dialog(String title) {
        // Matching on the title lets the caller wait past an earlier alert that is still showing;
        // the message is then read from the platform's android.R.id.message view.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title));
        Dialog shown = ShadowDialog.getLatestDialog();
        return ((TextView) shown.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void lastTransactionsComplaintAndItsStatus() {
        Activity transactions = reportMenu("Transaction Report");
        assertEquals(TransactionActivity.class, transactions.getClass());
        shows(transactions, "9876543210", "AIRTEL", "200.00", "Success");
        View row = AppTest.row(transactions, "9876543210");
        // The transaction row must span its parent's full width.
        assertEquals(((View) row.getParent()).getWidth(), row.getWidth());
        View root = transactions.getWindow().getDecorView();
        // See More Details opens the row's extra actions; Complaint then asks for confirmation,
        // naming the number in the message.
        click(root, "See More Details");
        click(root, "Complaint");
        assertEquals("Are you Sure Want to Complain for 9876543210 ?", dialog("Confirm Details"));
        tapPositive();
        // The first complaint registered on the portal gets Id 1.
        assertEquals("Complaint registered for Recharge Id 1001 (9876543210). Complaint Id: 1", dialog("Info"));
        tapPositive();
        // Complaint Status has its own confirm, which the first tapPositive answers, before the
        // Info alert reports the status.
        click(root, "Complaint Status");
        tapPositive();
        assertEquals("Complaint Id 1 for Recharge Id 1001 (9876543210): Pending. Remark: NA", dialog("Info"));

        // The complaint made above is listed on the Complain screen's refund tab, still pending
        // with remark NA.
        Activity complaints = reportMenu("Complain");
        tab(complaints, R.id.navigation_refund);
        shows(complaints, "1001", "Pending", "NA");
    }

    @Test
    public void creditAndDebitReports() {
        Activity account = reportMenu("Account Report");
        assertEquals(AccountReport.class, account.getClass());
        // The credit tab shows the seed 5000.00 credit with 10500.00 after it; the debit tab shows
        // the 500.00 revert, leaving 10500.00 − 500.00 = 10000.00.
        shows(account, "Credit Report", "DEALER\n9000000004", "5000.00", "10500.00", "Opening stock");
        tab(account, R.id.navigation_report);
        shows(account, "Debit Report", "500.00", "10000.00", "Excess stock returned");
    }

    @Test
    public void statementAndDailyStatement() {
        Activity account = reportMenu("Account Report");
        tab(account, R.id.navigation_statement);
        click(account.getWindow().getDecorView(), "View");
        waitFor(() -> text(account).contains("Payment type: Transfer In"));
        RecyclerView rows = view(account, R.id.recyclerView);
        // The recharge row sits at the end of the statement; scrolling there makes its row bound,
        // so its texts can be found.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // 9800.00 is the 10000.00 balance less the 200 recharge.
        waitFor(() -> text(account).contains("Payment type: Recharge") && text(account).contains("User Amount: 9800.00"));

        tab(account, R.id.navigation_daily);
        click(account.getWindow().getDecorView(), "View");
        // The daily statement's closing balance agrees with the statement's last balance of
        // 9800.00.
        waitFor(() -> text(account).contains("Opening Balance : 5500.00") && text(account).contains("Closing Balance : 9800.00")
                && text(account).contains("Commission Pay In(+) : 5.00") && text(account).contains("Payment In(+): 5000.00"));
    }

    @Test
    public void rechargeSearchByDatesAndByNumber() {
        Activity search = reportMenu("Search Recharge");
        assertEquals(SearchReportActivity.class, search.getClass());
        View root = search.getWindow().getDecorView();
        click(root, "View");
        // The default date range includes today's recharge; this screen shows the amount as 200.0,
        // not 200.00.
        shows(search, "9876543210", "AIRTEL", "200.0", "Success");

        ((TextView) view(search, R.id.dt1)).setText("2020-01-01");
        ((TextView) view(search, R.id.dt2)).setText("2020-01-31");
        // A January 2020 range holds no recharge, so the screen shows its empty-range message
        // instead of rows.
        click(root, "View");
        shows(search, "No Data Found between Selected Dates");

        // The number search finds the recharge by mobile number; its details show recharge Id 1001
        // and 5.00, the amount today's AIRTEL commission also shows.
        tab(search, R.id.navigation_search);
        ((EditText) view(search, R.id.input_prepaidnumber)).setText("9876543210");
        click(root, "Search");
        shows(search, "9876543210", "AIRTEL", "200.00");
        click(root, "See More Details");
        shows(search, "1001", "5.00");
    }

    @Test
    public void balanceReportTopupAndDownlinePayment() {
        // Logs in as the distributor 9000000003, whose balance report lists the dealer's 500.00
        // return and, on the report tab, the 5000.00 given to the dealer.
        AppTest.loggedIn("9000000003", "3333", "Distributor", "distributor");
        Activity balance = reportMenu("Balance Report");
        assertEquals(BalanceActivity.class, balance.getClass());
        click(balance.getWindow().getDecorView(), "View");
        shows(balance, "DISTRIBUTOR(9000000003)", "500.00", "dealer(9000000004)", "Excess stock returned");
        tab(balance, R.id.navigation_report);
        click(balance.getWindow().getDecorView(), "View");
        shows(balance, "DEALER(9000000004)", "5000.00", "Opening stock");
    }

    @Test
    public void commissionSlabsAndTodaysCommission() {
        Activity commission = reportMenu("Commission Report");
        assertEquals(CommissionActivity.class, commission.getClass());
        // The first tab lists the AIRTEL and VODAFONE slabs; the report tab lists today's AIRTEL
        // commission of 5.00 from the single recharge.
        shows(commission, "AIRTEL", "2.50", "VODAFONE", "3.00");
        tab(commission, R.id.navigation_report);
        click(commission.getWindow().getDecorView(), "View");
        shows(commission, "AIRTEL", "5.00", "0.00");
    }

    @Test
    public void complaintFormByRechargeId() {
        Activity complain = reportMenu("Complain");
        assertEquals(ComplainActivity.class, complain.getClass());
        View root = complain.getWindow().getDecorView();
        // An empty recharge Id is refused with a toast before any dialog opens.
        click(root, "Submit");
        assertEquals("Please Enter Recharge Id", ShadowToast.getTextOfLatestToast());
        ((EditText) view(complain, R.id.edit_recharge)).setText("1001");
        ((EditText) view(complain, R.id.edit_remarks)).setText("not credited");
        click(root, "Submit");
        // The confirm message is the command sent for the complaint: the recharge Id and the
        // remark.
        assertEquals("com 1001 **** not credited", dialog("Confirm Details"));
        tapPositive();
        assertEquals("Complaint registered for Recharge Id 1001 (9876543210). Complaint Id: 1", dialog("Info"));
        tapPositive();
        tab(complain, R.id.navigation_report);
        // The check tab refuses an empty complaint Id the same way, by toast.
        click(root, "Check");
        assertEquals("Please Enter Complaint Id", ShadowToast.getTextOfLatestToast());
    }
}
