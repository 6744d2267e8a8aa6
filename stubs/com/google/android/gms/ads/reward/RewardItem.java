// Stand-in for AdMob's reward (an ad service is not rebuilt here): the module only logs it.
package com.google.android.gms.ads.reward;

/**
 * No type or amount here, unlike AdMob's reward item.
 */
public class RewardItem {
}
