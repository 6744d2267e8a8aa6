/*
 * Gives do-nothing lifecycle hooks that a module subclass overrides for the callbacks it needs;
 * the static one can only be hidden, not overridden, by a subclass.
 */
package net.dranonex.modules;

import android.content.Intent;

/**
 * Base of the game's modules: the activity lifecycle hooks that CallGameModule forwards, each doing
 * nothing until a module overrides it.
 */
public class GameModule {
    public static void onActivityStatic() {
    }
    public void onActivityCreate()
    {
    }
    public void onActivityStart()
    {
    }
    public void onActivityDestroy()
    {
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }
}
