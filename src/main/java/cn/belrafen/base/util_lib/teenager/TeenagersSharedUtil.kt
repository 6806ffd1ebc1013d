package cn.belrafen.base.util_lib.teenager

import cn.belrafen.base.util_lib.shared.SharedInstance

/**
 * Teenagers-mode settings and counters, kept in SharedInstance.
 */
object TeenagersSharedUtil {

    /** Start of the daily viewing window, "HH:mm:ss". */
    var teenagersStartTime: String
        get() = SharedInstance.getString("TEENAGERS_START_TIME", "06:00:00")
        set(value) { SharedInstance.putString("TEENAGERS_START_TIME", value) }

    /** End of the daily viewing window, "HH:mm:ss". */
    var teenagersEndTime: String
        get() = SharedInstance.getString("TEENAGERS_END_TIME", "22:00:00")
        set(value) { SharedInstance.putString("TEENAGERS_END_TIME", value) }

    /** Day ("yyyy-MM-dd") the mode dialog was last shown; blank if never. */
    var teenagersLastShowDialogTime: String
        get() = SharedInstance.getString("TEENAGERS_LAST_SHOW_DIALOG_TIME", "")
        set(value) { SharedInstance.putString("TEENAGERS_LAST_SHOW_DIALOG_TIME", value) }

    /** Day ("yyyy-MM-dd") that teenagersWatchTimeCache counts for. */
    var teenagersWatchData: String
        get() = SharedInstance.getString("TEENAGERS_WATCH_DATA", "")
        set(value) { SharedInstance.putString("TEENAGERS_WATCH_DATA", value) }

    /** Daily viewing limit in minutes. */
    var teenagersAllWatchTime: Int
        get() = SharedInstance.getInt("TEENAGERS_ALL_WATCH_TIME", 40)
        set(value) { SharedInstance.putInt("TEENAGERS_ALL_WATCH_TIME", value) }

    /** Days between two offers of the mode dialog. */
    var teenagersOftenTip: Int
        get() = SharedInstance.getInt("TEENAGERS_OFTEN_TIP", 1)
        set(value) { SharedInstance.putInt("TEENAGERS_OFTEN_TIP", value) }

    /** Seconds watched on teenagersWatchData. */
    var teenagersWatchTimeCache: Int
        get() = SharedInstance.getInt("TEENAGERS_WATCH_TIME_CACHE", 0)
        set(value) { SharedInstance.putInt("TEENAGERS_WATCH_TIME_CACHE", value) }

    /** Marks today as the counted day. */
    fun updateTeenagersWatchData() {
        teenagersWatchData = todayTimeToYYYYMMDD()
    }
}
