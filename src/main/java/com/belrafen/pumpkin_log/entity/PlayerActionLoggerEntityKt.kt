/*
 * Prints a readable debug dump of a PlayerActionLoggerEntity. The extension builds one multi-line
 * string that labels each value with its property name and a short key, then writes it to the
 * debug log under LoggerGlobal.TAG.
 */
package com.belrafen.pumpkin_log.entity

import cn.belrafen.base.util_lib.LogUtil

import com.belrafen.pumpkin_log.LoggerGlobal

/**
 * Declared on a nullable receiver, so it can be called on null; each value is then printed as
 * "null" instead of throwing.
 */
fun PlayerActionLoggerEntity?.getEntityToStringLog(){
    var logStrBuilder = StringBuilder()
    logStrBuilder.append(" ")
    logStrBuilder.append("\n正片播放日志: ")

    // These ten values come from the nested moviePlayerLoggerEntity, so the safe calls print
    // "null" when either the receiver or that nested object is null.
    logStrBuilder.append("\nactionType = a_t---->${this?.moviePlayerLoggerEntity?.actionType}")
    logStrBuilder.append("\ncdnIp = a_1---->${this?.moviePlayerLoggerEntity?.cdnIp}")
    logStrBuilder.append("\nispName = a_2---->${this?.moviePlayerLoggerEntity?.ispName}")
    logStrBuilder.append("\nip = a_3---->${this?.moviePlayerLoggerEntity?.ip}")
    logStrBuilder.append("\nnetworkType = a_4---->${this?.moviePlayerLoggerEntity?.networkType}")
    logStrBuilder.append("\nviewMode = a_5---->${this?.moviePlayerLoggerEntity?.viewMode}")
    logStrBuilder.append("\nviewSource = a_6---->${this?.moviePlayerLoggerEntity?.viewSource}")
    logStrBuilder.append("\nmovieId = a_7---->${this?.moviePlayerLoggerEntity?.movieId}")
    logStrBuilder.append("\nmovieUrl = a_8---->${this?.moviePlayerLoggerEntity?.movieUrl}")
    logStrBuilder.append("\naliPcdn = a_9---->${this?.moviePlayerLoggerEntity?.aliPcdn}")
    // A spacer line separates the nested player fields (a_ keys) from the entity's own fields (p_
    // keys).
    logStrBuilder.append("\n   ")
    logStrBuilder.append("\nlogRecordTime = p_0---->${this?.logRecordTime}")
    logStrBuilder.append("\ndecodeType = p_1---->${this?.decodeType}")
    logStrBuilder.append("\noperateType = p_2---->${this?.operateType}")
    logStrBuilder.append("\nisPlayStatus = p_3---->${this?.isPlayStatus}")
    logStrBuilder.append("\nbufferStartTime = p_4---->${this?.bufferStartTime}")
    logStrBuilder.append("\nbufferEndTime = p_5---->${this?.bufferEndTime}")
    logStrBuilder.append("\nstartPosition = p_6---->${this?.startPosition}")
    logStrBuilder.append("\nendPosition = p_7---->${this?.endPosition}")
    logStrBuilder.append("\nplayTotalTime = p_8---->${this?.playTotalTime}")
    logStrBuilder.append("\nerrorCode = p_9---->${this?.errorCode}")
    logStrBuilder.append("\n------------------------------------------------------")

    // Sending everything in one call keeps the whole dump together as a single log entry.
    LogUtil.d(LoggerGlobal.TAG,logStrBuilder.toString())
}
