/*
 * Shows interstitial and rewarded-video ads, trying AdMob first and falling back to Unity Ads, and
 * reports each outcome to native code through triggerAdEvent. onActivityCreate must run first,
 * because it sets the static instance and handler that the two static jni_ entry points use to
 * post work onto the handler's thread. The init entry parses a semicolon-separated key:id list and
 * starts each SDK through initAdSdk. The show entry parses another key:value list into per-show
 * fields and dispatches on the type value. adType records which kind of Unity ad was last shown,
 * so the shared Unity listener can map its callbacks to interstitial or video events.
 */
package net.dranonex.modules;

import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.misc.Utilities;

import net.dranonex.game.GameActivity;
import net.dranonex.pay.GamePay;

public class GameModuleadmobunityfacebookAd extends GameModule {

    private static final String TAG = "admobunityfacebookAdModule";
    static final boolean isDebug = false;
    /**
     * Replaced on every onActivityCreate call and null until the first one.
     */
    public static GamePay gamePayInstance = null;
    /**
     * The module created most recently. The static jni_ methods forward to it, so calling them
     * before onActivityCreate dereferences null.
     */
    private static GameModuleadmobunityfacebookAd instance = null;
    /**
     * All posted init and show work runs on this Handler's thread, one Runnable at a time in
     * posting order.
     */
    private static Handler handler = null;
    private boolean isReady = false;

    private RelativeLayout rootlayout;
    /**
     * Unity Ads placement used as the interstitial fallback. UnityAds.isReady and UnityAds.show
     * are both keyed by this id.
     */
    private String interstitialPlacementId = "video";
    /**
     * Unity Ads placement used as the rewarded-video fallback.
     */
    private String incentivizedPlacementId = "rewardedVideo";
    final UnityAdsListener unityAdsListener = new UnityAdsListener();
    /**
     * "0" means the last Unity ad shown was an interstitial and "1" a rewarded video. Only the
     * Unity show paths set it, and it starts as "0", so Unity callbacks that arrive before any
     * Unity show are reported as interstitial events.
     */
    private String adType = "0";

    private InterstitialAd mInterstitialAd = null;
    private RewardedVideoAd mRewardedVideoAd = null;
    /**
     * Kept so loadRewardedVideoAd can request the same unit again after each close.
     */
    private String admobRewardedVideoAdId = "";
    private boolean isLoaded = false;

    /**
     * Per-show values, filled by parserParam and cleared by resetProp before each show.
     */
    private String rewardType = "";
    private String showType = "";
    private String showTypeValue = "";
    private String showTishiValue = "";

    public static void onActivityStatic() {
        GameModule.onActivityStatic();
        Log.d(TAG, "GameModuleadmobunityfacebookAd onActivityStatic");
    }

    @Override
    public void onActivityCreate() {
        Log.d(TAG, "GameModuleadmobunityfacebookAd onActivityCreate");

        instance = this;
        // new Handler() binds to the Looper of the calling thread, so this method must run on a
        // thread that has one, such as the main thread.
        handler = new Handler();
        gamePayInstance = new GamePay();

        gamePayInstance.getKeyValue("unitygameid");
    }

    @Override
    public void onActivityDestroy() {
    }

    /**
     * The Runnable captures param and runs later, so the caller returns before any SDK is
     * initialized.
     */
    private static void jni_admobunityfacebookAdInit(final String param) {
        handler.post(new Runnable() {
            public void run() {
                instance.admobunityfacebookAdInit(param);
            }
        });
    }

    /**
     * Defers showing in the same way. Show requests run in the order they were posted, after any
     * init posted earlier.
     */
    private static void jni_admobunityfacebookAdShow(final String param) {
        handler.post(new Runnable() {
            public void run() {
                instance.admobunityfacebookAdShow(param);
            }
        });
    }

