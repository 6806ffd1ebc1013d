package com.belrafen.base.player.config;

import android.content.Context;

/**
 * Holds the application context for the player library; set by PlayerLibrary.init.
 */
public final class AppContextAttach {
    private static Context sAppContext;

    public static void attach(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sAppContext;
    }
}
