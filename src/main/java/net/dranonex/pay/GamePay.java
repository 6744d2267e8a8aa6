/*
 * Looks up a string in the application's manifest meta-data through GameActivity.self, which that
 * activity's onCreate must already have set, or the lookup throws NullPointerException.
 */
package net.dranonex.pay;

import android.content.pm.PackageManager;
import android.os.Bundle;

import net.dranonex.game.GameActivity;

/**
 * The game's settings: values set as meta-data in the app's manifest.
 */
public class GamePay {
    /**
     * Returns the manifest meta-data of that name, or null where there is none.
     */
    public String getKeyValue(String key) {
        try {
            Bundle metaData = GameActivity.self.getPackageManager().getApplicationInfo(
                    GameActivity.self.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A key whose manifest value is stored as a number or boolean also gives null from
            // getString.
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
