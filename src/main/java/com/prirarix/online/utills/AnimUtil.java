/*
 * Wraps one ValueAnimator that runs from one float to another over a set duration.
 * setValueAnimator has to be called before anything else, because the listeners are attached to
 * the animator it creates and startAnimator runs that same animator.
 */
package com.prirarix.online.utills;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * A float ValueAnimator with plain listeners. Each setValueAnimator starts a fresh animator, so
 * listeners added for an earlier run are dropped.
 */
public class AnimUtil {
    /**
     * Null until setValueAnimator runs; the other methods use it without any check.
     */
    private ValueAnimator valueAnimator;

    public interface UpdateListener {
        void progress(float progress);
    }

    public interface EndListener {
        void endUpdate(Animator animator);
    }

    public void setValueAnimator(float from, float to, long duration) {
        valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(duration);
    }

    public void addUpdateListener(final UpdateListener listener) {
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast holds because an animator from ofFloat produces Float values.
                listener.progress((float) animation.getAnimatedValue());
            }
        });
    }

    /**
     * onAnimationEnd also fires after cancel, so the EndListener hears about cancelled runs too.
     */
    public void addEndListner(final EndListener listener) {
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.endUpdate(animation);
            }
        });
    }

    public void startAnimator() {
        valueAnimator.start();
    }
}
