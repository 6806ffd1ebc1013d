package cn.belrafen.light.track.provider

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.log.LoggerEventManager
import cn.belrafen.light.track.core.ITrackProvider
import cn.belrafen.light.track.core.TrackParams

class LoggerProvider : ITrackProvider {
    override var enabled = true

    override var name: String = "LoggerProvider"

    /**
     * Called by Track.registerProvider before this provider joins the list.
     */
    override fun onInit() {
        LogUtil.d("LoggerProvider","Init LoggerProvider")
    }

    override fun onEvent(eventName: String, params: TrackParams) {
        // Passes each event name and its params unchanged to LoggerEventManager.
        LoggerEventManager.dispatchEvent(eventName, params)
    }
}
