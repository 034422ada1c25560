/*
 * Drives the wallet-loading screens in Robolectric against the portal that AppTest starts, with
 * one dealer signed in before every test. The UPI tests open MRoboActivity and request an amount.
 * They settle the payment through a portal URL and the payment page's JavaScript interface, then
 * hand the page's result back to MRoboActivity and read the result dialog it raises. The Paytm
 * tests open AddMoneyPaytmActivity, either with no canned answer or with a Bundle set on
 * TransactionManager, and check the fail or status screen and the order status the portal logs.
 * The charges, history and report tests seed the portal through its own URLs first, then read the
 * first rows the screens list.
 */
package com.mobile.recharge.otava;

import static com.mobile.recharge.otava.AppTest.click;
import static com.mobile.recharge.otava.AppTest.get;
import static com.mobile.recharge.otava.AppTest.next;
import static com.mobile.recharge.otava.AppTest.open;
import static com.mobile.recharge.otava.AppTest.tap;
import static com.mobile.recharge.otava.AppTest.text;
import static com.mobile.recharge.otava.AppTest.texts;
import static com.mobile.recharge.otava.AppTest.view;
import static com.mobile.recharge.otava.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.activity.HomeActivity;
import com.mobile.recharge.otava.mrobotics.MRoboActivity;
import com.mobile.recharge.otava.mrobotics.MRoboChargesActivity;
import com.mobile.recharge.otava.mrobotics.MRoboPaymentActivity;
import com.mobile.recharge.otava.mrobotics.MRoboTransactionReportActivity;
import com.mobile.recharge.otava.paytmmoneytransfer.AddMoneyPaytmActivity;
import com.mobile.recharge.otava.paytmmoneytransfer.AddMoneyPaytmActivityOld;
import com.mobile.recharge.otava.paytmmoneytransfer.ChargesActivity;
import com.mobile.recharge.otava.paytmmoneytransfer.PaytmTransactionFailActivity;
import com.mobile.recharge.otava.paytmmoneytransfer.PaytmTransactionStatusActivity;
import com.mobile.recharge.otava.paytmmoneytransfer.TxnReportActivity;
import com.mobile.recharge.otava.utils.AppUtils;
import com.paytm.pgsdk.TransactionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.ibrahimsn.lib.SmoothBottomBar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Loading the wallet by UPI (payment page, bank status, charges, history) and through the Paytm gateway. */
@RunWith(RobolectricTestRunner.class)
public class LoadWalletTest {

    /**
     * Mobile number of the signed-in dealer; it fills the portal URL templates and is the middle
     * part of every Paytm order id these tests expect.
     */
    private static final String DEALER = "9000000004";

    /**
     * Runs before each test; the balance assertions below take 10000.00 as the opening balance in
     * every test.
     */
    @Before
    public void portal() {
        AppTest.startPortal();
        AppTest.dealerLoggedIn();
    }

    /**
     * TransactionManager.setTestResponse is a static setter, so a Bundle set by one test would
     * still be in place for the next unless reset here.
     */
    @After
    public void noPaidAnswerLeft() {
        TransactionManager.setTestResponse(null);
    }

