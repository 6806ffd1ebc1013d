package cn.belrafen.light.util

import cn.belrafen.base.util_lib.ChannelManager
import cn.belrafen.light.PumpkinLightApplication

object ChannelUtil {

    fun getChannel() : String {
        // Throws NullPointerException if the application reference is still null.
        return ChannelManager.getChannel(PumpkinLightApplication.application!! , "aphlightning100" )
    }
}
