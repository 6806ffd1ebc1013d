/*
 * A singleton that builds playback log records and saves them away from the calling thread. Each
 * public ...LogNumberN method reads the look time from SinglePlayerPlayerLibrary right away, then
 * queues a task on SingleThreadExecutor. That task calls a private post...Log method, which calls
 * saveActionLog with operate type N. startPlayLogNumber0 also saves a MoviePlayerLogCollect with
 * network, source and movie fields before its own type-0 action record. playType and viewSource
 * are shared state, set by setPlayType and bindViewSource and read only when a queued start task
 * runs.
 */
package cn.belrafen.light.logger.player.action

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.logger.utils.DeviceUtils
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.light.logger.vclog.logCollect.MoviePlayerLogCollect
import cn.belrafen.light.logger.vclog.logCollect.PlayerActionLogCollect

import com.belrafen.base.library.util.SingleThreadExecutor
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.base.player.entity.DataSource

import java.net.InetAddress
import java.net.URL

/**
 * 播放视频的日志收集类
 */
object PlayerLogCreater {
    val TAG: String = "PlayerLogCreater"
    /**
     * Stays "1" until setPlayType is called. It is read inside the queued start task, so it holds
     * whatever value is set when that task runs.
     */
    private var playType = "1"
    /**
     * Empty until bindViewSource is called. postStartPlayLog reads it when the task runs.
     */
    private var viewSource = ""

    /**
     * 动作执行方法，所有的日志交给单线程执行器异步处理
     *
     * @param runnable 日志动作
     */
    private fun executeAsync(runnable: Runnable) {
        // Every post... method is reached only through this call, so the blocking host lookup in
        // postStartPlayLog never runs on the caller's thread.
        SingleThreadExecutor.submit(runnable)
    }

    /**
     * 缓冲日志
     *
     * @param lookTime         playNumber
     * @param bufferStartTime 开始时间
     * @param bufferEndTime   结束时间
     */
    private fun postBufferLog(lookTime: Int, bufferStartTime: Long, bufferEndTime: Long) {
        saveActionLog(
            5,
            lookTime,
            bufferStartTime = bufferStartTime,
            bufferEndTime = bufferEndTime
        )
    }

    /**
     * 切换解码方式
     *
     * @param lookTime playNumber
     */
    private fun postChangeDefinitionLog(lookTime: Int) {
        saveActionLog(11, lookTime)
    }

    /**
     * 播放完成
     *
     * @param lookTime playNumber
     */
    private fun postCompletePlayLog(lookTime: Int) {
        saveActionLog(8, lookTime)
    }

    /**
     * 存储动作的中转方法
     *
     * @param operateType      操作类型
     * @param playTotalTime  播放时间点 总时间 playNumber
     * @param bufferStartTime 开始时间
     * @param bufferEndTime   结束时间
     * @param seekStartPosition      拖动起始点
     * @param seekToPosition        拖动结束点
     * @param errorMessage            错误信息
     */
    private fun saveActionLog(
        operateType: Int,
        playTotalTime: Int,
        bufferStartTime: Long = 0L,
        bufferEndTime: Long = 0L,
        seekStartPosition: Int = 0,
        seekToPosition: Int = 0,
        errorMessage: String = ""
    ) {
        // Each call builds and saves a new record, and every field is stored as a string.
        val playerActionLogCollect = PlayerActionLogCollect()
        // The decode type is fixed at "0" for every action record.
        playerActionLogCollect.decodeType_p_1 = "0"
        playerActionLogCollect.operateType_p_2 = operateType.toString()
        // Only type 6 (error) sets play status to "0". For example, errorLogNumber6 gives "0" and
        // pauseLogNumber2 gives "1".
        playerActionLogCollect.isPlayStatus_p_3 = if (operateType == 6) "0" else "1"
        // Parameters the caller leaves out fall back to their defaults. A pause record, for
        // example, stores "0" for both buffer times and both positions, and "" as the error code.
        playerActionLogCollect.bufferStartTime_p_4 = bufferStartTime.toString()
        playerActionLogCollect.bufferEndTime_p_5 = bufferEndTime.toString()
        playerActionLogCollect.startPosition_p_6 = seekStartPosition.toString()
        playerActionLogCollect.endPosition_p_7 = seekToPosition.toString()
        // This is the look time captured on the caller's thread when the public method ran.
        playerActionLogCollect.playTotalTime_p_8 = playTotalTime.toString()
        playerActionLogCollect.errorCode_p_9 = errorMessage
        playerActionLogCollect.save()
        LogUtil.d(
            TAG,
            "default play log:$playerActionLogCollect"
        )
        LogUtil.d(
            "zmq_log_debug",
            "operateType:$operateType     playTotalTime：$playTotalTime    "
        )
    }

