/*
 * Draws a zone-strip background, chosen by variant, with four rotating hand overlays in one row
 * along the top. attachImage sizes each hand as a fixed percentage of the widget, chains the views
 * left to right by id, then builds and starts one rotation animator for each. setAnimating starts
 * or cancels the four together and redraws everything on restart, while refresh and
 * setItemWidgetClock redraw only the background strip.
 */
package app.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.clock.ClockFaceRenderer;
import app.model.ClockTheme;

public class GridClockView extends ClockWidgetView {
    public ObjectAnimator firstAnimator, secondAnimator, thirdAnimator, fourthAnimator;
    public ImageView firstImage, secondImage, thirdImage, fourthImage;

    public GridClockView(Context context) {
        super(context);
    }

    @Override
    public void setAnimating(boolean animating) {
        // Passing this guard means attachImage has run and the animators exist; the first animator
        // stands for all four.
        if (image != null && size > 0) {
            if (animating) {
                if (!firstAnimator.isRunning()) {
                    // On restart both the strip and the four hands are redrawn, the hands at the
                    // full widget size rather than view1Size.
                    image.setImageBitmap(ClockFaceRenderer.drawZoneStrip(this.getContext(), size, variant, itemWidgetClock));
                    firstImage.setImageBitmap(ClockFaceRenderer.drawSecondHand(size));
                    secondImage.setImageBitmap(ClockFaceRenderer.drawSecondHand(size));
                    thirdImage.setImageBitmap(ClockFaceRenderer.drawSecondHand(size));
                    fourthImage.setImageBitmap(ClockFaceRenderer.drawSecondHand(size));
                    firstAnimator.start();
                    secondAnimator.start();
                    thirdAnimator.start();
                    fourthAnimator.start();
                }
            } else if (firstAnimator.isRunning()) {
                firstAnimator.cancel();
                secondAnimator.cancel();
                thirdAnimator.cancel();
                fourthAnimator.cancel();
            }
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public void attachImage(ImageView img, int size, int variant) {
        super.attachImage(img, size, variant);
        float clockSize = size;
        // For size 500, each hand view is 118 pixels square and the margin is 14, so the row spans
        // 14 + 4 × 118 = 486 pixels.
        int view1Size = (int) ((clockSize * 23.6f) / 100f);
        int margin = (int) ((clockSize * 2.8f) / 100f);
        Bitmap clockBitmap = ClockFaceRenderer.drawSecondHand(view1Size);

        firstImage = new ImageView(getContext());
        // Ids 123 to 125 let the next view sit END_OF this one; the fourth view gets no id because
        // nothing is placed against it.
        firstImage.setId(123);
        firstImage.setImageBitmap(clockBitmap);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(view1Size, view1Size);
        // Only the first view gets margins; the others ALIGN_TOP to it, so the whole row shares
        // its top margin.
        param.setMargins(margin, margin, 0, 0);
        addView(firstImage, param);

        secondImage = new ImageView(this.getContext());
        secondImage.setId(124);
        secondImage.setImageBitmap(clockBitmap);
        param = new RelativeLayout.LayoutParams(view1Size, view1Size);
        param.addRule(RelativeLayout.ALIGN_TOP, firstImage.getId());
        param.addRule(RelativeLayout.END_OF, firstImage.getId());
        addView(secondImage, param);

        thirdImage = new ImageView(this.getContext());
        thirdImage.setId(125);
        thirdImage.setImageBitmap(clockBitmap);
        param = new RelativeLayout.LayoutParams(view1Size, view1Size);
        param.addRule(RelativeLayout.ALIGN_TOP, firstImage.getId());
        param.addRule(RelativeLayout.END_OF, secondImage.getId());
        addView(thirdImage, param);

        fourthImage = new ImageView(this.getContext());
        fourthImage.setImageBitmap(clockBitmap);
        param = new RelativeLayout.LayoutParams(view1Size, view1Size);
        param.addRule(RelativeLayout.ALIGN_TOP, firstImage.getId());
        param.addRule(RelativeLayout.END_OF, thirdImage.getId());
        addView(fourthImage, param);

        // Animators exist only after attachImage and start at once.
        firstAnimator = ClockFaceRenderer.createRotationAnimator(firstImage);
        secondAnimator = ClockFaceRenderer.createRotationAnimator(secondImage);
        thirdAnimator = ClockFaceRenderer.createRotationAnimator(thirdImage);
        fourthAnimator = ClockFaceRenderer.createRotationAnimator(fourthImage);
        firstAnimator.start();
        secondAnimator.start();
        thirdAnimator.start();
        fourthAnimator.start();
    }

    @Override
    public void refresh() {
        if (image != null && size > 0) {
            // Only the strip is redrawn; the hands keep their bitmaps and rotation.
            image.setImageBitmap(ClockFaceRenderer.drawZoneStrip(this.getContext(), size, variant, itemWidgetClock));
        }
    }

    @Override
    public void setItemWidgetClock(ClockTheme clockTheme) {
        itemWidgetClock = clockTheme;
        // Expects attachImage to have set image and size before this is called.
        image.setImageBitmap(ClockFaceRenderer.drawZoneStrip(getContext(), size, variant, clockTheme));
    }
}
