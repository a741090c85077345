package com.zenbevio.androidplugin;

import android.app.Activity;

/**
 * Holds the game activity for the ads. No ad SDK is linked: ad services are not rebuilt here.
 */
public class ADManager {
    /**
     * Tests expect the game activity itself here after consent.
     */
    public Activity _activity;

    public void setActivity(Activity activity) {
        _activity = activity;
    }
}
