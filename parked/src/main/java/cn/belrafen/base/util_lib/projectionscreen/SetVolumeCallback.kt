/*
 * Final step of a volume change started by GetVolumeCallback. Success reports code 0 to the
 * control listener, and failure forwards the device code, with a fixed text when the message is
 * null.
 */
package cn.belrafen.base.util_lib.projectionscreen

import cn.belrafen.base.util_lib.projectionscreen.listener.DLNAControlCallback

import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.meta.Service

class SetVolumeCallback(
    private val helper: DLNAHelper
) : DLNAControlCallback {

    override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>?) {
        helper.controlDeviceListener?.onDeviceVoulume(0, "设置投屏设备音量成功")
    }

    override fun onFailure(
        invocation: ActionInvocation<out Service<*, *>>?,
        errorCode: Int,
        errorMsg: String?
    ) {
        helper.controlDeviceListener?.onDeviceVoulume(errorCode, errorMsg ?: "设置投屏设备音量失败")
    }

    override fun onReceived(invocation: ActionInvocation<out Service<*, *>>?, vararg extra: Any?) {

    }
}
