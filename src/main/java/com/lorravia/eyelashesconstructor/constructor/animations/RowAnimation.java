/*
 * Runs a short timed animation on its own thread that grows, shrinks or holds the width and height
 * of chosen divisions in the scheme's current row, along with the renderer's heights vertices.
 * Callers configure it with setIndex, start values, an optional half duration and an end handler
 * before start(). Each frame computes animated sizes from elapsed time, writes them into the row's
 * divisions, rebuilds the renderer's vertices, requests a render and puts the real sizes back. The
 * end handler runs on this thread when time runs out or the thread is interrupted.
 */
package com.lorravia.eyelashesconstructor.constructor.animations;

import com.lorravia.eyelashesconstructor.EventHandler;
import com.lorravia.eyelashesconstructor.constructor.MyGLRenderer;
import com.lorravia.eyelashesconstructor.constructor.SchemeContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

public class  RowAnimation extends Thread {

    private final SchemeContainer schemeContainer;
    private final MyGLRenderer renderer;
    private final EventHandler requestRender;
    /**
     * Total run time in milliseconds, compared against wall-clock time from Date; setHalfDuration
     * swaps in HALF_DURATION.
     */
    private long DURATION = 150;

    private final long HALF_DURATION = 75;
    /**
     * The three mode fields take 1 to animate in, 0 to hold the current value and -1 to animate
     * out. SHOW_EYELASH drives height, CREATE_EYELASH drives width and SHOW_HEIGHTS drives the
     * heights vertices.
     */
    private final int SHOW_EYELASH;
    private final int SHOW_HEIGHTS;
    private final int CREATE_EYELASH;


    /**
     * Division indexes in the current row to animate, kept sorted as they are added and
     * deduplicated when run starts.
     */
    private final ArrayList<Integer> INDEXS;


    /**
     * Fraction of DURATION elapsed, from 0 up to just under 1, and public so it can be read while
     * the thread runs.
     */
    public float PROGRESS;
    /**
     * Per-index start values for the mode-1 interpolation, preset to 0 for indexes 0 to 29.
     */
    ArrayList<Float> div_length_start;
    ArrayList<Float> div_width_start;

    private EventHandler end_event = () -> {};

    ArrayList<String> PARAMS;


