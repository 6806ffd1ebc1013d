/*
 * Wraps MqttLibrary: connects only when a user is logged in, logs connection lifecycle events
 * through an inner listener, and sends messages only while logged in. reConnect reruns the same
 * login-gated init.
 */
package cn.belrafen.light.net

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.terminal.net.MQTT

import com.belrafen.base.library.mqtt.MqttLibrary

class MqttClient : MqttLibrary.MqttEventListener {
    private val TAG = MqttClient::class.java.simpleName
    /**
     * Constructed with the log listener up front; the connection itself waits for initMqtt.
     */
    private var mqttLibrary: MqttLibrary = MqttLibrary(MqttLogListenerImpl())

    fun disConnectMqtt() {
        mqttLibrary.disConnectMqtt()
    }

    fun initMqtt() {
        // When logged out, neither init nor the message listener registration happens.
        if (!UserManagerPumpkin.isLogin()) {
            return
        }
        mqttLibrary.init(ApiControl.MQTT_RUN_ON_DEBUG)
        mqttLibrary.setMqttMessageListener(this)
    }

    override fun onMessageArrived(msgType: String, msgCode: String, jsonStr: String) {
    }

    /**
     * Inner so it can read the outer TAG.
     */
    private inner class MqttLogListenerImpl : MqttLibrary.MqttLogListener {
        override fun startConnect() {
            LogUtil.d(TAG,"MQTT: startConnect")
        }

        override fun connectComplete() {
            LogUtil.d(TAG,"MQTT: connectComplete")
        }

        override fun connectionLost() {
            LogUtil.d(TAG,"MQTT: connectionLost")
        }

        override fun messageArrived() {
            LogUtil.d(TAG, "MQTT: messageArrived")
        }

        override fun deliveryComplete() {
            LogUtil.d(TAG,"MQTT: deliveryComplete")
        }
    }

    val isConnect: Boolean
        get() = mqttLibrary.isConnect()

    fun reConnect() {
        initMqtt()
    }

    fun sendMessage(message: String?, msgType: MQTT.message_type) {
        // A logged-out send is dropped without notice, and library exceptions are printed rather
        // than propagated.
        try {
            if (UserManagerPumpkin.isLogin()) {
                mqttLibrary.sendMessage(message, msgType)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
