/*
 * Prints a startup-type log record as one labeled, multi-line debug message, pairing each field
 * with its short key (a_t, then a_0 through a_10) and joining all pieces into a single LogUtil.d
 * call under LoggerGlobal.TAG.
 */
package cn.belrafen.light.log.entity

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.log.LoggerGlobal

/**
 *  用户启动类型的日志信息
 */
fun  getEntityToStringLog(startUpLoggerEntity: StartUpLoggerEntity){

	// Each piece starts with a newline, so joining them below gives one field per line.
	val actionType = "\nactionType = a_t---->"+startUpLoggerEntity.actionType
	val logRecordTime = "\nlogRecordTime = a_0---->"+startUpLoggerEntity.logRecordTime
	val startKind = "\nstartKind = a_1---->"+startUpLoggerEntity.startKind
	val startTime = "\nstartTime = a_2---->"+startUpLoggerEntity.startTime
	val pushId = "\npushId = a_3---->"+startUpLoggerEntity.pushId
	val ip = "\nip = a_4---->"+startUpLoggerEntity.ip
	val networkType = "\nnetworkType = a_5---->"+startUpLoggerEntity.networkType
	val gps = "\ngps = a_6---->"+startUpLoggerEntity.gps
	val totalMemory = "\ntotalMemory = a_7---->"+startUpLoggerEntity.totalMemory
	val freeMemory = "\nfreeMemory = a_8---->"+startUpLoggerEntity.freeMemory
	val cpuInfo = "\ncpuInfo = a_9---->"+startUpLoggerEntity.cpuInfo
	val packageNames = "\npackageNames = a_10---->"+startUpLoggerEntity.packageNames
	// The leading space and the trailing dashed rule frame the record so that consecutive entries
	// stay visually apart in the log.
	LogUtil.d(LoggerGlobal.TAG," \n启动日志: $actionType$logRecordTime$startKind$startTime$pushId$ip$networkType$gps$totalMemory$freeMemory$cpuInfo$packageNames\n------------------------------------------------------")

}
