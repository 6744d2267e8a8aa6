/*
 * Application subclass that runs GamePayApplication's creation hook first and then logs that it
 * has run.
 */
package net.dranonex.modules;

import android.util.Log;

import net.dranonex.game.GamePayApplication;

public class GameModulesApplication extends GamePayApplication {
    @Override
    public void onApplicationCreate() {

        super.onApplicationCreate();
        Log.d("GameModulesApplication", " onApplicationCreate");
    }
}
