package cn.belrafen.base.util_lib.click

/**
 * Guards against opening the same page twice from a quick double tap.
 */
object DoubleClickPreventUtil {

    private const val MIN_INTERVAL = 500L

    private var lastStartTime = 0L

    /** True when called again within MIN_INTERVAL ms of the last accepted call. */
    fun isQuicklyDoubleStart(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastStartTime < MIN_INTERVAL) {
            return true
        }
        lastStartTime = now
        return false
    }
}
