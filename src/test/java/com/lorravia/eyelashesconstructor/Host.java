package com.lorravia.eyelashesconstructor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;

import com.lorravia.eyelashesconstructor.constructor.MyGLSurfaceView;
import com.lorravia.eyelashesconstructor.constructor.SchemeContainer;

import com.lorravia.eyelashesconstructor.storage.Repository;
import com.lorravia.eyelashesconstructor.storage.db.AppDatabase;

import androidx.lifecycle.ViewModelProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test helpers that play the host: a fresh database per test and waiting on background work. */
public final class Host {
    private Host() {
    }

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Starts an activity as Android would and keeps it to be destroyed after the test. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Ends the test's app: its activities are destroyed, as their windows would otherwise be laid
     * out again in the next test, and the thumbnails still being drawn are let finish. The app
     * keeps its database and repository in statics, which outlive a test's app data.
     */
    public static void endApp() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        restartProcess();
    }

    /**
     * What a new process starts without: the app's statics, and the view model factory that
     * lifecycle keeps in a static, which would hand the first test's Application to later tests.
     */
    public static void restartProcess() {
        awaitThumbnails();
        AppDatabase.instance = null;
        Repository.instance = null;
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the thumbnails already handed to the background are drawn and stored. */
    public static void awaitThumbnails() {
        CountDownLatch drawn = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drawn::countDown);
        try {
            drawn.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, and the clock that background loopers' delays go by, until the
     * condition holds, as background work posts back to the main looper.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets view animations and the GL view's row animations run to their ends. */
    public static void settle(Activity activity) {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            MyGLSurfaceView glView = glView(activity);
            if (glView != null) {
                glView.animations.waitAnimation();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MyGLSurfaceView glView(Activity activity) {
        ViewGroup glLinear = activity.findViewById(R.id.gl_linear);
        return glLinear == null || glLinear.getChildCount() == 0 ? null : (MyGLSurfaceView) glLinear.getChildAt(0);
    }

    /** The constructor's working state, which the screen shows only as drawings. */
    public static SchemeContainer container(Activity constructor) {
        try {
            Field field = constructor.getClass().getDeclaredField("schemeContainer");
            field.setAccessible(true);
            return (SchemeContainer) field.get(constructor);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the analytics stand-in got the event, written as "name key=value". */
    public static boolean logged(String event) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.equals(event));
    }
}
