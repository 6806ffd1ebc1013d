/*
 * Runs a repeating one-second tick on a background HandlerThread named "play_position" and calls
 * the registered TimeLooperCallBack on that thread at each tick. All state lives in the companion
 * object. start stores the callback and, on first use, builds a TimeLooper whose init creates the
 * thread and a Handler that routes messages to handleMessage. handleMessage calls the callback and
 * queues the next tick, so the loop runs until stop quits the thread and clears the handler.
 */
package cn.belrafen.base.util_lib.projectionscreen.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import cn.belrafen.base.util_lib.projectionscreen.DLNAHelper

class TimeLooper : Handler.Callback {
    interface TimeLooperCallBack {
        /**
         * 开始运行任务
         */
        fun onRun()
    }

    init {
        val thread = HandlerThread("play_position")
        thread.start()
        handler = Handler(thread.looper, this)
        handlerThread = thread
    }

    companion object {

        private val messageWhat = 988

        private var handler: Handler? = null

        private var callBack: TimeLooperCallBack? = null

        private val delayMillis = 1000L

        /**
         * 移除之前循环的任务
         */
        private fun removeTimingMessage() {
            handler?.removeMessages(messageWhat)
        }

        private var handlerThread: HandlerThread? = null

        /**
         * 创建时间循环类，该循环类创建时会再创建一个线程和handler处理响应的消息，循环时间为1秒
         *
         * @param callBack
         */
        fun start(callBack: TimeLooperCallBack?) {
            // The callback is stored before the running check, so calling start again while
            // looping only swaps the callback and never creates a second thread.
            this.callBack = callBack
            if (handlerThread != null) {
                return
            }
            DLNAHelper.logD("开始监听播放进度")
            // The instance is created only for its init side effects, which set the companion's
            // handler and handlerThread.
            TimeLooper()
            scheduleNext()
        }

        /**
         * 销毁时间循环
         */
        fun stop() {
            DLNAHelper.logD("停止监听")
            removeTimingMessage()
            handlerThread?.quit()
            handler = null
            handlerThread = null
        }

        private fun scheduleNext() {
            // Clearing pending ticks first keeps at most one tick queued, even if scheduleNext is
            // called twice.
            removeTimingMessage()
            handler?.let { it.sendMessageDelayed(it.obtainMessage(messageWhat), delayMillis) }
        }
    }

    override fun handleMessage(message: Message): Boolean {
        when (message.what) {
            messageWhat -> {
                DLNAHelper.logD("执行任务")
                callBack?.onRun()
                // The next tick is queued only after onRun returns, so the real period is one
                // second plus the callback's running time.
                scheduleNext()
            }
            else -> {
            }
        }
        return true
    }
}
