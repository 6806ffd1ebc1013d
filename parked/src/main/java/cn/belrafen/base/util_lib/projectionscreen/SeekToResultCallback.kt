/*
 * Reports a seek's outcome to the control listener. After a seek near the end, it runs the same
 * completion step as the polling path: it sets playCompleted, notifies once and stops polling.
 */
package cn.belrafen.base.util_lib.projectionscreen

import cn.belrafen.base.util_lib.projectionscreen.listener.DLNAControlCallback

import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.meta.Service

class SeekToResultCallback(
    private val helper : DLNAHelper,
    private val progressPercent : Float,
    private val position : Long,
    private val duration : Long
) : DLNAControlCallback {

    override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>?) {
        helper.controlDeviceListener?.onDeviceSeekTo(
            progressPercent,
            position,
            duration,
            0,
            "进度更新成功"
        )

        // Uses the values computed before the seek rather than a fresh query, so seeking to 598 of
        // 600 seconds leaves 2, under 3, and counts as complete.
        val isPlayComplete = duration != 0L
                && duration - position < 3
        DLNAHelper.logD(
            "seek当前影片是否播放完成：${helper.playCompleted} , 总时间：$duration , 当前时间：$position，" +
                    " 是否完成: $isPlayComplete"
        )
        if (!helper.playCompleted
            && isPlayComplete
        ) {
            helper.playCompleted = true
            helper.controlDeviceListener?.onDevicePlayComplete()
            helper.stopLooper()
        }
    }

    override fun onFailure(
        invocation: ActionInvocation<out Service<*, *>>?,
        errorCode: Int,
        errorMsg: String?
    ) {
        DLNAHelper.logD("进度更新失败： $errorMsg")
        // On failure, position and duration are sent as 0 along with the device's error code.
        helper.controlDeviceListener?.onDeviceSeekTo(
            progressPercent,
            0L,
            0L,
            errorCode,
            errorMsg ?: "进度更新失败"
        )
    }

    override fun onReceived(invocation: ActionInvocation<out Service<*, *>>?, vararg extra: Any?) {

    }
}
