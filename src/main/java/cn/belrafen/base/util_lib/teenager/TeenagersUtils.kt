/*
 * Provides time-of-day and date helpers for teenager mode, all based on server time from
 * ServerDateUtils. Times of day become milliseconds by formatting and parsing with "HH:mm:ss",
 * which puts the current time, the window start and end, and the time left until the end on the
 * same single-day scale. The window bounds and the daily limit are read lazily from
 * TeenagersSharedUtil into file-level caches, and the setters overwrite those caches directly.
 * Dates in "yyyy-MM-dd" decide whether the mode-selection prompt is due again.
 */
package cn.belrafen.base.util_lib.teenager

import android.text.TextUtils
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.ServerDateUtils
import java.text.SimpleDateFormat

private const val TAG = "TeenagersUtils"

/**
 * 0 means the value is not loaded, so a stored bound that parses to exactly 0 is read again from
 * TeenagersSharedUtil on every call.
 */
private var modeWatchStartTime = 0L

private var modeWatchEndTime = 0L

/**
 * The daily limit in seconds, where 0 means the value is not loaded.
 */
private var allWatchTime = 0

private const val oneDayTimeMills = 24 * 60 * 60 * 1000L


/**
 * 当前时间是否处于允许观看的时间段内
 */
fun canWatchMovieInTeenagersMode(): Boolean {
    try {
        val nowTimeLong = getCurrentTimeIn19700101()
        LogUtil.d(TAG, "canWatchMovieInTeenagersMode,nowTimeLong:$nowTimeLong")
        // Both ends are inclusive. If parsing the current time fails, the result is 0, which is
        // compared like any other value.
        val withInCheckTime = nowTimeLong in getTeenagersModeWatchStartTime()..getTeenagersModeWatchEndTime()
        return withInCheckTime
    } catch (e: Exception) {
        e.printStackTrace()
    }
    LogUtil.d(TAG, "canWatchMovieInTeenagersMode:throw exception")
    return false
}


/**
 * Now, start and end are all parsed with the same pattern and the default time zone, so any zone
 * offset is the same in all three and cancels out when they are compared.
 */
