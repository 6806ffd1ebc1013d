/*
 * Second step of a volume change: it receives the device's current volume, adds the step, and
 * sends the new level with a SetVolumeCallback, which reports the final result to the control
 * listener.
 */
package cn.belrafen.base.util_lib.projectionscreen

import cn.belrafen.base.util_lib.projectionscreen.listener.DLNAControlCallback

import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.meta.Service

class GetVolumeCallback(
    private val step : Int, // 音量调整步长
    private val helper : DLNAHelper
) : DLNAControlCallback {

    override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>?) {
    }

    override fun onFailure(
        invocation: ActionInvocation<out Service<*, *>>?,
        errorCode: Int,
        errorMsg: String?
    ) {
        helper.controlDeviceListener?.onDeviceVoulume(errorCode, errorMsg ?: "获取投屏设备音量失败")
    }

    override fun onReceived(invocation: ActionInvocation<out Service<*, *>>?, vararg extra: Any?) {
        if (extra.isNotEmpty() && extra[0] is Int) {
            val volume = extra[0] as Int
            DLNAHelper.logD("当前音量：$volume")
            // A sum below zero becomes 0: volume 5 with step -10 sets 0, and volume 50 with step
            // 10 sets 60.
            val finalVolume = if (volume + step < 0) {
                0
            } else {
                volume + step
            }
            helper.player?.setVolume(
                finalVolume,
                SetVolumeCallback(helper)
            )
        } else {
            // A missing or non-Int value is reported as code -1, and no volume is set.
            helper.controlDeviceListener?.onDeviceVoulume(-1, "获取投屏设备音量失败")
        }
    }
}
