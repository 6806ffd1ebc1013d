/*
 * Periodically reports an ad's play duration and player position to AdvertiseManager while
 * recording is active. startAdvertisePlayRecord stores the ad, sets startTime once per session and
 * schedules reportPlayRecord at the stored interval. stopAdvertisePlayRecord cancels the timer,
 * removes both listeners and zeroes the timing fields. While the app is in the background the
 * timer is stopped, and that time is added to backgroundDuration so it is subtracted from the
 * reported duration. On return to the foreground, recording starts again.
 * advertisePlayCompleteRecord sends a final report and ends the session.
 */
package cn.belrafen.light.advertise.logger

import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.base.util_lib.app_lifecycle.AndroidForegroundBackgroundUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.light.advertise.AdvertiseManager
import cn.belrafen.light.advertise.AdvertisePosition
import cn.belrafen.light.util.sp.SPUtil

import com.belrafen.base.player.assist.ADSinglePlayerPlayerLibrary
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**功能描述：广告实时日志上报类*/
class AdvertiseRealTimeLogReport {

    /**
     * Zero means no session is active; reportPlayRecord uses it to skip late timer runs after a
     * stop.
     */
    @Volatile
    private var startTime: Long = 0
    private var adId: String = ""
    private var advertisePosition: String = ""
    /**
     * Total milliseconds spent in the background during this session, subtracted from elapsed
     * time.
     */
    private var backgroundDuration: Long = 0L
    private var backgroundStartTime: Long = 0L
    private var lifecycleActivity: AppCompatActivity? = null

    val TAG = "AdvertiseRealTimeLogReport"

    var mLoopTimerExcutor: ScheduledExecutorService? = null

    fun startAdvertisePlayRecord(bindLifecycle: Boolean = true, adId: String, @AdvertisePosition advertisePosition: String) {
        this.adId = adId
        this.advertisePosition = advertisePosition

        // 绑定 生命周期
        lifecycleActivity = ActivityManagerBelrafen.getActiveActivity() as? AppCompatActivity
        // Without an active AppCompatActivity no observer is added, so only stop calls or
        // completion end the session.
        if (bindLifecycle && lifecycleActivity != null) {
            lifecycleActivity?.lifecycle?.addObserver(activityLifecycleObserver)
        }

        // 开启 日志记录 定时器
        if (mLoopTimerExcutor == null || !mLoopTimerExcutor!!.isShutdown) {
            mLoopTimerExcutor?.shutdownNow()
        }
        // Kept when restarting after the background, so the duration covers the whole session
        // minus backgroundDuration.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }

        // 开启 前台后台状态监听
        AndroidForegroundBackgroundUtil.addBackGroundListener(backgroundListener)

        val spUtil = SPUtil
        LogUtil.d(TAG, spUtil.getIntervalsTime().toString())

        mLoopTimerExcutor = Executors.newScheduledThreadPool(10)

        // Initial delay 0 sends a report at once; the stored interval is in seconds and is
        // converted to milliseconds, and a non-positive value makes scheduleAtFixedRate throw.
        mLoopTimerExcutor?.scheduleAtFixedRate({

            sendAdvertiseLog()

        }, 0, (spUtil.getIntervalsTime() * 1000).toLong(), TimeUnit.MILLISECONDS)

    }


    fun stopAdvertisePlayRecord() {
        // 关闭 日志记录 定时器
        if (mLoopTimerExcutor == null || !mLoopTimerExcutor!!.isShutdown) {
            LogUtil.d(TAG, "shutdownNow")
            mLoopTimerExcutor?.shutdownNow()
        }
        // 关闭 前台后台状态监听
        AndroidForegroundBackgroundUtil.removeBackGroundListener(backgroundListener)

        // Zeroing these makes the next start begin a fresh session.
        startTime = 0
        backgroundDuration = 0L
        backgroundStartTime = 0L

        lifecycleActivity?.lifecycle?.removeObserver(activityLifecycleObserver)
        lifecycleActivity = null
    }


    private fun sendAdvertiseLog() {
        LogUtil.d(TAG, "发送广告日志")

        reportPlayRecord()
    }

    private fun reportPlayRecord() {
        // startTime is read once so a concurrent stop cannot change it between the check and the
        // calculation.
        val recordStartTime = startTime
        if (recordStartTime == 0L) {
            // 记录已停止
            return
        }
        // 播放时长（扣除后台时长）
        val playDuration = (System.currentTimeMillis() - recordStartTime - backgroundDuration) / 1000

        if (playDuration < 0) {
            // 时长异常时不上报
            return
        }

        // The two ad-player positions read the ad player; every other position reads the main
        // player.
        val playerProgress: Int =
            if (TextUtils.equals(advertisePosition, "PHONE_PLAY_IN_ADVERTISER") ||
                    TextUtils.equals(advertisePosition, "PHONE_PAUSE_ADVERTISER")) {
                ADSinglePlayerPlayerLibrary.getCurrentPosition()
            } else {
                SinglePlayerPlayerLibrary.getCurrentPosition()
            }

        if (NetworkUtil.isNetWorkConnected) {
            AdvertiseManager.advertisePlayRecordReport(adId, recordStartTime, playerProgress.toLong(), advertisePosition, playDuration)
        }
    }


    /**
     * Always reports the main player's progress, then stops recording: startTime is reset and both
     * listeners are removed.
     */
    fun advertisePlayCompleteRecord(adId: String, @AdvertisePosition advertisePosition: String, position: Int) {
        // 关闭 日志记录 定时器
        if (mLoopTimerExcutor == null || !mLoopTimerExcutor!!.isShutdown) {
            LogUtil.d(TAG, "shutdownNow")
            mLoopTimerExcutor?.shutdownNow()
        }

        // 播放时长（扣除后台时长）
        val playDuration = (System.currentTimeMillis() - startTime - backgroundDuration) / 1000
        val recordStartTime = startTime

        // 关闭 前台后台状态监听 并重置计时
        stopAdvertisePlayRecord()

        if (playDuration < 0) {
            // 时长异常时不上报
            return
        }

        if (NetworkUtil.isNetWorkConnected) {
            AdvertiseManager.advertisePlayRecordReport(
                adId, recordStartTime, SinglePlayerPlayerLibrary.getCurrentPosition().toLong(),
                advertisePosition, playDuration
            )
        }
    }

    /******************** 前后台状态切换 监听 *******************/
    private val backgroundListener = object : AndroidForegroundBackgroundUtil.BackGroundListener {
        override fun backForeground() {
            // Adds the time just spent in the background.
            backgroundDuration += System.currentTimeMillis() - backgroundStartTime

            // 回到前台后 重新开启 日志记录
            startAdvertisePlayRecord(adId = adId, advertisePosition = advertisePosition)
        }

        override fun goInBackground() {
            // Marks the start of the background period; stopping the timer sends no reports while
            // in the background.
            backgroundStartTime = System.currentTimeMillis()

            if (mLoopTimerExcutor == null || !mLoopTimerExcutor!!.isShutdown) {
                mLoopTimerExcutor?.shutdownNow()
            }
        }
    }

    /******************** 页面生命周期 监听 *******************/
    private val activityLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            // Only a finishing activity stops recording, so a pause that does not finish the
            // activity keeps it running.
            if (lifecycleActivity != null && lifecycleActivity!!.isFinishing) {
                LogUtil.d(TAG, "onPause")
                stopAdvertisePlayRecord()
            }
        }
    }


}
