/*
 * Keeps one process-wide scheduled thread pool and a Retrofit request that posts action logs to
 * ApiControl.POST_LOG. initActionLog stores the limits and creates the pool. Until then executor
 * is null, and submissions are skipped without error. release shuts the pool down but keeps the
 * reference.
 */
package cn.belrafen.light.log

import cn.belrafen.light.log.entity.ActionLogEntity
import cn.belrafen.light.log.request.ActionLogRequest
import cn.belrafen.light.net.ApiControl

import com.google.gson.Gson
import com.belrafen.base.library.http.HttpManager

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

import okhttp3.OkHttpClient

object ActionLogGlobal {

    val TAG: String = "ActionLogGlobal"

    private var maxLogNum: Int = 0

    private var maxWaitTime: Int = 0

    private var logCount: Int = 0

    /**
     * 多线程池
     */
    private var executor: ScheduledExecutorService? = null

    /**
     * Built once, on first access to the object, with its own plain OkHttpClient.
     */
    private val actionLogRequest: ActionLogRequest = HttpManager.getRetrofitInstance(
            ActionLogRequest::class.java,
            ApiControl.POST_LOG,
            OkHttpClient()
    )

    private val gson: Gson = Gson()

    /**
     * 立即发送所有日志（多线程）
     */
    @Synchronized
    private fun sendLogsAsync(sendAllLog: Boolean = true, actionLogEntity: ActionLogEntity) {
        executor?.submit {
            flushLogs(sendAllLog)
        }
    }

    /**
     * 刷新发送所有日志
     */
    private fun flushLogs(sendAllLog: Boolean) {

    }

    fun initActionLog(maxLogNum: Int, maxWaitTime: Int) {
        this.maxLogNum = maxLogNum
        this.maxWaitTime = maxWaitTime
        // An existing pool that is not yet shut down is stopped before being replaced; a null
        // executor makes this a no-op.
        if (executor!=null && executor!!.isShutdown){}else{
            executor?.shutdownNow()
        }
        executor = Executors.newScheduledThreadPool(10)
    }

    fun release() {
        if (executor!=null && executor!!.isShutdown){}else{
            executor?.shutdownNow()
        }

    }

    fun sendLogger(sendAllLogImmediately: Boolean = false, actionLogEntity: ActionLogEntity) {
        // Only the immediate path submits work here; with the default false nothing is queued.
        if (sendAllLogImmediately) {
            sendLogsAsync(sendAllLogImmediately, actionLogEntity)
        }
    }

    fun sendLogger(actionLogEntity: ActionLogEntity) {
    }

}
