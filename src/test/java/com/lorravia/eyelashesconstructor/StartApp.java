/*
 * Launches the app the way a device would and saves what ends up on screen. start() asks the
 * package manager for the package's launch intent and hands it to launch(). If that activity
 * started another, the second one is launched too, and the screen of whichever is showing is drawn
 * into a bitmap and written as a PNG. Where drawing throws a runtime or native-link error,
 * printTexts walks the view tree instead and prints each visible text.
 */
package com.lorravia.eyelashesconstructor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: plays only the host's part. It launches the manifest's
 * MAIN/LAUNCHER activity as Android would, follows the activity that one starts, and saves a PNG
 * of the screen then shown to target/start-screen.png (or prints its texts where it can't draw).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = launch(launch);
        // getNextStartedActivity pops the intent the launcher passed to startActivity during its
        // lifecycle; null means the launcher is itself the screen to capture.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity shown = next == null ? launcher : launch(next);

        View screen = shown.getWindow().getDecorView();
        File png = new File("target/start-screen.png");
        try {
            // The bitmap takes the decor view's laid-out size; a zero size, as for an activity
            // destroyed in onCreate and never laid out, makes createBitmap throw, which lands in
            // the catch below.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + launcher.getClass().getName() + ", which opened " + shown.getClass().getName()
                    + "; its screen is saved to " + png.getAbsolutePath());
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            // UnsatisfiedLinkError is an Error rather than an exception, so it is caught by name;
            // it is raised where native graphics can't be loaded.
            System.out.println("Started " + shown.getClass().getName() + "; it can't be drawn here (" + e + "), its texts are:");
            printTexts(screen);
        }
    }

    /** As Android does, an activity that finishes in onCreate is destroyed, never shown. */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        // Checked right after create and before start: a finishing activity is only destroyed, yet
        // still returned, so the caller reports its class even though it never became visible.
        if (controller.get().isFinishing()) {
            return controller.destroy().get();
        }
        return controller.start().postCreate(null).resume().visible().get();
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The loop repeats the instanceof test in its condition, so a leaf view runs zero
        // iterations and the recursion ends there.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
