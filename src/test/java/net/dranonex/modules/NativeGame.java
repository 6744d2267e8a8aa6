/*
 * launch and call are the shared path every test takes into the app: launch boots the manifest's
 * launcher activity under Robolectric, and call reaches the module's JNI entry points by
 * reflection and then drains the main looper. play() uses them to replay an init string and a
 * series of show strings from system properties, printing every log message as it goes.
 */
package net.dranonex.modules;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;

import net.dranonex.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's native part: starts the app as Android does, calls the ad module's init entry
 * point with -Dinit and its show entry point with each -Dshow ('|' between them), and prints the log.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeGame {
    @Test
    public void play() throws Exception {
        // Set before launch, so messages logged while the app starts are printed as well.
        ShadowLog.stream = System.out;
        launch();
        call("jni_admobunityfacebookAdInit", System.getProperty("init"));
        // Without -Dshow, getProperty returns null and split throws NullPointerException; "a|b"
        // gives two show calls.
        for (String show : System.getProperty("show").split("\\|")) {
            call("jni_admobunityfacebookAdShow", show);
        }
    }

    /** Starts the launcher activity that the manifest names. */
    static GameActivity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolves the launcher class the manifest names, so launch goes through the application
        // and activity classes declared there; the cast below throws ClassCastException if that
        // class is not a GameActivity.
        Class<? extends Activity> type = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so onCreate has set
        // GameActivity.self by the time launch returns.
        return (GameActivity) Robolectric.buildActivity(type, start).setup().get();
    }

    /** Calls an entry point as the native code does over JNI, then lets the main looper run. */
    static void call(String entryPoint, String param) throws Exception {
        // getDeclaredMethod finds only methods declared on GameModuleadmobunityfacebookAd itself,
        // of any access, that take exactly one String; setAccessible lets a private one be called.
        Method method = GameModuleadmobunityfacebookAd.class.getDeclaredMethod(entryPoint, String.class);
        method.setAccessible(true);
        // The null target needs a static method; anything the entry point throws arrives wrapped
        // in InvocationTargetException.
        method.invoke(null, param);
        // Runs the tasks that the module and the stubs posted to the main looper, so their
        // callbacks, logs and toasts exist before call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
