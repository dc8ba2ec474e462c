package com.lorravia.eyelashesconstructor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.lorravia.eyelashesconstructor.constructor.MyGLSurfaceView;
import com.lorravia.eyelashesconstructor.constructor.SchemeContainer;

import com.lorravia.eyelashesconstructor.storage.Repository;
import com.lorravia.eyelashesconstructor.storage.db.AppDatabase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers that play the host: a fresh database per test and waiting on background work. */
public final class Host {
    private Host() {
    }

    /** The app keeps its database and repository in statics, which outlive a test's app data. */
    public static void freshDatabase() {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
        }
        AppDatabase.instance = null;
        Repository.instance = null;
    }

    /** Runs the main looper until the condition holds, as background work posts back to it. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
}
