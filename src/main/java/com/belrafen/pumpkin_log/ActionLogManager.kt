/*
 * Looks up the current process name and sends startup logs. getCurProcessName matches the current
 * pid against the running processes. setStartUpLog resolves a start source, fills a
 * StartUpLoggerEntity and hands it to LoggerGlobal. vclogActionInit installs the data provider
 * first and then sets LoggerGlobal's pool sizes.
 */
package com.belrafen.pumpkin_log

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.light.util.StartKind

import com.belrafen.pumpkin_log.entity.StartUpLoggerEntity

/**
 * 获取当前进程的名字
 *
 * @param context
 * @return 进程名
 */
fun getCurProcessName(context: Context?): String? {
    val pid = android.os.Process.myPid()
    if (context != null) {
        //通过ActivityManager 获取进程名
        val activityManager = context
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appProcess in activityManager
            .runningAppProcesses) {
            // The first entry whose pid matches the current process wins; if none matches, or the
            // context is null, the function returns null.
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
    }
    return null
}


/**
 * 设置启动日志，分别是启动方式：主动启动，后台苏醒，或者是通过Push推送的id启动
 *
 * @param kind      启动方式。
 * @param pushId    push对应的id
 * @param source    启动类型，为空时按启动方式取值
 */
fun setStartUpLog(@StartKind kind: String, pushId: String, source: String) {

    //默认主动启动
    var source = source
    // A non-empty source passes through unchanged. An empty one is mapped from kind: for example
    // "PUSH" gives "300", and any unlisted kind gives "0".
    if (TextUtils.isEmpty(source)) {
        when (kind) {
            "MAIN" -> source = "0"
            "PUSH" -> source = "300"
            "BACKGROUND" -> source = "1"
            else -> source = "0"
        }
    }

    LogUtil.d("nihao_log", "push id   :   $pushId")
    LogUtil.d("nihao_log", "启动类型   startKinds   ：   $source")

    // The entity carries the resolved source, the server time as a string and the pushId, with gps
    // and packageNames left empty.
    val mStartUpEntity = StartUpLoggerEntity()
    mStartUpEntity.startKind = source
    mStartUpEntity.startTime = ServerDateUtils.getServerTime().toString()
    mStartUpEntity.pushId = pushId
    mStartUpEntity.gps = ""
    mStartUpEntity.packageNames = ""
    LoggerGlobal.sendStarUpLogger(
        mStartUpEntity
    )

}

/**
 * 日志配置相关初始化代码
 */
@Throws(InterruptedException::class)
fun vclogActionInit(
    context: Context,
    poolDefaultSize: Int,
    poolMaxSize: Int,
    dataProvider: LoggerCommonDataGetter.DataProvider?
) {

    //前置的数据收集
    LoggerCommonDataGetter.init(dataProvider)

    //初始化log线程池与任务配置信息
    LoggerGlobal.initLogger(
        poolDefaultSize,   //log线程池最小数量
        poolMaxSize//log线程池最大数量
    )
}
