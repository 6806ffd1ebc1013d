package cn.belrafen.base.util_lib.app_lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the live activities in creation order; the active one is the last resumed, else the
 * newest. Registered in UtilLibrary.initContext.
 */
object ActivityManagerBelrafen : Application.ActivityLifecycleCallbacks {

    private val activities = ArrayList<Activity>()
    private var resumedActivity: Activity? = null

    fun getActiveActivity(): Activity? = resumedActivity ?: activities.lastOrNull()

    /** Property form read by some Kotlin callers. */
    val activeActivity: Activity?
        @JvmName("activeActivityValue") get() = getActiveActivity()

    fun finishAll() {
        ArrayList(activities).forEach { if (!it.isFinishing) it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (resumedActivity === activity) resumedActivity = null
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
