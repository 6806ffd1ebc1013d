/*
 * Middle step of a seek. It receives the current position info only to learn the track length,
 * converts the requested fraction into a time string, and sends the seek. The numbers are passed
 * on to SeekToResultCallback, which reports the result.
 */
package cn.belrafen.base.util_lib.projectionscreen

import cn.belrafen.base.util_lib.projectionscreen.listener.DLNAControlCallback

import org.fourthline.cling.model.ModelUtil
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.model.PositionInfo

class SeekToCallback(
    private val progressPercent : Float,
    private val helper : DLNAHelper
) : DLNAControlCallback {

    override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>?) {
    }

    override fun onFailure(
        invocation: ActionInvocation<out Service<*, *>>?,
        errorCode: Int,
        errorMsg: String?
    ) {
        DLNAHelper.logD("进度更新失败，获取进度失败： $errorMsg")
    }

    override fun onReceived(invocation: ActionInvocation<out Service<*, *>>?, vararg extra: Any?) {
        // A result without PositionInfo ends the seek silently, and failures are only logged, so
        // the control listener hears nothing in either case.
        if (extra.isNotEmpty() && extra[0] is PositionInfo) {
            val info = extra[0] as PositionInfo
            val totalTime = ModelUtil.fromTimeString(info.trackDuration) //获取总时长
            // The percent is used as a fraction: 0.25 of a 2400-second track gives 600, which
            // toTimeString turns into 00:10:00; the cast drops any fraction of a second.
            val progress = (progressPercent * totalTime).toLong() //换算进度
            val timeString = ModelUtil.toTimeString(progress)
            DLNAHelper.logD("百分比： ${progressPercent}拖拽到的进度：${progress}毫秒 ， 转换为时间：$timeString")
            helper.player?.seekTo(
                timeString,
                SeekToResultCallback(
                    helper,
                    progressPercent,
                    progress,
                    totalTime
                )
            )
        }
    }
}
