/*
 * Shows a card whose icon sits on top of an animated wallpaper preview. setApps nests the icon
 * inside backgroundView and places that inside adsContainer. Pressing the card starts the preview
 * animation, and releasing it stops the animation. For drag images, the background and the icon
 * are stacked into one drawable.
 */
package app.folder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.RelativeLayout;

import launcher.item.AppInfo;
import wallpaper.preview.WallpaperPreviewView;

public class AnimatedBgCardView extends AddAdsCardView {
    public final WallpaperPreviewView backgroundView;

    public AnimatedBgCardView(Context context) {
        super(context);

        backgroundView = new WallpaperPreviewView(context);
    }

    @Override
    public Drawable getDrawableIm() {
        Drawable ic = icon.getDrawable();
        Drawable bg = backgroundView.getBgDrawable();
        if (ic != null && bg != null) {
            // LayerDrawable draws in array order, so the background goes first and the icon is
            // painted over it.
            return new LayerDrawable(new Drawable[]{bg, ic});
        }
        // Falls back to the superclass drawable when either layer is missing.
        return super.getDrawableIm();
    }

    @Override
    public void startDragHide() {
        // The preview background is put on the icon only while the superclass drag-hide runs, then
        // cleared to transparent again.
        icon.setBackground(backgroundView.getBgDrawable());
        super.startDragHide();
        icon.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void reset() {
        backgroundView.refresh();
        showAdsHint();
    }

    @Override
    public void onPressChanged(boolean value) {
        active = value;
        // prevAnimation may be null, in which case only the active flag changes.
        if (backgroundView.prevAnimation != null) {
            if (active) {
                if (!backgroundView.prevAnimation.isRunning()) {
                    backgroundView.prevAnimation.start();
                }
            } else {
                if (backgroundView.prevAnimation.isRunning()) {
                    backgroundView.prevAnimation.stop();
                }
            }
        }
    }

    @Override
    public void setApps(AppInfo info) {
        super.setApps(info);
        int format = info.getSize();
        backgroundView.previewImage = icon;
        // The item size becomes the preview render mode.
        backgroundView.renderMode = format;
        backgroundView.addView(icon, new RelativeLayout.LayoutParams(-1, -1));
        backgroundView.refresh();
        adsContainer.addView(backgroundView, -1, -1);
    }
}
