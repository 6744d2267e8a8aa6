// Stand-in for AdMob's interstitial (an ad service is not rebuilt here): no network. A load with a
// blank ad unit id fails a second later, any other loads; show() of a loaded ad opens and closes it.
// Every callback comes later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    static final int ERROR_CODE_INVALID_REQUEST = 1;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId = "";
    private AdListener listener = new AdListener() {
    };
    private boolean loaded = false;

    /**
     * The context is ignored here, unlike AdMob, whose interstitial needs it to open the ad.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId.trim().isEmpty()) {
            main.postDelayed(() -> listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST), 1000);
        } else {
            main.post(() -> {
                loaded = true;
                listener.onAdLoaded();
            });
        }
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
