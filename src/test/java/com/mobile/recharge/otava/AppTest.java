package com.mobile.recharge.otava;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.mobile.recharge.otava.activity.HomeActivity;
import com.mobile.recharge.otava.prefrence.PrefManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    private static View find(View view, String text) {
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
        waitFor(() -> texts(home.getWindow().getDecorView()).contains(label));
        GridView menu = view(home, R.id.grid_home);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains(label)) {
                tap(menu.getChildAt(i).findViewById(R.id.line));
            }
        }
        return next(home);
    }
}