    /**
     * 播放错误日志
     *
     * @param lookTime    playNumber
     * @param errorCode 错误码
     */
    private fun postErrorLog(lookTime: Int, errorCode: String) {
        saveActionLog(6, lookTime, errorMessage = errorCode)
    }

    /**
     * 其他中断引起的暂停
     *
     * @param lookTime playNumber
     */
    private fun postOtherStopPlayLog(lookTime: Int) {
        saveActionLog(7, lookTime)
    }

    /**
     * 人为暂停
     *
     * @param lookTime playNumber
     */
    private fun postPauseLog(lookTime: Int) {
        saveActionLog(2, lookTime)
    }

    /**
     * 人为恢复播放
     *
     * @param lookTime playNumber
     */
    private fun postResumeLog(lookTime: Int) {
        saveActionLog(3, lookTime)
    }

    /**
     * 拖动进度的日志
     *
     * @param lookTime     playNumber
     * @param seekStartPosition 起始拖动点
     * @param seekToPosition   结束拖动点
     */
    private fun postSeekLog(lookTime: Int, seekStartPosition: Int, seekToPosition: Int) {
        saveActionLog(
            1,
            lookTime,
            seekStartPosition = seekStartPosition,
            seekToPosition = seekToPosition
        )
    }

    /**
     * 签名错误切换为自己解码
     *
     * @param lookTime playNumber
     */
    private fun postSignChangeDefinitionTipLog(lookTime: Int) {
        saveActionLog(13, lookTime)
    }

    /**
     * 签名错误起播为自己
     *
     * @param lookTime playNumber
     */
    private fun postSignPlayFixTipLog(lookTime: Int) {
        saveActionLog(14, lookTime)
    }

