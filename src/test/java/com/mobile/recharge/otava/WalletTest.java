/*
 * Runs the wallet screens against the portal as dealer 9000000004 with PIN 4444, starting from a
 * balance of 10000.00 that balance() reads back from the portal's Balance API. Screens are opened
 * directly or through HomeActivity's menus. submit fills number and amount, reply reads the title
 * and message of the KAlertDialog the app shows, and dialogWith waits for a dialog holding a given
 * view. The UPI tests first mark a payment as received at the portal, then hand the UPI app's
 * answer back through receiveResult. The history test loads through the API directly.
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
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.activity.GoogleplayActivity;
import com.mobile.recharge.otava.activity.HomeActivity;
import com.mobile.recharge.otava.activity.LoadWalletActivity;
import com.mobile.recharge.otava.activity.LoadwalletHistoryActivity;
import com.mobile.recharge.otava.activity.MobikwikWalletActivity;
import com.mobile.recharge.otava.activity.PaytmWalletActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Google Play codes, Paytm and Mobikwik wallet loads, loading the own wallet by UPI, and its history. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void portal() {
        AppTest.startPortal();
        AppTest.dealerLoggedIn();
    }

    private static double balance() throws IOException, JSONException {
        // Reads Data.Balance from the JSON reply; parseDouble throws if that string is not a
        // number.
        String reply = get("http://" + AppTest.ADDRESS + "/ReCharge/AndroidApi.asmx/Balance?MobileNo=9000000004&PinNo=4444");
        return Double.parseDouble(new JSONObject(reply).getJSONObject("Data").getString("Balance"));
    }

    private static Activity open(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Types the number and amount and taps the screen's submit button. */
    private static void submit(Activity screen, String number, String amount) {
        ((EditText) view(screen, R.id.input_prepaidnumber)).setText(number);
        ((EditText) view(screen, R.id.input_amount)).setText(amount);
        tap(view(screen, R.id.recharge));
    }

    /** Waits for the reply dialog with this title; its message. */
    private static String reply(String title) {
        // Takes the dialog's first text as its title and the second as its message, in the order
        // the dialog lays them out.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof KAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        List<String> texts = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(title, texts.get(0));
        return texts.get(1);
    }

    /** Home, the report tab of the bottom bar, the dealer's "Load Wallet" entry and its "Load Wallet" choice. */
    private static Activity loadWalletFromHome() {
        Activity home = open(HomeActivity.class);
        View bar = view(home, R.id.bottom_navigation);
        // The touch needs a measured bar; it lands at five sixths of the width, e.g. x = 900 on a
        // 1080-wide bar, and y = 1.
        waitFor(() -> bar.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * 5 / 6f, 1, 0));
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("Load Wallet"));
        GridView menu = view(home, R.id.grid_home);
        // Finds the entry by its label and taps its line view, which opens the dialog whose
        // line_microatm choice starts the next screen.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i).findViewById(R.id.text_grid)).getText().toString().equals("Load Wallet")) {
                tap(menu.getChildAt(i).findViewById(R.id.line));
            }
        }
        tap(dialogWith(R.id.line_microatm).findViewById(R.id.line_microatm));
        return next(home);
    }

    @Test
    public void googlePlayCodeDebitsTheBalance() throws Exception {
        Activity screen = open(GoogleplayActivity.class);
        // An empty amount is refused with a toast before any request.
        submit(screen, "9811122233", "");
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());

        submit(screen, "9811122233", "100");
        // The screen shows this dialog title, with two spaces, for Google Play as well; 100 taken
        // from 10000 leaves 9900.00.
        String reply = reply("Paytm  Information");
        assertTrue(reply, reply.startsWith("Google Play code sent to 9811122233.") && reply.contains("Bal:9900.00"));
        assertEquals(9900, balance(), 0.001);
        // The portal also sends the code to the number by SMS, as read back through
        // AppTest.lastSms.
        assertTrue(AppTest.lastSms("9811122233").startsWith("Your Google Play code for Rs 100.00 is "));
    }

    @Test
    public void paytmWalletFromHomeLoadsWithTheOtp() throws Exception {
        Activity home = open(HomeActivity.class);
        waitFor(() -> home.findViewById(R.id.grid_home) != null);
        GridView services = view(home, R.id.grid_home);
        // The services grid entry at position 5 opens the dialog whose line_upiatm choice starts
        // PaytmWalletActivity.
        services.performItemClick(services.getChildAt(5), 5, 5);
        tap(dialogWith(R.id.line_upiatm).findViewById(R.id.line_upiatm));
        Activity paytm = next(home);
        assertEquals(PaytmWalletActivity.class, paytm.getClass());

        submit(paytm, "9822233344", "250");
        // The OTP dialog is filled with the code the portal sent by SMS to the wallet number; 250
        // taken from 10000 leaves 9750.
        Dialog otp = dialogWith(R.id.edtotp);
        ((EditText) otp.findViewById(R.id.edtotp)).setText(smsCode("9822233344"));
        tap(otp.findViewById(R.id.btnotpsend));
        assertTrue(reply("Paytm  Information").startsWith("Paytm wallet loaded successfully."));
        assertEquals(9750, balance(), 0.001);
    }

    @Test
    public void paytmWrongOtpShowsTheRefusal() throws Exception {
        Activity paytm = open(PaytmWalletActivity.class);
        submit(paytm, "9822233344", "250");
        Dialog otp = dialogWith(R.id.edtotp);
        // An empty OTP is refused by toast in the app before any request.
        tap(otp.findViewById(R.id.btnotpsend));
        assertEquals("Incorrect OTP.", ShadowToast.getTextOfLatestToast());

        String code = smsCode("9822233344");
        ((EditText) otp.findViewById(R.id.edtotp)).setText((char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
        tap(otp.findViewById(R.id.btnotpsend));
        assertEquals("Paytm wallet load failed: invalid OTP.", reply("Paytm  Information").trim());
        assertEquals(10000, balance(), 0.001);
    }

    @Test
    public void mobikwikWalletLoadDebitsTheBalance() throws Exception {
        Activity mobikwik = open(MobikwikWalletActivity.class);
        submit(mobikwik, "9833344455", "400");
        String reply = reply("Paytm  Information");
        // 400 taken from 10000 leaves 9600, and the message names the wallet number.
        assertTrue(reply, reply.startsWith("Mobikwik wallet loaded successfully.") && reply.contains("Mob:9833344455"));
        assertEquals(9600, balance(), 0.001);
    }

    /** The admin's account received the payment (the test's own call). */
    private static void received(String ref, String amount) throws Exception {
        get("http://" + AppTest.ADDRESS + "/portal/payment-received?ref=" + ref + "&amount=" + amount);
    }

    /** Taps "Pay by UPI" until the UPI app is started (the admin's address arrives in the background). */
    private static Intent payByUpi(Activity wallet, String amount) {
        ((EditText) view(wallet, R.id.input_amount)).setText(amount);
        // The admin's address arrives in the background, so each pass taps again until an intent
        // with the upi scheme starts; getNextStartedActivity removes the intents it returns, so
        // other started screens are dropped along the way.
        Intent[] pay = new Intent[1];
        waitFor(() -> {
            tap(view(wallet, R.id.recharge));
            Intent started = shadowOf(wallet).getNextStartedActivity();
            // The assignment inside the condition keeps the matching intent; its != null part
            // always holds once reached.
            return started != null && "upi".equals(started.getScheme()) && (pay[0] = started) != null;
        });
        return pay[0];
    }

    @Test
    public void upiPaymentCreditsTheBalanceOncePerReference() throws Exception {
        Activity wallet = loadWalletFromHome();
        assertEquals(LoadWalletActivity.class, wallet.getClass());
        Intent pay = payByUpi(wallet, "500");
        // The link must carry the admin address, the dealer's number, the amount 500 and INR.
        assertTrue(pay.getDataString(), pay.getDataString().startsWith("upi://pay?pa=rechargeadmin@upi&pn=9000000004&")
                && pay.getDataString().endsWith("&am=500&cu=INR"));
        Intent paid = new Intent().putExtra("Status", "SUCCESS").putExtra("txnId", "UPI900001");
        // The portal has to know of the payment before the app reports it; the QR test shows the
        // refusal otherwise.
        received("UPI900001", "500");
        shadowOf(wallet).receiveResult(pay, Activity.RESULT_OK, paid);
        assertEquals("Payment Successful", ShadowToast.getTextOfLatestToast());
        // 500 added to 10000 gives 10500.00.
        assertEquals("Rs 500.00 loaded to your wallet. Ref:UPI900001 Bal:10500.00", reply("Recharge Information"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        assertEquals(10500, balance(), 0.001);

        // The same UPI reference again: the portal refuses it and the app offers the QR form instead.
        shadowOf(wallet).receiveResult(payByUpi(wallet, "500"), Activity.RESULT_OK, paid);
        // The QR dialog appearing is the check: the portal refused the repeated reference, and the
        // balance stays 10500.
        dialogWith(R.id.ivqr);
        assertEquals(10500, balance(), 0.001);

        // A UPI app that answers with its "response" text alone: the payment counts as failed.
        shadowOf(wallet).receiveResult(payByUpi(wallet, "500"), Activity.RESULT_OK, new Intent().putExtra("response", "Status=FAILURE"));
        // Without a Status extra, only the response text decides, and FAILURE there makes the app
        // report a failed payment.
        assertEquals("Payment Failed", reply("Recharge Information"));
    }

    @Test
    public void utrReportedAgainstTheQrCreditsTheBalance() throws Exception {
        Activity wallet = open(LoadWalletActivity.class);
        tap(view(wallet, R.id.showqr));
        // The QR dialog holds the UTR and amount fields; an empty UTR is refused by toast before
        // any request.
        Dialog qr = dialogWith(R.id.inpurnumber);
        tap(qr.findViewById(R.id.btnotpsendresend));
        assertEquals("Enter valid UTR Number", ShadowToast.getTextOfLatestToast());

        ((EditText) qr.findViewById(R.id.inpurnumber)).setText("UTR4455667788");
        ((EditText) qr.findViewById(R.id.input_amount)).setText("300");
        tap(qr.findViewById(R.id.btnotpsendresend));
        // Before the payment is recorded, the portal refuses the UTR, the app shows Error..!!, and
        // the balance stays 10000.
        assertEquals("Error..!!", reply("Recharge Information"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        assertEquals(10000, balance(), 0.001);

        received("UTR4455667788", "300");
        // The same entries sent again after the payment is recorded: 300 added to 10000 gives
        // 10300.00.
        tap(qr.findViewById(R.id.btnotpsendresend));
        assertEquals("Rs 300.00 loaded to your wallet. Ref:UTR4455667788 Bal:10300.00", reply("Recharge Information"));
        assertEquals(10300, balance(), 0.001);
    }

    @Test
    public void historyListsTheLoadsWithTheirStatus() throws Exception {
        String load = "http://" + AppTest.ADDRESS + "/ReCharge/UpiPaymentRequestApi.asmx/LoadBalanceFromAdmin"
                + "?MobileNo=9000000004&PinNo=4444&transferID=UTR1001&paidAmount=200&userRemark=&ApiAuthKey=device-dealer";
        // Reporting UTR1001 twice credits it once, so the balance is 10000 + 200 = 10200, and the
        // history shows one Fail and one Success row.
        received("UTR1001", "200");
        get(load);
        get(load);
        Activity wallet = open(LoadWalletActivity.class);
        tap(view(wallet, R.id.history));
        Activity history = next(wallet);
        assertEquals(LoadwalletHistoryActivity.class, history.getClass());
        RecyclerView rows = view(history, R.id.recycler_view);
        // Rows arrive in the background; at least two must be bound before they are read.
        waitFor(() -> rows.getChildCount() >= 2);
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // Each row's texts include today's date and a time; the pattern removes "|dd/MM/yyyy" plus
        // the time, so the remaining fields compare exactly, with the refused load listed first.
        assertEquals("UPI QR|Tx Id : UTR1001|200.00|Fail", String.join("|", texts(rows.getChildAt(0))).replaceAll("\\|" + today + " [0-9:]+", ""));
        assertEquals("UPI QR|Tx Id : UTR1001|200.00|Success", String.join("|", texts(rows.getChildAt(1))).replaceAll("\\|" + today + " [0-9:]+", ""));
        assertEquals(10200, balance(), 0.001);
    }
}