    /**
     * Each if compares type with an exact string on its own. GameActivity.self is the context for
     * every SDK call, so it must already be set when init runs.
     */
    private void initAdSdk(String id, String type) {
        Log.d(TAG, " ID: " + id + " TYPE: " + type);

        if (type.equals("unitygameid")) {
            UnityAds.initialize(GameActivity.self, id, unityAdsListener, isDebug);
        }

        if (type.equals("admobappid")) {
            MobileAds.initialize(GameActivity.self, id);
        }

        if (type.equals("admobinterstitialad")) {
            // A new InterstitialAd replaces any earlier one each time this key appears in an init
            // string.
            mInterstitialAd = new InterstitialAd(GameActivity.self);
            mInterstitialAd.setAdUnitId(id);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "admobinterstitial onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Requests a new ad at once after any load failure, so isLoaded can become
                    // true before a later show.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    Log.d(TAG, "admobinterstitial onAdFailedToLoad " + errorCode);
                }

                @Override
                public void onAdOpened() {
                    // The native side receives the event name together with this module's name.
                    triggerAdEvent("eInterstitial_showSuccess", "admobunityfacebookAd");
                    Log.d(TAG, "admobinterstitial onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    triggerAdEvent("eInterstitial_clickInto", "admobunityfacebookAd");
                    Log.d(TAG, "admobinterstitial onAdLeftApplication");
                }

                @Override
                public void onAdClosed() {
                    Log.d(TAG, "admobinterstitial onAdClosed");
                    triggerAdEvent("eInterstitial_close", "admobunityfacebookAd");
                    // An AdMob interstitial object can be shown only once, so a fresh load on
                    // close lets the next interstitialShow find a loaded ad.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
        if (type.equals("admobrewardedvideoad")) {
            admobRewardedVideoAdId = id;
            // getRewardedVideoAdInstance returns the SDK's shared rewarded-video object for the
            // context. The listener set here receives all of its events.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(GameActivity.self);
            mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.d(TAG, " admobReward onRewardedVideoAdLoaded");
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    // eVideo_showSuccess is sent from the opened, started and rewarded callbacks,
                    // so one viewing can deliver it up to three times.
                    triggerAdEvent("eVideo_showSuccess", "admobunityfacebookAd");
                    Log.d(TAG, " admobReward onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardedVideoStarted() {
                    triggerAdEvent("eVideo_showSuccess", "admobunityfacebookAd");
                    Log.d(TAG, " admobReward onRewardedVideoStarted");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // Reloads before reporting so the next videoShow can find a loaded ad.
                    // playBreak is sent on every close, including after a completed video.
                    loadRewardedVideoAd();
                    triggerAdEvent("eVideo_playBreak", "admobunityfacebookAd");
                    Log.d(TAG, " admobReward onRewardedVideoAdClosed");
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    triggerAdEvent("eVideo_showSuccess", "admobunityfacebookAd");
                    Log.d(TAG, " admobReward onRewarded" + rewardItem);
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    triggerAdEvent("eVideo_clickInto", "admobunityfacebookAd");
                    Log.d(TAG, " admobReward onRewardedVideoAdLeftApplication");
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    Log.d(TAG, " admobReward onRewardedVideoAdFailedToLoad" + errorCode);
                }

                @Override
                public void onRewardedVideoCompleted() {
                    triggerAdEvent("eVideo_playFinish", "admobunityfacebookAd");
                    Log.d(TAG, " admobReward onRewardedVideoCompleted");
                }
            });

            // The first load is requested after the listener is attached, so its load callbacks
            // reach that listener.
            loadRewardedVideoAd();

        }
        if (type.equals("facebookinterstitialad")) {

        }
    }

    /**
     * Requires mRewardedVideoAd, which exists only after an admobrewardedvideoad init entry.
     * onRewardedVideoAdClosed calls this again.
     */
    private void loadRewardedVideoAd() {
        Log.d(TAG, " admobRewardedVideoAdId: " + admobRewardedVideoAdId);
        mRewardedVideoAd.loadAd(admobRewardedVideoAdId, new AdRequest.Builder().build());
    }

