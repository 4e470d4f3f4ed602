/*
 * Draws a zone-grid background with four rotating hand overlays, one per quarter of the square.
 * The constructor adds a tiny centered anchor view, and attachImage places the four hand views
 * around it, then builds and starts one rotation animator per view. setAnimating starts or cancels
 * all four together, while refresh and setItemWidgetClock redraw only the background grid.
 */
package app.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.clock.ClockFaceRenderer;
import app.model.ClockTheme;

public class FourClockView extends ClockWidgetView {
    public ObjectAnimator topLeftAnimator, topRightAnimator, bottomLeftAnimator, bottomRightAnimator;
    public ImageView topLeftImage, topRightImage, bottomLeftImage, bottomRightImage;

    public FourClockView(Context context) {
        super(context);
        View center = new View(context);
        // This 1x1 centered view is the anchor that every quadrant image positions itself against
        // through this id.
        center.setId(0x4bc);
        LayoutParams params = new LayoutParams(1, 1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(center, params);
    }

    @Override
    public void setAnimating(boolean animating) {
        // A set image and a positive size mean attachImage has run, so the animators exist; only
        // the top-left one is checked because all four are started and cancelled as a group.
        if (image != null && size > 0) {
            if (animating) {
                if (!topLeftAnimator.isRunning()) {
                    // On restart the grid and all four hands are redrawn, the hands at the full
                    // size rather than the half-minus-margin size used in attachImage.
                    image.setImageBitmap(ClockFaceRenderer.drawZoneGrid(this.getContext(), size, itemWidgetClock));
                    topLeftImage.setImageBitmap(ClockFaceRenderer.drawSecondHand(size));
                    topRightImage.setImageBitmap(ClockFaceRenderer.drawSecondHand(size));
                    bottomLeftImage.setImageBitmap(ClockFaceRenderer.drawSecondHand(size));
                    bottomRightImage.setImageBitmap(ClockFaceRenderer.drawSecondHand(size));
                    topLeftAnimator.start();
                    topRightAnimator.start();
                    bottomLeftAnimator.start();
                    bottomRightAnimator.start();
                }
            } else if (topLeftAnimator.isRunning()) {
                topLeftAnimator.cancel();
                topRightAnimator.cancel();
                bottomLeftAnimator.cancel();
                bottomRightAnimator.cancel();
            }
        }
    }

    @Override
    public void attachImage(ImageView img, int size, int variant) {
        super.attachImage(img, size, variant);
        // For size 400, half is 200 and margin is 20, so one 180-pixel hand bitmap is shared by
        // all four quadrant views.
        int half = size / 2;
        int margin = size / 20;
        Bitmap bmp = ClockFaceRenderer.drawSecondHand(half - margin);

        topLeftImage = new ImageView(getContext());
        topLeftImage.setImageBitmap(bmp);
        // The view asks to match the parent, but lying above and to the start of the anchor
        // confines it to the top-left quarter; the margins keep it off the outer edges only.
        LayoutParams params = new LayoutParams(-1, -1);
        params.addRule(RelativeLayout.ABOVE, 0x4bc);
        params.addRule(RelativeLayout.START_OF, 0x4bc);
        params.setMargins(margin, margin, 0, 0);
        this.addView(topLeftImage, params);

        topRightImage = new ImageView(getContext());
        topRightImage.setImageBitmap(bmp);
        params = new LayoutParams(-1, -1);
        params.addRule(RelativeLayout.ABOVE, 0x4bc);
        params.addRule(RelativeLayout.END_OF, 0x4bc);
        params.setMargins(0, margin, margin, 0);
        this.addView(topRightImage, params);

        bottomLeftImage = new ImageView(getContext());
        bottomLeftImage.setImageBitmap(bmp);
        params = new LayoutParams(-1, -1);
        params.addRule(RelativeLayout.BELOW, 0x4bc);
        params.addRule(RelativeLayout.START_OF, 0x4bc);
        params.setMargins(margin, 0, 0, margin);
        this.addView(bottomLeftImage, params);

        bottomRightImage = new ImageView(getContext());
        bottomRightImage.setImageBitmap(bmp);
        params = new LayoutParams(-1, -1);
        params.addRule(RelativeLayout.BELOW, 0x4bc);
        params.addRule(RelativeLayout.END_OF, 0x4bc);
        params.setMargins(0, 0, margin, margin);
        this.addView(bottomRightImage, params);

        // Animators are created only once the views exist, and they start at once, so the hands
        // turn as soon as the widget is attached.
        topLeftAnimator = ClockFaceRenderer.createRotationAnimator(topLeftImage);
        topRightAnimator = ClockFaceRenderer.createRotationAnimator(topRightImage);
        bottomLeftAnimator = ClockFaceRenderer.createRotationAnimator(bottomLeftImage);
        bottomRightAnimator = ClockFaceRenderer.createRotationAnimator(bottomRightImage);
        topLeftAnimator.start();
        topRightAnimator.start();
        bottomLeftAnimator.start();
        bottomRightAnimator.start();
    }

    @Override
    public void refresh() {
        if (image != null && size > 0) {
            // Only the background grid is redrawn; the hand overlays keep their bitmaps and
            // rotation.
            image.setImageBitmap(ClockFaceRenderer.drawZoneGrid(getContext(), size, itemWidgetClock));
        }
    }

    @Override
    public void setItemWidgetClock(ClockTheme clockTheme) {
        itemWidgetClock = clockTheme;
        // Uses image and size directly, so this expects attachImage to have run first.
        image.setImageBitmap(ClockFaceRenderer.drawZoneGrid(getContext(), size, clockTheme));
    }
}
