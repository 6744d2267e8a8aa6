// Stand-in for Unity Ads (an ad service is not rebuilt here): no network. Initializing with a game
// id makes the placements "video" and "rewardedVideo" ready, with a blank one none; showing a ready
// placement plays it to the end. Every callback comes later on the main looper.
package com.unity3d.ads;

import android.app.Activity;

import com.unity3d.services.core.misc.Utilities;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT, SHOW_ERROR }

    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    /**
     * testMode and the activity are ignored here, unlike Unity Ads, which uses them.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        ready.clear();
        if (gameId.trim().isEmpty()) {
            Utilities.runOnUiThread(() -> listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "blank game id"));
            return;
        }
        // Exactly these two placements become ready here, while Unity Ads readies those configured
        // for the game.
        for (String placementId : new String[] {"video", "rewardedVideo"}) {
            ready.add(placementId);
            Utilities.runOnUiThread(() -> listener.onUnityAdsReady(placementId));
        }
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            Utilities.runOnUiThread(() -> listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready"));
            return;
        }
        Utilities.runOnUiThread(() -> {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }
}
