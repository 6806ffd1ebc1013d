/*
 * Runs a once-per-second countdown as a coroutine Job. Counting happens on Dispatchers.Default,
 * while onTick and onFinish are delivered on Dispatchers.Main.
 */
package cn.belrafen.light.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

fun countDownTime(
    seconds: Int,
    onTick: (Int) -> Unit = {},
    onFinish: () -> Unit = {},
    scope: CoroutineScope = GlobalScope
): Job {
    return flow {
        // With seconds=3 this emits 3, 2, 1, 0, each followed by a one-second delay. A negative
        // value emits nothing, so onFinish runs almost at once.
        for (time in seconds downTo 0) {
            emit(time)
            delay(1000)
        }
    }
        .flowOn(Dispatchers.Default)
        .onCompletion { onFinish() }
        .onEach { onTick(it) }
        .flowOn(Dispatchers.Main)
        .launchIn(scope)
}
