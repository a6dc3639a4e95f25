/*
 * Copies the backend's data into a temporary directory and adds three generated images under
 * category "2". It starts the server on that directory before any screen starts, so the splash and
 * the main screen both load from it. The intent the splash starts is handed on to MainActivity,
 * which is built with it. The run then waits until the main screen shows "wallpaper1.png", lays
 * the window out at a fixed phone size, prints its visible texts and draws it into a PNG. The
 * server is stopped in a finally block, so it also stops on the early return and on any failure.
 */
package com.hh.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hh.wallpaper.a.HomeSplashActivity;
import com.hh.wallpaper.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Starts the app in its host here (Robolectric), the way a phone would from the launcher, with the
 * backend stand-in serving real files: accepts the privacy dialog, lets the splash run on to
 * MainActivity, prints each screen it reaches and the main screen's visible texts, and saves the
 * main screen as target/main-screen.png. Not a test: `mvn -B -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // A fresh temporary directory, so the generated images never land in stubs/server/data
        // itself.
        File data = Files.createTempDirectory("backend").toFile();
        BackendServer.copyData(new File("stubs/server/data"), data);
        for (int i = 1; i <= 3; i++) {
            // The colour is (0x3366CC * i) masked to 24 bits: 0x3366CC, 0x66CD98 and 0x9A3464 for
            // i = 1, 2, 3, so the three images differ.
            BackendServer.writePng(data, "2", "wallpaper" + i + ".png", 90, 160, 0x3366CC * i & 0xFFFFFF);
        }
        BackendServer server = new BackendServer(data);
        server.start();
        TestSupport.provideUpnpService();
        TestSupport.provideAndroidId();
        try {
            Activity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
            System.out.println("screen: " + splash.getClass().getSimpleName());
            // The latest dialog can be null, or already dismissed, when no privacy dialog was
            // needed, so it is only clicked while it is still showing.
            Dialog privacy = ShadowDialog.getLatestDialog();
            if (privacy != null && privacy.isShowing()) {
                System.out.println("dialog: " + privacy.getClass().getSimpleName() + ", agreeing");
                privacy.findViewById(R.id.tv_agree).performClick();
            }
            // Null when no MainActivity intent was started in time; the finally block still stops
            // the server after this return.
            Intent next = TestSupport.waitForStarted(MainActivity.class);
            if (next == null) {
                System.out.println("the splash did not go on to MainActivity");
                return;
            }
            // Built with the splash's own intent, so MainActivity sees whatever extras the splash
            // put on it.
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Waits for the first generated image's name in the view tree, which appears only once
            // the list has loaded from the server.
            TestSupport.waitFor(() -> false == main.isFinishing() && hasText(main.getWindow().getDecorView(), "wallpaper1.png"));
            System.out.println("screen: " + main.getClass().getSimpleName());
            View root = main.getWindow().getDecorView();
            // Measured and laid out by hand at exactly 1080 by 2340, so the bitmap below has the
            // same size as the views drawn into it.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2340);
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string;
     * contentEquals compares any CharSequence, styled text included.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Prints non-empty TextView texts in tree order. A view that is not shown is skipped together
     * with all its children, so hidden or gone views print nothing.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
