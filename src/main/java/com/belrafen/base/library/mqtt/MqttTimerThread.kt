/*
 * Background loop that calls listener.onLoop every 10 s and keeps its result in mqttIsConnect,
 * which starts as true, until interrupted.
 */
package com.belrafen.base.library.mqtt

class MqttTimerThread(val listener: Listener) : Thread() {
    //MQTT是否连接上
    var mqttIsConnect: Boolean
    interface Listener {
        fun onLoop():Boolean
    }

    override fun run() {
        while (true) {
            if (isInterrupted()) break
            try {
                Thread.sleep(10000)
                //心跳
                mqttIsConnect = listener.onLoop()
            } catch (e: Exception) {
                // A throwing sleep clears the interrupt flag; setting it again ends the loop.
                interrupt()
            }
        }
    }

    init {
        mqttIsConnect = true
    }
}
