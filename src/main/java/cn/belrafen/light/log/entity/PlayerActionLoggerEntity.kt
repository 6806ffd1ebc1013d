/*
 * Formats a playback-process log record as a labeled, multi-line debug message and writes it
 * through LogUtil.d under LoggerGlobal.TAG. The one extension takes a nullable receiver. It reads
 * the a_-keyed fields from the nested moviePlayerLoggerEntity and the p_-keyed fields from the
 * receiver itself, and its only effect is the log call.
 */
package cn.belrafen.light.log.entity

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.log.LoggerGlobal

/**
 *  播放过程类日志的具体字符串格式
 */
fun PlayerActionLoggerEntity?.getEntityToStringLog() {

	// run is called without ?., so the block runs even when the receiver or its nested entity is
	// null, and each missing value then appears as the text null instead of the log being skipped.
	this?.moviePlayerLoggerEntity.run {
		// Inside run, plain this is the nested entity, while this@getEntityToStringLog reaches the
		// outer record, so swapping them would print fields from the wrong object.
		LogUtil.d(
				LoggerGlobal.TAG, StringBuilder()
				.append(" ")
				.append("\n正片播放日志: ")
				.append("\nactionType = a_t---->")
				.append(this?.actionType)
				.append("\ncdnIp = a_1---->")
				.append(this?.cdnIp)
				.append("\nispName = a_2---->")
				.append(this?.ispName)
				.append("\nip = a_3---->")
				.append(this?.ip)
				.append("\nnetworkType = a_4---->")
				.append(this?.networkType)
				.append("\nviewMode = a_5---->")
				.append(this?.viewMode)
				.append("\nviewSource = a_6---->")
				.append(this?.viewSource)
				.append("\nmovieId = a_7---->")
				.append(this?.movieId)
				.append("\nmovieUrl = a_8---->")
				.append(this?.movieUrl)
				.append("\naliPcdn = a_9---->")
				.append(this?.aliPcdn)
				.append("\n   ")
				.append("\nlogRecordTime = p_0---->")
				.append(this@getEntityToStringLog?.logRecordTime)
				.append("\ndecodeType = p_1---->")
				.append(this@getEntityToStringLog?.decodeType)
				.append("\noperateType = p_2---->")
				.append(this@getEntityToStringLog?.operateType)
				.append("\nisPlayStatus = p_3---->")
				.append(this@getEntityToStringLog?.isPlayStatus)
				.append("\nbufferStartTime = p_4---->")
				.append(this@getEntityToStringLog?.bufferStartTime)
				.append("\nbufferEndTime = p_5---->")
				.append(this@getEntityToStringLog?.bufferEndTime)
				.append("\nstartPosition = p_6---->")
				.append(this@getEntityToStringLog?.startPosition)
				.append("\nendPosition = p_7---->")
				.append(this@getEntityToStringLog?.endPosition)
				.append("\nplayTotalTime = p_8---->")
				.append(this@getEntityToStringLog?.playTotalTime)
				.append("\nerrorCode = p_9---->")
				.append(this@getEntityToStringLog?.errorCode)
				.append("\n------------------------------------------------------")
				.toString()
		)
	}

}
