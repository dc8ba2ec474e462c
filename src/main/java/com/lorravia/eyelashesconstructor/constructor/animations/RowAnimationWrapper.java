/*
 * Holds two RowAnimation threads that share one row, one renderer and one render request. setAnim
 * and setAnim1 replace the slots with new instances, since a Thread can be started only once. The
 * constructor fills both slots with idle hold-mode animations, so stopAnimation and waitAnimation
 * work before any real animation is set; joining a thread that never started returns at once.
 */
package com.lorravia.eyelashesconstructor.constructor.animations;

import com.lorravia.eyelashesconstructor.EventHandler;
import com.lorravia.eyelashesconstructor.constructor.MyGLRenderer;
import com.lorravia.eyelashesconstructor.constructor.SchemeContainer;

public class RowAnimationWrapper {
    private final SchemeContainer schemeContainer;
    private final MyGLRenderer renderer;
    private final EventHandler requestRender;
    private RowAnimation anim;
    private RowAnimation anim1;

    public RowAnimationWrapper(SchemeContainer schemeContainer, MyGLRenderer renderer, EventHandler requestRender) {
        this.schemeContainer = schemeContainer;
        this.renderer = renderer;
        this.requestRender = requestRender;
        this.anim = createAnimation(0, 0, 0, "");
        this.anim1 = createAnimation(0, 0, 0, "");
    }

    private RowAnimation createAnimation(int show_eyelash, int show_heights, int create_eyelash, String param) {
        return new RowAnimation(
                schemeContainer,
                renderer,
                requestRender,
                show_eyelash,
                show_heights,
                create_eyelash,
                param
        );
    }


    public RowAnimation getAnim() {
        return anim;
    }


    /**
     * Starting is left to the caller through getAnim, and the previous instance is dropped without
     * being stopped.
     */
    public void setAnim(int show_eyelash, int show_heights, int create_eyelash, String param) {
        this.anim = createAnimation(show_eyelash, show_heights, create_eyelash, param);
    }


    public RowAnimation getAnim1() {
        return anim1;
    }


    public void setAnim1(int show_eyelash, int show_heights, int create_eyelash, String param) {
        this.anim1 = createAnimation(show_eyelash, show_heights, create_eyelash, param);
    }


    /**
     * Interrupting makes each run loop exit at its next check and still fire its end event; both
     * threads are then joined.
     */
    public void stopAnimation() {
        anim.interrupt();
        anim1.interrupt();
        waitAnimation();
    }


    public void waitAnimation() {
        try {
            anim.join();
            anim1.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
