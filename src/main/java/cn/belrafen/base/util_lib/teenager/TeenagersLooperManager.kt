/*
 * Counts seconds of watch time in teenager mode and enforces both a daily limit and an allowed
 * time window, notifying a single static listener on the main thread. A singleton owns a worker
 * HandlerThread whose handler takes two messages. One is a one-second tick that adds a second and
 * checks the limit; the other is a check scheduled for the end of the allowed window. Setting
 * listener starts the window check, and setting it to null cancels both messages.
 * startTimingFourthMin and pauseTimingFourthMin start and stop the tick only while teenager mode
 * is open.
 */
package cn.belrafen.base.util_lib.teenager

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import cn.belrafen.base.util_lib.LogUtil

class TeenagersLooperManager private constructor() : Handler.Callback {

    /**
     * Seconds watched today. A value of 0 also means the count has not yet been loaded from the
     * shared cache.
     */
    private var watchedTime: Int = 0
    /**
     * The value last written to the shared cache, used to limit how often the cache is written.
     */
    private var lastCachedWatchTime: Int = 0
    private val mainHandler: Handler
    @SuppressLint("HandlerLeak")
    private var workerThread = HandlerThread("teenagersLooper")
    private val workHandler: Handler

    companion object {
        const val TAG = "TeenagersLooperManager"

        private const val workHandlerWhat = 1

        private const val workHandlerWhatDailyCheck = 10

        private val instance: TeenagersLooperManager = TeenagersLooperManager()

        var listener: TimeLooperListener? = null
            set(value) {
                field = value
                // The check reads the newly assigned value, so assigning null cancels all pending
                // work on the worker handler.
                if (listener == null) {
                    instance.workHandler.removeMessages(workHandlerWhat)
                    instance.workHandler.removeMessages(workHandlerWhatDailyCheck)
                } else {
                    instance.checkTeenagersTimeWindow()
                    //每次注册都要检查
                    if (isWatchEnough()) {
                        // Registering again after the limit is reached notifies the new listener
                        // at once instead of waiting for a tick.
                        instance.postWatchedFourthMin()
                    }
                }
            }

        private fun isWatchEnough(): Boolean {
            return instance.getWatchedTime() >= getTeenagersAllWatchTime()
        }

        fun pauseTimingFourthMin() {
            if (!TeenagersConfigWithService.isOpenTeenagersMode()) return
            instance.workHandler.removeMessages(workHandlerWhat)
        }

        fun startTimingFourthMin() {
            if (!TeenagersConfigWithService.isOpenTeenagersMode()) return
            instance.scheduleNextCheck()
        }

        private fun notifyWatchedFourthMin() {
            listener?.onWatchedFourthMin()
        }

        private fun notifyOutOfTimeWindow() {
            listener?.onTimeBetween22And6Clock()
        }

        /**
         * Writes the limit itself to the cache, so after a same-day restart the loaded count
         * equals the limit and isWatchEnough is true at once.
         */
        private fun markWatchEnough(teenagersLooper: TeenagersLooperManager) {
            LogUtil.d(TAG, "isWatchFourthMinInner:watch enough:all time is:${getTeenagersAllWatchTime()}")
            //缓存的最大值不能超过teenagersAllWatchTime
            TeenagersSharedUtil.teenagersWatchTimeCache = getTeenagersAllWatchTime()
            teenagersLooper.postWatchedFourthMin()
        }
    }


    init {
        workerThread.start()
        mainHandler = Handler(Looper.getMainLooper())
        workHandler = Handler(workerThread.looper, this)
    }

    /**
     * Compares the stored date string with today's server date. A mismatch starts a new day by
     * resetting both the in-memory count and the cache to 0.
     */
    private fun getWatchedTime(): Int {
        //每次获取时都检查是否需要重置時間
        if (TeenagersSharedUtil.teenagersWatchData != todayTimeToYYYYMMDD()) {
            //日期不相同时，表示可以开始记录新的视频播放时间了。
            TeenagersSharedUtil.updateTeenagersWatchData()
            //缓存观看的时间也要清空
            TeenagersSharedUtil.teenagersWatchTimeCache = 0
            watchedTime = 0
            lastCachedWatchTime = 0
            LogUtil.d(TAG, "last watch time != today: update shared")
        } else if (watchedTime == 0) {//如果是同一天则读取缓存,APP退出重进不用重新计时
            LogUtil.d(TAG, "get watch time, first time is 0:")
            watchedTime = TeenagersSharedUtil.teenagersWatchTimeCache
        }
        return watchedTime
    }

    interface TimeLooperListener {
        fun onWatchedFourthMin()

        fun onTimeBetween22And6Clock()
    }

    /**
     * 发送并刷新处理类驱动判断是否已经观看过了
     */
    private fun postWatchedFourthMin() {
        mainHandler.post {
            notifyWatchedFourthMin()
        }
    }

    private fun checkTeenagersTimeWindow() {
        //如果不在可以看视频的时间段:
        if (!canWatchMovieInTeenagersMode()) {
            mainHandler.post {
                notifyOutOfTimeWindow()
            }
        } else {
            workHandler.removeMessages(workHandlerWhatDailyCheck)
            // Inside the window, this method runs again when the window ends. For example, it is
            // delayed by 2 hours when the end is 2 hours away.
            workHandler.sendEmptyMessageDelayed(workHandlerWhatDailyCheck, howLongToTeenagersEndTime())
        }
    }

    private fun checkWatchedFourthMin() {
        // Adds one second per tick. The following getWatchedTime call can still reset the count to
        // 0 if the date changed in between.
        watchedTime = getWatchedTime() + 1
        val watchedTimeInt = getWatchedTime()
        //保持十秒左右（误差）的缓存同步
        if (watchedTimeInt - lastCachedWatchTime >= 10) {
            // Writes happen every ten seconds: with lastCachedWatchTime at 120, the next write
            // occurs at 130, so an exit loses at most about ten seconds.
            lastCachedWatchTime = watchedTimeInt
            TeenagersSharedUtil.teenagersWatchTimeCache = watchedTimeInt
            LogUtil.d(TAG, "cache watch time:$lastCachedWatchTime")
        }
        LogUtil.d(TAG, "isWatchFourthMinInner:" + watchedTimeInt)
        // Reaching the limit stops rescheduling, and the tick resumes only when
        // startTimingFourthMin is called.
        if (watchedTimeInt >= getTeenagersAllWatchTime()) {
            mainHandler.post {
                markWatchEnough(this)
            }
        } else {
            scheduleNextCheck()
        }
    }

    private fun scheduleNextCheck() {
        workHandler.removeMessages(workHandlerWhat)
        // Removing first keeps a single pending tick, so repeated startTimingFourthMin calls do
        // not speed up counting.
        workHandler.sendEmptyMessageDelayed(workHandlerWhat, 1000)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            workHandlerWhat -> {
                checkWatchedFourthMin()
            }
            workHandlerWhatDailyCheck -> {
                checkTeenagersTimeWindow()
            }
        }
        return true
    }
}
