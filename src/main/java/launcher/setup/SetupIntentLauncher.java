/*
 * Launches intents from the settings view. When AdMob or IronSource has an interstitial ready, the
 * intent is parked in pendingIntent and started by finishPendingFlow after the ad closes;
 * otherwise it starts at once.
 */
package launcher.setup;

import android.content.Intent;

import com.ironsource.mediationsdk.IronSource;

import settings.SettingResultCallback;

public class SetupIntentLauncher implements SettingResultCallback {

    public final SetupFragment fragment;

    public SetupIntentLauncher(SetupFragment fragment) {
        this.fragment = fragment;
    }

    public void onSettingResult(Intent intent) {
            SetupFragment f = fragment;
            if (f.interstitialAd != null) {
                f.pendingIntent = intent;
                f.interstitialAd.show(f.getActivity());
            } else if (IronSource.isInterstitialReady()) {
                f.pendingIntent = intent;
                IronSource.showInterstitial();
            } else {
                f.startActivity(intent);
            }
        }
}
