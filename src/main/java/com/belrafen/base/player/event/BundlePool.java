package com.belrafen.base.player.event;

import android.os.Bundle;

/**
 * Gives the Bundle an event carries. Receivers may keep it, so each call hands out a new one.
 * Keys used: int_data, int_arg1, int_arg2, int_arg3, long_data, long_arg1, bool_data.
 */
public final class BundlePool {
    public static Bundle obtain() {
        return new Bundle();
    }
}
