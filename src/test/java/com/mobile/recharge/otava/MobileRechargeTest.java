/*
 * Drives the mobile and postpaid recharge screens, plans, R-offers and the DTH and Vi lookups in
 * Robolectric against the portal AppTest starts, with the dealer signed in and a 10000.00 opening
 * balance expected. Screens are reached through the home grid, the home menu, RechargeActivity or
 * AppTest.operator, which the tests call with a service and an operator name. recharge types, taps
 * and confirms, and the reply AppTest.reply returns is checked for the balance it should leave;
 * waitForBalance then waits for the screen's label to agree. Plan and offer lists are read by
 * rendering each adapter row, and tapping a price must copy it into the amount field.
 */
package com.mobile.recharge.otava;

import static com.mobile.recharge.otava.AppTest.get;
import static com.mobile.recharge.otava.AppTest.latestDialogWith;
import static com.mobile.recharge.otava.AppTest.next;
import static com.mobile.recharge.otava.AppTest.operator;
import static com.mobile.recharge.otava.AppTest.operatorTile;
import static com.mobile.recharge.otava.AppTest.reply;
import static com.mobile.recharge.otava.AppTest.tap;
import static com.mobile.recharge.otava.AppTest.tapPositive;
import static com.mobile.recharge.otava.AppTest.text;
import static com.mobile.recharge.otava.AppTest.texts;
import static com.mobile.recharge.otava.AppTest.type;
import static com.mobile.recharge.otava.AppTest.view;
import static com.mobile.recharge.otava.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.mobile.recharge.otava.activity.HomeActivity;
import com.mobile.recharge.otava.activity.PostpaidActivity;
import com.mobile.recharge.otava.activity.PrepaidActivity;
import com.mobile.recharge.otava.activity.RechargeActivity;
import com.mobile.recharge.otava.activity.STVActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Prepaid, STV and postpaid recharges, plans, R-offers, the Vi info and the recharge screen's lookups, against the replacement portal. */
@RunWith(RobolectricTestRunner.class)
public class MobileRechargeTest {

    /**
     * Runs before each test, so every balance below is worked out from 10000.00.
     */
    @Before
    public void portal() {
        AppTest.startPortal();
        AppTest.dealerLoggedIn();
    }

    /** Types the number and amount, taps Recharge and confirms; the portal's reply as the dialog shows it. */
    private static String recharge(Activity screen, String number, String amount) {
        ((EditText) view(screen, R.id.input_prepaidnumber)).setText(number);
        ((EditText) view(screen, R.id.input_amount)).setText(amount);
        // The Recharge tap raises a confirm dialog; tapping its btnOk is what sends the request.
        tap(view(screen, R.id.recharge));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        return reply();
    }

    private static void waitForBalance(Activity screen, String balance) {
        TextView shown = view(screen, R.id.balance);
        // The label is the rupee sign, a space and two decimals, e.g. "₹ 9801.00" after a 199
        // recharge from 10000.00.
        waitFor(() -> shown.getText().toString().equals("\u20B9 " + balance));
    }

