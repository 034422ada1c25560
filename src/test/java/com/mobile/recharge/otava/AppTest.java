package com.mobile.recharge.otava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.activity.HomeActivity;
import com.mobile.recharge.otava.activity.OperatorActivity;
import com.mobile.recharge.otava.activitydmr.DMRHomeActivity;
import com.mobile.recharge.otava.prefrence.PrefManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers that drive the app's screens the way a user would. */
public final class AppTest {

    private static Process portal;

    private AppTest() {
    }

    /**
     * Starts the replacement portal (stubs/portal) once for this JVM, or resets a running one to its
     * seed data.
     */
    public static synchronized void startPortal() {
        try {
            if (!get(RESET).equals("reset")) {
                throw new IOException("no portal");
            }
        } catch (IOException notRunning) {
            try {
                portal = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dportal.address=" + ADDRESS,
                        "-cp", "target/test-classes",
                        "portal.PortalServer", "stubs/portal/seed.txt", SMS_LOG, "target/portal/keystore.p12", "changeit",
                        "--until-stdin-closes").redirectErrorStream(true).redirectOutput(new File("target/portal/server.log")).start();
                long end = System.currentTimeMillis() + 15000;
                while (true) {
                    try {
                        get(RESET);
                        return;
                    } catch (IOException e) {
                        if (System.currentTimeMillis() > end) {
                            throw new AssertionError("portal did not start", e);
                        }
                        Thread.sleep(100);
                    }
                }
            } catch (IOException | InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static final String SMS_LOG = "target/portal/sms.log";
    /** The loopback address the portal listens on; stubs/portal/hosts names it for every host. */
    static final String ADDRESS = System.getProperty("portal.address", "127.0.0.1");
    private static final String RESET = "http://" + ADDRESS + "/portal/reset";

    /** The last text that the portal "sent by SMS" to the mobile number. */
    public static String lastSms(String mobile) {
        try {
            String last = null;
            for (String line : Files.readAllLines(new File(SMS_LOG).toPath())) {
                if (line.startsWith("SMS to " + mobile + ": ")) {
                    last = line.substring(("SMS to " + mobile + ": ").length());
                }
            }
            assertNotNull("no SMS to " + mobile, last);
            return last;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The digits at the end of the last SMS to the mobile number (an OTP or a PIN). */
    public static String smsCode(String mobile) {
        String text = lastSms(mobile);
        return text.substring(text.lastIndexOf(' ') + 1);
    }

    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /** Runs the main looper, with short real pauses, until the condition holds (at most 15 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The user leaves the screen before the request that it has just started is answered: the screen is
     * paused, stopped and destroyed, then the answer comes in.
     */
    public static void leave(Activity screen) {
        ((FragmentActivity) screen).getSupportFragmentManager().executePendingTransactions();
        Instrumentation lifecycle = new Instrumentation();
        lifecycle.callActivityOnPause(screen);
        lifecycle.callActivityOnStop(screen);
        lifecycle.callActivityOnDestroy(screen);
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Waits for the screen that the activity starts and opens it. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(started[0]);
    }

    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views of a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Clicks the visible view of the tree that shows this text. */
    public static void click(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        tap(found);
    }

    /** Clicks the view and lets the main looper run what the click posted. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible view of the tree that shows this text, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** This device's key, as the app sends it (ApiAuthKey). */
    public static void deviceKey(String key) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, key);
    }

    /**
     * The state that a successful login leaves (LoginFragment): the user's mobile, PIN and type, on
     * the device the seed data registers for that user (device-&lt;username&gt;).
     */
    public static void loggedIn(String mobile, String pin, String type, String username) {
        Context app = RuntimeEnvironment.getApplication();
        deviceKey("device-" + username);
        PrefManager.savePref(app, PrefManager.RECHARGE_REQUEST_MOBILENO, mobile);
        PrefManager.savePref(app, PrefManager.RECHARGE_REQUEST_PIN, pin);
        PrefManager.savePref(app, PrefManager.PREF_LOGIN, "true");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("un_name", username).putString("", type).commit();
    }

    /** The seed data's Dealer, logged in. */
    public static void dealerLoggedIn() {
        loggedIn("9000000004", "4444", "Dealer", "dealer");
    }

    /** Home, the report tab of its bottom bar, and the entry of its menu with this label: the screen it opens. */
    public static Activity reportMenu(String label) {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View bar = view(home, R.id.bottom_navigation);
        waitFor(() -> bar.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * 5 / 6f, 1, 0));
        return menuEntry(home, label);
    }

    /** Taps the entry with this label of the home's menu grid once it shows; the screen it opens. */
    private static Activity menuEntry(Activity home, String label) {
        waitFor(() -> texts(home.getWindow().getDecorView()).contains(label));
        GridView menu = view(home, R.id.grid_home);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains(label)) {
                tap(menu.getChildAt(i).findViewById(R.id.line));
            }
        }
        return next(home);
    }

    /** The DMR home's report tab and the screen its entry with this label opens. */
    public static Activity dmrReport(String label) {
        Activity home = Robolectric.buildActivity(DMRHomeActivity.class).setup().get();
        tab(home, R.id.nav_dmrreport);
        return menuEntry(home, label);
    }

    /** Opens this money-transfer screen and its History dialog (today, every gateway); the dialog's list. */
    public static ListView history(Class<? extends Activity> type) {
        tap(view(Robolectric.buildActivity(type).setup().get(), R.id.history));
        return dialogWith(R.id.lazyListdmr).findViewById(R.id.lazyListdmr);
    }

    /** Waits for the screen's texts to include all these parts. */
    public static void shows(Activity screen, String... parts) {
        waitFor(() -> texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList(parts)));
    }

    /** Selects this item of the screen's bottom navigation and lets the main looper run. */
    public static void tab(Activity screen, int item) {
        ((BottomNavigationView) view(screen, R.id.bottom_navigation)).setSelectedItemId(item);
        waitFor(() -> true);
    }

    /** Types the text into the screen's field with this id. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    /** The text of the screen's text view with this id. */
    public static String text(Activity screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    /** The text of the dialog's text view with this id. */
    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Waits for the latest toast to show this text. */
    public static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The latest dialog, once it shows and has this view. */
    public static Dialog dialogWith(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the latest dialog to have this view (after the progress dialog), showing or not. */
    public static Dialog latestDialogWith(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The showing dialog that has this view, the last such of the dialogs shown. */
    public static Dialog showingDialogWith(int id) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                found[0] = d.isShowing() && d.findViewById(id) != null ? d : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The message of the information dialog that shows, the last such of the dialogs shown, which is then closed. */
    public static String info() {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                found[0] = d instanceof KAlertDialog && d.isShowing() ? d : found[0];
            }
            return found[0] != null;
        });
        String message = texts(found[0].getWindow().getDecorView()).get(1);
        found[0].dismiss();
        return message;
    }

    /** Taps the positive button of the latest dialog, an AlertDialog. */
    public static void tapPositive() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Waits for the "Recharge Information" dialog and closes it with OK; its message. */
    public static String reply() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof KAlertDialog);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> texts = texts(dialog);
        assertEquals("Recharge Information", texts.get(0));
        click(dialog, "OK");
        return texts.get(1);
    }

    /** Opens the operator grid with this title, as the home screen or its menu does, and taps the operator. */
    public static Activity operator(String title, String label) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperatorActivity.class).putExtra("title", title);
        return operatorTile(Robolectric.buildActivity(OperatorActivity.class, intent).setup().get(), label);
    }

    /** Taps the operator grid's card with this label; the screen it opens. */
    public static Activity operatorTile(Activity operators, String label) {
        GridView grid = view(operators, R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            if (label.equals(((TextView) card.findViewById(R.id.android_gridview_text)).getText().toString())) {
                tap(card);
                return next(operators);
            }
        }
        throw new AssertionError("no operator " + label);
    }

    /** Opens this money-transfer screen, types the mobile and taps Validate; the screen. */
    public static Activity validate(Class<? extends Activity> type, String mobile) {
        Activity screen = Robolectric.buildActivity(type).setup().get();
        ((EditText) view(screen, R.id.input_amount)).setText(mobile);
        tap(view(screen, R.id.validate));
        return screen;
    }

    /** The row of the screen's list (recyclerView) that shows this text. */
    public static View row(Activity screen, String text) {
        ViewGroup list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (String.join("\n", texts(list.getChildAt(i))).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Types the amount into the transfer form and taps its Proceed. */
    public static void proceed(Dialog form, String amount) {
        ((EditText) form.findViewById(R.id.dmtedtamnt)).setText(amount);
        tap(form.findViewById(R.id.dmtbtntfrproceed));
    }

    /** The seed data's Dealer's DMR balance, as the portal's Balance call gives it. */
    public static double dmrBalance() throws IOException, JSONException {
        return new JSONObject(get("http://" + ADDRESS + "/ReCharge/AndroidApi.asmx/Balance?MobileNo=9000000004&PinNo=4444"))
                .getJSONObject("Data").getDouble("DmrBalance");
    }
}
