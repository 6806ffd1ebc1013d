/*
 * Builds a start-up log record and hands it to LoggerGlobal, then adds a push-click action log for
 * push starts; the init function only forwards the user id and id type to LoggerGlobal.initLogger.
 */
package cn.belrafen.light.function

import android.content.Context
import android.text.TextUtils

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.light.log.LoggerGlobal
import cn.belrafen.light.log.entity.StartUpLoggerEntity
import cn.belrafen.light.util.StartKind
import cn.belrafen.light.util.module_jump.ModuleJumpManager

/**
 * 添加启动日志信息
 */
fun setStartUpLog(@StartKind kind: String, pushId: String, source: String) {
    // A non-empty source is used as is; only an empty one is replaced by mapping kind, e.g. "PUSH"
    // gives "300" and an unknown kind gives "0".
    var startKind = source
    if (TextUtils.isEmpty(startKind)) {
        startKind = when (kind) {
            "MAIN" -> "0"
            "BACKGROUND" -> "1"
            "PUSH" -> "300"
            else -> "0"
        }
    }
    var currentPushId = pushId
    // A pending jump entity's notification id replaces the pushId argument.
    ModuleJumpManager.moduleJumpEntity?.let {
        currentPushId = it._ALIYUN_NOTIFICATION_ID_
        LogUtil.d("nihao_log","push id   change:   ${currentPushId}")
    }

    LogUtil.d("nihao_log","push id   :   ${currentPushId}")
    LogUtil.d("nihao_log","启动类型   startKinds   ：   ${startKind}")
    LoggerGlobal.sendStarUpLogger(StartUpLoggerEntity().apply {
        this.startKind = startKind
        this.startTime = ServerDateUtils.getServerTime().toString()
        this.pushId = currentPushId
        this.gps = ""
        this.packageNames = ""
    })
    // Also true when source itself was "300", whatever kind was.
    if (startKind == "300") {
        ModuleJumpManager.moduleJumpEntity?.let {
            //添加行为日志  推送点击
            LoggerGlobal.sendActionLogger("PUSH|0|" + it.logId)
        }

    }
}


/**
 * 日志初始化
 */
fun vclogActionInit(context: Context,userId:Int,uIdType:Int){
    LoggerGlobal.initLogger(userId,uIdType)
}
