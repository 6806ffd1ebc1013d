/*
 * Runs submitted tasks on one shared cached pool that reuses idle threads.
 */
package com.belrafen.base.library.util

import java.util.concurrent.Executors

object CacheThreadExecutor {

    private val executor = Executors.newCachedThreadPool()

    fun submit(runnable: Runnable) {
        executor.execute(runnable)
    }
}
