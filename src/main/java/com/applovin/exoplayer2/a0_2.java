/*
 * Stateless ShowAdCallback offered as the single shared instance j. With no state, one object
 * serves every caller.
 */
package com.applovin.exoplayer2;

import com.welrovan.themefree.ui.splash.SplashActivity;

/**
 * The app's shared callback that the code names a0_2.j (kept under this package and name): the
 * one ShowAdCallback the splash screen hands to showIronSourceAd, which needs nothing from it.
 */
public final class a0_2 implements SplashActivity.ShowAdCallback {
    public static final a0_2 j = new a0_2();
}
