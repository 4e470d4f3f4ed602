/*
 * Empty view that reserves the status bar's height: it measures 0 pixels wide and statusBarHeight
 * pixels tall, starting at 60. In an Activity it hands itself to a StatusBarInsetListener set on
 * the window's decor view; otherwise it reads the platform status_bar_height dimension once.
 */
package com.welrovan.themefree.p019ui.main.meme;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import settings.ui.StatusBarInsetListener;

public class StatusBarSpacer extends View {

    public int statusBarHeight = 60;

    public StatusBarSpacer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().getDecorView()
                    .setOnApplyWindowInsetsListener(new StatusBarInsetListener(this));
        } else {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored, so parent constraints never change the size.
        setMeasuredDimension(0, statusBarHeight);
    }
}
