/*
 * Exposes one process-wide MqttClient, created on first request under a synchronized lazy.
 */
@file:JvmName("MqttClientKt")

package cn.belrafen.light.net

fun getMqttClientInstance(): MqttClient {
    return lazyInstance.value
}

private val lazyInstance:Lazy<MqttClient> = lazy (LazyThreadSafetyMode.SYNCHRONIZED){
    MqttClient()
}
