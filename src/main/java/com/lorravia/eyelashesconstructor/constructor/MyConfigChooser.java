/*
 * Picks one EGL config for GLSurfaceView. It first asks for an ES2-renderable RGB888 config with a
 * 16-bit depth buffer and 4x multisampling, then for the same config without multisampling.
 */
package com.lorravia.eyelashesconstructor.constructor;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class MyConfigChooser implements GLSurfaceView.EGLConfigChooser
{
    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
    {
        // Key/value pairs ended by EGL_NONE. The sampling pairs come last, with the
        // EGL_SAMPLE_BUFFERS key at index 14, so the list can be cut off there.
        int attribs[] = {
                EGL10.EGL_LEVEL,0,
                EGL10.EGL_RENDERABLE_TYPE,4, // EGL_OPENGL_ES2_BIT
                EGL10.EGL_COLOR_BUFFER_TYPE,EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_RED_SIZE,8,
                EGL10.EGL_GREEN_SIZE,8,
                EGL10.EGL_BLUE_SIZE,8,
                EGL10.EGL_DEPTH_SIZE,16,
                EGL10.EGL_SAMPLE_BUFFERS,1,
                EGL10.EGL_SAMPLES,4,
                EGL10.EGL_NONE
        };
        // Only one slot is requested, so configCounts[0] comes back as 0 or 1, and that count is
        // the only test of success.
        EGLConfig[] configs = new EGLConfig[1];
        int[] configCounts = new int[1];
        egl.eglChooseConfig(display,attribs,configs,1,configCounts);
        // Without a 4x multisampled config, asks again with the list ended before the sampling
        // pairs. Null is returned only if that finds nothing either.
        if (configCounts[0]==0) {
            attribs[14] = EGL10.EGL_NONE;
            egl.eglChooseConfig(display,attribs,configs,1,configCounts);
        }
        if (configCounts[0]==0)
            return null;
        else
            return configs[0];
    }
}
