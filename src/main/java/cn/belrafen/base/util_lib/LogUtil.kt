package cn.belrafen.base.util_lib

import android.util.Log

/**
 * Writes to android.util.Log while logging is enabled; setEnableLog(false) silences it.
 */
object LogUtil {

    private var enableLog = true

    @JvmStatic
    fun setEnableLog(enable: Boolean) {
        enableLog = enable
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        if (enableLog) Log.d(tag, msg ?: "null")
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        if (enableLog) Log.e(tag, msg ?: "null")
    }
}
