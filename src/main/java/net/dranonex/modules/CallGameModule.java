/*
 * Forwards Activity lifecycle calls to the one GameModuleadmobunityfacebookAd this object owns,
 * and forwards the static hook to that class. Pause and resume reach nothing.
 */
package net.dranonex.modules;

import android.content.Intent;

public class CallGameModule {
    /**
     * Created with this object, so onActivityCreate must be called on it before any ad init or
     * show request can work.
     */
    GameModuleadmobunityfacebookAd instanceadmobunityfacebookAd = new GameModuleadmobunityfacebookAd();
    public static void onActivityStatic() {
        GameModuleadmobunityfacebookAd.onActivityStatic();
    }
    public void onActivityCreate()
    {
        instanceadmobunityfacebookAd.onActivityCreate();
    }
    public void onActivityStart()
    {
        instanceadmobunityfacebookAd.onActivityStart();
    }
    public void onActivityPause()
    {
    }
    public void onActivityResume()
    {
    }
    public void onActivityDestroy()
    {
        instanceadmobunityfacebookAd.onActivityDestroy();

    }
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        instanceadmobunityfacebookAd.onActivityResult(requestCode,resultCode,data);
    }
}
