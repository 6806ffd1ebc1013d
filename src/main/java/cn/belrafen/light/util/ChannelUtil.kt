package cn.belrafen.light.util

import cn.belrafen.base.util_lib.ChannelManager
import cn.belrafen.light.PumpkinLightApplication

object ChannelUtil {

    fun getChannel() : String {
        // Throws NullPointerException if the application reference is still null.
        return ChannelManager.getChannel(PumpkinLightApplication.application!! , "aphlightning100" )
    }

    /**
     * The channel number for the logs and the net library (called as logger.utils.ChannelUtil):
     * the same channel as getChannel(), read with the given context when there is one.
     */
    @JvmStatic
    fun getChannelNo(context: android.content.Context?): String {
        return ChannelManager.getChannel(context ?: PumpkinLightApplication.application!!, "aphlightning100")
    }
}
