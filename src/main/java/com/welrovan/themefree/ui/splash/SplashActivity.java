/*
 * Splash entry that first sends users who have not accepted the policy to ActivityPolicy.
 * Otherwise it shows the splash layout, records screen measurements after a second and starts the
 * AppLovin SDK. Its init callback loads an AdMob interstitial, and failures fall through to
 * IronSource and then MAX. Every path of that chain ends in openThemeActivity. When the
 * application is MyApp, the ad controller is also started and c1_2 is posted for six seconds
 * later.
 */
package com.welrovan.themefree.ui.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.c1_2;

import app.icons.AppPrefs;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.welrovan.themefree.R;
import com.welrovan.themefree.rm.MyApp;
import com.welrovan.themefree.theme.ActivityTheme;

import java.util.Objects;

@SuppressLint({"WrongConstant"})
public class SplashActivity extends Activity {
    // Static flag the ad listeners share. onCreate clears it, and it is set just before any ad is
    // shown and when the theme screen opens.
    public static boolean adShown;
    // Created in loadMaxAd and read by SplashMaxAdListener.onAdLoaded to show the loaded ad.
    public MaxInterstitialAd maxInterstitial;

    private class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
        @Override
        public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
            // The SDK can report after the splash has closed, so no AdMob load is started for a
            // destroyed activity.
            if (!SplashActivity.this.isDestroyed()) {
                SplashActivity splashActivity = SplashActivity.this;
                Objects.requireNonNull(splashActivity);
                AdRequest adRequestBuild = new AdRequest.Builder().build();
                // AdMob is tried first; its failure falls back to IronSource, then AppLovin MAX
                InterstitialAd.load(splashActivity, splashActivity.getString(R.string.admob_full), adRequestBuild, new SplashInterstitialCallback(splashActivity));
            }
        }
    }

    // No methods; showIronSourceAd takes one but never uses it.
    public interface ShowAdCallback {
    }

    // Registers SplashIronSourceListener, which shows the ad once it is ready and moves on to MAX
    // if loading or showing fails.
    public static void loadIronSourceAd(SplashActivity splashActivity) {
        IronSource.init(splashActivity, splashActivity.getString(R.string.ironsrc_appkey), IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        IronSource.setInterstitialListener(new SplashIronSourceListener(splashActivity));
    }

    public static void showIronSourceAd(SplashActivity splashActivity, ShowAdCallback showAdCallback) {
        Objects.requireNonNull(splashActivity);
        adShown = true;
        IronSource.showInterstitial();
    }

    // Builds a fresh MAX interstitial on each call and stores it on the activity before loading,
    // so the listener can show it.
    public static void loadMaxAd(SplashActivity splashActivity) {
        Objects.requireNonNull(splashActivity);
        splashActivity.maxInterstitial = new MaxInterstitialAd(splashActivity.getString(R.string.max_full), splashActivity);
        splashActivity.maxInterstitial.setListener(new SplashMaxAdListener(splashActivity));
        MaxInterstitialAd maxInterstitialAd = splashActivity.maxInterstitial;
        if (maxInterstitialAd != null) {
            maxInterstitialAd.loadAd();
        } else {
            splashActivity.openThemeActivity();
        }
    }

    // Empty, so back cannot skip the splash.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        adShown = false;
        // A missing "apply_policy" flag reads as false, so the policy screen opens and no ads or
        // measurements start here.
        if (!getSharedPreferences("sharedpreferences", 0).getBoolean("apply_policy", false)) {
            startActivity(new Intent(this, ActivityPolicy.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task may run after the splash has closed or during a configuration
                // change; it measures nothing then.
                if (SplashActivity.this.isDestroyed() || SplashActivity.this.isFinishing() || SplashActivity.this.isChangingConfigurations()) {
                    return;
                }
                Point point = new Point();
                ((WindowManager) SplashActivity.this.getSystemService("window")).getDefaultDisplay().getRealSize(point);
                int[] iArr = new int[2];
                View decorView = SplashActivity.this.getWindow().getDecorView();
                decorView.getLocationInWindow(iArr);
                // Real screen width and height, plus the decor view's top offset in its window.
                int[] iArr2 = {point.x, point.y, iArr[1]};
                AppPrefs.setScreenSizes(SplashActivity.this, iArr2);
                // Navigation size is real height minus decor height minus top offset, for example
                // 2400 − 2270 − 0 = 130.
                AppPrefs.setNaviSize(SplashActivity.this, (iArr2[1] - decorView.getHeight()) - iArr[1]);
            }
        }, 1000L);
        adShown = false;
        AppLovinSdk.initializeSdk(this, new SdkInitListener());
        Application application = getApplication();
        // Outside MyApp no controller runs and the theme screen opens at once, though the AppLovin
        // init started above still calls back later.
        if (!(application instanceof MyApp)) {
            openThemeActivity();
        } else {
            ((MyApp) application).adController.start(this);
            new Handler().postDelayed(new c1_2(this), 6000L);
        }
    }

    public void openThemeActivity() {
        // Two ad loads in flight (the splash's and the ad controller's) each end the chain here;
        // the theme screen opens once.
        if (isFinishing()) {
            return;
        }
        adShown = true;
        Intent intent = new Intent(this, ActivityTheme.class);
        intent.setFlags(32768);
        intent.putExtra("action_data", 2);
        startActivity(intent);
        finish();
    }

    // IronSource receives the same pause and resume as this activity.
    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }
}
