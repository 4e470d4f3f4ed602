/*
 * Places one preview card in a horizontal strip of pages and keeps it there while the user swipes.
 * Each card knows its own slot (position) and the page on show (current). Its x translation is
 * built from offsetX times their difference, whether set at construction, during a drag in
 * applyDrag, or animated by animateToPage. A looping two-axis tilt starts at construction. reset
 * cancels and restarts it, and startTilt only starts the set when it isn't already started.
 */
package widget.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.cardview.widget.CardView;

import app.ui.activity.AnimationHelper;

public class FolderContent {
    public final CardView card;
    public int current;
    public final int position;
    /**
     * cardWidth holds the screen width in pixels, not the card's width. offsetX is the spacing
     * between neighbouring card slots.
     */
    public final float cardWidth, offsetX;
    public final AnimatorSet tiltAnimator;

    @SuppressLint("WrongConstant")
    public FolderContent(CardView cardView, int position, int current, int cardSize) {
        this.card = cardView;
        this.current = current;
        this.position = position;
        this.cardWidth = (float) cardView.getResources().getDisplayMetrics().widthPixels;
        // Horizontal distance between neighbouring cards
        this.offsetX = (this.cardWidth / 2.0F + (float) (cardSize / 2)) - this.cardWidth / 25.0F;
        // With a 1000 px screen and cardSize 780, offsetX is 500 + 390 - 40 = 850. With current 0,
        // the cards at positions 0, 1 and 2 sit at 0, 850 and 1700 px.
        this.card.setTranslationX(this.offsetX * (float) (position - current));

        // A repeat count of -1 is ObjectAnimator.INFINITE, and REVERSE swings back each pass. The
        // card therefore rocks between -3.6° and 3.6° around x, and between -2° and 2° around y,
        // in 7-second passes until cancelled.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(cardView, "rotationX", new float[]{-3.6F, 3.6F});
        objectAnimatorX.setDuration(7000L);
        objectAnimatorX.setRepeatCount(-1);
        objectAnimatorX.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimatorX.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(cardView, "rotationY", new float[]{-2.0F, 2.0F});
        objectAnimatorY.setDuration(7000L);
        objectAnimatorY.setRepeatCount(-1);
        objectAnimatorY.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimatorY.setInterpolator(new AccelerateDecelerateInterpolator());

        this.tiltAnimator = new AnimatorSet();
        this.tiltAnimator.playTogether(new Animator[]{objectAnimatorX, objectAnimatorY});
        this.startTilt();
    }

    /**
     * Records the new page first, so a later applyDrag measures from that page's slot, then eases
     * the card there over 300 ms.
     */
    public void animateToPage(int pageIndex) {
        this.current = pageIndex;
        AnimationHelper.animateDecelerate(1.3f, this.card.animate()
        .translationX(this.offsetX * (float) (this.position - pageIndex))
        .setDuration(300L));
    }

    /**
     * f is the raw horizontal drag in pixels, and a drag of one full screen width shifts the card
     * exactly one slot. Example: with a 1000 px screen and offsetX 850, f = -500 moves the card
     * 425 px left of its rest slot.
     */
    public void applyDrag(float f) {
        this.card.setTranslationX((f / this.cardWidth * this.offsetX) + (this.offsetX * (float) (this.position - this.current)));
    }

    /**
     * Puts the card back at its rest angle and starts the idle tilt again, as after a dismiss
     * stopped it.
     */
    public void reset() {
        this.tiltAnimator.cancel();
        this.card.setRotationX(0f);
        this.card.setRotationY(0f);
        this.startTilt();
    }

    /**
     * Both the constructor and reset call this, and the isStarted check keeps it from starting a
     * set that is already started.
     */
    public void startTilt() {
        if (!this.tiltAnimator.isStarted()) {
            this.tiltAnimator.start();
        }
    }
}
