/*
 * Stand-in for the GPU/EGL surface, which Robolectric lacks: Robolectric's own ShadowGLSurfaceView
 * never calls the Renderer. This one plays the GL thread on the main looper: once the renderer is
 * set, the surface is "created" (onSurfaceCreated, onSurfaceChanged at the display size, a first
 * frame), and each requestRender then draws one frame. GLES20 calls are Robolectric's no-ops.
 * Registered for tests and the start command in src/test/resources/robolectric.properties.
 */
package com.lorravia.eyelashesconstructor.host;

import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowRenderingGLSurfaceView extends ShadowGLSurfaceView {
    private GLSurfaceView.Renderer renderer;
    private boolean surfaceCreated;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        new Handler(Looper.getMainLooper()).post(this::createSurface);
    }

    /** Frames are drawn on requestRender only, as with RENDERMODE_WHEN_DIRTY. */
    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    @Implementation
    protected synchronized void requestRender() {
        if (surfaceCreated) {
            renderer.onDrawFrame(null);
        }
    }

    private synchronized void createSurface() {
        DisplayMetrics display = Resources.getSystem().getDisplayMetrics();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, display.widthPixels, display.heightPixels);
        surfaceCreated = true;
        renderer.onDrawFrame(null);
    }
}
