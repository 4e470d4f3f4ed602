/*
 * Serves two unrelated callbacks through three untyped fields that the chosen constructor fills.
 * The first form replays a track event: it hands the snapshot, groups and selections to a static
 * a_2 method along with the listener. The second form shows a loaded native ad by inflating an ad
 * view, binding the ad into it and putting it into the given container.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.j.h_2;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welrovan.themefree.R;
import com.welrovan.themefree.ads.nativenew.NativeAdHolder;

public final class p_2 implements com.applovin.exoplayer2.l.p_2.a_2, NativeAd.OnNativeAdLoadedListener {
    public final Object c;
    public final Object d;
    public final Object e;

    public p_2(b_2.a_2 eventTime, ad groups, h_2 selections) {
        this.c = eventTime;
        this.d = groups;
        this.e = selections;
    }

    public p_2(NativeAdHolder holder, Activity activity, ViewGroup container) {
        this.c = holder;
        this.d = activity;
        this.e = container;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object listener) {
        // Valid only for instances built by the event constructor, since c, d and e are cast to
        // the event types.
        a_2.N((b_2.a_2) this.c, (ad) this.d, (h_2) this.e, (b_2) listener);
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdHolder nativeAdHolder = (NativeAdHolder) this.c;
        Activity activity = (Activity) this.d;
        ViewGroup viewGroup = (ViewGroup) this.e;
        // Inflated with no parent, so the view receives no layout params from the container until
        // it is added to it below.
        NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.admob_native_main, null);
        nativeAdHolder.adView = nativeAdView;
        // If binding or adding throws, the stack trace is printed and the error goes no further.
        // The holder still keeps the new adView, and the container keeps whatever it showed before
        // whenever bind fails.
        try {
            NativeAdHolder.bind(nativeAd, nativeAdView);
            viewGroup.removeAllViews();
            viewGroup.addView(nativeAdHolder.adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
