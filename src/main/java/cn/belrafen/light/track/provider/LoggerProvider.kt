/*
 * Logs once when initialized and forwards each event unchanged to the log event manager; its
 * enabled flag and name are plain mutable fields, defaulting to true and its class name.
 */
package cn.belrafen.light.track.provider

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.log.LoggerEventManager
import cn.belrafen.light.track.core.ITrackProvider
import cn.belrafen.light.track.core.TrackParams

class LoggerProvider : ITrackProvider {
    private var providerEnabled = true
    private var providerName: String = "LoggerProvider"

    override fun getEnabled() = providerEnabled
    override fun setEnabled(enabled: Boolean) { providerEnabled = enabled }
    override fun getName() = providerName
    override fun setName(name: String) { providerName = name }

    override fun onInit() {
        LogUtil.d("LoggerProvider","Init LoggerProvider")
    }

    override fun onEvent(eventName: String, params: TrackParams) {
        LoggerEventManager.dispatchEvent(eventName, params)
    }
}
