/*
 * Runs two monitor functions once per second on the main thread. A scheduled pool fires each tick
 * on a worker thread, and the tick only posts runMonitors to a main-looper Handler. startPolling
 * must come before stopPolling, which shuts the pool down.
 */
package cn.belrafen.light.request

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 全局定时任务管理者
 *
 */
class GlobalPollingModel {

    private val tag = GlobalPollingModel::class.java.simpleName

    // 定时器实现的服务
    private var service: ScheduledExecutorService? = null
    // 周期自定义，这里定义为1秒
    private val intervalMillis: Long = 1 * 1000
    // 主线程handle对象，防止执行在非UI线程
    private val handler: Handler = Handler(Looper.getMainLooper())

    private fun postMonitor(globalPollingModel: GlobalPollingModel) {
        globalPollingModel.handler.post {
            runMonitors()
        }
    }

    /**
     * 1、监听彩蛋的实现，process更新
     * 2、监听红包劵的实现，process更新
     */
    private fun runMonitors() {
        profitModelInstance.monitorProfitFun()
        redPacketModelInstance.monitorRedPacketFun()
    }

    /**
     * 开始轮询
     */
    fun startPolling() {
        // Initialised before scheduling because the first tick fires with zero delay.
        profitModelInstance.init()
        service = Executors.newScheduledThreadPool(10)
        // 会执行子线程，通过handler切换到主线程
        service?.scheduleAtFixedRate({
            postMonitor(this)
        }, 0, intervalMillis, TimeUnit.MILLISECONDS)
    }

    /**
     * 停止轮询
     */
    fun stopPolling() {
        // shutdown stops further ticks, but runnables already posted to the handler still run.
        service?.shutdown()
        profitModelInstance.onDestroy()
    }
}
