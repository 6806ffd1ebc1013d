package com.belrafen.base.library.util

import com.belrafen.base.library.NetLibrary

/**
 * The app's version, read from its package info; "" and 0 when it cannot be read.
 */
object AppUtil {
    fun getVersion(): String = try {
        val context = NetLibrary.applicationContext
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    @Suppress("DEPRECATION")
    fun getAppVersionCode(): Int = try {
        val context = NetLibrary.applicationContext
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: Exception) {
        0
    }
}
