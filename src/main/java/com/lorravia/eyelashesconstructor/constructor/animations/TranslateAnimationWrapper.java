/*
 * Builds a TranslateAnimation between the given deltas and lets callers set a duration and start
 * and end handlers fluently. The duration, 150 ms by default, and a listener calling the handlers
 * are applied in getAnimation. A setDuration made after that call has no effect until getAnimation
 * runs again.
 */
package com.lorravia.eyelashesconstructor.constructor.animations;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lorravia.eyelashesconstructor.EventHandler;

public class TranslateAnimationWrapper {
    private final TranslateAnimation animation;
    EventHandler onStart = () -> {};
    EventHandler onEnd = () -> {};
    private int duration = 150;

    public TranslateAnimationWrapper(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        this.animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
    }


    public TranslateAnimationWrapper onStart(EventHandler event) {
        this.onStart = event;
        return this;
    }


    public TranslateAnimationWrapper onEnd(EventHandler event) {
        this.onEnd = event;
        return this;
    }

    public TranslateAnimationWrapper setDuration(int duration) {
        this.duration = duration;
        return this;
    }


    public TranslateAnimation getAnimation() {
        this.animation.setDuration(this.duration);
        // The listener reads the handler fields when each event fires, so handlers set later still
        // run; repeat events are ignored.
        this.animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                onStart.execute();
            }


            @Override
            public void onAnimationEnd(Animation animation) {
                onEnd.execute();
            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return this.animation;
    }
}
