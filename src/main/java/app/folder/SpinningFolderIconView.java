/*
 * Shows a single app as a clock: the icon holds a plain face, and an overlaid ImageView holds a
 * second-hand bitmap that an endless linear animator turns 360 degrees every 60 s. The face is
 * redrawn on each repeat and when the animation ends. Pressing restarts a stopped animator and
 * releasing cancels it. Any later setApps, or a first call with a non-AppInfo2 item, removes the
 * overlay if present and falls back to FolderIconView behaviour.
 */
package app.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.clock.ClockFaceRenderer;
import app.icons.AppPrefs;
import launcher.item.AppInfo;
import launcher.item.AppInfo2;

public class SpinningFolderIconView extends FolderIconView {

    public final int screenWidth3 = getResources().getDisplayMetrics().widthPixels;
    /**
     * The icon is 15 percent of the width and the corner radius is 42/180 of it: 162 px and 37.8
     * on a 1080 px screen. The literal 0.23333f below is the same ratio applied to the
     * preference-based size.
     */
    public final int iconSize = 15 * screenWidth3 / 100;
    public final float cornerRadius = 42 * iconSize / 180f;

    public ImageView rotatingIcon;
    public ObjectAnimator rotateAnimator;

    @Override
    public void setApps(AppInfo app) {
        // The overlay is built only on the first binding, while this.app is still null; a second
        // AppInfo2 goes to the else branch.
        if (this.app == null && app instanceof AppInfo2) {
            int size = (int) (AppPrefs.getIconSize(getContext()) * screenWidth3 / 100f);

            rotatingIcon = new ImageView(getContext());
            // The pivot is the centre of the square sized by the icon-size preference, so the hand
            // spins about the face's middle.
            rotatingIcon.setPivotX(size / 2f);
            rotatingIcon.setPivotY(size / 2f);
            // The params match the parent but are aligned to all four icon edges, so the overlay
            // covers exactly the icon.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
            lp.addRule(RelativeLayout.ALIGN_START, icon.getId());
            lp.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
            lp.addRule(RelativeLayout.ALIGN_END, icon.getId());
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
            addView(rotatingIcon, lp);

            this.app = app;
            label.setText(app.label);
            icon.setImageBitmap(ClockFaceRenderer.drawPlainFace(getContext(), size, 0.23333f * size));
            rotatingIcon.setImageBitmap(ClockFaceRenderer.drawSecondHand(size));
            rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(rotatingIcon, PropertyValuesHolder.ofFloat(View.ROTATION, 0, 360));
            rotateAnimator.setDuration(60000);
            rotateAnimator.setRepeatCount(-1);
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            // cancel also ends the animator, so onAnimationEnd redraws the face on release as well
            // as at the end of each minute.
            rotateAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    icon.setImageBitmap(ClockFaceRenderer.drawPlainFace(getContext(), size, 0.23333f * size));
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    icon.setImageBitmap(ClockFaceRenderer.drawPlainFace(getContext(), size, 0.23333f * size));
                }
            });
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
        }
        else {
            // Removes the overlay and drops the animator; rotatingIcon still refers to the
            // detached view afterwards.
            if (indexOfChild(rotatingIcon) != -1) {
                rotateAnimator.cancel();
                rotateAnimator = null;
                removeView(rotatingIcon);
            }
            super.setApps(app);
        }
    }

    public SpinningFolderIconView(Context context) {
        super(context);
    }

    @Override
    public Drawable getDrawableIm() {
        // Composites the face and an unrotated hand at iconSize into one bitmap, with the hand
        // drawn at the origin.
        Bitmap bmp = ClockFaceRenderer.drawPlainFace(getContext(), iconSize, cornerRadius);
        Canvas canvas = new Canvas(bmp);
        Bitmap bm2 = ClockFaceRenderer.drawSecondHand(iconSize);
        canvas.drawBitmap(bm2, 0, 0, null);
        return new android.graphics.drawable.BitmapDrawable(getResources(), bmp);
    }

    @Override
    public void onPressChanged(boolean pressed) {
        if (app instanceof AppInfo2) {
            if (pressed) {
                // Face and hand are redrawn at the current preference size, and start spins the
                // hand again from 0 degrees.
                if (rotateAnimator != null && !rotateAnimator.isRunning()) {
                    int size = (int) (AppPrefs.getIconSize(getContext()) * screenWidth3 / 100f);

                    icon.setImageBitmap(ClockFaceRenderer.drawPlainFace(getContext(), size, 0.23333f * size));
                    if (indexOfChild(rotatingIcon) != -1) {
                        rotatingIcon.setImageBitmap(ClockFaceRenderer.drawSecondHand(size));
                    }
                    rotateAnimator.start();
                }
            }
            else if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
        }
    }

    @Override
    public void clearState() {
        // Redraws only the face, at the fixed 15 percent size rather than the preference size.
        if (app instanceof AppInfo2)
            icon.setImageBitmap(ClockFaceRenderer.drawPlainFace(getContext(), iconSize, cornerRadius));
    }

    @Override
    public void setIconSize(float percent) {
        super.setIconSize(percent);

        // The overlay exists only when setApps built it with an app and it has not been removed.
        if (rotateAnimator == null) return;
        // The animator is stopped while the overlay is resized and is not restarted here; the next
        // press starts it again.
        if (rotateAnimator.isRunning()) rotateAnimator.cancel();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rotatingIcon.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_START, icon.getId());
        lp.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
        lp.addRule(RelativeLayout.ALIGN_END, icon.getId());
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
        rotatingIcon.setLayoutParams(lp);

        // The pivot and hand bitmap follow the new percentage so the hand stays centred on the
        // resized icon.
        int size = (int) (percent * screenWidth3 / 100f);
        rotatingIcon.setPivotX(size / 2f);
        rotatingIcon.setPivotY(size / 2f);
        rotatingIcon.setImageBitmap(ClockFaceRenderer.drawSecondHand(size));
    }
}
