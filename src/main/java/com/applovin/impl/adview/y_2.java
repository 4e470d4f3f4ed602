package com.applovin.impl.adview;

import android.widget.RelativeLayout;

/**
 * The app's shared helper for RelativeLayout params (kept under the package and name its callers
 * use): a width by height box with one rule.
 */
public final class y_2 {

    public static RelativeLayout.LayoutParams a(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }
}
