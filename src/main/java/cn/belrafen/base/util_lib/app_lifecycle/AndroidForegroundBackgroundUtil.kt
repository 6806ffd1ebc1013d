package cn.belrafen.base.util_lib.app_lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import cn.belrafen.base.util_lib.UtilLibrary

/**
 * Counts started activities: the app goes to the background when the count drops to 0 and comes
 * back when it rises from 0. Listeners are told on each change.
 */
object AndroidForegroundBackgroundUtil : Application.ActivityLifecycleCallbacks {

    interface BackGroundListener {
        fun goInBackground()

        fun backForeground()
    }

    private val listeners = ArrayList<BackGroundListener>()
    private var startedCount = 0
    private var inBackground = false

    fun init() {
        UtilLibrary.getApp().registerActivityLifecycleCallbacks(this)
    }

    fun isInBackground(): Boolean = inBackground

    fun addBackGroundListener(listener: BackGroundListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeBackGroundListener(listener: BackGroundListener) {
        listeners.remove(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1 && inBackground) {
            inBackground = false
            ArrayList(listeners).forEach { it.backForeground() }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        // A rotation stops and restarts the activity; that is not a trip to the background.
        if (activity.isChangingConfigurations) return
        if (startedCount <= 0) {
            startedCount = 0
            inBackground = true
            ArrayList(listeners).forEach { it.goInBackground() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
