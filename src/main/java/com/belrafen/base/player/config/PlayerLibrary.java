package com.belrafen.base.player.config;

import android.app.Application;

/**
 * Entry point of the player library, called once from the Application.
 */
public final class PlayerLibrary {
    public static void init(Application application) {
        AppContextAttach.attach(application);
    }
}
