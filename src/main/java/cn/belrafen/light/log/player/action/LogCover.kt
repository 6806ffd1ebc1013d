/*
 * Turns player, error and app-background events into calls on PlayerLogCreater, which builds and
 * sends the records on its executor. The cover's view is an empty View, so all of its work happens
 * in the event callbacks. A background listener is added when the cover is attached to the window
 * and removed on detach, so going to the background while attached logs a type-7 stop. Start
 * events are deduplicated against a data source held in the companion and shared by every
 * LogCover, and pause logging can be switched off globally through isPlayerInterruptPause.
 */
package cn.belrafen.light.log.player.action

import android.content.Context
import android.os.Bundle
import android.view.View
import cn.belrafen.base.util_lib.app_lifecycle.AndroidForegroundBackgroundUtil
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.receiver.BaseCover

/**
 * 播放日志Cover
 */
class LogCover(context: Context, val playType: String) : BaseCover(context) {

    companion object {

        /**
         * Shared by all instances, so a second cover that sees the same DataSource logs no second
         * start; the check uses ==, so it depends on DataSource's equals.
         */
        private var lastDataSource: DataSource? = null
        //为true时不记录暂停日志
        var isPlayerInterruptPause = false
    }

    val TAG = PlayerLogCreater.TAG

    var viewSource = ""
        set(value) {
            // The value is pushed into PlayerLogCreater before the field is stored; the creator
            // only reads its copy when the next start snapshot is built.
            PlayerLogCreater.bindViewSource(value)
            field = value
        }

    /**
     * 应用前后台监听
     * */
    private val onBackgroundListener = object : AndroidForegroundBackgroundUtil.BackGroundListener {

        override fun goInBackground() {
            //发送其他播放请求取消
            PlayerLogCreater.otherStopPlayLogNumber7()
        }

        override fun backForeground() {
        }
    }

    override fun onCoverAttachedToWindow() {

        super.onCoverAttachedToWindow()

        AndroidForegroundBackgroundUtil.addBackGroundListener(onBackgroundListener)
    }

    override fun onCoverDetachedToWindow() {

        super.onCoverDetachedToWindow()

        AndroidForegroundBackgroundUtil.removeBackGroundListener(onBackgroundListener)
    }

    override fun onCreateCoverView(context: Context?): View {

        return View(context)
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

        // A null bundle logs the error code as "0".
        val errorCode = bundle?.getInt("int_arg1") ?: 0

        PlayerLogCreater.errorLogNumber6(errorCode.toString())
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {

        when (eventCode) {

            //开始播放，同一数据源只记录一次
            -99004 -> {

                // With no current data source, nothing is logged.
                val dataSource = SinglePlayerPlayerLibrary.mDataSource
                        ?: return
                if (dataSource == lastDataSource) {
                    return
                }
                lastDataSource = dataSource

                // The play type is stored synchronously before the start task is queued, because
                // buildMovieEntity reads it only later, on the executor.
                PlayerLogCreater.setPlayType(playType)
                PlayerLogCreater.startPlayLogNumber0()
            }

            //播放seek
            -99013 -> {

                if (bundle == null) return
                val startPosition = bundle.getInt("int_data")
                val endPosition = bundle.getInt("int_arg1")

                //startPosition为0时按开始播放记录
                if (startPosition == 0) {
                    // A seek that reports position 0 logs a full start, which rebuilds the movie
                    // snapshot and skips the lastDataSource check.
                    PlayerLogCreater.startPlayLogNumber0()
                } else {
                    PlayerLogCreater.seekLogNumber1(endPosition, startPosition)
                }
            }

            //暂停播放
            -99005 -> {

                if (!isPlayerInterruptPause) {
                    PlayerLogCreater.pauseLogNumber2()
                }
            }

            //恢复播放
            -99006 -> {

                PlayerLogCreater.resumeLogNumber3()
            }

            //播放完成
            -99016 -> {

                PlayerLogCreater.completePlayLogNumber8()
            }

            //缓冲
            -99011 -> {

                if (bundle == null) return
                // Bundle.getLong returns 0 for a missing key, so absent times are logged as "0".
                val bufferStartTime = bundle.getLong("long_data")
                val bufferEndTime = bundle.getLong("long_arg1")

                PlayerLogCreater.bufferLogNumber5(bufferStartTime, bufferEndTime)
            }
        }
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }
}
