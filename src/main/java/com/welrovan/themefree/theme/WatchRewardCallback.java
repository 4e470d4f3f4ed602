/*
 * On confirm, shows the page's theme loader dialog and starts loading a rewarded ad. The ad unit
 * id comes from string resources, and the load result goes to a RewardAdCallback built on the same
 * loader. Cancel does nothing.
 */
package com.welrovan.themefree.theme;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.welrovan.themefree.R;

import ads.RewardAdCallback;
import app.theme.loader.ThemeLoader;
import dialogs.ActionCallback;

public class WatchRewardCallback implements ActionCallback {
    public final ActivityShowTheme.ThemeDetailView page;

    @Override
    public void onConfirm() {
        ThemeLoader loader = this.page.themeLoader;
        // The dialog is shown before the load starts, so it is already visible while the ad loads.
        loader.dialog.show();
        RewardedAd.load(loader.activity, loader.activity.getString(R.string.admob_reward), new AdRequest.Builder().build(), new RewardAdCallback(loader));
    }

    @Override
    public void onCancel() {
    }

    public WatchRewardCallback(ActivityShowTheme.ThemeDetailView themeDetailView) {
        this.page = themeDetailView;
    }
}
