/*
 * Loads a view animation from a resource and lets callers attach start and end handlers fluently
 * before taking the Animation. Both handlers default to no-ops, and the listener installed by
 * getAnimation reads the handler fields each time it fires, so handlers set after that call still
 * run.
 */
package com.lorravia.eyelashesconstructor.constructor.animations;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lorravia.eyelashesconstructor.EventHandler;

public class AnimationUtilsWrapper {
    private final Animation animation;
    EventHandler onStart = () -> {};
    EventHandler onEnd = () -> {};

    public AnimationUtilsWrapper(Context context, int resource) {
        this.animation = AnimationUtils.loadAnimation(context, resource);
    }


    public AnimationUtilsWrapper onStart(EventHandler event) {
        this.onStart = event;
        return this;
    }


    public AnimationUtilsWrapper onEnd(EventHandler event) {
        this.onEnd = event;
        return this;
    }


    public Animation getAnimation() {
        // Replaces any listener set earlier on the same Animation; repeat events are ignored.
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
