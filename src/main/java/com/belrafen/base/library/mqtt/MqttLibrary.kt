/*
 * Wraps one MQTT connection for the app: init queues initMqtt on a single-thread executor, and
 * initMqtt fetches a token over HTTP, builds the MQTT object and keeps its Paho client. Incoming
 * messages reach mqttInnerListener, which reads msg_type and msg_code from the JSON payload and
 * posts the raw text to the single listener and to every registered listener on the main thread.
 * Subscribe and unsubscribe requests go through the same executor, so they run after any queued
 * init. The last live-broadcast channel id is kept and subscribed again after each connect and
 * re-init, and the optional MqttLogListener is told about each connection event.
 */
package com.belrafen.base.library.mqtt

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.terminal.RunMode
import cn.belrafen.terminal.net.MQTT

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.oAuthApiServiceInstance
import com.belrafen.base.library.http.interceptor.PdnsManager
import com.belrafen.base.library.http.interceptor.SessionManager
import com.belrafen.base.library.util.AppUtil
import com.belrafen.base.library.util.SingleThreadExecutor

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList

import javax.net.ssl.SSLHandshakeException

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONObject

/**
 * MQTT 连接接口
 */
class MqttLibrary {
    /**
     * Receivers get msg_type and msg_code already read from the payload, plus the whole payload
     * string as jsonStr.
     */
    interface MqttEventListener {
        fun onMessageArrived(msgType: String, msgCode: String, jsonStr: String)
    }

    private var mqtt: MQTT? = null
    private var messageListener: MqttEventListener? = null
    /**
     * Last channel passed to subscribeLiveBroadCast; any unsubscribe call clears it, and while it
     * is set it is subscribed again after each connect and at the end of initMqtt.
     */
    private var liveBroadcastChannelId: String? = null
    private var logListener: MqttLogListener? = null
    /**
     * Created on the first add as a CopyOnWriteArrayList, so messageArrived can iterate it on the
     * MQTT thread while other threads add or remove listeners.
     */
    private var messageListeners: MutableList<MqttEventListener>? = null
    private var mqttClient: MqttClient? = null
    /**
     * Remembered from the last initMqtt so reConnect, the 10 s retry and sendMessage reconnect to
     * the same environment.
     */
    private var debugMode = false
    /**
     * Blocks a second initMqtt while one is running; it is cleared both on token failure and at
     * the normal end.
     */
    private var initializing = false
    /**
     * Starts at -1111, so the same-user shortcut in initMqtt can only match after a successful
     * token fetch has stored a real id.
     */
    private var userId = -1111
    /**
     * Posts listener callbacks and the delayed init retry to the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val mqttInnerListener: MqttCallbackExtended = object : MqttCallbackExtended {
        override fun connectComplete(reconnect: Boolean, serverURI: String?) {
            LogUtil.d("NetLibrary_mqtt", "connect mqtt complete")
            // 链接成功的时候，订阅相应的重要消息
            mqtt?.let { it.sub(it.client) }
            logListener?.connectComplete()
            val channelId = liveBroadcastChannelId
            if (!TextUtils.isEmpty(channelId)) {
                LogUtil.d("NetLibrary_mqtt", "has old channel id. re sub it")
                // subscribeLiveBroadCast writes the same id back and queues the subscribe on the
                // executor.
                subscribeLiveBroadCast(channelId!!)
            }
        }

        override fun connectionLost(cause: Throwable) {
            LogUtil.d("NetLibrary_mqtt", "mqtt lost")
            logListener?.connectionLost()
            cause.printStackTrace()
        }

        override fun messageArrived(topic: String?, message: MqttMessage?) {
            logListener?.messageArrived()
            if (message == null) return
            val messageStr = String(message.payload)
            LogUtil.d("NetLibrary_mqtt", "mqtt receive message:$messageStr")
            // A payload that is not a JSON object makes JSONObject throw here, before any listener
            // is called.
            val json = JSONObject(messageStr)
            // optString gives "" when a key is absent, so listeners get empty strings rather than
            // null.
            val msgType = json.optString("msg_type")
            val msgCode = json.optString("msg_code")
            val deviceId = json.optString("device_id")
            messageListener?.let { listener ->
                mainHandler.post { listener.onMessageArrived(msgType, msgCode, messageStr) }
            }

            messageListeners?.let { listeners ->
                for (listener in listeners) {
                    // Each listener gets its own post, so they run one by one on the main thread
                    // in registration order.
                    mainHandler.post { listener.onMessageArrived(msgType, msgCode, messageStr) }
                }
            }

        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) {
            LogUtil.d("NetLibrary_mqtt", "mqtt delivery complete")
            logListener?.deliveryComplete()
        }
    }

    /**
     * 初始化
     * isDebug：是否为debug模式
     * 需要根据不同的模式来区分测试环境和正式环境
     */
    fun init(isDebug: Boolean) {
        // Calls do not run at once; each is queued, and initMqtt drops it if it is already
        // initializing or connected as the same user.
        SingleThreadExecutor.submit(Runnable { initMqtt(isDebug) })
    }

