/*
 * Runs the main theme screen: it shows ThemeTabsView, asks for storage access when any is missing,
 * and loads a native AdMob ad into a NativeAdHolder. It also passes pause and resume on to
 * IronSource. The result launcher is registered at construction, while the ad holder is created in
 * onCreate and destroyed in onDestroy. Back sends the user to the home screen and closes this
 * activity.
 */
package com.welrovan.themefree.theme;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.widget.c1_2;
import androidx.lifecycle.DelegatingHolder;

import ads.AdFailedListener;
import ads.NativeAdHolder;
import ads.NativeAdLoadListener;
import base.BaseActivity;
import app.theme.ui.ColorOkListener;
import contract.ResultContract;
import dialogs.ConfirmDialog;
import ads.AdManager;
import themeui.SettingResultListener;
import themeui.ThemeFinishCallback;
import themeui.ThemeTabsView;
import app.icons.DeviceUtils;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.ironsource.mediationsdk.IronSource;
import com.welrovan.themefree.R;

import java.util.Objects;

@SuppressLint("WrongConstant")
public class ActivityTheme extends BaseActivity {
    public static boolean sFirstLaunch;

    public NativeAdHolder nativeAdHolder;

    public ThemeTabsView settingView;
    public Intent launchIntent;
    public int pendingRequest;
    /**
     * Registered in the constructor because activity result launchers must be registered before
     * the activity reaches the STARTED state.
     */
    public final androidx.activity.result.ActivityResultLauncher<Intent> settingLauncher;
    public final SettingResultListener settingResultListener;


    public ActivityTheme() {
        settingLauncher = registerForActivityResult(new ResultContract(), new ColorOkListener(this));

        this.settingResultListener = new SettingResultListener() {};
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the home screen is opened as a new task and this
        // activity finishes.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sFirstLaunch = false;
        nativeAdHolder = new NativeAdHolder();

        this.settingView = new ThemeTabsView(this);
        this.settingView.setSettingResult(this.settingResultListener);
        setContentView(this.settingView);

        getIntent().getIntExtra("action_data", 0);
        // The dialog appears when either the read-storage permission or all-files access is
        // missing; it cannot be cancelled, so the user must go through ThemeFinishCallback.
        if (!DeviceUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE") || !DeviceUtils.hasAllFilesAccess(this)) {
            Dialog dialog = new ConfirmDialog(this, this.getString(R.string.permission), this.getString(R.string.permission_storage), this.getString(R.string.ok_pre), new ThemeFinishCallback(this));
            dialog.setCancelable(false);
            dialog.show();
        }

        AdManager.getInstance().init(this, null);

        NativeAdHolder nativeAdHolder = this.nativeAdHolder;
        // The holder gets its DelegatingHolder before the ad request starts, so the load and
        // failure listeners below find it set.
        nativeAdHolder.adLiveData = new DelegatingHolder(this);

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forNativeAd(new NativeAdLoadListener(nativeAdHolder));
        // Video native ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdFailedListener(nativeAdHolder)).build().loadAd(new AdManagerAdRequest.Builder().build());
        // c1_2 runs one second after onCreate, on this thread's looper.
        new Handler().postDelayed(new c1_2(this), 1000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Throws NullPointerException if the ad manager singleton is missing, before IronSource is
        // told about the pause.
        Objects.requireNonNull(AdManager.getInstance());
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Objects.requireNonNull(AdManager.getInstance());
        IronSource.onResume(this);
    }

    @Override
    public void onDestroy() {
        // The native ad is released before the activity itself is torn down.
        this.nativeAdHolder.destroyAd();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            int perm = grantResults[0];
        }
    }
}
