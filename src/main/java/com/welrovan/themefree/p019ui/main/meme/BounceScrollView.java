/*
 * ScrollView whose overscroll is handled by the OverScrollDecoratorHelper decorator set up in the
 * constructor.
 */
package com.welrovan.themefree.p019ui.main.meme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * ScrollView that bounces back when pulled past either end.
 */
public class BounceScrollView extends ScrollView {
    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform edge glow is turned off so that only the decorator's bounce shows.
        setOverScrollMode(OVER_SCROLL_NEVER);
        OverScrollDecoratorHelper.setUpOverScroll(this);
    }
}