    private static List<String> prices(ListView list) {
        List<String> prices = new ArrayList<>();
        // Rows are built through the adapter rather than read from the list's children, so rows
        // not laid out are included; a null convertView makes a new view for each row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            prices.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textrs)).getText().toString());
        }
        return prices;
    }

    private static String lastTransactions() throws IOException {
        // The dealer's last five transactions straight from the portal, with the same number and
        // pin the tests sign in with.
        return get("http://" + AppTest.ADDRESS + "/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=9000000004&PinNo=4444&PageSize=5");
    }

    @Test
    public void prepaidRechargeFromHomeDebitsTheBalance() throws IOException {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.grid_home) != null);
        GridView services = view(home, R.id.grid_home);
        // Item 0 of the services grid leads to the operator tiles, where AIRTEL must open
        // PrepaidActivity.
        services.performItemClick(services.getChildAt(0), 0, 0);
        Activity prepaid = operatorTile(next(home), "AIRTEL");
        assertEquals(PrepaidActivity.class, prepaid.getClass());
        waitForBalance(prepaid, "10000.00");

        ((EditText) view(prepaid, R.id.input_prepaidnumber)).setText("987654321");
        ((EditText) view(prepaid, R.id.input_amount)).setText("199");
        // A nine-digit number is refused with a toast, and the empty Data array shows nothing
        // reached the portal.
        tap(view(prepaid, R.id.recharge));
        assertEquals("Invalid Mobile Number.", ShadowToast.getTextOfLatestToast());
        assertTrue(lastTransactions().contains("\"Data\":[]"));

        // 199 taken from 10000.00 leaves the 9801.00 the reply and label must show.
        String reply = recharge(prepaid, "9876543210", "199");
        assertTrue(reply, reply.startsWith("Recharge Successful.") && reply.endsWith("Mob:9876543210 Amt:199.00 Bal:9801.00"));
        waitForBalance(prepaid, "9801.00");
    }

    @Test
    public void stvRechargeThroughTheStvOperators() throws IOException {
        Activity stv = operator("STV", "BSNL");
        assertEquals(STVActivity.class, stv.getClass());
        String reply = recharge(stv, "9423000001", "97");
        // 97 from 10000.00 leaves 9903.00, and the portal logs the recharge under the operator
        // name BSNL.
        assertTrue(reply, reply.startsWith("Recharge Successful.") && reply.endsWith("Bal:9903.00"));
        waitForBalance(stv, "9903.00");
        assertTrue(lastTransactions().contains("\"ServiceName\":\"BSNL\",\"MobileNo\":\"9423000001\",\"Amount\":\"97.00\""));
    }

    @Test
    public void postpaidBillThroughThePostpaidOperators() {
        Activity postpaid = operator("Postpaid", "AIRTEL");
        assertEquals(PostpaidActivity.class, postpaid.getClass());
        String reply = recharge(postpaid, "9822000002", "650");
        // 650 from 10000.00 leaves 9350.00.
        assertTrue(reply, reply.startsWith("Recharge Successful.") && reply.endsWith("Bal:9350.00"));
        waitForBalance(postpaid, "9350.00");
    }

    @Test
    public void rechargeWithoutAnAmountIsNotSent() {
        Activity prepaid = operator("Prepaid", "IDEA");
        ((EditText) view(prepaid, R.id.input_prepaidnumber)).setText("9876543210");
        // The number is valid but the amount is empty, so only the amount toast appears.
        tap(view(prepaid, R.id.recharge));
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plansOfTheChosenCircleFillTheAmount() {
        Activity prepaid = operator("Prepaid", "AIRTEL");
        tap(view(prepaid, R.id.tv_plan));
        Dialog circles = ShadowDialog.getLatestDialog();
        ((Spinner) circles.findViewById(R.id.spinplancircle)).setSelection(13);
        assertEquals("Maharashtra Goa", ((Spinner) circles.findViewById(R.id.spinplancircle)).getSelectedItem());
        tap(circles.findViewById(R.id.btn_frgtsubmit));
        ListView plans = latestDialogWith(R.id.lazyList1).findViewById(R.id.lazyList1);
        // That circle has two AIRTEL plans; tapping the second price must copy 719 into the
        // amount.
        assertEquals(Arrays.asList("299", "719"), prices(plans));
        tap(plans.getAdapter().getView(1, null, plans).findViewById(R.id.textrs));
        assertEquals("719", ((EditText) view(prepaid, R.id.input_amount)).getText().toString());

        // Submitting again with the circle left at its default gives no plans and the Plan Not
        // Available toast.
        tap(view(prepaid, R.id.tv_plan));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_frgtsubmit));
        waitFor(() -> "Plan Not Available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rOffersOfTheNumbersOperatorFillTheAmount() {
        Activity prepaid = operator("Prepaid", "AIRTEL");
        ((EditText) view(prepaid, R.id.input_prepaidnumber)).setText("9876543210");
        tap(view(prepaid, R.id.btn_rofer));
        Dialog offers = latestDialogWith(R.id.ListViewoff);
        // The header joins the typed number and the operator name the lookup gives for it.
        assertEquals("9876543210 - Airtel", ((TextView) offers.findViewById(R.id.txtHeaderoff)).getText().toString());
        ListView list = offers.findViewById(R.id.ListViewoff);
        assertEquals(Arrays.asList("179", "455"), prices(list));
        tap(list.getAdapter().getView(0, null, list).findViewById(R.id.textrs));
        assertEquals("179", ((EditText) view(prepaid, R.id.input_amount)).getText().toString());

        // The same number under Jio has no offers, and the screen must then show the Offer Not
        // Available For text.
        Activity jio = operator("Prepaid", "Jio");
        ((EditText) view(jio, R.id.input_prepaidnumber)).setText("9876543210");
        tap(view(jio, R.id.btn_rofer));
        waitFor(() -> texts(jio.getWindow().getDecorView()).contains("Offer Not Available For"));
    }

    @Test
    public void viInfoShowsTheValidityOfTheNumbersLastRecharge() throws IOException {
        get("http://" + AppTest.ADDRESS + "/ReCharge/APIs.aspx?Mob=9000000004&message=Rr+VODAFONE+9898989898+299+4444&source=ANDROID");
        Activity vi = operator("Prepaid", "Vi");
        ((EditText) view(vi, R.id.input_prepaidnumber)).setText("9898989898");
        tap(view(vi, R.id.vodafoneinfo));
        TextView info = latestDialogWith(R.id.textgfgView2).findViewById(R.id.textgfgView2);
        // The expected expiry is 28 days after now in yyyy-MM-dd, so the recharge above and this
        // check must fall on the same day.
        String expiry = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + 28L * 24 * 3600 * 1000));
        assertEquals("Balancetype: FULLTT\nExpiryDate: " + expiry + "\nBalance: Rs 299.00", info.getText().toString());
    }

    @Test
    public void mobileTabRechargeShowsInItsRecentList() {
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The recent list starts empty, hence Data Not Found; tapping Recharge before choosing
        // prepaid or postpaid is refused.
        waitFor(() -> "Data Not Found".equals(ShadowToast.getTextOfLatestToast()));
        tap(view(recharge, R.id.rechargebutton));
        assertEquals("Invalid Recharge Type", ShadowToast.getTextOfLatestToast());
        tap(view(recharge, R.id.radioprepaid));
        ((EditText) view(recharge, R.id.login_mobile)).setText("9876543210");
        ((EditText) view(recharge, R.id.amount)).setText("149");
        tap(view(recharge, R.id.rechargebutton));
        assertEquals("Please Select Operator.", ShadowToast.getTextOfLatestToast());

        ((Spinner) view(recharge, R.id.spinner_recharge_operator)).setSelection(2);
        tap(view(recharge, R.id.rechargebutton));
        tapPositive();
        String reply = reply();
        assertTrue(reply, reply.startsWith("Recharge Successful.") && reply.endsWith("Bal:9851.00"));
        // After the reply another RechargeActivity opens, and its recent list must show the
        // number, operator and amount.
        Activity again = next(recharge);
        waitFor(() -> texts(again.getWindow().getDecorView()).containsAll(Arrays.asList("9876543210", "AIRTEL", "149.00")));
    }

    @Test
    public void rechargeScreenFromTheHomeMenuLooksUpTheNumberAndTheSubscriber() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_recharge);
        Activity recharge = next(home);
        Spinner operator = view(recharge, R.id.spinner_recharge_operator);
        // Typing the number makes the screen look up its operator and select AIRTEL in the
        // spinner.
        type(recharge, R.id.login_mobile, "9876543210");
        waitFor(() -> "AIRTEL".equals(operator.getSelectedItem()));
        tap(view(recharge, R.id.rechbtprepaidplan));
        Dialog circles = ShadowDialog.getLatestDialog();
        ((Spinner) circles.findViewById(R.id.spinplancircle)).setSelection(12);
        tap(circles.findViewById(R.id.btn_frgtsubmit));
        ListView plans = latestDialogWith(R.id.lazyList1).findViewById(R.id.lazyList1);
        assertEquals(Arrays.asList("299", "719"), prices(plans));
        tap(plans.getAdapter().getView(1, null, plans).findViewById(R.id.textrs));
        assertEquals("719", text(recharge, R.id.amount));
        // With postpaid chosen, typing a BSNL number must switch the operator spinner to BSNL.
        tap(view(recharge, R.id.radiopostpaids));
        type(recharge, R.id.login_mobile, "9423000001");
        waitFor(() -> "BSNL".equals(operator.getSelectedItem()));

        ((TabLayout) view(recharge, R.id.tabs)).getTabAt(2).select();
        waitFor(() -> recharge.findViewById(R.id.customer) != null);
        type(recharge, R.id.customer, "01523456789");
        ((Spinner) view(recharge, R.id.spinner_dth_operator)).setSelection(3);
        tap(view(recharge, R.id.dthbtncustinfo));
        Dialog info = latestDialogWith(R.id.textdthcustname);
        // The next recharge date is 14 days ahead in dd-MM-yyyy; the expected list is every text
        // of the dialog in order, its Close button included.
        String next = new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(new Date(System.currentTimeMillis() + 14L * 86400000));
        assertEquals(Arrays.asList("01523456789 - DishTV", "Name : Suresh Jadhav", "Req. Mob No : 9822033333",
                "MonthlyRecharge : 253.00", "Balance : 120.00", "NextRecharge Date : " + next,
                "Address : 14 Shivaji Nagar, Nashik, Nashik, Maharashtra, 422001", "Close"), texts(info.getWindow().getDecorView()));

        // Another customer id and operator, then the first R-offer must copy 599 into dth_amount
        // and leave the customer id as typed.
        type(recharge, R.id.customer, "1234567890");
        ((Spinner) view(recharge, R.id.spinner_dth_operator)).setSelection(4);
        tap(view(recharge, R.id.roffer));
        ListView offers = latestDialogWith(R.id.ListViewoff).findViewById(R.id.ListViewoff);
        tap(offers.getAdapter().getView(0, null, offers).findViewById(R.id.textrs));
        assertEquals("599", text(recharge, R.id.dth_amount));
        assertEquals("1234567890", text(recharge, R.id.customer));
    }

    @Test
    public void postpaidTabPaymentShowsInItsRecentList() {
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((TabLayout) view(recharge, R.id.tabs)).getTabAt(1).select();
        waitFor(() -> recharge.findViewById(R.id.special) != null);
        ((EditText) view(recharge, R.id.special)).setText("9822000002");
        ((Spinner) view(recharge, R.id.spinner_special_operator)).setSelection(3);
        ((EditText) view(recharge, R.id.amount_special)).setText("650");
        tap(view(recharge, R.id.button_specialrecharge));
        tapPositive();
        // 650 from 10000.00 leaves 9350.00, the same as the postpaid screen test.
        String reply = reply();
        assertTrue(reply, reply.startsWith("Recharge Successful.") && reply.endsWith("Bal:9350.00"));

        // The reopened screen is switched to tab 1 again before its postpaid recent list is
        // checked for the number, Airtel and 650.00.
        Activity again = next(recharge);
        ((TabLayout) view(again, R.id.tabs)).getTabAt(1).select();
        waitFor(() -> again.findViewById(R.id.special) != null
                && texts(again.getWindow().getDecorView()).containsAll(Arrays.asList("9822000002", "Airtel", "650.00")));
    }
}
