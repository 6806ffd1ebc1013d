/*
 * A player cover that draws nothing and turns the player's events into calls on PlayerLogCreater.
 * Attaching the cover to the window registers a background listener, and detaching removes it, so
 * background stops are only logged while the cover is attached. A start is logged once per data
 * source, checked against a companion field that every LogCover instance shares. The public
 * isPlayerInterruptPause flag, which nothing in this file writes, decides whether a pause is
 * logged as an interruption stop or as an ordinary pause.
 */
package cn.belrafen.light.logger.player.action

import android.content.Context
import android.os.Bundle
import android.view.View

import cn.belrafen.base.util_lib.app_lifecycle.AndroidForegroundBackgroundUtil

import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.receiver.BaseCover

/**
 * playType is handed to PlayerLogCreater.setPlayType just before each logged start, so the last
 * cover that logged a start decides the type in the logger.
 */
class LogCover(
        context: Context,
        val playType: String
) : BaseCover(context) {
    val TAG: String = PlayerLogCreater.TAG
    /**
     * The setter sends the value to PlayerLogCreater before storing it here. Teenager mode may
     * replace it there, so this field can differ from what the logger records.
     */
    var viewSource: String = ""
        set(value) {
            PlayerLogCreater.bindViewSource(value)
            field = value
        }
    var isPlayerInterruptPause = false
    /**
     * Going to the background logs the same type-7 record as an interrupt pause. Coming back to
     * the foreground logs nothing.
     */
    private val onBackgroundListener: AndroidForegroundBackgroundUtil.BackGroundListener =
        object : AndroidForegroundBackgroundUtil.BackGroundListener {
            override fun goInBackground() {
                PlayerLogCreater.otherStopPlayLogNumber7()
            }

            override fun backForeground() {}
        }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        AndroidForegroundBackgroundUtil.addBackGroundListener(onBackgroundListener)
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        AndroidForegroundBackgroundUtil.removeBackGroundListener(onBackgroundListener)
    }

    /**
     * An empty View is enough because this cover only listens to events and shows no UI.
     */
    override fun onCreateCoverView(context: Context?): View {
        return View(context)
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        // A null bundle or a missing key both give error code 0. The eventCode itself is not
        // logged.
        val errorCode: Int = bundle?.getInt("int_arg1") ?: 0
        PlayerLogCreater.errorLogNumber6(errorCode.toString())
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // 开始播放，同一数据源只记录一次
            -99018 -> {
                // With no current data source, nothing is logged and lastDataSource stays
                // unchanged.
                val dataSource: DataSource = SinglePlayerPlayerLibrary.mDataSource ?: return
                // A repeated start for a source equal to the last logged one is dropped. Because
                // lastDataSource is shared, this check covers every LogCover instance.
                if (dataSource == lastDataSource) return
                lastDataSource = dataSource
                PlayerLogCreater.setPlayType(playType)
                PlayerLogCreater.startPlayLogNumber0()
            }
            // 拖动
            -99013 -> {
                // A null bundle skips the record. Keys missing from a non-null bundle read as 0.
                if (bundle == null) return
                val targetPosition: Int = bundle.getInt("int_data")
                val currPosition: Int = bundle.getInt("int_arg1")
                // The current position goes first and the target second, matching
                // seekStartPosition and seekToPosition in the logger.
                PlayerLogCreater.seekLogNumber1(currPosition, targetPosition)
            }
            // 缓冲结束
            -99011 -> {
                if (bundle == null) return
                val bufferStartTime: Long = bundle.getLong("long_data")
                val bufferEndTime: Long = bundle.getLong("long_arg1")
                PlayerLogCreater.bufferLogNumber5(bufferStartTime, bufferEndTime)
            }
            // 暂停
            -99005 -> if (isPlayerInterruptPause) {
                PlayerLogCreater.otherStopPlayLogNumber7()
            } else {
                //普通暂停日志打印
                PlayerLogCreater.pauseLogNumber2()
            }
            // 恢复播放
            -99006 ->
                PlayerLogCreater.resumeLogNumber3()
            // 播放完成
            -99016 ->
                PlayerLogCreater.completePlayLogNumber8()
            else -> {
            }
        }
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}

    companion object {
        /**
         * Nothing in this file ever clears it, so a later start with the same source stays
         * suppressed.
         */
        private var lastDataSource: DataSource? = null
    }
}
