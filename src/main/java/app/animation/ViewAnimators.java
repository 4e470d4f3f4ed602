package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Helper classes for common view animation sets
 */
public class ViewAnimators {
    /*
     * WeakHashMap to track all in-flight animations.
     */
    public static WeakHashMap<Animator, Object> activeAnimators = new WeakHashMap();

    /*
     * TrackingListener just adds and removes animators from our
     * static activeAnimators WeakHashMap as appropriate.
     */
    public static class TrackingListener implements Animator.AnimatorListener {
        /**
         * Added on start and removed on end or cancel, so the map only holds animators that are
         * currently running.
         */
        @Override
        public void onAnimationStart(Animator animation) {
            // The value is unused; the map serves as a weak set, so an animator that is dropped
            // without ending does not stay reachable through it.
            activeAnimators.put(animation, null);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            activeAnimators.remove(animation);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            activeAnimators.remove(animation);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /*
     * This is a simple static TrackingListener. It can be used by clients
     * in addition to any others they may create.
     */
    public static Animator.AnimatorListener trackingListener = new TrackingListener();

    /**
     * Builds an animator on the view that is already registered with the shared tracking listener
     * and a FrameTimer. The caller still has to start it.
     */
    public static ObjectAnimator createAnimator(View view, PropertyValuesHolder... values) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(view);
        animator.setValues(values);
        animator.addListener(trackingListener);
        // The constructor adds itself as an update listener, so the returned animator keeps this
        // timer alive without any reference being stored here.
        new FrameTimer(animator, view);
        return animator;
    }
}
