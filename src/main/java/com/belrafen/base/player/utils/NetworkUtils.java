package com.belrafen.base.player.utils;

import android.content.Context;

import cn.belrafen.base.util_lib.net.NetworkUtil;

/**
 * Delegates to the base library's NetworkUtil (GAPS §2).
 */
public final class NetworkUtils {
    public static boolean isNetConnected(Context context) {
        return NetworkUtil.INSTANCE.isNetWorkConnected();
    }
}
