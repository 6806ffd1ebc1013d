/*
 * Keeps the movie-level details of the current playback and turns each player event into an action
 * record sent through LoggerGlobal.sendPlayerActionLogger. createMoviePlayerLoggerEntity must run
 * first: it stores one shared movie entity, and both createPlayerLog overloads silently drop the
 * event while that entity is null. Every action record carries a reference to that entity, with
 * numeric timings turned into strings and the record time taken from ServerDateUtils.serverTime.
 */
package com.belrafen.pumpkin_log

import cn.belrafen.base.util_lib.ServerDateUtils
import com.belrafen.pumpkin_log.entity.MoviePlayerLoggerFrameEntity
import com.belrafen.pumpkin_log.entity.PlayerActionLoggerEntity

/**
 * 本地帮助工具类
 */
internal object PlayerLogHelper {
    /**
     * Null until the first createMoviePlayerLoggerEntity call; each later call replaces it, so
     * action records built afterwards point at the newest movie.
     */
    private var movieLoggerEntity: MoviePlayerLoggerFrameEntity? = null
    /**
     * 创建影片的一些基本信息  首次进入
     */
    fun createMoviePlayerLoggerEntity(
        operateType: String,
        cdnIp: String,
        isp: String,
        ip: String,
        networkType: String,
        viewMode: String,
        viewSource: String,
        movieId: String,
        movieUrl: String,
        aliPcdn: String
    ) {
        // A fresh entity is built rather than the stored one being updated, so records already
        // sent keep their reference to the earlier object.
        val entity = MoviePlayerLoggerFrameEntity()
        entity.actionType = operateType
        entity.cdnIp = cdnIp
        entity.ispName = isp
        entity.ip = ip
        entity.networkType = networkType
        entity.viewMode = viewMode
        entity.viewSource = viewSource
        entity.movieId = movieId
        entity.movieUrl = movieUrl
        entity.aliPcdn = aliPcdn
        this.movieLoggerEntity = entity
    }
    /**
     * create detail info
     */
    fun createPlayerLog(
        action: String,
        playTotalTime: Long,
        bufferStartTime: Long = 0,
        bufferEndTime: Long = 0,
        startPosition: Long = 0,
        endPosition: Long = 0,
        errorMessage: String = ""
    ) {
        if (movieLoggerEntity == null) {
            return
        }
        var detailInfo = PlayerActionLoggerEntity()
        // This overload fixes the decode type at "0"; the other overload takes it from the caller.
        detailInfo.decodeType = "0"
        detailInfo.operateType = action
        // Action "6" is the only one recorded with play status "0"; every other action, including
        // unknown codes, gets "1".
        if (action == "6") {
            detailInfo.setPlayStatus("0")
        } else {
            detailInfo.setPlayStatus("1")
        }
        // Defaulted arguments become the text "0", so a non-buffer event still sends "0" in both
        // buffer fields rather than an empty value.
        detailInfo.bufferStartTime = bufferStartTime.toString()
        detailInfo.bufferEndTime = bufferEndTime.toString()
        detailInfo.startPosition = startPosition.toString()
        detailInfo.endPosition = endPosition.toString()
        detailInfo.playTotalTime = playTotalTime.toString()
        detailInfo.logRecordTime = ServerDateUtils.serverTime.toString()
        detailInfo.errorCode = errorMessage
        detailInfo.moviePlayerLoggerEntity = movieLoggerEntity
        detailInfo.movieTag = movieLoggerEntity!!.movieTag.toString()
        LoggerGlobal.sendPlayerActionLogger(detailInfo)
    }
    /**
     * creating single movie player info creating a new entity
     * operateType:如具体操作 是播放0  还是 暂停  1  还是缓冲2 还是拖动3  还是快进4 还是快退5 倍速6  放大/缩小 7  分辨率9  非播放界面人为操作时录制10   关播退出时记录1111
     * bufferStartTime:操作类型为缓冲时，表示开始卡顿的时间     operateType为其他时,为空
     * bufferEndTime: 操作类型为缓冲时，表示卡顿结束的时间     operateType为其他时,为空
     * startPosition:操作开始时的影片时间   operateType为其他时,表示卡顿时长
     * endPosition:操作结束时的影片时间    operateType为其他时,表示卡顿发生时帧索引值
     */
    fun createPlayerLog(
        action: String,
        decodeType: String,
        playTotalTime: Long,
        bufferStartTime: Long = 0,
        bufferEndTime: Long = 0,
        startPosition: Long = 0,
        endPosition: Long = 0,
        errorMessage: String = ""
    ) {
        // Same guard and field mapping as the first overload; only the decode type differs, so a
        // change to one usually belongs in both.
        if (movieLoggerEntity == null) {
            return
        }
        var detailInfo = PlayerActionLoggerEntity()
        detailInfo.decodeType = decodeType
        detailInfo.operateType = action
        if (action == "6") {
            detailInfo.setPlayStatus("0")
        } else {
            detailInfo.setPlayStatus("1")
        }
        detailInfo.bufferStartTime = bufferStartTime.toString()
        detailInfo.bufferEndTime = bufferEndTime.toString()
        detailInfo.startPosition = startPosition.toString()
        detailInfo.endPosition = endPosition.toString()
        detailInfo.playTotalTime = playTotalTime.toString()
        detailInfo.logRecordTime = ServerDateUtils.serverTime.toString()
        detailInfo.errorCode = errorMessage
        detailInfo.moviePlayerLoggerEntity = movieLoggerEntity
        detailInfo.movieTag = movieLoggerEntity!!.movieTag.toString()
        LoggerGlobal.sendPlayerActionLogger(detailInfo)
    }
}
