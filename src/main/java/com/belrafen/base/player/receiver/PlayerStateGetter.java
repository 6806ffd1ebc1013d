package com.belrafen.base.player.receiver;

/**
 * State read by covers. States: -1 error, 0 idle, 1 initialized, 2 prepared, 3 started,
 * 4 paused, 5 stopped, 6 playback complete. Times in ms.
 */
public interface PlayerStateGetter {
    int getState();

    int getCurrentPosition();

    int getDuration();
}
