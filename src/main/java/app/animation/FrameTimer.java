/*
 * Records the wall-clock time of the first animation update it sees: the constructor registers it
 * as an update listener, and the first onAnimationUpdate call stores System.currentTimeMillis() in
 * startTime, which later updates leave unchanged.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animator listener that records the time of the first update it receives.
 */
public class FrameTimer extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public View view;
    /**
     * -1 means no update has arrived yet; the first update replaces it.
     */
    public long startTime = -1;

    public FrameTimer(ValueAnimator animator, View view) {
        this.view = view;
        animator.addUpdateListener(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The cast requires a ValueAnimator; any other Animator throws ClassCastException here.
        ValueAnimator animator = (ValueAnimator) animation;
        animator.addUpdateListener(this);
        onAnimationUpdate(animator);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            long curTime = System.currentTimeMillis();
            if (startTime == -1) {
                startTime = curTime;
            }
            animation.getCurrentPlayTime();
            Float.compare(1f, animation.getAnimatedFraction());
        } catch (Throwable e) {
            e.getMessage();
        }
    }
}
