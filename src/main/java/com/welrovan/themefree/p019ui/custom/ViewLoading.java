/*
 * Frame holding one centred, indeterminate spinner; callers toggle it with show and hide and can
 * move it vertically with setTranY.
 */
package com.welrovan.themefree.p019ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Loading spinner placed over a list or an image while it loads: show fades it in, hide takes
 * it away.
 */
public class ViewLoading extends FrameLayout {
    public final ProgressBar progressBar;

    public ViewLoading(Context context) {
        this(context, null);
    }

    public ViewLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Reset to transparent so each show fades in from zero, even when the view is already
        // visible.
        setAlpha(0f);
        animate().alpha(1f).setDuration(200L).start();
    }

    public void hide() {
        // Stops a fade that is still running so it cannot keep changing alpha after the view is
        // gone.
        animate().cancel();
        setVisibility(View.GONE);
    }

    public void setTranY(float y) {
        setTranslationY(y);
    }
}
