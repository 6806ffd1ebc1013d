/*
 * Counts down once a second on the main looper: each handler message carries the remaining count
 * and reposts itself after one second until the count drops below zero.
 */
package cn.belrafen.light.util

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * 描述：计时器
 */
class CountDownUtil( // sec
    private var startCount: Int
) : ICountDown {
    private var paused = false

    // 监听
    private var listener: OnCountDownChangeListener? = null


    // 创建Handler
    @SuppressLint("HandlerLeak")
    private val handler : Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)


            // With startCount 3 the ticks are 3, 2, 1, 0 a second apart, and finish follows right
            // after the 0 tick, so onTick runs startCount + 1 times.
            var time = msg.obj as Int

            // 暂停 恢复
            if (!paused) {
                // While paused the count neither ticks nor drops, but the loop keeps posting, so
                // resume carries on from the same value.
                listener?.onTick(time)
                time--
            }

            // 什么时候结束呢？
            if (time < 0) {
                listener?.finish()
                return
            }

            // 循环给自己 发送消息
            val msg02 = obtainMessage()
            msg02.obj = time
            sendMessageDelayed(msg02, 1000)
        }
    }

    interface OnCountDownChangeListener {
        fun onTick(value: Int)
        fun finish()
    }

    override fun pause() {
        paused = true
    }

    override fun resume() {
        paused = false
    }

    fun setOnCountDownChangeListener(onCountDownChangeListener: OnCountDownChangeListener) {
        listener = onCountDownChangeListener
    }

    override fun start() {
        paused = false

        // Clearing pending messages keeps a restart from running two loops at once.
        handler.removeCallbacksAndMessages(null)


        val msg = handler.obtainMessage()
        msg.obj = startCount
        handler.sendMessage(msg)
    }

    override fun stop() {
        // Stopping this way never calls finish.
        handler.removeCallbacksAndMessages(null) // 将所有消息 从消息队列移除
    }
}
