package com.belrafen.base.player.assist;

import android.os.Bundle;

/**
 * Listener for player events (codes -99001 … -99050) added to a player facade.
 */
public class SinglePlayerEventListenerLibrary {
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }
}
