/*
 * Hosts the GL renderer and turns touches into changes of the view and of the selected divisions.
 * Pinches change renderer.scale, and scrolls pan renderer.eyeX/eyeY within bounds that widen as
 * zoom moves away from 1. A long press maps the screen point into scene units and toggles the
 * division it hits in the shared choice_div. Frames are drawn only on requestRender, so each state
 * change is followed by it. reDraw validates the scheme against the selection, rebuilds vertices
 * and fires the validate_buttons callback set by the owner.
 */
package com.lorravia.eyelashesconstructor.constructor;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.WindowManager;

import com.lorravia.eyelashesconstructor.EventHandler;
import com.lorravia.eyelashesconstructor.constructor.animations.RowAnimationWrapper;

import java.util.ArrayList;

public class MyGLSurfaceView extends GLSurfaceView
{
    private final MyGLRenderer renderer;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mTapDetector;
    private final SchemeContainer schemeContainer;

    /**
     * No-op defaults let the gesture code call these before setChoiceAction or setValidateButtons
     * has been used.
     */
    private EventHandler choice_action = () -> {};
    private EventHandler validate_buttons = () -> {};

    public int width, height;
    public RowAnimationWrapper animations;

    public MyGLSurfaceView(Context context, SchemeContainer schemeContainer) {
        super(context);

        // GLSurfaceView requires both of these before setRenderer, which starts the GL thread.
        setEGLContextClientVersion(3);
        setEGLConfigChooser(new MyConfigChooser());

        this.schemeContainer = schemeContainer;

        // The full display size, not the view's size; it is used for centring long presses and for
        // scaling pan and hit-test math.
        Point outSize = getDisplaySize(context);
        width = outSize.x;
        height = outSize.y;

        renderer = new MyGLRenderer(context, schemeContainer);
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        mTapDetector = new GestureDetector(context, new TapLongListener());
        animations = new RowAnimationWrapper(schemeContainer, renderer, this::requestRender);
    }