    /**
     * 开始播放的日志
     *
     * @param movieUrl 播放地址
     * @param episodeId   电影ID
     * @param sid      sid
     * @param lookTime playNumber
     */
    private fun postStartPlayLog(
        movieUrl: String?,
        episodeId: String?,
        sid: String?,
        lookTime: Int
    ) {
        val moviePlayerLogCollect: MoviePlayerLogCollect =
            MoviePlayerLogCollect(playType)
        var cdnIp = ""
        // cdnIp is "" for a null or empty URL and "localhost" for a file: URL. Otherwise it is the
        // resolved address of the URL's host.
        if (movieUrl == null || movieUrl.isEmpty()) {
            cdnIp = ""
        } else {
            if (movieUrl.startsWith("file:")) {
                cdnIp = "localhost"
            } else {
                // A malformed URL or a failed lookup prints the stack trace and leaves cdnIp as
                // "", so the record is still saved.
                try {
                    val url = URL(movieUrl)
                    val address =
                        InetAddress.getByName(url.host)
                    cdnIp = address.hostAddress
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        moviePlayerLogCollect.cdnIp_a_1 = cdnIp
        moviePlayerLogCollect.ispName_a_2 =
            DeviceUtils.getOperatorName(PumpkinLightApplication.application)
        moviePlayerLogCollect.ip_a_3 = NetworkUtil.getLocalIPV4Address()
        moviePlayerLogCollect.networkType_a_4 =
            cn.belrafen.base.util_lib.net.NetworkUtil.getNetState().toString()
        moviePlayerLogCollect.viewMode_a_5 = "0"
        moviePlayerLogCollect.viewSource_a_6 = viewSource
        // The movie id falls back to sid when episodeId is null, empty or "0". For example,
        // episodeId "0" with sid "abc" stores "abc".
        if (episodeId == null || episodeId.isEmpty() || episodeId == "0") {
            moviePlayerLogCollect.movieId_a_7 = sid
        } else {
            moviePlayerLogCollect.movieId_a_7 = episodeId
        }
        moviePlayerLogCollect.movieUrl_a_8 = movieUrl
        moviePlayerLogCollect.aliPcdn_a_9 = "0"
        // The movie record is saved before the type-0 action record, and both use the same
        // captured lookTime.
        moviePlayerLogCollect.save()
        LogUtil.d(TAG, "startPlayLogNumber0:$moviePlayerLogCollect")
        saveActionLog(0, lookTime)
    }

    /**
     * 结束播放
     *
     * @param lookTime playNumber
     */
    private fun postStopPlayLog(lookTime: Int) {
        saveActionLog(4, lookTime)
    }

    /**
     * 绑定观看来源，青少年模式下固定为 -62
     *
     * @param viewSource 观看来源
     */
    fun bindViewSource(viewSource: String) {
        // The teenager-mode check runs only at bind time. Switching the mode later changes nothing
        // until the next bind.
        this.viewSource = if (TeenagersConfigWithService.isOpenTeenagersMode()) {
            "-62"
        } else {
            viewSource
        }
        LogUtil.d(
            TAG,
            "bindViewSource ${this.viewSource}"
        )
    }

    fun bufferLogNumber5(bufferStartTime: Long, bufferEndTime: Long) {
        // The look time is read before queuing, so the record reflects the moment of the event
        // rather than when the task runs. Every public log method below follows this same pattern.
        val lookTime: Int = SinglePlayerPlayerLibrary.getLookTime()
        executeAsync {
            postBufferLog(
                lookTime,
                bufferStartTime,
                bufferEndTime
            )
        }
    }

    fun changeDefinitionLogNumber11() {
        val lookTime: Int = SinglePlayerPlayerLibrary.getLookTime()
        executeAsync { postChangeDefinitionLog(lookTime) }
    }

    fun completePlayLogNumber8() {
        val lookTime: Int = SinglePlayerPlayerLibrary.getLookTime()
        executeAsync { postCompletePlayLog(lookTime) }
    }

    fun errorLogNumber6(errorCode: String) {
        val lookTime: Int = SinglePlayerPlayerLibrary.getLookTime()
        executeAsync({ postErrorLog(lookTime, errorCode) })
    }

    fun otherStopPlayLogNumber7() {
        val lookTime: Int = SinglePlayerPlayerLibrary.getLookTime()
        executeAsync { postOtherStopPlayLog(lookTime) }
    }

    fun pauseLogNumber2() {
        val lookTime: Int = SinglePlayerPlayerLibrary.getLookTime()
        executeAsync { postPauseLog(lookTime) }
    }

    fun resumeLogNumber3() {
        val lookTime: Int = SinglePlayerPlayerLibrary.getLookTime()
        executeAsync { postResumeLog(lookTime) }
    }

    fun seekLogNumber1(seekStartPosition: Int, seekToPosition: Int) {
        val lookTime: Int = SinglePlayerPlayerLibrary.getLookTime()
        executeAsync {
            postSeekLog(
                lookTime,
                seekStartPosition,
                seekToPosition
            )
        }
    }

    fun setPlayType(playType: String) {
        // The object name is needed because the parameter shadows the property.
        PlayerLogCreater.playType = playType
    }

    fun signChangeDefinitionTipLogNumber13() {
        val lookTime: Int = SinglePlayerPlayerLibrary.getLookTime()
        executeAsync { postSignChangeDefinitionTipLog(lookTime) }
    }

    fun signPlayFixTipLogNumber14() {
        val lookTime: Int = SinglePlayerPlayerLibrary.getLookTime()
        executeAsync { postSignPlayFixTipLog(lookTime) }
    }

    fun startPlayLogNumber0() {
        // With no data source, neither the movie record nor the action record is queued.
        val dataSource: DataSource = SinglePlayerPlayerLibrary.mDataSource ?: return
        // URL, sid and episode id are read now, on the caller's thread, so a source change before
        // the task runs does not affect this record.
        val movieUrl: String? = dataSource.getPlayUrlFromService()
        val sid: String? = dataSource.getSid()
        val episodeId: String? = dataSource.getEpisodeId()
        val lookTime: Int = SinglePlayerPlayerLibrary.getLookTime()
        executeAsync {
            postStartPlayLog(
                movieUrl,
                episodeId,
                sid,
                lookTime
            )
        }
    }

    fun stopPlayLogNumber4() {
        val lookTime: Int = SinglePlayerPlayerLibrary.getLookTime()
        executeAsync { postStopPlayLog(lookTime) }
    }
}
