/*
 * FrameLayout that stacks a container for the ad under a faint placeholder one quarter of the
 * screen width tall. When built with an Activity context it starts loading at once. setActivity
 * creates a single MaxNativeAdLoader for the max_native unit and gives its NativeAdViewListener
 * this view and the container.
 */
package com.welrovan.themefree.ads.nativenew;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.welrovan.themefree.R;

import ads.nativeview.NativeAdViewListener;

/**
 * Native ad slot: a placeholder (defaultArea) until a MAX native ad loads into the container;
 * when none loads, NativeAdViewListener puts an IronSource banner here instead.
 */
public class ViewNative extends FrameLayout {
    public final View defaultArea;
    public final FrameLayout container;
    public MaxAd maxAd;
    public MaxNativeAdLoader adLoader;

    public ViewNative(Context context) {
        this(context, null);
    }

    public ViewNative(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        // The container is added first, so the placeholder is drawn on top of it.
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        defaultArea = new View(context);
        // #10000000 is black at alpha 0x10, about 6% opacity.
        defaultArea.setBackgroundColor(Color.parseColor("#10000000"));
        // For example, the placeholder is 270 px tall on a 1080-px-wide screen.
        addView(defaultArea, LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels / 4);
        // A view created with a context that is not an Activity, such as a ContextThemeWrapper,
        // loads nothing until setActivity is called.
        if (context instanceof Activity) {
            setActivity((Activity) context);
        }
    }

    // Loads the ad for the activity hosting this view; a second call does nothing.
    public void setActivity(Activity activity) {
        if (adLoader != null) {
            return;
        }
        adLoader = new MaxNativeAdLoader(activity.getString(R.string.max_native), activity);
        // The listener's second argument is null.
        adLoader.setNativeAdListener(new NativeAdViewListener(this, null, container));
        adLoader.loadAd();
    }
}