    private Point getDisplaySize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }



    /**
     * renderer.eyelashes and heights exist only after onSurfaceCreated, so this must not run
     * before the surface has been created.
     */
    public void reShow() {
        renderer.eyelashes.init_vertex();
        renderer.heights.init_vertex();
        requestRender();
    }

    /**
     * Validation runs before the vertex rebuild so the new vertices reflect it, and the buttons
     * callback runs last.
     */
    public void reDraw() {
        schemeContainer.scheme.validate(schemeContainer.choice_div);
        reShow();
        validate_buttons.execute();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        mScaleDetector.onTouchEvent(e);
        mTapDetector.onTouchEvent(e);
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Clamps zoom to [0.4, 3.5]. The pan position is scaled by the same factor only when
            // the new zoom lies strictly inside that range. For example, scale 1.0 with factor 1.2
            // becomes 1.2 and eyeX 0.5 becomes 0.6, while at a limit the pan is left unchanged.
            renderer.scale = Math.max(0.4f, Math.min(renderer.scale * detector.getScaleFactor(), 3.5f));
            if (renderer.scale > 0.4f && renderer.scale < 3.5f) {
                float scale = detector.getScaleFactor();
                renderer.eyeX = renderer.eyeX*scale;
                renderer.eyeY = renderer.eyeY*scale;
            }

            requestRender();
            return true;
        }
    }

    public void setChoiceAction(EventHandler event) {
        this.choice_action = event;
    }

    public void setValidateButtons(EventHandler event) {
        this.validate_buttons = event;
    }

    private class TapLongListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {

            // Pixel offset from the point at 50% of width and 47.5% of height, with y growing
            // downward. A press at (640, 900) on 1080x1920 gives (100, -12).
            int choice_x = (int) ( e.getX() - width * 0.5f);
            int choice_y = (int) ( e.getY() - height * 0.475f);


            // Without a selected row the press only requests a redraw.
            if (schemeContainer.actual_row >= 0) {
                if (choice_segment(choice_x, choice_y))
                    choice_action.execute();

                validate_buttons.execute();
                renderer.eyelashes.init_vertex();
            }

            requestRender();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // coeff scales the pan bounds and is 1 at scale 1. Scale 3 gives (3-1)/2+1 = 2, and
            // scale 0.4 gives 0.3+0.4 = 0.7.
            float coeff;
            if (renderer.scale > 1f)
                coeff = (renderer.scale-1) / 2 + 1f;
            else
                coeff = (1 - renderer.scale) / 2 + renderer.scale;

            // distanceX and distanceY are the previous minus the current position, so dragging
            // left moves the camera right. Y is subtracted because screen y grows downward. On a
            // 1080-pixel-wide display, 650 pixels of drag move one scene unit.
            renderer.eyeX = Math.max(-1.55f * coeff, Math.min(renderer.eyeX + distanceX / (width * 0.6018519f), 1.65f * coeff));
            renderer.eyeY = Math.max(-1.35f * coeff, Math.min(renderer.eyeY - distanceY / (width * 0.6018519f), 1.6f * coeff));

            requestRender();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * Smallest value from 20 up that the truncated width divides evenly, or 20 when it
         * truncates to 0 or 1. Width 3 gives 21, width 7 gives 21 and width 25 gives 25.
         */
        private int get_multiple(float width) {
            int int_width = (int) width;
            int multiple = 20;
            if (int_width != 1 && int_width != 0)
                while (multiple % int_width != 0) multiple++;

            return multiple;
        }

        // Builds the outline of every division of the actual row and toggles the one hit by the touch point.
        public boolean choice_segment(int choice_x, int choice_y) {

            // mid is subtracted from every y below, shifting all outlines down by that constant.
            float mid = (float) Math.sin(2.399827721492203);
            double offset = 3.5f;
            // With offset 3.5 the arc spans 91.5 degrees, and start_angle works out to 134
            // degrees. Divisions are laid out clockwise from 134 down to 42.5 degrees.
            double arc = (88.0 + offset) * Math.PI / 180.0;

            double start_angle = (Math.PI - arc) / 2.0 + arc - offset * Math.PI / 2.0 / 180.0;
            float sum = 0f;
            float onePi = 0;
            // onePi is the total width of the row, and div_angle is the arc per width unit. Widths
            // 1, 2 and 1 give 4 units of 22.875 degrees each.
            for (int div_num = 0; div_num < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); div_num++)
                onePi += schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(div_num).width;
            double div_angle = arc / onePi;
            float x0 = (float) Math.cos(start_angle);
            float y0 = (float) Math.sin(start_angle);

            // Per division, Xv/Yv trace the outer edge at radius height*0.025+1.05 (1.25 for
            // height 8), and Xv1/Yv1 trace the inner edge at radius 0.95.
            for (int div_num = 0; div_num < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); div_num++)
            {
                float x;
                float y;

                ArrayList<Float> Xv = new ArrayList<>();
                ArrayList<Float> Yv = new ArrayList<>();
                ArrayList<Float> Xv1 = new ArrayList<>();
                ArrayList<Float> Yv1 = new ArrayList<>();

                x = (float) Math.cos(start_angle - div_angle * sum) * (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(div_num).height * 0.025f + 1 + 0.05f);
                y = (float) Math.sin(start_angle - div_angle * sum) * (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(div_num).height * 0.025f + 1 + 0.05f);

                // The inner edge starts at the previous boundary kept in x0/y0.
                Xv1.add(x0 * 0.95f);
                Yv1.add(y0 * 0.95f - mid);

                Xv.add(x);
                Yv.add(y - mid);

                int int_width = get_multiple((int) schemeContainer.getActualRow().getDiv(div_num).width);

                for (int i = 1; i <= int_width; i++)
                {
                    // The step i=int_width lands exactly on this division's far boundary, at
                    // width*div_angle past the start.
                    double angle = start_angle - (div_angle * sum + i * ((float) (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(div_num).width * div_angle) / int_width));
                    x = (float) Math.cos(angle) * (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(div_num).height * 0.025f + 1 + 0.05f);
                    y = (float) Math.sin(angle) * (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(div_num).height * 0.025f + 1 + 0.05f);

                    Xv.add(x);
                    Yv.add(y - mid);

                    Xv1.add((float) Math.cos(angle) * 0.95f);
                    Yv1.add((float) Math.sin(angle) * 0.95f - mid);
                }

                // The boundary is advanced here so the next division's inner edge starts where
                // this one ends.
                sum += schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(div_num).width;
                x0 = (float) Math.cos(start_angle - div_angle * sum);
                y0 = (float) Math.sin(start_angle - div_angle * sum);
                Xv1.add(x0);
                Yv1.add(y0 - mid);

                // Integer.MAX_VALUE in either coordinate skips hit testing, and the selection is
                // then left as it is.
                if (choice_x != Integer.MAX_VALUE && choice_y != Integer.MAX_VALUE) {
                    // Pixel offset to scene units, with y negated because screen y points down.
                    // choice_x 100 on a 1080-wide display at scale 0.7 gives 100*0.875/0.7/1080*2
                    // ≈ 0.231.
                    float my_x = (float)choice_x * 0.875f / renderer.scale / width * 2;
                    float my_y = (-(float)choice_y * 0.875f / renderer.scale / width * 2);

                    // Each quad joins outer points i-1 and i with inner points i and i-1. The pan
                    // offset divided by scale is subtracted from the vertices instead of being
                    // added to the touch point.
                    for (int i = 1; i < Xv.size(); i++) {
                        float[] X = new float[] {Xv.get(i - 1)-renderer.eyeX/renderer.scale, Xv.get(i)-renderer.eyeX/renderer.scale, Xv1.get(i)-renderer.eyeX/renderer.scale, Xv1.get(i-1)-renderer.eyeX/renderer.scale};
                        float[] Y = new float[] {Yv.get(i - 1)-renderer.eyeY/renderer.scale, Yv.get(i)-renderer.eyeY/renderer.scale, Yv1.get(i)-renderer.eyeY/renderer.scale, Yv1.get(i-1)-renderer.eyeY/renderer.scale};
                        if (isPointInsidePolygon(X, Y, my_x, my_y)) {
                            // The cast makes remove delete the value div_num rather than the
                            // element at that index. The first hit toggles and ends the search.
                            if (schemeContainer.choice_div.contains(div_num)) schemeContainer.choice_div.remove((Integer)div_num);
                            else schemeContainer.choice_div.add(div_num);
                            return true;
                        }
                    }
                }
            }

            // A real touch that hit no quad clears the whole selection.
            if ((choice_x != Integer.MAX_VALUE && choice_y != Integer.MAX_VALUE) || schemeContainer.choice_div.size() == 0) schemeContainer.choice_div.clear();

            return false;
        }

        /**
         * Even-odd ray test: each edge crossing the horizontal line at _y left of _x flips result,
         * so an odd count means inside. j is the next corner, wrapping to 0. The straddle test
         * keeps horizontal edges out, so the division never sees equal y values.
         */
        private boolean isPointInsidePolygon(float[] _polyX, float[] _polyY, float _x, float _y) {
            {
                int polyCorners = _polyX.length;
                int i, j = 0;
                boolean result = false;
                for (i = 0; i < polyCorners; i++) {
                    if (++j == polyCorners)
                        j = 0;
                    if ((((_polyY[i] < _y) && (_polyY[j] >= _y)) || ((_polyY[j] < _y) && (_polyY[i] >= _y))) &&
                            (_polyX[i] + ((_y - _polyY[i]) / (_polyY[j] - _polyY[i])) * (_polyX[j] - _polyX[i])) < _x)
                        result = !result;
                }
                return result;
            }
        }
    }

}
