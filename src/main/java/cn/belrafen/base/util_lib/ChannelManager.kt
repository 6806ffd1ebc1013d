package cn.belrafen.base.util_lib

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads the build's channel from the manifest meta-data "CHANNEL"; without one it returns the
 * given default.
 */
object ChannelManager {

    fun getChannel(context: Context, defaultChannel: String): String {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get("CHANNEL")?.toString()?.takeIf { it.isNotEmpty() } ?: defaultChannel
        } catch (e: Exception) {
            defaultChannel
        }
    }
}