    /**
     * Example: "unitygameid:123; admobappid:abc" splits into two segments, and the second key
     * trims to "admobappid", giving initAdSdk("abc", "admobappid"). Keys are trimmed but ids are
     * passed as they are. An id that contains a colon keeps only the text before that colon. A
     * segment with no colon makes parms[1] throw ArrayIndexOutOfBoundsException.
     */
    private void admobunityfacebookAdInit(final String param) {
        for (String s : param.split(";")) {
            String[] parms = s.split(":");
            if (parms[0].trim().equals("unitygameid")) {
                initAdSdk(parms[1], "unitygameid");
            } else if (parms[0].trim().equals("admobappid")) {
                initAdSdk(parms[1], "admobappid");
            } else if (parms[0].trim().equals("admobinterstitialad")) {
                initAdSdk(parms[1], "admobinterstitialad");
            } else if (parms[0].trim().equals("admobrewardedvideoad")) {
                initAdSdk(parms[1], "admobrewardedvideoad");
            } else if (parms[0].trim().equals("facebookinterstitialad")) {
                initAdSdk(parms[1], "facebookinterstitialad");
            } else {
                // An unrecognized key is logged as an error and skipped, and the later segments
                // still run.
                Log.e("ADMOB 未知的初始化类型", parms[0]);
            }
        }
    }

    private void admobunityfacebookAdShow(final String param) {
        Log.d(TAG, "admobunityfacebookAd show start");
        // Clearing first stops values from an earlier show from carrying into a show whose param
        // omits a key.
        resetProp();
        parserParam(param);
        // Any other type, including an empty one, shows nothing and sends no event.
        if (this.showType.equals("interstitial")) {
            interstitialShow();
        } else if (this.showType.equals("video")) {
            videoShow();
        }
    }

    /**
     * 重置属性
     */
    private void resetProp() {
        this.rewardType = "";
        this.showType = "";
        this.showTypeValue = "";
        this.showTishiValue = "";
    }

    /**
     * Example: "type:video;rewardType:coin" sets showType to "video" and rewardType to "coin".
     * Both sides are trimmed, keys match case-sensitively ("showtypevalue" is all lower case,
     * "showTishiValue" is not), unknown keys are ignored, and a repeated key keeps its last value.
     * A segment with no colon throws.
     */
    private void parserParam(final String param) {
        Log.d(TAG+" modules parserParam", param);
        for (String s : param.split(";")) {
            String[] parms = s.split(":");
            String first = parms[0].trim();
            String second = parms[1].trim();
            Log.d(TAG+"modules parserParam 2",first+":"+second);
            if (first.equals("type")) {
                this.showType = second;
                Log.d(TAG + " AD showType", this.showType);
            }else if (first.equals("rewardType")) {
                this.rewardType = second;
                Log.d(TAG + " AD rewardType", this.rewardType);
            } else if (first.equals("showtypevalue")) {
                this.showTypeValue = second;
                Log.d(TAG + " AD showTypeValue", this.showTypeValue);
            } else if (first.equals("showTishiValue")) {
                this.showTishiValue = second;
                Log.d(TAG + " AD showTishiValue", this.showTishiValue);

            }
        }
    }

    private void interstitialShow() {
        showToast("admobunityfacebookAd interstitialShow");
        Log.d(TAG, "interstitialShow");

        // AdMob takes priority. Unity is tried only when no AdMob interstitial is loaded, and
        // failure is reported only when neither source is ready.
        if(mInterstitialAd != null && mInterstitialAd.isLoaded()){
            Log.d(TAG, "admobinterstitialshow "+showTypeValue);
            showToast("admobinterstitialshow");
            mInterstitialAd.show();
        } else if(UnityAds.isReady(interstitialPlacementId)){
            // Set before show so that the Unity callbacks for this ad map to interstitial events.
            adType = "0";
            UnityAds.show(GameActivity.self, interstitialPlacementId);
            showToast("unityadsinterstitialshow");
            Log.d(TAG, "unityadsinterstitialshow "+interstitialPlacementId);
        }else{
            // Failure goes to native code and is also shown to the user as a long toast.
            triggerAdEvent("eInterstitial_showFail", "admobunityfacebookAd");
            Toast.makeText(GameActivity.self, "The ad is not loaded.", Toast.LENGTH_LONG).show();
            Log.d(TAG, "interstitialAd is null !");
        }
    }

