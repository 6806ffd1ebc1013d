/*
 * Holds one GlobalPollingModel, created under a lock on first access and returned on every later
 * call.
 */
@file:JvmName("GlobalPollingModelKt")

package cn.belrafen.light.request

import kotlin.LazyThreadSafetyMode

/**
 * 获取全局定时任务轮询实例，懒加载单例模式
 */
private val globalPollingModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    GlobalPollingModel()
}

fun getGlobalPollingModelInstance(): GlobalPollingModel {
    return globalPollingModelLazy.value
}
