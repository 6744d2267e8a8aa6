/*
 * Loads the native library named game when the class is first initialized, then hands each
 * lifecycle callback to one CallGameModule after the platform's own handling. The static self
 * field is set in onCreate before the module hears of it, so module code and GamePay reach the
 * running activity through it.
 */
package net.dranonex.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.dranonex.modules.CallGameModule;

/**
 * The game's activity: loads the game's native library and forwards its lifecycle to the modules.
 */
public class GameActivity extends Activity {
    public static GameActivity self = null;
    private final CallGameModule callGameModule = new CallGameModule();

    static {
        // The library loads once per class load, before CallGameModule.onActivityStatic and before
        // any onCreate.
        System.loadLibrary("game");
        CallGameModule.onActivityStatic();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        callGameModule.onActivityCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        callGameModule.onActivityStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        callGameModule.onActivityPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        callGameModule.onActivityResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callGameModule.onActivityDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callGameModule.onActivityResult(requestCode, resultCode, data);
    }
}
