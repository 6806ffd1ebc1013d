/*
 * Handles two player event codes on top of ControlCover's handling. One clears a saved start
 * position that lies near the duration, so the next play starts at 0. The other hands the next
 * episode to playActionListener, or loops the current one when there is none. onPlayerEvent runs
 * the superclass first, then the reset, then the episode step.
 */
package cn.belrafen.player.ui

import android.content.Context
import android.os.Bundle

import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary

import kotlin.math.abs

abstract class AbsLightCover(context: Context) : ControlCover(context) {
    private fun playNextEpisodeIfNeeded(eventCode: Int, bundle: Bundle?) {
        if (eventCode != -99016) {
            return
        }
        if (!enableAutoPlayNextEpisode()) {
            return
        }
        // Without a next episode the current one restarts from 0 when looping is enabled, so playback loops.
        val pair = episodeDataHelper.getNextEpisode()
        if (pair == null) {
            if (enableLoopPlayWithEpisodeStatus()) {
                requestSeek(0)
                SinglePlayerPlayerLibrary.resume()
            }
        } else {
            val playActionListener = playActionListener
            playActionListener?.onCompleteShouldPlayNextEpisode(pair.first, pair.second)
            updateNextEpisodeViewState()
        }
    }

    private fun resetStartPositionNearEnd(eventCode: Int, bundle: Bundle?) {
        if (eventCode != -99018) {
            return
        }
        val dataSource = SinglePlayerPlayerLibrary.mDataSource
        dataSource ?: return
        // Example: startPos 595000 against duration 600000 differs by 5000, which is under 10000,
        // so the start becomes 0. A gap of exactly 10000 keeps it.
        if (abs(dataSource.startPos - SinglePlayerPlayerLibrary.duration) < 10000L) {
            SinglePlayerPlayerLibrary.setStartPosition(0)
        }
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        resetStartPositionNearEnd(eventCode, bundle)
        playNextEpisodeIfNeeded(eventCode, bundle)
    }

    open fun enableLoopPlayWithEpisodeStatus(): Boolean {
        return true
    }

    open fun enableAutoPlayNextEpisode(): Boolean {
        return true
    }

}
