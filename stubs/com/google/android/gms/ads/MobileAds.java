// Stand-in for AdMob's entry point (an ad service is not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    /** Nothing to set up without a network; the app id is only taken. */
    public static void initialize(Context context, String applicationId) {
    }

    /**
     * Gives a new video on every call here; AdMob returns one shared instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
