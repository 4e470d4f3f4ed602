/*
 * Two callbacks with no arguments, so an implementer keeps any state it needs itself.
 */
package app.anim;

/**
 * Hears an animation start and end, as forwarded by AnimatorCallbackAdapter.
 */
public interface AnimationCallback {
    void onStart();

    void onEnd();
}
