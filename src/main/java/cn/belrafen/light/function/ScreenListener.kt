/*
 * Reports screen-off events to a single ScreenStateListener. Callers call setScreenListener with a
 * context first, then begin, which stores the listener, registers the broadcast receiver and
 * reports at once if the screen is already off. unregisterListener removes the receiver through
 * the same context. The receiver is filtered for screen on, screen off and user present, yet only
 * screen off reaches the listener.
 */
package cn.belrafen.light.function

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager

//监听锁屏
class ScreenListener {
    private var context: Context? = null
    private var stateListener: ScreenStateListener? = null
    private val screenReceiver: BroadcastReceiver
    /**
     * Holds the action of the most recent broadcast received.
     */
    private var action: String? = null

    interface ScreenStateListener { // 返回给调用者屏幕状态信息

        fun onScreenOff()
    }

    init {
        screenReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                action = intent?.action
                if ("android.intent.action.SCREEN_OFF" == action) {
                    if (stateListener != null) {
                        stateListener!!.onScreenOff()
                    }
                }
            }
        }
    }

    /**
     * notify the listener if the screen is already off
     */
    private fun notifyIfScreenOff() {
        // Covers a screen that went off before registration, when no screen-off broadcast would
        // arrive.
        val pm = context?.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!pm.isScreenOn) {
            if (stateListener != null) {
                stateListener!!.onScreenOff()
            }
        }
    }

    private fun registerScreenReceiver() {
        val filter = IntentFilter()
        filter.addAction("android.intent.action.SCREEN_ON")
        filter.addAction("android.intent.action.SCREEN_OFF")
        filter.addAction("android.intent.action.USER_PRESENT")
        // Throws if setScreenListener has not supplied a context first.
        context!!.registerReceiver(screenReceiver, filter)
    }

    /**
     * start listen screen state
     */
    fun begin(listener: ScreenStateListener) {
        stateListener = listener
        registerScreenReceiver()
        notifyIfScreenOff()
    }

    /**
     * set screen listener to this context
     */
    fun setScreenListener(context: Context?) {
        this.context = context
    }

    /**
     * stop listen screen
     */
    fun unregisterListener() {
        // Must follow begin on the same context, because unregistering a receiver that is not
        // registered throws.
        context!!.unregisterReceiver(screenReceiver)
    }


}
