/*
 * Ends ThemeLoader's waiting step for either load result, and closes its dialog first in both
 * cases.
 */
package ads;

import app.icons.IconHelper;
import app.theme.loader.ThemeLoader;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.welrovan.themefree.R;

/**
 * Answer to the rewarded ad asked for before a theme download. A loaded ad is shown and the
 * download starts once the reward is earned. When no ad can be had the theme stays locked: the dialog
 * closes and the user is told to try again.
 */
public class RewardAdCallback extends RewardedAdLoadCallback {
    public final ThemeLoader loader;

    public RewardAdCallback(ThemeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        // The load answers later; if the activity is gone by then, neither the dialog nor the ad
        // is touched.
        if (loader.activity.isFinishing() || loader.activity.isDestroyed()) {
            return;
        }
        // The dialog is cancelled only while it is still up, so a dialog that is already closed is
        // left alone.
        if (loader.dialog.isShowing()) {
            loader.dialog.cancel();
        }
        rewardedAd.show(loader.activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Runs only when the reward is earned; an ad closed early starts no download.
                loader.download();
            }
        });
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (loader.activity.isFinishing() || loader.activity.isDestroyed()) {
            return;
        }
        if (loader.dialog.isShowing()) {
            loader.dialog.cancel();
        }
        // The same dialog close happens as on success, but the theme stays locked.
        IconHelper.showToast(loader.activity, R.string.no_ads);
    }
}
