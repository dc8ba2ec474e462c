/*
 * Slides views vertically with TranslateAnimationWrapper, keeping each view disabled while it
 * moves and setting its final visibility in the end callback.
 */
package com.lorravia.eyelashesconstructor.constructor;

import android.view.View;
import android.view.animation.Animation;

import com.lorravia.eyelashesconstructor.constructor.animations.TranslateAnimationWrapper;

class SlideAnimation {

    /**
     * Moves the view down by its own height, then hides it with GONE and re-enables it when the
     * animation ends.
     */
    public static void slideToBottom(View view) {
        view.setEnabled(false);
        Animation animate = new TranslateAnimationWrapper(0, 0, 0, view.getHeight())
                .onEnd(() -> {
                    view.setEnabled(true);
                    view.setVisibility(View.GONE);
                }).getAnimation();

        view.startAnimation(animate);
    }

    /**
     * The view is made visible before starting so it is drawn while it slides up from one height
     * below into place.
     */
    public static void slideToTop(View view) {
        view.setVisibility(View.VISIBLE);
        view.setEnabled(false);
        Animation animate = new TranslateAnimationWrapper(0, 0, view.getHeight(), 0)
                .onEnd(() -> {
                    view.setEnabled(true);
                    view.setVisibility(View.VISIBLE);
                }).getAnimation();

        view.startAnimation(animate);
    }

    /**
     * Two 125 ms steps: the top view slides down and is hidden, then the bottom view is shown and
     * slides up; the bottom view stays GONE during the first step.
     */
    public static void slide(View top_slide_element, View bottom_slide_element) {
        top_slide_element.setVisibility(View.VISIBLE);
        bottom_slide_element.setVisibility(View.GONE);

        top_slide_element.setEnabled(false);
        bottom_slide_element.setEnabled(false);
        Animation animate = new TranslateAnimationWrapper(0, 0, 0, top_slide_element.getHeight())
                .setDuration(125)
                .onEnd(() -> {
                    top_slide_element.setVisibility(View.GONE);

                    top_slide_element.setEnabled(true);
                    bottom_slide_element.setEnabled(true);
                    bottom_slide_element.setVisibility(View.VISIBLE);

                    // The start offset uses the top view's height, not the bottom view's.
                    Animation animate2 = new TranslateAnimationWrapper(0, 0, top_slide_element.getHeight(), 0)
                            .setDuration(125)
                            .getAnimation();

                    bottom_slide_element.startAnimation(animate2);
                }).getAnimation();

        top_slide_element.startAnimation(animate);
    }
}