    fun reConnect() {
        val isConnected = isConnect()
        LogUtil.d("NetLibrary_mqtt", "mqtt is connected?:$isConnected")
        // Only rebuilds when the connection is down and the device reports network; otherwise it
        // just logs.
        if (!isConnected && NetworkUtil.isNetWorkConnected) {
            LogUtil.d("NetLibrary_mqtt", "mqtt re connect")
            init(debugMode)
        }
    }

    /**
     * 是否连接
     */
    fun isConnect(): Boolean {
        // True only when both mqtt and mqttClient are set and the client reports connected; after
        // disConnectMqtt, mqtt is null, so this is false even though mqttClient still holds the
        // old client.
        return (mqtt == null || mqttClient == null) .not() && mqttClient!!.isConnected
    }

    /**
     * 执行初始化mqtt逻辑
     */
    private fun initMqtt(isDebug: Boolean) {
        if (NetworkUtil.isNetWorkConnected.not()) return
        val platform = NetLibrary.platform()
        val androidTv: Boolean = platform == 4
        val aphPlatform: Boolean = platform == 1 || platform == 18
        val userId = NetLibrary.userId
        // With platform 1 or 18 and userId 0, no connection is made and nothing is torn down.
        if (aphPlatform && userId == 0) {
            LogUtil.d("NetLibrary_mqtt", "aph not need regist ${userId} user_id")
            return//如果是aph平台，并且userid为0,则不进行mqtt的初始化
        }
        //如果已经初始化,并且用户id的值一样为同一个用户，是不需要再注册了
        if (userId == this.userId && isConnect()) {
            LogUtil.d("NetLibrary_mqtt", "mqtt is connected.user id is same one: return")
            return
        }
        // The same-user check comes first, so a connected same user returns even while another
        // init is flagged.
        if (initializing) {
            LogUtil.d("NetLibrary_mqtt", "请稍等 mqtt在初始化中了")
            return
        }
        logListener?.startConnect()
        //先置为正在初始化
        initializing = true
        LogUtil.d("NetLibrary_mqtt", "start init mqtt")
        // Drops the old MQTT before the token request; until mqttClient is replaced below,
        // isConnect is false.
        disConnectMqtt()
        debugMode = isDebug
        val mode = if (isDebug) RunMode.DEVELOPMENT else RunMode.PRODUCTION
        var deviceId: String = if (androidTv) NetLibrary.deviceId else NetLibrary.deviceId
        var sessionId: String = SessionManager.getSessionId()
        var channelName: String = NetLibrary.channelName
        var versionName: String = AppUtil.getVersion()
        var mqttToken = ""
        try {
            // Blocking HTTP call, allowed here because initMqtt runs on the executor thread; a
            // missing body leaves the token as "".
            val mqttResult = oAuthApiServiceInstance.getMqttToken(channelName).execute()
            mqttToken = mqttResult.body()?.token ?: ""
        } catch (e: Exception) {
            LogUtil.d("NetLibrary_mqtt", "mqtt接口请求失败，异常是:" + e.javaClass.simpleName)
            e.printStackTrace()
            var needReInit = false
            // Only these network failures retry: for example an UnknownHostException posts init
            // after 10000 ms, which queues a fresh initMqtt; any other exception ends the attempt
            // until someone calls init or reConnect.
            if (e is SSLHandshakeException || e is UnknownHostException || e is ConnectException || e is SocketTimeoutException) {
                needReInit = true
                mainHandler.postDelayed({ init(debugMode) }, 10000)
            }
            initializing = false
            LogUtil.d("NetLibrary_mqtt", "mqtt初始化结束，是否有10s后的重连：$needReInit")
            return
        }
        // Stored only after the token call succeeds, so a failed attempt never satisfies the
        // same-user shortcut.
        this.userId = userId
        LogUtil.d(
            "NetLibrary_mqtt",
            "initMQTT-->isDebug:$isDebug;deviceId:$deviceId;userId:$userId;channelName:$channelName"
        )
        // The fixed address string is passed only when PdnsManager asks for it; otherwise an empty
        // string goes in.
        val wsAddress: String = if (PdnsManager.isNeedAliDnsPrase) "203.0.113.17" else ""
        // The two timestamps differ by 3600001 ms, one hour plus one millisecond from now.
        mqtt = MQTT(
            mode,
            deviceId,
            userId.toString() + "",
            sessionId,
            channelName,
            versionName,
            mqttToken,
            System.currentTimeMillis(),
            System.currentTimeMillis() + 3600001,
            wsAddress,
            mqttInnerListener
        )
        // A null client leaves mqttClient null, so isConnect stays false and sendMessage will call
        // init again.
        val client: MqttClient? = mqtt!!.client
        if (client != null) {
            // The same callback was also given to the constructor; setting it here makes sure the
            // client uses it.
            client.setCallback(mqttInnerListener)
            val channelId = liveBroadcastChannelId
            if (!TextUtils.isEmpty(channelId)) {
                LogUtil.d("NetLibrary_mqtt", "has old channel id. re sub it")
                subscribeLiveBroadCast(channelId!!)
            }
        }
        mqttClient = client
        //全部 初始化结束
        initializing = false
        LogUtil.d("NetLibrary_mqtt", "mqtt初始化结束，理论上已经可以正常使用")
    }

