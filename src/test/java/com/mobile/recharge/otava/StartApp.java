/*
 * Starts the app from SplashActivity against the portal and follows each activity the current
 * screen starts, until none has started for 8 seconds. It then lays the last screen out at 1080 by
 * 1920, draws it into target/screen.png and prints the screen's class, its texts and the picture's
 * path. GraphicsMode NATIVE makes Robolectric draw real pixels into the bitmap.
 */
package com.mobile.recharge.otava;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mobile.recharge.otava.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the replacement portal (stubs/portal), launches SplashActivity
 * as a phone would, follows the screens it opens until one stays, and shows that screen: its
 * activity, its visible texts and target/screen.png.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTest.startPortal();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The deadline resets whenever a new screen opens, so the loop ends only after 8 seconds
        // with no new intent.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            AppTest.waitFor(() -> true);
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null) {
                // AppTest.open builds the activity the intent names, and that activity becomes the
                // screen being watched.
                screen = AppTest.open(started);
                end = System.currentTimeMillis() + 8000;
            }
            Thread.sleep(100);
        }
        View root = screen.getWindow().getDecorView();
        // Exact measure and layout give the views a size to draw at; without a display, the decor
        // view has no fixed size of its own.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + AppTest.texts(root));
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
