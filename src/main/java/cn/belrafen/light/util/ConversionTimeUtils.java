/*
 * Formats a duration count as an hours, minutes and seconds string with Chinese unit labels,
 * reached through the singleton INSTANCE.
 */
package cn.belrafen.light.util;

import org.jetbrains.annotations.NotNull;

public final class ConversionTimeUtils {
    @NotNull
    public static final ConversionTimeUtils INSTANCE = new ConversionTimeUtils();

    private ConversionTimeUtils() {
    }

    @NotNull
    public final String stringForTime(int timeMs) {
        // The value is divided by 3600 and 60 directly, so it is treated as whole seconds; e.g.
        // 3725 gives 1小时2分5秒, and 3630 gives 1小时0分30秒.
        int totalSeconds = timeMs;

        int seconds = totalSeconds % 3600;
        int hour = 0;
        int minutes = 0;

        if (totalSeconds >= 3600) {
            hour = totalSeconds / 3600;
            if (seconds != 0) {
                if (seconds >= 60) {
                    minutes = seconds / 60;
                    seconds = seconds % 60;
                    if (seconds != 0) {
                    } else {
                        seconds = 0;
                    }
                } else {
                }
            } else {
                seconds = 0;
            }
        } else {
            // Below one hour the hour stays 0, e.g. 125 gives 0小时2分5秒; negative input keeps its
            // sign through Java's / and %.
            minutes = totalSeconds / 60;
            seconds = totalSeconds % 60;
            if (seconds != 0) {
            } else {
                seconds = 0;
            }
        }

        return hour + "小时" + minutes + "分" + seconds + "秒";
    }


}
