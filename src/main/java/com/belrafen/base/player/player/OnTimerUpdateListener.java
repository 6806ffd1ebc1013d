package com.belrafen.base.player.player;

/**
 * A cover that implements this gets the play position (ms) about once a second while playing.
 */
public interface OnTimerUpdateListener {
    void onTimerUpdate(int current, int duration, int bufferPercentage);
}
