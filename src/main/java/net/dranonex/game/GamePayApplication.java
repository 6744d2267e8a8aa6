/*
 * Runs the empty onApplicationCreate hook after the platform's own onCreate, for a subclass to
 * override with startup code.
 */
package net.dranonex.game;

import android.app.Application;

/**
 * The game's application: runs onApplicationCreate once the application is created.
 */
public class GamePayApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        onApplicationCreate();
    }

    public void onApplicationCreate() {
    }
}
