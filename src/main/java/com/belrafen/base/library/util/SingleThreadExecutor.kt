/*
 * Runs submitted tasks one at a time, in submission order, on one shared thread.
 */
package com.belrafen.base.library.util

import java.util.concurrent.Executors

object SingleThreadExecutor {

    private val executor = Executors.newSingleThreadExecutor()

    fun submit(runnable: Runnable) {
        executor.execute(runnable)
    }
}
