/*
 * Base class for the folder's widget cards. The constructor builds a looping wobble, rotation plus
 * scale, into the inherited animator. setApps sizes the card from the item size and lays out a
 * centred CardView with the label below it. It also adds the delete button over the top-left
 * corner. Subclasses must call super.setApps before touching cardView, because it is created
 * there. The active flag is shared with subclasses through onPressChanged overrides. Tapping opens
 * the folder through touchListener, and reset is an empty hook for subclasses.
 */
package app.folder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import drag.DragResult;
import launcher.item.AppInfo;
import launcher.item.WidgetInfo;

@SuppressLint("WrongConstant")
public class WobbleCardView extends AppIconView {

    public CardView cardView;
    public boolean active;
    public DragResult dragResult;

    public WobbleCardView(Context context) {
        super(context);

        // Animation for wobble
        ObjectAnimator rotateAnimEffect = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.ROTATION, -1f, 1f));
        // Rotation swings between -1° and 1° over 150 ms and reverses, so a full back-and-forth
        // takes 300 ms.
        rotateAnimEffect.setDuration(150);
        rotateAnimEffect.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimEffect.setRepeatMode(ValueAnimator.REVERSE);
        rotateAnimEffect.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleAnimEffect = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.99f, 1.01f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.99f, 1.01f));
        // The scale cycle takes 400 ms against the rotation's 300 ms, so the combined motion
        // repeats every 1200 ms.
        scaleAnimEffect.setDuration(200);
        scaleAnimEffect.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimEffect.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimEffect.setInterpolator(new LinearInterpolator());

        animator = new AnimatorSet();
        animator.playTogether(rotateAnimEffect, scaleAnimEffect);
    }

    @Override
    @SuppressLint("ResourceType")
    public void setApps(AppInfo info) {
        super.setApps(info);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // At 1080 px, size 4 gives a 425×425 card, size 8 gives 920 wide by 425 tall, and size 16
        // gives 920×920.
        int height = (int) ((float) 39.4f * screenWidth / 100);
        int width = height;
        if (info.getSize() == 8) {
            width = (int) ((float) 85.2f * screenWidth / 100);
        } else if (info.getSize() == 16) {
            height = (int) ((float) 85.2f * screenWidth / 100);
            width = height;
        }

        // Add card and label
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        // -1 is MATCH_PARENT for both width and height here and in the other addView calls.
        addView(relativeLayout, -1, -1);

        cardView = new CardView(getContext(), null);
        // The fixed id lets the label's BELOW rule reference the card; RelativeLayout rules need a
        // view id.
        cardView.setId(9822);
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        // Radius uses integer division, so at 1080 px it is 60.
        cardView.setRadius(screenWidth / 18);
        cardView.setCardElevation(3 * screenWidth / 100);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Top margin is 2.7% of width, for example 29.16 → 29 px at 1080.
        layoutParams.setMargins(0, (int) ((float) 2.7f * screenWidth / 100), 0, 0);
        relativeLayout.addView(cardView, layoutParams);

        RelativeLayout.LayoutParams lpLab = new RelativeLayout.LayoutParams(-1, -1);
        lpLab.addRule(RelativeLayout.BELOW, cardView.getId());
        relativeLayout.addView(label, lpLab);

        // At 1080 px, the delete button is 64 px square with a 9 px left margin.
        int deleteSize = (int) ((float) 6 * screenWidth / 100);
        RelativeLayout.LayoutParams deleteBtParams = new RelativeLayout.LayoutParams(deleteSize, deleteSize);
        deleteBtParams.setMargins((int) ((float) 0.9f * screenWidth / 100), 0, 0, 0);
        // The button goes on this view rather than the inner layout. Being added later, it draws
        // above the card.
        addView(delButton, deleteBtParams);
    }

    @Override
    public void getIconLocation(int[] pos) {
        // Reports the card's position rather than the whole view's, so the label and margins are
        // excluded.
        cardView.getLocationInWindow(pos);
    }

    @Override
    public void onPressChanged(final boolean on) {
        active = on;
    }

    public void reset() {
    }

    @Override
    public void onIconTapped() {
        // The cast requires the bound item to be a WidgetInfo.
        touchListener.onFolderOpened((WidgetInfo) app);
    }

    public void setItemWidgetDragResult(DragResult dragResult) {
        this.dragResult = dragResult;
    }
}
