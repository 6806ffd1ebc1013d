/*
 * Wraps a DLNA casting session, and initDLAN must run first, because the player is created only
 * when the manager reports a connection. Until then every player call does nothing. Discovery,
 * connect and disconnect results pass through internal listeners to the HelperCallback listeners
 * the caller sets. startPlay sends the stored URL and name, and a successful start turns on
 * polling: each timer tick asks for the position, reports progress, and then either marks the end
 * of play or asks for the transport state. The shared looping flag is what ends polling, and
 * volume and seek run through callback classes that reach back into this helper.
 */
package cn.belrafen.base.util_lib.projectionscreen

import android.content.Context
import android.text.TextUtils
import android.util.Base64

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import cn.belrafen.base.util_lib.projectionscreen.bean.DeviceInfo
import cn.belrafen.base.util_lib.projectionscreen.bean.MediaInfo
import cn.belrafen.base.util_lib.projectionscreen.listener.DLNAControlCallback
import cn.belrafen.base.util_lib.projectionscreen.listener.DLNADeviceConnectListener
import cn.belrafen.base.util_lib.projectionscreen.listener.DLNARegistryListener
import cn.belrafen.base.util_lib.projectionscreen.listener.DLNAStateCallback
import cn.belrafen.base.util_lib.projectionscreen.listener.HelperCallback
import cn.belrafen.base.util_lib.projectionscreen.util.TimeLooper

import org.fourthline.cling.model.ModelUtil
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportInfo
import org.fourthline.cling.support.model.TransportState

/**
 * DLNA操作帮助类
 */
class DLNAHelper {

    /**
     * Held in the companion, so one logger serves every helper and the callback classes; until one
     * is set, logD drops every message.
     */
    companion object {

        private var debugLogInterface: DebuggingLogInterface? = null

        interface DebuggingLogInterface {
            fun logger(msg: String)
        }

        /**
         * 设置日志输出打印
         */
        fun setDebuggingLogInterface(debuggingLogInterface: DebuggingLogInterface) {
            Companion.debugLogInterface = debuggingLogInterface
        }

        fun logD(msg: String) {
            debugLogInterface?.logger(msg)
        }
    }

    private val tag = DLNAHelper::class.java.simpleName

    //播放地址
    private var playUrl = ""

    //影片名称
    private var movieName = ""

    //DLNA连接状态监听
    private var connectionListener: HelperCallback.ConnectionInterface? = null

    //投屏设备控制监听
    internal var controlDeviceListener: HelperCallback.ControlDeviceInterface? = null

    //设备列表监听
    private var deviceListListener: HelperCallback.DeviceListInterface? = null

    //已连接的设备
    private var connectedDevice: DeviceInfo? = null

    //是否打开轮询功能
    private var looping: Boolean = false

    //是否播放结束
    internal var playCompleted = false

    //投放设备
    internal var player: DLNAPlayer? = null

    //连接监听
    private val deviceConnectListener = object : DLNADeviceConnectListener {
        // Only error code 100000 records the device as connected, but every result is still
        // forwarded to the connection listener if one is set.
        override fun onConnect(deviceInfo: DeviceInfo?, errorCode: Int) {
            if (errorCode == 100000) {
                connectedDevice = deviceInfo
            }
            connectionListener?.onDeviceConnect(deviceInfo, errorCode)
        }

        override fun onDisconnect(deviceInfo: DeviceInfo?, type: Int, errorCode: Int) {
            connectionListener?.onDeviceDisconnect(deviceInfo, type, errorCode)
        }
    }

    //设备列表发现监听
    private val registryListener = object : DLNARegistryListener {
        // A null list from discovery is replaced by an empty one, so the device-list listener
        // never receives null.
        override fun onDeviceChanged(deviceInfoList: MutableList<DeviceInfo>?) {
            deviceListListener?.onDeviceChanged(deviceInfoList ?: arrayListOf())
        }
    }

    //播放控制回调
    private val controlCallback: DLNAControlCallback = object : DLNAControlCallback {
        override fun onReceived(invocation: ActionInvocation<out Service<*, *>>?, vararg extra: Any?) {

        }

        // Used only for the start request in startPlay. Success reports code 0 and turns on
        // polling, so progress updates begin only after the device has accepted the media.
        override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>?) {
            controlDeviceListener?.onDeviceStart(0, "投屏成功")
            //轮询
            startLooper()
        }

