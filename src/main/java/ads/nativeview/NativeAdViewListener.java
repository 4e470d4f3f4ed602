/*
 * Shows a loaded native ad, or falls back to an IronSource banner when loading fails. On success
 * it hides the native view's default area and every non-null view in adViews, stores the ad on the
 * view, and puts the rendered ad view into the container. On failure it replaces the native view's
 * children with a rectangle banner whose BannerAdListener hides the default area once the banner
 * loads. The native view's context must be an Activity.
 */
package ads.nativeview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.welrovan.themefree.ads.nativenew.ViewNative;

import java.util.List;

/**
 * Shows a loaded native ad, falling back to an IronSource banner when loading fails.
 */
public class NativeAdViewListener extends MaxNativeAdListener {
    public final ViewNative nativeView;
    /**
     * A raw list whose items are treated as Views when an ad loads; the list may be null, and null
     * items are skipped.
     */
    public final List adViews;
    public final ViewGroup container;

    public NativeAdViewListener(ViewNative nativeView, List adViews, ViewGroup container) {
        super();
        this.nativeView = nativeView;
        this.adViews = adViews;
        this.container = container;
    }

    @Override
    public void onNativeAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onNativeAdLoadFailed(final String adUnitId, MaxError error) {
        // The cast throws ClassCastException if the native view was not created with an Activity
        // context.
        IronSourceBannerLayout banner = IronSource.createBanner((Activity) nativeView.getContext(), ISBannerSize.RECTANGLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Clearing first leaves the banner, added at index 0 and filling the parent, as the only
        // child.
        nativeView.removeAllViews();
        nativeView.addView(banner, 0, params);
        // The listener is attached before loadBanner so that it is in place to receive the load
        // callbacks.
        banner.setBannerListener(new BannerAdListener(nativeView));
        IronSource.loadBanner(banner);
    }

    @Override
    public void onNativeAdLoaded(final MaxNativeAdView maxNativeAdView, final MaxAd maxAd) {
        nativeView.defaultArea.setVisibility(View.GONE);
        if (adViews != null) {
            for (View view : ((List<View>) adViews)) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
        nativeView.maxAd = maxAd;
        // Clearing the container means a repeated load replaces the earlier ad view rather than
        // stacking it.
        container.removeAllViews();
        container.addView(maxNativeAdView);
    }

}
