package cn.belrafen.base.util_lib

/**
 * Time used as "server time" by the logs and the teenagers window. No code here sets a server
 * offset, so it is the device clock.
 */
object ServerDateUtils {

    @JvmStatic
    fun getServerTime(): Long = System.currentTimeMillis()

    /** Property form read by some Kotlin callers. */
    val serverTime: Long
        @JvmName("serverTimeValue") get() = getServerTime()
}