    /**
     * 直播订阅
     */
    fun subscribeLiveBroadCast(liveBroadcastChannelId: String) {
        // The id is stored at once on the caller thread, so even if mqtt is still null now, the
        // channel is subscribed after the next connect or init.
        this.liveBroadcastChannelId = liveBroadcastChannelId
        //手机和平板的直播订阅
        SingleThreadExecutor.submit(Runnable {
            LogUtil.d("NetLibrary_mqtt", "mqtt sub channel id:$liveBroadcastChannelId")
            if (mqtt != null) {
                // mqtt is read when the task runs, not when it was queued, so it uses the
                // connection built by an earlier queued init.
                mqtt!!.subscribeLiveBroadcast(liveBroadcastChannelId)
            }
        })
    }

    /**
     * 取消直播订阅
     */
    fun unSubscribeLiveBroadCasts(id: String) {
        // Clears the stored channel whatever id is passed, so no channel is subscribed again on
        // reconnect.
        this.liveBroadcastChannelId = null
        SingleThreadExecutor.submit(Runnable {
            LogUtil.d("NetLibrary_mqtt", "mqtt un sub channel id:$id")
            if (mqtt != null) {
                mqtt!!.unsubscribeLiveBroadcast(arrayListOf<String>(id))
            }
        })
    }

