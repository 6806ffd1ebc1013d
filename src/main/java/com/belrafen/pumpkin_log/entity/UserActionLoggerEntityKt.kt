/*
 * Prints a readable debug dump of a UserActionLoggerEntity to the debug log, choosing its header
 * from actionType.
 */
package com.belrafen.pumpkin_log.entity

import cn.belrafen.base.util_lib.LogUtil

import com.belrafen.pumpkin_log.LoggerGlobal

fun UserActionLoggerEntity?.getEntityToStringLog(){
    var logStrBuilder = StringBuilder()
    logStrBuilder.append(" ")
    // "2" is the default actionType set by UserActionLoggerEntity. Any other value, and also a
    // null receiver (null is not "2"), gets the timeout header.
    if(this?.actionType == "2"){
        logStrBuilder.append("\n行为日志: ")
    } else {
        logStrBuilder.append("\n接口请求超时日志: ")
    }
    logStrBuilder.append("\nactionType = a_t---->${this?.actionType}")
    logStrBuilder.append("\nlogRecordTime = a_0---->${this?.logRecordTime}")
    logStrBuilder.append("\nactionDetail = a_1---->${this?.actionDetail}")
    logStrBuilder.append("\nactionStartTime = a_2---->${this?.actionStartTime}")
    logStrBuilder.append("\nactionEndTime = a_3---->${this?.actionEndTime}")
    logStrBuilder.append("\nactionStatus = a_4---->${this?.actionStatus}")
    logStrBuilder.append("\nactionPosition = a_5---->${this?.actionPosition}")
    logStrBuilder.append("\n------------------------------------------------------")

    LogUtil.d(LoggerGlobal.TAG,logStrBuilder.toString())
}
