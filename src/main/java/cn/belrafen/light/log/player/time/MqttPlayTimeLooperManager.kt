/*
 * Periodically reports the current video's play position and elapsed watch time over MQTT while a
 * video plays in the foreground. init registers a background listener and a player event listener.
 * Player events reset the timing fields and start or stop the upload loop. Going to the background
 * stops the loop, and returning adds the time spent away to totalPausedTime, then restarts the
 * loop if playback is active. Uploads run on a dedicated HandlerThread: scheduleUpload posts
 * uploadRunnable after MQTT_SEND_TIME ms, and each upload reposts itself while loopRunning is
 * true. The listener callbacks and the handler thread share this state, and scheduleUpload and
 * stopLoop synchronize on the object.
 */
package cn.belrafen.light.log.player.time

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.app_lifecycle.AndroidForegroundBackgroundUtil
import cn.belrafen.base.util_lib.teenager.TeenagersLooperManager
import cn.belrafen.light.function.MqttSendMessageUtil

import com.belrafen.base.player.assist.SinglePlayerEventListenerLibrary
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.base.player.entity.DataSource

/**mqtt 播放历史上传
 *
 */
object MqttPlayTimeLooperManager {

    val TAG = "MqttPlayTimeLooperManager"

    /**
     * Read each time scheduleUpload posts, so a new value applies from the next scheduled upload
     * rather than to one already pending.
     */
    var MQTT_SEND_TIME = 5000 //mqtt发送时间，单位毫秒
    set(value) {
        field = value
        LogUtil.d(TAG, "设置上传间隔:" + MQTT_SEND_TIME)
    }

    private var isPlaying = false // 是否在播放

    private var playStartTime: Long = 0L // 播放开始的时间

    private var backgroundStartTime: Long = 0L // 计算当前进入后台的时间

    /**
     * Sum of background durations since the last reset, subtracted from wall time; e.g. start at
     * 1,000,000 ms, 30,000 ms away, now 1,090,000 gives (90,000 − 30,000)/1000 = 60 s.
     */
    private var totalPausedTime: Long = 0L // 当前暂停总时间

    private val looperThread = HandlerThread("mqttPlayTimeLooper").apply {
        start()
    }

    /**
     * Both periodic uploads and sendRecorderInfoNow posts run on this looper, so sends go out one
     * at a time in posting order.
     */
    private val handler = Handler(looperThread.looper, null)

    /**
     * A single Runnable instance lets removeCallbacks cancel exactly the pending periodic upload.
     */
    private val uploadRunnable = Runnable { uploadMovieHistory() }

    /**
     * Cleared by stopLoop so an upload already running on the handler thread does not repost
     * itself.
     */
    private var loopRunning = false

    fun init() {
        AndroidForegroundBackgroundUtil.addBackGroundListener(onBackgroundListener)
        SinglePlayerPlayerLibrary.addEventListener(playerListener)
    }


    @Synchronized
    private fun scheduleUpload() {
        // Drops any pending post first, so at most one periodic upload is queued; clear=false
        // leaves the teenager timer running.
        stopLoop(false)
        loopRunning = true
        handler.postDelayed(uploadRunnable, MQTT_SEND_TIME.toLong())
    }

    private fun uploadMovieHistory() {
        // Without a data source it returns before rescheduling, so the loop ends until startLoop
        // runs again.
        val curData = SinglePlayerPlayerLibrary.mDataSource ?: return
        val position = SinglePlayerPlayerLibrary.currentPosition
        // Integer division truncates to whole seconds.
        val playTime = (System.currentTimeMillis() - playStartTime - totalPausedTime)/1000
        sendHistory(
            curData,
            position,
            playTime
        )

        // Checked under the lock so a stopLoop from another thread is not undone by reposting.
        synchronized(this) {
            if (loopRunning) {
                scheduleUpload()
            }
        }
    }

    private fun sendHistory(dataSource: DataSource, position: Int, playTime: Long) {
        MqttSendMessageUtil.postMovieHistoryData(
            dataSource,
            position,
            playTime
        )
    }


    /**后台监听*/
    private val onBackgroundListener = object : AndroidForegroundBackgroundUtil.BackGroundListener {
        override fun goInBackground() {
            LogUtil.d(
                TAG,
                "进入后台：" + "---" + SinglePlayerPlayerLibrary.mDataSource?.sid
            )
            backgroundStartTime = System.currentTimeMillis()
            // Default clear=true also pauses the teenager timer.
            stopLoop()
        }

        override fun backForeground() {
            LogUtil.d(
                TAG,
                "进入前台：" + "---" + SinglePlayerPlayerLibrary.mDataSource?.sid
            )
            totalPausedTime += (System.currentTimeMillis() - backgroundStartTime)
            LogUtil.d(TAG, "回到前台，当前是否在播放:"+isPlaying)
            // Only restarts when playback was active; playStartTime is nonzero here, so startLoop
            // keeps it.
            if (isPlaying) {
                startLoop()
            }
        }
    }

    /**播放器监听*/
    private val playerListener = object : SinglePlayerEventListenerLibrary() {
        override fun onPlayerEvent(code: Int, bundle: Bundle?) {
            // The first group resets timing and starts the loop, the second resets only, the third
            // resets, clears isPlaying and stops, and the fourth sets isPlaying without starting
            // uploads.
            when (code) {
                -99050,
                -99018 -> {
                    playStartTime = System.currentTimeMillis()
                    totalPausedTime = 0L
                    startLoop()
                }

                -99016 -> {
                    playStartTime = System.currentTimeMillis()
                    totalPausedTime = 0L
                }

                -99009, -99007 -> {
                    LogUtil.d(TAG, "stop play")
                    playStartTime = System.currentTimeMillis()
                    totalPausedTime = 0L
                    isPlaying = false
                    stopLoop()
                }

                -99006, -99004 -> {
                    LogUtil.d(TAG, "start play")
                    isPlaying = true
                    // Nothing started the teenager mode's daily watch count: it runs while a video plays.
                    TeenagersLooperManager.startTimingFourthMin()
                }
            }
        }
    }

    fun startLoop() {
        LogUtil.d(TAG, "startLoop:")
        // Fallback when no player event has set a start time yet.
        if(playStartTime == 0L) {
            playStartTime = System.currentTimeMillis()
        }
        TeenagersLooperManager.startTimingFourthMin()
        scheduleUpload()
    }

    @Synchronized
    fun stopLoop(clear:Boolean = true) {
        if(clear) {
            LogUtil.d(TAG, "stopLoop:")
            TeenagersLooperManager.pauseTimingFourthMin()
        }
        // Removes only the pending periodic upload; a send queued by
        // sendRecorderInfoNow still runs.
        loopRunning = false
        handler.removeCallbacks(uploadRunnable)
    }

    // 立即发送一条日志
    fun sendRecorderInfoNow(pause: Boolean = true) {
        if(pause) {
            isPlaying = false
        }
        LogUtil.d(TAG, "立即发送一条mqtt日志")
        val curData = SinglePlayerPlayerLibrary.mDataSource ?: return
        val position = SinglePlayerPlayerLibrary.currentPosition
        val playTime = (System.currentTimeMillis() - playStartTime - totalPausedTime)/1000
       handler.post {
           sendHistory(
               curData,
               position,
               playTime
           )
       }
    }

}
