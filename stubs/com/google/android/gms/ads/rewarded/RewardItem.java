// Stand-in for Google Mobile Ads' RewardItem (the real SDK is not served here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    /** The reward granted when the ad unit names none: amount 0, empty type. */
    RewardItem DEFAULT_REWARD = new RewardItem() {
        @Override
        public int getAmount() {
            return 0;
        }

        @Override
        public String getType() {
            return "";
        }
    };

    int getAmount();

    String getType();
}
