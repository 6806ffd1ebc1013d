/*
 * Builds and sends playback action records. Each public ...LogNumberN method reads the player's
 * lookTime on the caller's thread. It then submits a task to SingleThreadExecutor that calls a
 * private send method, which passes a fixed operate type to sendPlayerAction. Only the start path
 * (type 0) rebuilds currentMovieEntity, a snapshot of the data source, network and view source.
 * Every later record attaches that same snapshot, so records sent before any start carry null.
 * actionType and viewSource are set from outside and are read only when a start snapshot is built.
 */
package cn.belrafen.light.log.player.action

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.function.data_provider.PlayDataProvideKt
import cn.belrafen.light.log.LoggerGlobal
import cn.belrafen.light.log.entity.MoviePlayerLoggerFrameEntity
import cn.belrafen.light.log.entity.PlayerActionLoggerEntity
import cn.belrafen.light.logger.utils.DeviceUtils
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.light.request.MainFragmentModel
import com.belrafen.base.library.util.SingleThreadExecutor
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import java.net.InetAddress
import java.net.URL

/**
 * 状态记录
 */
object PlayerLogCreater {

    val TAG = "PlayerLogCreater"
    /**
     * Replaced only by sendStartPlay. It becomes null if no data source exists at start, and then
     * the records that follow carry no movie data.
     */
    private var currentMovieEntity: MoviePlayerLoggerFrameEntity? = null
    /**
     * Stays "1" until setPlayType is called; it is copied into each start snapshot.
     */
    private var actionType: String = "1"
    private var viewSource: String = ""


    /**
     * 播放控制逻辑记录
     * 0开始播放
     * 1跳转播放
     * 2暂停播放
     * 3继续播放
     * 4手动停止播放
     * 5缓冲
     * 6播放出错
     * 7其它用户发送其它播放请求取消
     * 8播放完成
     * 11切换码率
     * 13签发切换码率提示
     * 14签发已处理播放问题提示
     */
    fun startPlayLogNumber0() {
        // lookTime is captured here on the calling thread, so the record holds the time of the
        // event rather than the time the queued task runs; every public method below follows the
        // same pattern.
        val time = SinglePlayerPlayerLibrary.lookTime
        runTask {
            //发送开始播放
            sendStartPlay(time)
        }
    }

    fun seekLogNumber1(startPosition: Int, endPosition: Int) {
        val time = SinglePlayerPlayerLibrary.lookTime
        runTask {
            sendSeek(time, startPosition, endPosition)
        }
    }

    fun pauseLogNumber2() {
        val time = SinglePlayerPlayerLibrary.lookTime
        runTask {
            sendPause(time)
        }
    }

    fun resumeLogNumber3() {
        val time = SinglePlayerPlayerLibrary.lookTime
        runTask {
            sendResume(time)
        }
    }

    fun stopPlayLogNumber4() {
        val time = SinglePlayerPlayerLibrary.lookTime
        runTask {
            sendStopPlay(time)
        }
    }

    fun bufferLogNumber5(bufferStartTime: Long, bufferEndTime: Long) {
        val time = SinglePlayerPlayerLibrary.lookTime
        runTask {
            sendBuffer(time, bufferStartTime, bufferEndTime)
        }
    }

    fun errorLogNumber6(errorCode: String) {
        val time = SinglePlayerPlayerLibrary.lookTime
        runTask {
            sendError(time, errorCode)
        }
    }

    fun otherStopPlayLogNumber7() {
        val time = SinglePlayerPlayerLibrary.lookTime
        runTask {
            sendOtherStopPlay(time)
        }
    }

    fun completePlayLogNumber8() {
        val time = SinglePlayerPlayerLibrary.lookTime
        runTask {
            sendCompletePlay(time)
        }
    }

    fun changeDefinitionLogNumber11() {
        val time = SinglePlayerPlayerLibrary.lookTime
        runTask {
            sendChangeDefinition(time)
        }
    }

    fun signChangeDefinitionTipLogNumber13() {
        val time = SinglePlayerPlayerLibrary.lookTime
        runTask {
            sendSignChangeDefinitionTip(time)
        }
    }

    fun signPlayFixTipLogNumber14() {
        val time = SinglePlayerPlayerLibrary.lookTime
        runTask {
            sendSignPlayFixTip(time)
        }
    }

    private fun sendStartPlay(playTotalTime: Int) {

        // The snapshot is rebuilt before sending so that the type-0 record itself carries the new
        // movie data.
        currentMovieEntity = buildMovieEntity()

        sendPlayerAction(0, playTotalTime)
    }

    private fun sendSeek(playTotalTime: Int, startPosition: Int, endPosition: Int) {

        sendPlayerAction(1, playTotalTime, startPosition = startPosition, endPosition = endPosition)
    }

    private fun sendPause(playTotalTime: Int) {

        sendPlayerAction(2, playTotalTime)
    }

    private fun sendResume(playTotalTime: Int) {

        sendPlayerAction(3, playTotalTime)
    }

    private fun sendStopPlay(playTotalTime: Int) {

        sendPlayerAction(4, playTotalTime)
    }

    private fun sendBuffer(playTotalTime: Int, bufferStartTime: Long, bufferEndTime: Long) {

        sendPlayerAction(5, playTotalTime, bufferStartTime, bufferEndTime)
    }

    private fun sendError(playTotalTime: Int, errorCode: String) {

        sendPlayerAction(6, playTotalTime, errorCode = errorCode)
    }

