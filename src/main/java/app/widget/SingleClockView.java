/*
 * Shows one clock face with a single rotating hand overlay. The overlay and its animator are made
 * in the constructor, so they exist before attachImage, which later places the face image beneath
 * the overlay and starts the rotation.
 */
package app.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;

import app.clock.ClockFaceRenderer;
import app.model.ClockTheme;

public class SingleClockView extends ClockWidgetView {
    public final ObjectAnimator animator;
    public final ImageView overlay;

    @Override
    public void setAnimating(boolean animating) {
        // The animator is never null here, so only the image and size are checked.
        if (image != null && size > 0) {
            if (animating) {
                if (!animator.isRunning()) {
                    // The face needs itemWidgetClock set because its first time zone is read; for
                    // size 709.2 the third argument is 100.
                    image.setImageBitmap(ClockFaceRenderer.drawClockFace(getContext(), size, (size * 100) / 709.2f, true, true, true, itemWidgetClock.firstTimeZone));
                    overlay.setImageBitmap(ClockFaceRenderer.drawSecondHand(size));
                    animator.start();
                }
            } else if (animator.isRunning()) {
                animator.cancel();
            }
        }
    }

    @Override
    public void refresh() {
        if (image != null && size > 0) {
            image.setImageBitmap(ClockFaceRenderer.drawClockFace(getContext(), size, (size * 100) / 709.2f, true, true, true, itemWidgetClock.firstTimeZone));
        }
    }

    @Override
    public void setItemWidgetClock(ClockTheme clockTheme) {
        super.setItemWidgetClock(clockTheme);
        // Draws from the passed theme directly and needs image set by attachImage first.
        image.setImageBitmap(ClockFaceRenderer.drawClockFace(getContext(), size, (size * 100) / 709.2f, true, true, true, clockTheme.firstTimeZone));
    }

    public SingleClockView(Context context) {
        super(context);
        overlay = new ImageView(context);
        addView(overlay, -1, -1);
        animator = ClockFaceRenderer.createRotationAnimator(overlay);
    }

    @Override
    public void attachImage(ImageView img, int size, int variant) {
        super.attachImage(img, size, variant);
        this.overlay.setImageBitmap(ClockFaceRenderer.drawSecondHand(size));
        this.animator.start();
    }
}