    /**
     * Launches a screen directly rather than through the home menu, with an intent built on the
     * Robolectric application.
     */
    private static Activity start(Class<? extends Activity> screen) {
        return open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Fills the placeholders of an AppUtils URL template so the test can call the endpoint the app
     * calls; <mob> and <MobileNo> both become DEALER, <pass> and <PinNo> both become 4444.
     * Placeholders not named here, such as <transId>, <odid> or <amnt>, are left for the caller to
     * replace.
     */
    private static String portalUrl(String template) {
        return template.replace("<mob>", DEALER).replace("<pass>", "4444").replace("<MobileNo>", DEALER)
                .replace("<PinNo>", "4444").replace("<ApiAuthKey>", "device-dealer");
    }

    /** The result dialog that MRoboActivity shows after the bank's status. */
    private static Dialog upiResult(Dialog before) {
        // A dialog only counts once it is a different object from the one captured before, has the
        // title view and is showing; without the identity check an older result dialog would end
        // the wait at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.textViewtitle1) != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> listed(Activity screen) {
        ListView list = view(screen, R.id.lazyList);
        // The list is filled after the screen loads, so this waits for a first row before reading
        // the texts.
        waitFor(() -> list.getChildCount() > 0);
        return texts(list);
    }

    @Test
    public void upiPaymentCreditsTheWalletOnce() throws Exception {
        Activity home = start(HomeActivity.class);
        SmoothBottomBar bar = view(home, R.id.bottom_navigation);
        // Sends a single ACTION_UP at five sixths of the bar's width, e.g. x = 500 on a 600 px
        // bar; the wait after it confirms the chosen tab brought up the Load Wallet tile.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * 5 / 6f, 1, 0));
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("Load Wallet"));
        GridView grid = view(home, R.id.grid_home);
        // Finds the cell by its label rather than its position, then taps its inner line view.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains("Load Wallet")) {
                tap(grid.getChildAt(i).findViewById(R.id.line));
            }
        }
        // The tile raises a chooser dialog; its UPI option must lead to MRoboActivity.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.line_upiatm));
        Activity mrobo = next(home);
        assertEquals(MRoboActivity.class, mrobo.getClass());

        ((EditText) view(mrobo, R.id.et_amount)).setText("500");
        tap(view(mrobo, R.id.btn_request));
        Activity payment = next(mrobo);
        assertEquals(MRoboPaymentActivity.class, payment.getClass());
        WebView web = view(payment, R.id.mWebView);
        // The payment page's URL carries the id= query that the portal needs to mark this payment
        // paid; everything from the first "id=" on is passed along.
        String page = shadowOf(web).getLastLoadedUrl();
        // The payer pays (the test's own call); the payment service then hands the answer to the app's interface.
        JSONObject paid = new JSONObject(get("http://" + AppTest.ADDRESS + "/portal/upi-paid?" + page.substring(page.indexOf("id="))
                + "&PayerVA=payer@okbank&PayerName=Payer"));
        ((MRoboPaymentActivity.WebviewInterface) shadowOf(web).getJavascriptInterface("Interface"))
                .paymentResponse(paid.getString("client_txn_id"), paid.getString("txn_id"));
        // The interface call must show this toast and finish the payment page.
        assertEquals("Payment has been Done.", ShadowToast.getTextOfLatestToast());
        assertTrue(payment.isFinishing());

        // The current dialog is kept so that upiResult waits for a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        // The result goes back as RESULT_CANCELED with no data, yet success is expected, so the
        // outcome shown comes from the status the portal reports for the paid transaction.
        shadowOf(mrobo).receiveResult(payment.getIntent(), Activity.RESULT_CANCELED, null);
        Dialog result = upiResult(before);
        assertEquals("TRANSACTION SUCCESS", text(result, R.id.textViewtitle1));
        String message = text(result, R.id.textViewmsg1);
        // 500 paid on the opening 10000.00 gives the 10500.00 new balance; the ICICI reference
        // must be the txn_id the portal returned.
        assertTrue(message, message.contains("Paid Amount : 500.00") && message.contains("New Balance : 10500.00")
                && message.contains("Payer VA : payer@okbank") && message.contains("ICICI Ref.No : " + paid.getString("txn_id")));
        assertEquals("PRINT", text(result, R.id.BTN_CANCEL1));

        // Asking the status a second time must still report 10500.00 rather than add another 500,
        // which is the once part of the test's name.
        String again = get(portalUrl(AppUtils.MROBO_Verify_Status).replace("<transId>", paid.getString("client_txn_id")));
        assertTrue(again, again.contains("\"NewBalance\":\"10500.00\""));
        assertTrue(get(portalUrl(AppUtils.BALANCEURL)).contains("\"Balance\":\"10500.00\""));
    }

    @Test
    public void upiReturnWithoutPayingIsPendingAndRetried() {
        Activity mrobo = start(MRoboActivity.class);
        ((EditText) view(mrobo, R.id.et_amount)).setText("300");
        tap(view(mrobo, R.id.btn_request));
        Activity payment = next(mrobo);
        // Nothing was paid, so the portal reports pending and the balance stays at 10000.00.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(mrobo).receiveResult(payment.getIntent(), Activity.RESULT_CANCELED, null);
        Dialog result = upiResult(before);
        assertEquals("TRANSACTION PENDING", text(result, R.id.textViewtitle1));
        assertTrue(text(result, R.id.textViewmsg1).contains("New Balance : 10000.00"));
        // On a pending result the button asks again; upiResult(result) waits for a dialog other
        // than this one, so the second PENDING title proves a new check ran.
        tap(result.findViewById(R.id.BTN_CANCEL1));
        assertEquals("TRANSACTION PENDING", text(upiResult(result), R.id.textViewtitle1));
    }

    @Test
    public void upiAmountMustBeGivenAndInsideTheLimits() {
        Activity mrobo = start(MRoboActivity.class);
        // With the field empty only a toast appears and the screen stays open.
        tap(view(mrobo, R.id.btn_request));
        assertEquals("Enter valid Amount", ShadowToast.getTextOfLatestToast());

        ((EditText) view(mrobo, R.id.et_amount)).setText("5");
        // 5 is below the Rs.10 floor, so a KAlertDialog is raised; the double space is part of the
        // message, and its OK must finish the screen.
        tap(view(mrobo, R.id.btn_request));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof KAlertDialog);
        View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(alert).toString(), texts(alert).contains("Amount should be  Rs.10 to Rs. 50000"));
        click(alert, "OK");
        assertTrue(mrobo.isFinishing());
    }

    @Test
    public void upiChargesAndHistoryListWhatTheServerHolds() throws Exception {
        get(portalUrl(AppUtils.MROBO_Generate_ICICI_QrCode).replace("<amnt>", "250"));
        Activity mrobo = start(MRoboActivity.class);
        tap(view(mrobo, R.id.btn_charges));
        Activity charges = next(mrobo);
        assertEquals(MRoboChargesActivity.class, charges.getClass());
        // The charges rows are read through the listed helper, which waits for the first row
        // before reading the texts.
        assertTrue(listed(charges).contains("Payment Type: UPI( 0Rs Charge)"));

        tap(view(mrobo, R.id.btn_history));
        Activity history = next(mrobo);
        assertEquals(MRoboTransactionReportActivity.class, history.getClass());
        String row = listed(history).get(0);
        assertTrue(row, row.contains("Status : PENDING") && row.contains("Paid Amount : 250.00"));
    }

    @Test
    public void paytmUnpaidShowsTheFailScreenAndUnchangedBalance() throws Exception {
        // The minimum comes from the portal, so the label is awaited before the amount is checked
        // against it; 5 is refused with a toast.
        Activity add = start(AddMoneyPaytmActivity.class);
        TextView minimum = view(add, R.id.txtminamount);
        waitFor(() -> minimum.getText().toString().equals("Minimum Amount = 10"));
        EditText amount = view(add, R.id.input_amount);
        amount.setText("5");
        tap(view(add, R.id.recharge));
        assertEquals("5 Invalid Amount.Minimum Amount should be greater than 10", ShadowToast.getTextOfLatestToast());

        amount.setText("100");
        tap(view(add, R.id.recharge));
        // With no canned answer set on TransactionManager the flow must end on the fail screen.
        Activity fail = next(add);
        assertEquals(PaytmTransactionFailActivity.class, fail.getClass());
        TextView balance = view(fail, R.id.tvbalance);
        // The balance on the fail screen must still be the opening 10000.00.
        waitFor(() -> balance.getText().toString().equals("Updated Wallet Balance ₹ 10000.00"));
        List<String> shown = texts(fail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Transaction Failed") && shown.contains("Rs 100"));
        // The order id is read off the screen with its label stripped, and must end with
        // -DEALER-Recharge.
        String order = ((TextView) view(fail, R.id.tv_orderid)).getText().toString().replace("Paytm Order Id : ", "");
        assertTrue(order, order.endsWith("-" + DEALER + "-Recharge"));
        String status = portalUrl(AppUtils.TXNSTATUSURL).replace("<odid>", order);
        // The portal log is polled until the failure appears; get throws a checked exception,
        // which the lambda cannot pass on, so it is rethrown as an AssertionError.
        waitFor(() -> {
            try {
                return get(status).contains(order + " : TXN_FAILURE");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void paytmPaidShowsSuccessAndTheServerLogsIt() throws Exception {
        Activity add = start(AddMoneyPaytmActivity.class);
        TextView minimum = view(add, R.id.txtminamount);
        waitFor(() -> minimum.getText().toString().equals("Minimum Amount = 10"));
        ((EditText) view(add, R.id.input_amount)).setText("100");
        // The order id is the time to the second: start early in a second so that the app makes the same one.
        while (System.currentTimeMillis() % 1000 > 500) {
            // At .730 into a second, for example, the loop sleeps in 20 ms steps until the next
            // second starts, leaving about half a second for the tap so the app formats the same
            // timestamp.
            Thread.sleep(20);
        }
        String order = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + "-" + DEALER + "-Recharge";
        Bundle paid = new Bundle();
        // TransactionManager returns this Bundle as the gateway's answer; ORDERID must equal the
        // id the app makes, since the status screen and the portal log are checked against it.
        String[] kv = {"STATUS", "TXN_SUCCESS", "ORDERID", order, "TXNAMOUNT", "100.00", "TXNDATE", "2024-01-05 14:30:12.0",
                "TXNID", "20240105111212800110168", "RESPCODE", "01", "PAYMENTMODE", "UPI", "BANKTXNID", "400512345678",
                "CURRENCY", "INR", "RESPMSG", "Txn Success", "MID", "PORTAL00000000000001", "CHECKSUMHASH", "x", "BANKNAME", "ICICI Bank",
                "GATEWAYNAME", "ICICI"};
        // kv holds keys and values alternately and is read two at a time, so its length must be
        // even.
        for (int i = 0; i < kv.length; i += 2) {
            paid.putString(kv[i], kv[i + 1]);
        }
        TransactionManager.setTestResponse(paid);
        tap(view(add, R.id.recharge));
        Activity status = next(add);
        assertEquals(PaytmTransactionStatusActivity.class, status.getClass());
        List<String> shown = texts(status.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Transaction Successful") && shown.contains("Paytm Order Id : " + order)
                && shown.contains("Remark : Txn Success"));
        String check = portalUrl(AppUtils.TXNSTATUSURL).replace("<odid>", order);
        waitFor(() -> {
            try {
                // The portal's log line joins the order id, status, amount and the TXNID from the
                // Bundle.
                return get(check).contains(order + " : TXN_SUCCESS, Amount Rs 100, Paytm Transaction ID 20240105111212800110168");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void paytmChargesAndReportListWhatTheServerHolds() throws Exception {
        // The charges list is reached from AddMoneyPaytmActivityOld, while the report below is
        // reached from AddMoneyPaytmActivity.
        Activity old = start(AddMoneyPaytmActivityOld.class);
        tap(view(old, R.id.btn_charges));
        Activity charges = next(old);
        assertEquals(ChargesActivity.class, charges.getClass());
        List<String> rows = listed(charges);
        assertTrue(rows.toString(), rows.contains("Payment Type: Credit Card( 1.8% Charge)") && rows.contains("Payment Type: Net Banking( 10Rs Charge)"));

        // Calling the checksum URL records a pending order of 200 on the portal, which the report
        // must list first.
        String order = "20240105143012-" + DEALER + "-Recharge";
        get(portalUrl(AppUtils.PAYTM_CheckSum_URL).replace("<OrderId>", order).replace("<Amount>", "200").replace("<CALLBACK_URL>", "x"));
        Activity add = start(AddMoneyPaytmActivity.class);
        tap(view(add, R.id.rechargecharges));
        Activity report = next(add);
        assertEquals(TxnReportActivity.class, report.getClass());
        String row = listed(report).get(0);
        assertTrue(row, row.contains("Order Id : " + order) && row.contains("Status : PENDING") && row.contains("Amount : 200"));
        // The row's status button asks the portal about this order and shows the answer in a
        // dialog, awaited by its message view.
        tap(((ListView) view(report, R.id.lazyList)).getChildAt(0).findViewById(R.id.btn_txnstatus));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textViewmsg1) != null);
        assertEquals("Order " + order + " : PENDING, Amount Rs 200", text(ShadowDialog.getLatestDialog(), R.id.textViewmsg1));
    }
}