    private fun sendOtherStopPlay(playTotalTime: Int) {

        sendPlayerAction(7, playTotalTime)
    }

    private fun sendCompletePlay(playTotalTime: Int) {

        sendPlayerAction(8, playTotalTime)
    }

    private fun sendChangeDefinition(playTotalTime: Int) {

        sendPlayerAction(11, playTotalTime)
    }

    private fun sendSignChangeDefinitionTip(playTotalTime: Int) {

        sendPlayerAction(13, playTotalTime)
    }

    private fun sendSignPlayFixTip(playTotalTime: Int) {

        sendPlayerAction(14, playTotalTime)
    }

    private fun buildMovieEntity(): MoviePlayerLoggerFrameEntity? {

        // Returns null when the player has no data source, which clears the snapshot for later
        // records.
        val dataSource = SinglePlayerPlayerLibrary.mDataSource ?: return null

        val source = dataSource.playUrlFromService
        val sid = dataSource.sid
        val episodeId = dataSource.episodeId

        val frameEntity = MoviePlayerLoggerFrameEntity()

        // An empty source leaves cdnIp empty and a file: URL gives "localhost". Otherwise the URL
        // host is resolved, and any parse or lookup failure also leaves cdnIp empty.
        var inetAddress = ""
        if (!source.isNullOrEmpty()) {

            if (source.startsWith("file:")) {

                inetAddress = "localhost"
            } else {
                try {
                    val url = URL(source)
                    // This is a blocking DNS lookup, which Android forbids on the main thread; it
                    // works here because start snapshots are built only inside executor tasks.
                    inetAddress = InetAddress.getByName(url.host).hostAddress
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        frameEntity.cdnIp = inetAddress
        frameEntity.ispName = DeviceUtils.getOperatorName(PumpkinLightApplication.application)
        frameEntity.ip = NetworkUtil.getLocalIPV4Address()
        frameEntity.networkType = cn.belrafen.base.util_lib.net.NetworkUtil.getNetState().toString()
        frameEntity.viewMode = "0"

        if (TeenagersConfigWithService.isOpenTeenagersMode()) {//少儿模式下添加专区id
            // The value becomes three fields joined by |. For example, viewSource "home", template
            // id 12 and sid "345" give "home|12|345".
            frameEntity.viewSource = "$viewSource|${MainFragmentModel.currentTemId}|$sid"
        } else {
            frameEntity.viewSource = viewSource
        }

        // The episode id is used unless it is null, empty or "0". For example, sid "345" with
        // episodeId "0" logs movieId "345".
        if (episodeId.isNullOrEmpty() || episodeId == "0") {
            frameEntity.movieId = sid
        } else {
            frameEntity.movieId = episodeId
        }

        frameEntity.movieUrl = source

        frameEntity.actionType = actionType
        // Server time at start. sendPlayerAction copies this tag into every record, so all records
        // after one start share it.
        frameEntity.movieTag = "${ServerDateUtils.getServerTime()}"

        frameEntity.aliPcdn = PlayDataProvideKt.getP2pStatus().toString()

        LogUtil.d(TAG, "startPlayLogNumber0:$frameEntity")

        return frameEntity
    }

    /**
     * Fills every field of one record as a string, and unused arguments default to 0 or "". For
     * example, a pause record carries "0" for both buffer times and both positions, plus an empty
     * error code.
     */
    private fun sendPlayerAction(operateType: Int, playTotalTime: Int, bufferStartTime: Long = 0, bufferEndTime: Long = 0, startPosition: Int = 0, endPosition: Int = 0, errorCode: String = "") {

        val entity = PlayerActionLoggerEntity()

        entity.decodeType = "0"
        entity.operateType = operateType.toString()

        // Only the error type 6 gets play status "0"; every other type gets "1".
        if (operateType == 6) {

            entity.setPlayStatus("0")
        } else {

            entity.setPlayStatus("1")
        }

        entity.bufferStartTime = bufferStartTime.toString()
        entity.bufferEndTime = bufferEndTime.toString()

        entity.startPosition = startPosition.toString()
        entity.endPosition = endPosition.toString()

        entity.playTotalTime = playTotalTime.toString()
        entity.logRecordTime = ServerDateUtils.getServerTime().toString()
        entity.errorCode = errorCode
        entity.moviePlayerLoggerEntity = currentMovieEntity
        // With no snapshot, calling toString on the null tag yields the text "null", not an empty
        // string.
        entity.movieTag = currentMovieEntity?.movieTag.toString()

        LoggerGlobal.sendPlayerActionLogger(entity)

        LogUtil.d(TAG, "default play log:$entity")
        LogUtil.d("zmq_log_debug", "operateType:$operateType     playTotalTime：$playTotalTime    ")
    }

    private fun runTask(runnable: Runnable) {

        // Every public logging method goes through here, so DNS lookups and sending stay off the
        // caller's thread.
        SingleThreadExecutor.submit(runnable)
    }

    /**
     * 设置播放类别
     * */
    fun setPlayType(playType: String) {

        actionType = playType
    }

    /**
     * 绑定记录查询源
     * */
    fun bindViewSource(viewSource: String) {

        // This is read only when buildMovieEntity runs, so it affects the next start snapshot
        // built after this call, not the current one.
        this.viewSource = viewSource
        LogUtil.d(TAG, "bindViewSource ${this.viewSource}")
    }
}