    private void videoShow() {
        Log.d(TAG, "videoShow");
        showToast("admobunityfacebookAd videoShow");

        // Uses the same AdMob-then-Unity order as interstitialShow, with the rewarded placement.
        if(mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()){
            showToast("admobvideo show");
            mRewardedVideoAd.show();
            Log.d(TAG, "admobvideo show");
        }else if(UnityAds.isReady(incentivizedPlacementId)){
            // Marks the Unity ad as video so onUnityAdsFinish can tell a completed view from a
            // skipped one.
            adType = "1";
            UnityAds.show(GameActivity.self, incentivizedPlacementId);
            showToast("unityadsvideo show");
            Log.d(TAG, "unityadsvideo show "+incentivizedPlacementId);
        } else{
            Log.d(TAG, "videoAd is show fail");
            triggerAdEvent("eVideo_showFail", "admobunityfacebookAd");
            Toast.makeText(GameActivity.self, "The ad is not loaded." + incentivizedPlacementId, Toast.LENGTH_LONG).show();
        }
    }

    void asyncToast(final String text) {
        GameActivity.self.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private void showToast(String text) {
        handler.post(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * A single listener, passed to UnityAds.initialize, serves both placements. It chooses events
     * from adType rather than from the zoneId it receives.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        public void onUnityAdsReady(String zoneId) {
            Log.d(TAG, "onUnityAdsReady " + zoneId);
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (zoneId) {
                        case "video":
                        case "defaultZone":
                        case "defaultVideoAndPictureZone":
                        case "rewardedVideo":
                        case "rewardedVideoZone":
                        case "incentivizedZone":
                        default:
                            break;
                    }
                }
            });
            toast("Ready", zoneId);
        }

        public void onUnityAdsStart(String zoneId) {
            Log.d(TAG, "onUnityAdsStart " + zoneId);
            toast("Start", zoneId);
            // The choice rests on adType alone, so a Unity ad that starts without a show from this
            // module is reported as the kind shown last.
            if (GameModuleadmobunityfacebookAd.this.adType.equals("0")) {
                triggerAdEvent("eInterstitial_showSuccess", "admobunityfacebookAd");
            } else {
                triggerAdEvent("eVideo_showSuccess", "admobunityfacebookAd");
            }
        }

        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
            Log.d(TAG, "onUnityAdsFinish " + zoneId + " result " + result);
            if (GameModuleadmobunityfacebookAd.this.adType.equals("0")) {
                triggerAdEvent("eInterstitial_close", "admobunityfacebookAd");
            } else {
                // Only COMPLETED counts as playFinish, so SKIPPED and ERROR both send
                // eVideo_showFail. Interstitials send eInterstitial_close whatever the result.
                if (result == UnityAds.FinishState.COMPLETED) {
                    triggerAdEvent("eVideo_playFinish", "admobunityfacebookAd");
                } else {
                    triggerAdEvent("eVideo_showFail", "admobunityfacebookAd");
                }
            }
            toast("Finish", zoneId + " " + result);
        }

        /**
         * Reports failure for the kind of ad shown last and also shows a long toast.
         */
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Log.d(TAG, "onUnityAdsError " + error + " message " + message);
            toast("Error", error + " " + message);
            if (GameModuleadmobunityfacebookAd.this.adType.equals("0")) {
                triggerAdEvent("eInterstitial_showFail", "admobunityfacebookAd");
            } else {
                triggerAdEvent("eVideo_showFail", "admobunityfacebookAd");
            }
            Toast.makeText(GameActivity.self, "The ad is not loaded.", Toast.LENGTH_LONG).show();
        }

        private void toast(String callback, String msg) {
        }
    }

    /**
     * Implemented in native code. The state strings above make up the event names it receives, and
     * every call passes "admobunityfacebookAd" as info.
     */
    public native void triggerAdEvent(String state, String info);
}
