/*
 * Forwards an Animator's start and end events to the wrapped AnimationCallback's onStart and
 * onEnd; other listener events keep the adapter's empty defaults.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {

	public final AnimationCallback callback;

	public AnimatorCallbackAdapter(AnimationCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		this.callback.onEnd();
	}

	@Override
	public void onAnimationStart(Animator animator) {
		this.callback.onStart();
	}
}