        // Failure forwards the device's code, with a fixed text when the message is null; polling
        // is not started.
        override fun onFailure(
            invocation: ActionInvocation<out Service<*, *>>?,
            errorCode: Int,
            errorMsg: String?
        ) {
            controlDeviceListener?.onDeviceStart(errorCode, errorMsg ?: "投屏失败")
        }
    }

    /**
     * 调整音量
     */
    private fun adjustVolume(step: Int) {
        // Volume changes take two round trips: GetVolumeCallback reads the current level and then
        // sets level plus step. Nothing changes if the read fails or before initDLAN has created
        // the player.
        player?.getVolume(
            GetVolumeCallback(
                step,
                this
            )
        )
    }

    /**
     * 开启轮询
     */
    private fun scheduleLooper() {
        // Each tick checks looping first. stopLooper only clears that flag, so the timer itself is
        // stopped here on the next tick, not at the moment stopLooper is called.
        TimeLooper.start(object : TimeLooper.TimeLooperCallBack {
            override fun onRun() {
                logD("是否轮询：$looping")
                if (!looping) {
                    TimeLooper.stop()
                    return
                }

                val context = player?.context

                // Lifecycle checks apply only when the player's context is an AppCompatActivity;
                // with any other context every tick goes straight to getPositionInfo.
                val isActivity = context is AppCompatActivity
                logD("context 是否为空 ： ${player?.context} , 是否是AppCompatActivity: $isActivity")
                if (isActivity) {
                    val activity = (player?.context as AppCompatActivity)
                    val activityState = activity.lifecycle.currentState

                    // A destroyed activity ends polling. Any state other than STARTED or RESUMED
                    // only skips this tick and keeps the timer running, so polling picks up again
                    // once the activity is started.
                    if (activityState == Lifecycle.State.DESTROYED) {
                        logD("Activity关闭了： $activityState")
                        stopLooper()
                        return
                    }
                    val looper = activityState == Lifecycle.State.STARTED  //onStart
                            || activityState == Lifecycle.State.RESUMED //onResume
                    logD("Activity状态： $activityState， 是否允许轮询： $looper")

                    if (!looper) {
                        return
                    }
                }
                getPositionInfo()
            }
        })
    }

    /**
     * 连接设备
     */
    fun connectDevice(deviceInfo: DeviceInfo?) {
        logD("$deviceInfo , connectDevice: ${deviceInfo?.name}")
        if (deviceInfo == null) {
            return
        }

        // Current playback is stopped and the old connection dropped before connecting. Failures
        // there are only printed, so the new connection is still attempted.
        try {
            stop()
            disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        player?.connect(deviceInfo)
    }

    /**
     * 销毁视屏连接
     */
    fun destroy() {
        // Polling is switched off before the player is destroyed, so the next tick stops the timer
        // instead of querying it. The registry listener is removed before the shared manager is
        // destroyed.
        stopLooper()
        //这里销毁
        player?.destroy()

        DLNAManager.getInstance().unregisterListener(registryListener)
        DLNAManager.getInstance().destroy()
    }

    /**
     * 断开视屏连接
     */
    fun disconnect() {
        logD("断开连接")
        player?.disconnect()
    }

    fun getPositionInfo() {
        // One polling step: it reads the position and then either reports completion or moves on
        // to getTransportInfo, so a tick sends at most two requests to the device.
        player?.getPositionInfo(object :
            DLNAControlCallback {
            override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>?) {

            }

            override fun onFailure(
                invocation: ActionInvocation<out Service<*, *>>?,
                errorCode: Int,
                errorMsg: String?
            ) {
                logD("获取进度失败：$errorMsg")
            }

            override fun onReceived(invocation: ActionInvocation<out Service<*, *>>?,vararg extra: Any?) {
                try {
                    // An empty result, or one that is not a PositionInfo, is ignored, so that tick
                    // reports nothing and does not query the transport state.
                    val isPosition = extra.isNotEmpty() && extra[0] is PositionInfo
                    logD("是否有播放位置信息：$isPosition")

                    //获取到播放的位置
                    if (isPosition) {
                        val position = extra[0] as PositionInfo
                        // ModelUtil.fromTimeString parses the device's time strings into whole
                        // seconds.
                        val relTime = ModelUtil.fromTimeString(position.relTime) // 已播放的时间
                        val trackDuration = ModelUtil.fromTimeString(position.trackDuration) // 总时间

                        // With no usable duration, no progress or completion is reported; only the
                        // transport state is queried.
                        if (trackDuration <= 0L) {
                            getTransportInfo() //如果获取不到的总时长
                            return
                        }

                        val percent = position.elapsedPercent // 已经播放的百分比

                        controlDeviceListener?.onDeviceSeekTo(
                            percent,
                            relTime,
                            trackDuration,
                            0,
                            "进度更新成功"
                        )

                        logD("是否播放完成: $playCompleted , 当前播放进度信息， 百分百 , 当前时间秒：$relTime , 总时间秒：$trackDuration")
                        // Play counts as complete when fewer than 3 seconds remain. Duration 600
                        // with position 598 leaves 2 and ends polling, while position 597 leaves 3
                        // and goes on to getTransportInfo. playCompleted keeps the completion
                        // callback to once per startPlay.
                        if (!playCompleted && trackDuration != 0L && trackDuration - relTime < 3) {
                            playCompleted = true
                            logD("播放完成")
                            controlDeviceListener?.onDevicePlayComplete()
                            stopLooper()
                        } else {
                            //再获取播放状态
                            getTransportInfo()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    logD("获取进度异常")
                }
            }
        })
    }

    /**
     * 获取传输状态
     */
    fun getTransportInfo() {
        // Maps the transport state to play status. PLAYING reports true; STOPPED reports false
        // plus a stop event and ends polling; every other state reports false while polling
        // continues.
        player?.getTransportInfo(object : DLNAControlCallback {
            override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>?) {
            }

            override fun onFailure(
                invocation: ActionInvocation<out Service<*, *>>?,
                errorCode: Int,
                errorMsg: String?
            ) {

            }

            override fun onReceived(invocation: ActionInvocation<out Service<*, *>>?,vararg extra: Any?) {
                try {
                    val isInfo = extra.isNotEmpty() && extra[0] is TransportInfo
                    val info = extra[0] as TransportInfo
                    logD("轮询播状态：${info.currentTransportState}， ${info.currentTransportStatus}")
                    when (info.currentTransportState) {
                        TransportState.STOPPED -> {
                            controlDeviceListener?.onDevicePlayStatus(false)
                            controlDeviceListener?.onDeviceStop(0, "停止投屏成功")
                            //停止轮询
                            stopLooper()
                        }
                        TransportState.PLAYING -> {
                            controlDeviceListener?.onDevicePlayStatus(true)
                        }
                        else -> {
                            controlDeviceListener?.onDevicePlayStatus(false)
                        }
                    }
                    logD("$isInfo 播放状态：${info.currentTransportState.value}， 是否OOK：${info.currentTransportStatus.value}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 初始化
     */
    fun initDLAN(context: Context) {
        logD("开始初始化")
        // The player is created, and the registry listener registered, only when the manager
        // reports a connection. Until onConnected runs, the player is null and every control call
        // does nothing.
        DLNAManager.getInstance().init(context, object : DLNAStateCallback {
            override fun onConnected() {
                logD("连接成功!")
                player = DLNAPlayer(context)
                player?.setConnectListener(deviceConnectListener)
                DLNAManager.getInstance().registerListener(registryListener)
                connectionListener?.onInitStatus(true)
            }

            override fun onDisconnected() {
                logD("连接失败")
                connectionListener?.onInitStatus(false)
            }
        })
    }

    /**
     * 暂停播放
     */
    fun pause() {
        logD("点击暂停：pause")
        // Success reports false to the status listener. On failure, the listener gets the player's
        // currentState compared with 1 rather than an assumed result.
        player?.pause(object : DLNAControlCallback {
            override fun onReceived(invocation: ActionInvocation<out Service<*, *>>?,vararg extra: Any?) {
            }

            override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>?) {
                controlDeviceListener?.onDevicePlayStatus(false)
            }

            override fun onFailure(
                invocation: ActionInvocation<out Service<*, *>>?,
                errorCode: Int,
                errorMsg: String?
            ) {
                //暂停失败，查询一下当前状态
                val isPlaying = player?.currentState == 1 //当前是否还在播放
                controlDeviceListener?.onDevicePlayStatus(isPlaying)
            }
        })
    }

    /**
     * 恢复播放
     */
    fun resume() {
        logD("点击恢复：resume")
        // Mirrors pause: success reports true, and failure falls back to the player's currentState
        // compared with 1.
        player?.play(object : DLNAControlCallback {
            override fun onReceived(invocation: ActionInvocation<out Service<*, *>>?,vararg extra: Any?) {
            }

            override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>?) {
                controlDeviceListener?.onDevicePlayStatus(true)
            }

            override fun onFailure(
                invocation: ActionInvocation<out Service<*, *>>?,
                errorCode: Int,
                errorMsg: String?
            ) {
                //恢复失败，查询一下当前状态
                val isPlaying = player?.currentState == 1 //当前是否还在播放
                controlDeviceListener?.onDevicePlayStatus(isPlaying)
            }
        })
    }

    /**
     * 进度拖拽
     */
    fun seekTo(progressPercent: Float) {
        logD("点击拖拽：seek ： $progressPercent")
        // A seek needs the track length first, so this only requests the position; SeekToCallback
        // turns the percent into a time and sends the seek.
        player?.getPositionInfo(
            SeekToCallback(
                progressPercent,
                this
            )
        )
    }

    /**
     * 监听连接状态
     */
    fun setConnectionListener(connectionInterface: HelperCallback.ConnectionInterface) {
        this.connectionListener = connectionInterface
    }

    /**
     * 监听投屏控制状态
     */
    fun setControlDeviceListener(controlDeviceInterface: HelperCallback.ControlDeviceInterface) {
        this.controlDeviceListener = controlDeviceInterface
    }

    /**
     * 设置设备列表监听
     */
    fun setDeviceListListener(deviceListInterface: HelperCallback.DeviceListInterface) {
        this.deviceListListener = deviceListInterface
    }

    /**
     * 设置播放地址
     */
    fun setPlaySourceUrl(movieName: String?, sourceUrl: String) {
        // Only stores the values, and nothing reaches the device until startPlay; a null name is
        // stored as an empty string.
        this.playUrl = sourceUrl
        this.movieName = movieName ?: ""
    }

    /**
     * 开启轮询
     */
    fun startLooper() {
        // The flag is set before scheduling, because the first tick stops the timer if looping is
        // still false.
        looping = true
        scheduleLooper()
    }

    /**
     * 开始播放投影
     */
    fun startPlay() {
        logD("当前播放地址：$playUrl")

        // With an empty URL the listener gets code -1 and no request is sent.
        if (TextUtils.isEmpty(playUrl)) {
            controlDeviceListener?.onDeviceStart(-1, "投屏地址为空")
            return
        }

        // Cleared for each new source, so the completion check in getPositionInfo or
        // SeekToResultCallback can fire again.
        playCompleted = false

        //创建数据源
        val mediaInfo = MediaInfo()
        if (!TextUtils.isEmpty(playUrl)) {
            val url = playUrl
            // The media id is the URL's bytes in Base64 without line breaks, so the same URL
            // always gives the same id.
            mediaInfo.mediaId = Base64.encodeToString(url.toByteArray(), Base64.NO_WRAP)
            mediaInfo.uri = url
            mediaInfo.mediaName = movieName
        }
        mediaInfo.mediaType = 2
        player?.setDataSource(mediaInfo)

        // Start results go to controlCallback, whose success starts polling.
        player?.start(controlCallback)
    }

    /**
     * 开始刷新设备列表
     */
    fun startRefreshDeviceList() {
        DLNAManager.getInstance().startBrowser(30)
    }

    /**
     * 停止投屏
     */
    fun stop() {
        logD("点击停止投屏：stop")
        // Sent without a callback, so no listener learns whether the stop worked, and polling is
        // not switched off here.
        player?.stop(null)
    }

    /**
     * 暂停轮询
     */
    fun stopLooper() {
        looping = false
    }

    /**
     * 停止刷新设备列表
     */
    fun stopRefreshDeviceList() {
        DLNAManager.getInstance().stopBrowser()
    }

    /**
     * 切换片源
     */
    fun switchPlaySource(movieName: String?, sourceUrl: String) {
        logD("切换片源：movieName: $movieName , 切换片源地址：$sourceUrl")
        // Replaces the stored URL and name and starts playing at once, which also resets
        // playCompleted.
        setPlaySourceUrl(movieName, sourceUrl)
        startPlay()
    }

    /**
     * 设置音量 音量-
     */
    fun voulumeDown() {
        logD("点击音量-")
        // Steps of 10 go through adjustVolume, and a result below 0 is raised to 0 in
        // GetVolumeCallback.
        adjustVolume(-10)
    }

    /**
     * 设置音量 音量+
     */
    fun voulumeUp() {
        logD("点击音量+")
        adjustVolume(10)
    }

    fun getMPlayMovieName(): String {
        return movieName
    }

    /**
     * These setters change the stored values without starting playback; unlike setPlaySourceUrl,
     * they take no null name.
     */
    fun setMPlayMovieName(movieName: String) {
        this.movieName = movieName
    }

    fun getMPlayUrl(): String {
        return playUrl
    }

    fun setMPlayUrl(playUrl: String) {
        this.playUrl = playUrl
    }
}
