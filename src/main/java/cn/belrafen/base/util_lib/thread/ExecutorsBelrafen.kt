/*
 * Runs background tasks on one cached thread pool, which is created at the first submit.
 */
package cn.belrafen.base.util_lib.thread

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Shared thread pools of the app.
 */
object ExecutorsBelrafen {

    private val cacheThreadPool: ExecutorService by lazy { Executors.newCachedThreadPool() }

    fun submitToCacheThreadPool(runnable: Runnable) {
        // The returned Future is not kept.
        cacheThreadPool.submit(runnable)
    }
}
