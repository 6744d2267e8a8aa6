/*
 * Robolectric tests that drive the ad module through the same entry points the native code calls,
 * using NativeGame.launch and call, and check the outcome only through logged messages and toasts.
 * ShadowLog captures every android.util.Log message; events() reads the game-side events from the
 * triggerAdEvent tag and then clears the whole log. Each test therefore calls events() after init
 * to drop setup output, so every later assertion sees only what the last call produced. The ad
 * services are the stubs, which post their callbacks to the main looper, and call idles that
 * looper, so those callbacks have run before any assertion.
 */
package net.dranonex.modules;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static net.dranonex.modules.NativeGame.call;
import static net.dranonex.modules.NativeGame.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.dranonex.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameModuleadmobunityfacebookAdTest {
    private static final String INIT = "jni_admobunityfacebookAdInit";
    private static final String SHOW = "jni_admobunityfacebookAdShow";

    /** The messages logged under tag since the last events(). */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The events the game received since the last call, in order. */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (String message : logs("triggerAdEvent")) {
            // Dropping the module name leaves the bare event names that the assertions list, such
            // as eVideo_showFail.
            events.add(message.replace(" admobunityfacebookAd", ""));
        }
        // This clears every tag, not just triggerAdEvent, so moduleLogs() after this point sees
        // only newer messages too.
        ShadowLog.clear();
        return events;
    }

    private static List<String> moduleLogs() {
        return logs("admobunityfacebookAdModule");
    }

    @Test
    public void appStartsAndHandsTheActivityToTheAdModule() throws Exception {
        GameActivity activity = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameModulesApplication);
        // Exactly one entry proves the application's onApplicationCreate hook ran once during
        // launch.
        assertEquals(asList(" onApplicationCreate"), logs("GameModulesApplication"));
        assertSame(activity, GameActivity.self);
        assertTrue(moduleLogs().contains("GameModuleadmobunityfacebookAd onActivityCreate"));
    }

    @Test
    public void initSetsUpEachSdkInTheOrderGiven() throws Exception {
        launch();
        // The init string is semicolon-separated key:value pairs; each pair must yield one " ID:
        // value TYPE: key" line, in the order given.
        call(INIT, "unitygameid:1234567;admobappid:ca-app-pub-1~2;admobinterstitialad:ca-app-pub-1/2;admobrewardedvideoad:ca-app-pub-1/3");
        List<String> setUp = new ArrayList<>();
        for (String message : moduleLogs()) {
            if (message.startsWith(" ID: ")) {
                setUp.add(message);
            }
        }
        assertEquals(asList(" ID: 1234567 TYPE: unitygameid", " ID: ca-app-pub-1~2 TYPE: admobappid",
                " ID: ca-app-pub-1/2 TYPE: admobinterstitialad", " ID: ca-app-pub-1/3 TYPE: admobrewardedvideoad"), setUp);
        // The stubs make Unity's video and rewardedVideo placements ready and load any
        // interstitial with a non-blank id.
        assertTrue(moduleLogs().containsAll(asList("onUnityAdsReady video", "onUnityAdsReady rewardedVideo", "admobinterstitial onAdLoaded")));
        // Setting up alone must send the game no events.
        assertEquals(emptyList(), events());
    }

    @Test
    public void interstitialShowsAdMobFirstAndReloadsIt() throws Exception {
        launch();
        call(INIT, "unitygameid:1234567;admobinterstitialad:ca-app-pub-1/2");
        events();
        // The stub's show() clears loaded, so the second show only succeeds if the module loaded
        // the interstitial again after it closed; call's looper idle lets that reload finish
        // first.
        for (int show = 0; show < 2; show++) {
            call(SHOW, "type:interstitial;rewardType:gold;showtypevalue:1;showTishiValue:2");
            assertTrue(moduleLogs().contains("admobinterstitial onAdClosed"));
            assertEquals(asList("eInterstitial_showSuccess", "eInterstitial_close"), events());
        }
    }

    @Test
    public void videoShowsAdMobFirstAndReloadsIt() throws Exception {
        launch();
        call(INIT, "unitygameid:1234567;admobappid:ca-app-pub-1~2;admobrewardedvideoad:ca-app-pub-1/3");
        events();
        call(SHOW, "type:video;rewardType:gold");
        // One show runs the stub's opened, started, completed, rewarded and closed callbacks in a
        // single task; the list pins exactly which events that sequence yields, repeats included.
        assertEquals(asList("eVideo_showSuccess", "eVideo_showSuccess", "eVideo_playFinish", "eVideo_showSuccess",
                "eVideo_playBreak"), events());
    }

    @Test
    public void unityShowsWhatAdMobHasNotLoaded() throws Exception {
        launch();
        // Blank AdMob ids make both AdMob loads fail, so every show has to fall back to Unity.
        call(INIT, "unitygameid:1234567;admobinterstitialad: ;admobrewardedvideoad: ");
        assertEquals(emptyList(), events());
        assertEquals(0, ShadowToast.shownToastCount());
        // An interstitial falls back to Unity's video placement, and a video (line below) to
        // rewardedVideo.
        call(SHOW, "type:interstitial");
        assertTrue(moduleLogs().contains("onUnityAdsStart video"));
        assertEquals(asList("eInterstitial_showSuccess", "eInterstitial_close"), events());
        call(SHOW, "type:video");
        assertTrue(moduleLogs().contains("unityadsvideo show rewardedVideo"));
        assertEquals(asList("eVideo_showSuccess", "eVideo_playFinish"), events());

        // The stub UnityAds only ever finishes with COMPLETED, so the test takes the module's
        // listener from its private static instance field and reports SKIPPED itself.
        Field module = GameModuleadmobunityfacebookAd.class.getDeclaredField("instance");
        module.setAccessible(true);
        IUnityAdsListener listener = ((GameModuleadmobunityfacebookAd) module.get(null)).unityAdsListener;
        listener.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
        // A skipped Unity video counts as a failed show, not a finished one.
        assertEquals(asList("eVideo_showFail"), events());
    }

    @Test
    public void nothingReadyReportsShowFailWithAToast() throws Exception {
        launch();
        // A blank game id leaves no Unity placement ready, and no AdMob id is given at all.
        call(INIT, "unitygameid: ");
        events();
        call(SHOW, "type:video");
        assertEquals(asList("eVideo_showFail"), events());
        // The toast text is pinned exactly: the video case appends the placement name with no
        // space, the interstitial case appends nothing.
        assertEquals("The ad is not loaded.rewardedVideo", ShadowToast.getTextOfLatestToast());
        call(SHOW, "type:interstitial");
        assertEquals(asList("eInterstitial_showFail"), events());
        assertEquals("The ad is not loaded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownKeysAndTypesAreSkipped() throws Exception {
        launch();
        call(INIT, "bogus:1;unitygameid:1234567");
        assertTrue(moduleLogs().contains("onUnityAdsReady video"));
        boolean loggedAsError = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The unknown key must be logged at ERROR level with the key alone as the message,
            // under any tag, while the pairs after it are still set up.
            loggedAsError |= item.type == Log.ERROR && item.msg.equals("bogus");
        }
        assertTrue(loggedAsError);
        // An unknown show type must send no event and must not fall through to Unity.
        call(SHOW, "type:banner");
        assertEquals(emptyList(), events());
        assertFalse(moduleLogs().contains("onUnityAdsStart video"));
    }
}