fun getCurrentTimeIn19700101(): Long {
    //xx小时xx分xx秒
    try {
        val simpleDateFormat = SimpleDateFormat("HH:mm:ss")
        val nowTime = simpleDateFormat.format(ServerDateUtils.getServerTime())
        //此处格式化用"HH:mm:ss"相当于日期是"1970-01-01 xx小时xx分xx秒"
        //此处会把HH:mm:ss这种格式的字符串转转为long类型
        val timeLong = simpleDateFormat.parse(nowTime).time
        return timeLong
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return 0
}

/**
 *允许观看视频的开始阶段:
 */
fun getTeenagersModeWatchStartTime(): Long {
    if (modeWatchStartTime == 0L) {
        val str = TeenagersSharedUtil.teenagersStartTime
        try {
            //用HH:mm:ss解析,那么解析出来的结果即timeLong2是1970年1月1日xx时xx分xx秒的毫秒数了
            val simpleDateFormat = SimpleDateFormat("HH:mm:ss")
            val timeLong2 = simpleDateFormat.parse(str).time
            LogUtil.d(TAG, "teenagersModeWatchEndTime,parse:$timeLong2")
            modeWatchStartTime = timeLong2
        } catch (e: Exception) {
            //可以捕捉解析错误,如果解析错误给个默认的开始时间
            e.printStackTrace()
            // The fallback start is minus two hours in milliseconds, -7,200,000.
            modeWatchStartTime = (-2 * 60 * 60 * 1000).toLong()
        }
    }
    LogUtil.d(TAG, "result:teenagersModeWatchStartTime$modeWatchStartTime")
    return modeWatchStartTime
}

fun getTeenagersModeWatchEndTime(): Long {
    if (modeWatchEndTime == 0L) {
        val str = TeenagersSharedUtil.teenagersEndTime
        try {
            //用HH:mm:ss解析,那么解析出来的结果即timeLong2是1970年1月1日xx时xx分xx秒的毫秒数了
            val simpleDateFormat = SimpleDateFormat("HH:mm:ss")
            val timeLong2 = simpleDateFormat.parse(str).time
            LogUtil.d(TAG, "teenagersModeWatchEndTime,parse:$timeLong2")
            modeWatchEndTime = timeLong2
        } catch (e: Exception) {
            //可以捕捉解析错误,如果解析错误给个默认的结束时间
            e.printStackTrace()
            // The fallback end is fourteen hours in milliseconds, 50,400,000.
            modeWatchEndTime = 14 * 60 * 60 * 1000L
        }
    }
    LogUtil.d(TAG, "result:teenagersModeWatchEndTime${modeWatchEndTime}")
    return modeWatchEndTime
}

fun getTeenagersAllWatchTime(): Int {
    if (allWatchTime == 0) {
        var timePerMin = TeenagersSharedUtil.teenagersAllWatchTime
        try {
            //分钟切换为秒
            LogUtil.d(TAG, "teenagersAllWatchTime,parse:${timePerMin * 60 * 1000}")
            // Converts minutes to seconds, so a stored 40 becomes 2400 and matches the one-second
            // tick in TeenagersLooperManager.
            timePerMin *= 60
            allWatchTime = timePerMin
        } catch (e: Exception) {
            //可以捕捉解析错误,如果解析错误给个40分钟的默认时间
            allWatchTime = 2400
            e.printStackTrace()
        }
    }
    LogUtil.d(TAG, "result:teenagersAllWatchTime$allWatchTime")
    return allWatchTime
}

fun setTeenagersModeWatchEndTime(timeEnd: Long) {
    modeWatchEndTime = timeEnd
}

fun setTeenagersModeWatchStartTime(timeStart: Long) {
    modeWatchStartTime = timeStart
}

fun setTeenagersAllWatchTime(allCanWatchTimeInSec: Int) {
    allWatchTime = allCanWatchTimeInSec
}

/**
 * 以 yyyy-MM-dd 格式返回服务器时间的当天日期
 */
fun todayTimeToYYYYMMDD(): String {
    try {
        var date = ServerDateUtils.getServerTime()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val format: String = simpleDateFormat.format(date)
        LogUtil.d(TAG, "todayTimeToYYYYMMDD,originally$date to :$format")
        return format
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}

fun timeStrToLong(string: String): Long {
    try {
        // Empty input returns 0, so a prompt that was never shown makes the day difference in
        // shouldShowTeenagersModeSelectView equal to today's full epoch milliseconds.
        if (TextUtils.isEmpty(string)) {
            return 0
        }
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        LogUtil.d(TAG, "timeStrToLong,originally:$string")
        val parse = simpleDateFormat.parse(string)
        LogUtil.d(TAG, "timeStrToLong,originally$string to:" + parse.time)
        return parse.time
    } catch (e: Exception) {
        e.printStackTrace();
    }
    return 0;
}

fun howLongToTeenagersEndTime(): Long {
    // Gives the milliseconds until the window end, which the caller uses directly as a handler
    // delay. The result is negative when the current time is past the end.
    val toEndLeftTime = getTeenagersModeWatchEndTime() - getCurrentTimeIn19700101()
    LogUtil.d(TeenagersLooperManager.TAG, "howLongToTeenagersEndTime:$toEndLeftTime")
    return toEndLeftTime
}

fun shouldShowTeenagersModeSelectView(): Boolean {
    // The prompt is offered only inside the allowed window and only while teenager mode is not
    // already open.
    if (!canWatchMovieInTeenagersMode()) {
        return false
    }
    if (TeenagersConfigWithService.isOpenTeenagersMode()) {
        return false
    }
    //获取上一次弹框处理的日期
    val teenagersLastShowDialogTime = TeenagersSharedUtil.teenagersLastShowDialogTime
    val todayDateTimeStr = todayTimeToYYYYMMDD()
    val dialogLastShowDialogTime = timeStrToLong(teenagersLastShowDialogTime)
    val todayDateTime = timeStrToLong(todayDateTimeStr)
    val needTipOften = TeenagersSharedUtil.teenagersOftenTip
    LogUtil.d(TAG, "shouldShowTeenagersModeSelectView:often tip:$needTipOften")
    // With teenagersOftenTip set to 3, the prompt is due once today's date is at least 3 ×
    // 86,400,000 ms after the last shown date, which is three days later.
    val needShow = (todayDateTime - dialogLastShowDialogTime) >= needTipOften * oneDayTimeMills
    return needShow
}