    public RowAnimation(SchemeContainer schemeContainer, MyGLRenderer renderer, EventHandler requestRender, int show_eyelash, int show_heights, int create_eyelash, String param) {
        this.schemeContainer = schemeContainer;
        this.renderer = renderer;
        this.requestRender = requestRender;
        this.SHOW_EYELASH = show_eyelash;
        this.SHOW_HEIGHTS = show_heights;
        this.CREATE_EYELASH = create_eyelash;
        this.INDEXS = new ArrayList<>();
        this.div_length_start = new ArrayList<>();
        this.div_width_start = new ArrayList<>();

        // Comma-separated parameters, passed unchanged to the heights vertex builder.
        this.PARAMS = new ArrayList<>(Arrays.asList(param.split(",")));


        // The lists are sized to 30 so the start setters can set by index. Any index above 29
        // makes those setters, and the mode-1 interpolation in run, throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < 30; i++) {
            this.div_length_start.add(0f);
            this.div_width_start.add(0f);
        }
    }


    @Override
    public void run() {
        // drop duplicate indexes
        HashSet<Integer> hashSet = new HashSet<>(INDEXS);
        INDEXS.clear();
        INDEXS.addAll(hashSet);

        // Starts from the real widths, which stay in place if CREATE_EYELASH matches none of the
        // three branches below.
        float[] ANIM_DIV_WID = new float[INDEXS.size()];

        for (int k = 0; k < INDEXS.size(); k++) {
            ANIM_DIV_WID[k] = schemeContainer.getActualRow().getDiv(INDEXS.get(k)).width;
        }

        float[] ANIM_DIV_HEI = new float[INDEXS.size()];

        long startTime = new Date().getTime();
        long currentTime = startTime;

        // Stops once DURATION milliseconds have passed or the thread is interrupted, so the last
        // frame drawn has PROGRESS below 1.
        while (currentTime - startTime < DURATION && !isInterrupted()) {
            this.PROGRESS = (float) (currentTime - startTime) / (float) this.DURATION;

            // Example: 60 ms into a 150 ms run PROGRESS is 0.4. With a start length of 2 and a
            // real height of 10, mode 1 gives 2 + (10 - 2) * 0.4 = 5.2 and mode -1 gives 10 * 0.6
            // = 6.
            if (SHOW_EYELASH == 1) {
                for (int k = 0; k < INDEXS.size(); k++)
                    ANIM_DIV_HEI[k] = div_length_start.get(INDEXS.get(k)) + (schemeContainer.getActualRow().getDiv(INDEXS.get(k)).height - div_length_start.get(INDEXS.get(k))) * PROGRESS;
            }
            else if (SHOW_EYELASH == 0) {
                for (int k = 0; k < INDEXS.size(); k++)
                    ANIM_DIV_HEI[k] = schemeContainer.getActualRow().getDiv(INDEXS.get(k)).height;
            }
            else if (SHOW_EYELASH == -1) {
                for (int k = 0; k < INDEXS.size(); k++)
                    ANIM_DIV_HEI[k] = schemeContainer.getActualRow().getDiv(INDEXS.get(k)).height * (1 - PROGRESS);
            }


            if (CREATE_EYELASH == 1) {
                for (int k = 0; k < INDEXS.size(); k++)
                    ANIM_DIV_WID[k] = div_width_start.get(INDEXS.get(k)) + (schemeContainer.getActualRow().getDiv(INDEXS.get(k)).width - div_width_start.get(INDEXS.get(k))) * PROGRESS;
            }
            else if (CREATE_EYELASH == 0) {
                for (int k = 0; k < INDEXS.size(); k++)
                    ANIM_DIV_WID[k] = schemeContainer.getActualRow().getDiv(INDEXS.get(k)).width;
            }
            else if (CREATE_EYELASH == -1) {
                for (int k = 0; k < INDEXS.size(); k++)
                    ANIM_DIV_WID[k] = schemeContainer.getActualRow().getDiv(INDEXS.get(k)).width * (1 - PROGRESS);
            }



            // temporarily replace the real sizes with the animated ones for rendering
            float[] orig_width = new float[INDEXS.size()];
            float[] orig_height = new float[INDEXS.size()];
            for (int k = 0; k < INDEXS.size(); k++)
            {
                orig_width[k] = schemeContainer.getActualRow().getDiv(INDEXS.get(k)).width;
                orig_height[k] = schemeContainer.getActualRow().getDiv(INDEXS.get(k)).height;
            }

            // Writing the animated sizes into the shared divisions lets the vertex builders below
            // pick them up.
            for (int k = 0; k < INDEXS.size(); k++)
            {
                schemeContainer.getActualRow().getDiv(INDEXS.get(k)).width = ANIM_DIV_WID[k];
                schemeContainer.getActualRow().getDiv(INDEXS.get(k)).height = ANIM_DIV_HEI[k];
            }


            // The heights builder gets the indexes, the params and a fraction that rises with
            // PROGRESS for 1 or falls for -1; 0 rebuilds with no arguments.
            if (SHOW_HEIGHTS == 1)
                renderer.heights.init_vertex(INDEXS, PARAMS, PROGRESS);
            else if (SHOW_HEIGHTS == 0)
                renderer.heights.init_vertex();
            else if (SHOW_HEIGHTS == -1)
                renderer.heights.init_vertex(INDEXS, PARAMS, 1 - PROGRESS);


            renderer.eyelashes.init_vertex();
            this.requestRender.execute();

            // restore the real sizes
            for (int k = 0; k < INDEXS.size(); k++)
            {
                schemeContainer.getActualRow().getDiv(INDEXS.get(k)).width = orig_width[k];
                schemeContainer.getActualRow().getDiv(INDEXS.get(k)).height = orig_height[k];
            }



            // Time is sampled after the frame's work, so frame spacing depends on how long the
            // vertex rebuild and render request take.
            currentTime = new Date().getTime();
        }
        // Runs on the animation thread, after an interruption as well.
        end_event.execute();
    }


    /**
     * Takes effect at the next loop check, cutting the run to 75 ms.
     */
    public void setHalfDuration() {
        this.DURATION = HALF_DURATION;
    }


    /**
     * The index must be within 0 to 29; the value is read only when SHOW_EYELASH is 1.
     */
    public void set_start_length(int index, float val) {
        this.div_length_start.set(index, val);
    }
    /**
     * The index must be within 0 to 29; the value is read only when CREATE_EYELASH is 1.
     */
    public void set_start_width(int index, float val) {
        this.div_width_start.set(index, val);
    }

    public void OnEndEvent(EventHandler event) {
        this.end_event = event;
    }

    /**
     * An index added twice is animated once, because run deduplicates the list.
     */
    public void setIndex(int index)
    {
        INDEXS.add(index);
        Collections.sort(INDEXS);
    }

    public void setIndex(ArrayList<Integer> indexes)
    {
        INDEXS.addAll(indexes);
        Collections.sort(INDEXS);
    }
}