    /**
     * 取消直播订阅
     */
    fun unSubscribeLiveBroadCasts(ids: List<String>) {
        this.liveBroadcastChannelId = null
        SingleThreadExecutor.submit(Runnable {
            LogUtil.d("NetLibrary_mqtt", "mqtt un sub channel id:${Arrays.asList(ids)}")
            if (mqtt != null) {
                mqtt!!.unsubscribeLiveBroadcast(ids)
            }
        })
    }

    /**
     * 订阅遥控器消息
     */
    fun subscribePadControlTv() {
        //针对于手机自己也需要订阅服务端给自己发的消息，相当于平板的话，是订阅平板的遥控器发送过来的消息
        SingleThreadExecutor.submit(Runnable {
            LogUtil.d("NetLibrary_mqtt", "mqtt sub control:" + NetLibrary.userId)
            if (mqtt != null) {
                // The user id is read when the task runs, so it follows any change made before
                // then.
                mqtt!!.subscribePadControlTvService(NetLibrary.userId.toString())
            }
        })
    }

    /**
     * 注销遥控器消息
     */
    fun unSubscribePadControlTv() {
        SingleThreadExecutor.submit(Runnable {
            LogUtil.d("NetLibrary_mqtt", "mqtt un sub control:" + NetLibrary.userId)
            if (mqtt != null) {
                mqtt!!.unSubscribePadControlTvService(NetLibrary.userId.toString())
            }
        })
    }

    /**
     * 断开连接
     */
    fun disConnectMqtt() {
        LogUtil.d("NetLibrary_mqtt", "disconnect mqtt")
        if (mqtt != null) {
            // Only mqtt is cleared; mqttClient keeps the old client until the next initMqtt
            // replaces it.
            mqtt!!.disConnect()
        }
        mqtt = null
    }

    /**
     * 设置单个消息监听
     */
    fun setMqttMessageListener(listener: MqttEventListener?) {
        // Replaces the single listener; passing null stops delivery to it, while registered
        // listeners keep receiving.
        messageListener = listener
    }

    /**
     * 注册
     */
    fun addMqttMessageListener(listener: MqttEventListener?) {
        if (listener == null) {
            return
        }
        if (messageListeners == null) messageListeners = CopyOnWriteArrayList()
        val listeners = messageListeners ?: return
        // The same listener is added only once, so it never gets a message twice.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    /**
     * 注销
     */
    fun removeMqttMessageListener(listener: MqttEventListener?) {
        if (listener == null) {
            return
        }
        val listeners = messageListeners ?: return
        listeners.remove(listener)
    }

    /**
     * 发送消息给服务端
     */
    @Throws(MqttException::class)
    fun sendMessage(message: String?, msg_type: MQTT.message_type?) {
        LogUtil.d("NetLibrary_mqtt", "mqtt send:$message")
        // While disconnected the message is dropped, not queued. Only a reconnect is attempted,
        // and initMqtt then runs on the executor through init.
        if (!isConnect()) {
            LogUtil.d("NetLibrary_mqtt", "mqtt send failure. mqtt disconnect & re connect mqtt")
            try {
                if (mqttClient != null) {
                    // Uses Paho's reconnect on the known client; without one, a full init with the
                    // token request is queued.
                    mqttClient!!.reconnect()
                } else {
                    init(debugMode)
                }
            } catch (e: Exception) {
                LogUtil.d("NetLibrary_mqtt", "mqtt重连出错的原因:" + e.message)
            }
            return
        }
        LogUtil.d("NetLibrary_mqtt", "mqtt send success")
        // isConnect already needed mqtt to be set, but it may have been cleared since by a
        // disconnect on another thread.
        if (mqtt != null) {
            mqtt!!.sendMqttMessageToServer(msg_type, message)
        }
    }

    /**
     * Connection events for logging; callers pass an implementation through the second
     * constructor.
     */
    interface MqttLogListener {
        fun startConnect()
        fun connectComplete()
        fun messageArrived()
        fun deliveryComplete()
        fun connectionLost()
    }

    constructor() {}

    constructor(logListener: MqttLogListener?) {
        this.logListener = logListener
    }
}
