/*
 * Turns a millisecond position into a clock string, and clamps a negative position to zero.
 */
package cn.belrafen.base.util_lib

import java.util.Locale

/**
 * Player times as "mm:ss", or "HH:mm:ss" from one hour on.
 */
object PlayerTimeFormatUtil {

    fun formatMillisecondTimeStr(millisecond: Int): String {
        // Example: 3,725,000 ms gives 3725 s, which is 1 h, 2 min and 5 s, so "01:02:05"; 59,999
        // ms gives 59 s, so "00:59".
        val totalSeconds = (if (millisecond < 0) 0 else millisecond) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds / 60 % 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }
}
