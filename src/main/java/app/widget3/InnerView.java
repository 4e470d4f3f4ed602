/*
 * Layers a rotating second hand over a clock face image. The constructor adds a full-size spinner
 * ImageView and a rotation animator from ClockFaceRenderer. setPreview must be called first,
 * because updatePreview and setLoading(true) read preview and item. setLoading(true) redraws the
 * face and hand and starts the animator only if it is not already running. setLoading(false)
 * cancels it.
 */
package app.widget3;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.clock.ClockFaceRenderer;
import clock.render.WatchFaceRenderer;

public class InnerView extends RelativeLayout {
    public ImageView preview;
    public final ObjectAnimator spinAnimator;
    public final ImageView spinner;
    public app.model.ThemeSettings item;

    public void setLoading(boolean z) {
        if (z) {
            if (!spinAnimator.isRunning()) {
                updatePreview();
                spinner.setImageBitmap(WatchFaceRenderer.createSecondHand(item.otherColor));
                spinAnimator.start();
            }
        } else if (spinAnimator.isRunning()) {
            spinAnimator.cancel();
        }
    }

    public void updatePreview() {
        preview.setImageBitmap(WatchFaceRenderer.renderFace(getContext(), item.style, item));
    }

    public InnerView(Context context) {
        super(context);
        ImageView imageView = new ImageView(context);
        spinner = imageView;
        addView(imageView, -1, -1);
        spinAnimator = ClockFaceRenderer.createRotationAnimator(imageView);
    }

    public void setPreview(ImageView imageView, app.model.ThemeSettings themeSettings) {
        preview = imageView;
        item = themeSettings;
        // Index 0 places the face below the spinner, so the hand draws on top.
        addView(imageView, 0, new RelativeLayout.LayoutParams(-1, -1));
        updatePreview();
    }
}
