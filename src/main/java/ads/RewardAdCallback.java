package ads;

import app.theme.loader.ThemeLoader;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Answer to the rewarded ad asked for before a theme download. A loaded ad is shown and the
 * download starts once the reward is earned. When no ad can be had the theme is downloaded all the
 * same, as the app does wherever an ad fails.
 */
public class RewardAdCallback extends RewardedAdLoadCallback {
    public final ThemeLoader loader;

    public RewardAdCallback(ThemeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        if (loader.activity.isFinishing() || loader.activity.isDestroyed()) {
            return;
        }
        if (loader.dialog.isShowing()) {
            loader.dialog.cancel();
        }
        rewardedAd.show(loader.activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                loader.download();
            }
        });
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (loader.activity.isFinishing() || loader.activity.isDestroyed()) {
            return;
        }
        loader.download();
    }
}
