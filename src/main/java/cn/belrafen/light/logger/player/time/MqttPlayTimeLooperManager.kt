/*
 * Sends periodic playback-progress reports over MQTT for the single shared player while it plays
 * and the app is in the foreground. init must be called first, so that player events and
 * foreground/background changes reach the listeners. Player events set the start of the measured
 * span and start or stop the loop. Going to the background stops the loop and records when that
 * happened; the foreground callback adds the time spent away to totalPausedTime and restarts the
 * loop if playback was on. Reports run on a dedicated HandlerThread, and each report reschedules
 * itself only while loopRunning is still true.
 */
package cn.belrafen.light.logger.player.time

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.app_lifecycle.AndroidForegroundBackgroundUtil
import cn.belrafen.light.function.MqttSendMessageUtil

import com.belrafen.base.player.assist.SinglePlayerEventListenerLibrary
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.base.player.entity.DataSource

/**
 * @Description 记录播放时间，按上传间隔（默认5秒）上传进度
 */

object MqttPlayTimeLooperManager {

    /**
     * Start of the measured span; 0 means unset, and startLoop fills it in. Reported seconds are
     * (now - startTimeMillis - totalPausedTime) / 1000.
     */
    private var startTimeMillis: Long = 0

    private var isPlaying = false

    /**
     * Background time subtracted from the span: start at 0, 10000 ms in background, report at
     * 30000 gives (30000 - 0 - 10000) / 1000 = 20.
     */
    private var totalPausedTime: Long = 0
    private var backgroundStartTime: Long = 0

    /**
     * Delay in milliseconds; read at every scheduling, so a new value applies from the next
     * report.
     */
    var MQTT_SEND_TIME = 5000
        set(value) {
            field = value
            LogUtil.d(TAG, "设置上传间隔:$value")
        }

    val TAG = MqttPlayTimeLooperManager::class.java.simpleName
    /**
     * Started as the object initialises, so report sends run off the caller's thread.
     */
    private val looperThread = HandlerThread("mqttPlayTimeLooper").apply {
        start()
    }

    private val handler = Handler(looperThread.looper)

    /**
     * One shared instance so removeCallbacks can cancel exactly the pending periodic report.
     */
    private val reportRunnable = Runnable { reportPlayHistory() }

    /**
     * Guarded by the object monitor through the synchronized methods and block.
     */
    private var loopRunning = false

    fun init() {
        AndroidForegroundBackgroundUtil.addBackGroundListener(backgroundListener)
        SinglePlayerPlayerLibrary.addEventListener(playerListener)
    }

    @Synchronized
    private fun scheduleNextReport() {
        // Cancels any pending post first so repeated calls leave a single report queued;
        // loopRunning is set again right after.
        stopLoop(false)
        loopRunning = true
        handler.postDelayed(reportRunnable, MQTT_SEND_TIME.toLong())
    }

    /**
     * 上报播放进度
     */
    private fun reportPlayHistory() {
        // Without a data source the report is skipped and nothing is rescheduled, so the loop ends
        // until startLoop runs again.
        val dataSource = SinglePlayerPlayerLibrary.mDataSource ?: return
        val seek = SinglePlayerPlayerLibrary.getCurrentPosition()
        // Integer division truncates, e.g. 5999 ms becomes 5.
        val spendTime = (System.currentTimeMillis() - startTimeMillis - totalPausedTime) / 1000
        MqttSendMessageUtil.postMovieHistoryData(dataSource, seek, spendTime)
        // Checked under the lock so a stopLoop that ran during the send prevents rescheduling.
        synchronized(this) {
            if (loopRunning) {
                scheduleNextReport()
            }
        }
    }

    /**
     * 发送日志
     */
    private fun postPlayHistory(dataSource: DataSource, seek: Int, spendTime: Long) {
        MqttSendMessageUtil.postMovieHistoryData(dataSource, seek, spendTime)
    }

    private val playerListener = object : SinglePlayerEventListenerLibrary() {
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            when (eventCode) {
                -99050, -99018 -> {
                    startTimeMillis = System.currentTimeMillis()
                    totalPausedTime = 0
                    startLoop()
                }
                -99016 -> {
                    startTimeMillis = System.currentTimeMillis()
                }
                -99009, -99007 -> {
                    LogUtil.d(TAG, "stop play")
                    startTimeMillis = System.currentTimeMillis()
                    totalPausedTime = 0
                    isPlaying = false
                    stopLoop()
                }

                -99006, -99004 -> {
                    LogUtil.d(TAG, "start play")
                    isPlaying = true
                }
            }
        }
    }
    private val backgroundListener = object : AndroidForegroundBackgroundUtil.BackGroundListener {
        override fun backForeground() {
            LogUtil.d(TAG, "进入前台：---${SinglePlayerPlayerLibrary.mDataSource?.sid}")
            totalPausedTime += System.currentTimeMillis() - backgroundStartTime
            LogUtil.d(TAG, "回到前台，当前是否在播放:$isPlaying")
            if (isPlaying) {
                startLoop()
            }
        }

        override fun goInBackground() {
            LogUtil.d(TAG, "进入后台：---${SinglePlayerPlayerLibrary.mDataSource?.sid}")
            backgroundStartTime = System.currentTimeMillis()
            stopLoop()
        }
    }

    /**
     * By default this marks playback off, so returning to the foreground will not restart the
     * loop. Values are read on the calling thread and sent later on the looper thread.
     */
    fun sendRecorderInfoNow(isStopPlay: Boolean = true) {
        if (isStopPlay) {
            isPlaying = false
        }
        LogUtil.d(TAG, "立即发送一条mqtt日志")
        val dataSource = SinglePlayerPlayerLibrary.mDataSource ?: return
        val seek = SinglePlayerPlayerLibrary.getCurrentPosition()
        val spendTime = (System.currentTimeMillis() - startTimeMillis - totalPausedTime) / 1000
        handler.post {
            postPlayHistory(dataSource, seek, spendTime)
        }

    }

    fun startLoop() {
        LogUtil.d(TAG, "startLoop:")
        // An existing start time is kept, so a restart after the foreground resumes the same span.
        if (startTimeMillis == 0L) {
            startTimeMillis = System.currentTimeMillis()
        }
        scheduleNextReport()
    }

    @Synchronized
    fun stopLoop(needPrintLog: Boolean = true) {
        if (needPrintLog) {
            LogUtil.d(TAG, "stopLoop:")
        }
        // Removes only the pending periodic report; posts from sendRecorderInfoNow still run.
        loopRunning = false
        handler.removeCallbacks(reportRunnable)
    }

}
