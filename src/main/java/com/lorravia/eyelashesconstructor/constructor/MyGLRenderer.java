/*
 * Draws the eye, eyelashes and heights of the shared SchemeContainer, with camera position and
 * zoom held in public fields that MyGLSurfaceView changes from gestures. onSurfaceCreated builds
 * the three drawables on the GL thread, and onSurfaceChanged sets a perspective projection from
 * the aspect ratio. Each onDrawFrame re-prepares vertex data, combines view and projection into
 * vPMatrix and draws eye, eyelashes, then heights.
 */
package com.lorravia.eyelashesconstructor.constructor;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.lorravia.eyelashesconstructor.constructor.subjects.Eye;
import com.lorravia.eyelashesconstructor.constructor.subjects.Eyelashes;
import com.lorravia.eyelashesconstructor.constructor.subjects.Heights;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyGLRenderer implements GLSurfaceView.Renderer {

    private final float[] vPMatrix = new float[16];
    private final float[] projectionMatrix = new float[16];
    private final float[] viewMatrix = new float[16];

    private final Context context;
    public Eye eye;
    public Eyelashes eyelashes;
    public Heights heights;

    private final SchemeContainer schemeContainer;

    /**
     * Camera centre and zoom, written by the surface view's scale and scroll listeners and read on
     * every frame.
     */
    public float eyeX = 0.0f;
    public float eyeY = -0.05f;
    public float scale = 0.7f;
    MyGLRenderer(Context context, SchemeContainer schemeContainer) {
        this.context = context;
        this.schemeContainer = schemeContainer;
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        GLES20.glClearColor(1,1,1, 1.0f);
        eye = new Eye(context);
        eyelashes = new Eyelashes(context,schemeContainer);
        eyelashes.init_vertex();
        heights = new Heights(context, schemeContainer);
        heights.init_vertex();
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        // Eye vertices are rebuilt every frame, while eyelashes and heights get init_vertex only
        // here at creation and from MyGLSurfaceView.reShow.
        eye.init_vertex();
        eyelashes.preparation_vertex();

        // Heights are prepared and drawn only when a row is selected (actual_row not -1) and has
        // at least one division. The short-circuit && keeps getRow from being called with -1.
        if (schemeContainer.actual_row >= 0 && schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize() > 0)
            heights.preparation_vertex();

        // The camera sits at z=5 looking straight at (eyeX, eyeY), so panning moves eye and target
        // together. The view is then shifted up 0.1 and scaled by scale in X and Y before being
        // multiplied with the projection.
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, 5.0f, eyeX, eyeY, 0f, 0f, 1.0f, 0.0f);
        Matrix.translateM(viewMatrix, 0,0,0.1f,0);
        Matrix.scaleM(viewMatrix,0,scale,scale,1f);
        Matrix.multiplyMM(vPMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        eye.draw(vPMatrix);
        eyelashes.draw(vPMatrix,scale);

        if (schemeContainer.actual_row >= 0 && schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize() > 0)
            heights.draw(vPMatrix);
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        float ratio = (float) width / height;

        // Near 3 and far 7 bracket the camera's distance of 5 to the z=0 plane. With 1080x1920 the
        // ratio is 0.5625, giving ±0.5625 in X against ±1 in Y at the near plane.
        Matrix.frustumM(projectionMatrix, 0, -ratio, ratio, -1f, 1f, 3, 7);
    }


}
