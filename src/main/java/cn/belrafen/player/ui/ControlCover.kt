/*
 * Drives the player's control layer from the base cover's callbacks. A subclass must call
 * bindControlViews before any view reacts; until then the nullable view fields stay null and
 * updates are dropped. Timer updates fill the seek bar and time texts except while a finger is
 * seeking, and a finished seek drag is sent as a seek request. Gesture callbacks show a centre
 * tip, and the bar state is mirrored to the other covers through showBars. Episode state lives in
 * an EpisodeDataHelper obtained from the activity, which the next-episode button reads.
 */
package cn.belrafen.player.ui

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.belrafen.base.util_lib.PlayerTimeFormatUtil
import cn.belrafen.player.ui.view.pop_view.AbsSeasonItem
import cn.belrafen.player.ui.view.pop_view.EpisodeDataHelper

import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.base.player.event.BundlePool
import com.belrafen.base.player.player.OnTimerUpdateListener

/**
 * The control layer shared by the full-screen and the vertical cover: top and bottom bars shown
 * by a tap and hidden after HIDE_UI_DELAY_TIME, play/pause, a seek bar with times, a loading
 * view, the next-episode button and a centre tip for gestures. Subclasses make the views and
 * hand them over with bindControlViews. Showing or hiding the bars is told to the other covers
 * with receiver event 500 (bool_data true = hidden).
 */
abstract class ControlCover(context: Context) : BaseControlCover(context), OnTimerUpdateListener {

    interface PlayerActionListener {
        fun onPreEpisodeClick(seasonId: String, episodeId: String)
        fun onSeasonBtnClick()
        fun onSeasonItemClick(position: Int, clickSeasonId: String)
        fun onNextEpisodeClick(seasonId: String, episodeId: String)
        fun onCompleteShouldPlayNextEpisode(seasonId: String, episodeId: String)
        fun onEpisodeItemClick(seasonId: String, episodeId: String)
        fun onDefinitionItemClick(mediaResolution: String)
    }

    /**
     * Taken from the hosting activity, so the context has to be an AppCompatActivity or the cast
     * throws ClassCastException.
     */
    val episodeDataHelper: EpisodeDataHelper = EpisodeDataHelper.getHelper(context as AppCompatActivity)

    private var actionListener: PlayerActionListener? = null
    val playActionListener: PlayerActionListener?
        get() = actionListener

    private var barViews: List<View> = emptyList()
    private var playPauseView: ImageView? = null
    private var seekBar: SeekBar? = null
    private var currentTimeView: TextView? = null
    private var totalTimeView: TextView? = null
    private var loadingView: View? = null
    private var tipView: TextView? = null
    private var nextEpisodeView: View? = null
    /**
     * True while a finger holds the seek bar; timer updates are skipped then, so the thumb is not
     * moved under the finger.
     */
    private var seekBarTracking = false
    /**
     * Starts true and follows the last showBars call; a single tap flips it.
     */
    private var barsShowing = true

    fun setPlayActionListener(listener: PlayerActionListener?) {
        actionListener = listener
    }

    fun setSeasonListData(seasonList: List<AbsSeasonItem>, seasonId: String, episodeId: String) {
        episodeDataHelper.setData(seasonList, seasonId, episodeId)
        updateNextEpisodeViewState()
    }

    /** Follows the episode now in the player and shows the next-episode button only if one follows. */
    open fun updateNextEpisodeViewState() {
        // Lines the helper up with the episode id of the player's current data source, which is
        // null when no source is set.
        episodeDataHelper.syncEpisode(SinglePlayerPlayerLibrary.mDataSource?.episodeId)
        nextEpisodeView?.visibility = if (episodeDataHelper.getNextEpisode() != null) View.VISIBLE else View.GONE
    }

    protected fun bindControlViews(
        bars: List<View>, playPause: ImageView, seek: SeekBar, currentTime: TextView, totalTime: TextView,
        loading: View, tip: TextView, nextEpisode: View?
    ) {
        barViews = bars
        playPauseView = playPause
        seekBar = seek
        currentTimeView = currentTime
        totalTimeView = totalTime
        loadingView = loading
        tipView = tip
        nextEpisodeView = nextEpisode
        playPause.setOnClickListener {
            pauseOrPlay()
            hideUiDelay()
        }
        nextEpisode?.setOnClickListener {
            val next = episodeDataHelper.getNextEpisode() ?: return@setOnClickListener
            playActionListener?.onNextEpisodeClick(next.first, next.second)
            // After a switch is asked for, the button is checked again, since the new episode may
            // be the last.
            updateNextEpisodeViewState()
        }
        seek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags change the text here; timer updates set it themselves.
                if (fromUser) currentTime.text = PlayerTimeFormatUtil.formatMillisecondTimeStr(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                seekBarTracking = true
                cancelHideUi()
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                seekBarTracking = false
                // Progress is in the seek bar's units, which onTimerUpdate sets to the media
                // duration.
                val bundle = BundlePool.obtain()
                bundle.putInt("int_data", bar.progress)
                requestSeek(bundle)
                hideUiDelay()
            }
        })
        // Binding ends by showing or hiding the next-episode button for the current data.
        updateNextEpisodeViewState()
    }

    fun showBars(show: Boolean) {
        barsShowing = show
        // GONE rather than INVISIBLE, so hidden bars take no layout space.
        barViews.forEach { it.visibility = if (show) View.VISIBLE else View.GONE }
        val bundle = BundlePool.obtain()
        bundle.putBoolean("bool_data", !show)
        notifyReceiverEvent(500, bundle)
        // Shown bars start the hide countdown; hidden bars cancel it, so nothing reopens or closes
        // them later.
        if (show) hideUiDelay() else cancelHideUi()
    }

    override fun onSingleTapUp(event: MotionEvent) {
        // With gestures disabled, taps leave the bars as they are.
        if (!enableGesture()) return
        showBars(!barsShowing)
    }

    override fun onHideUiActionRun() {
        showBars(false)
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        // No state getter counts as state 0; only state 3 shows the pause icon.
        val state = playerStateGetter?.state ?: 0
        signPauseViewState(state == 3)
        // Every attach shows the bars and starts the hide countdown.
        showBars(true)
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        // Cancelling here keeps a pending hide from running after the cover has left the window.
        cancelHideUi()
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        // On these two events the times go back to zero and the next-episode button is checked
        // again.
        if (eventCode == -99001 || eventCode == -99050) {
            onTimerUpdate(0, 0, 0)
            updateNextEpisodeViewState()
        }
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
        // 501: another cover opened an input over the player; the bars make room for it.
        if (eventCode == 501 && bundle?.getBoolean("bool_data") == true) {
            showBars(false)
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        // Any error hides the loading view.
        isSignLoadingView(false)
    }

    override fun onTimerUpdate(current: Int, duration: Int, bufferPercentage: Int) {
        if (seekBarTracking || isTouchSeeking()) return
        seekBar?.max = duration
        seekBar?.progress = current
        // Buffer is a percentage of the duration: 120000 ms at 50% gives 60000.
        seekBar?.secondaryProgress = duration * bufferPercentage / 100
        currentTimeView?.text = PlayerTimeFormatUtil.formatMillisecondTimeStr(current)
        totalTimeView?.text = PlayerTimeFormatUtil.formatMillisecondTimeStr(duration)
    }

    override fun enableAutoPlayAfterSeekComplete(): Boolean = true

    override fun isSignLoadingView(isSignLoadingView: Boolean, isDataSourceSet: Boolean) {
        loadingView?.visibility = if (isSignLoadingView) View.VISIBLE else View.GONE
    }

    /** true: playing, so the button offers pause; false: paused, so it offers play. */
    override fun signPauseViewState(isSignPauseState: Boolean) {
        // Platform icons: pause while playing, play while paused.
        playPauseView?.setImageResource(
            if (isSignPauseState) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
    }

    private fun showTip(text: String) {
        tipView?.text = text
        tipView?.visibility = View.VISIBLE
    }

    private fun hideTip() {
        tipView?.visibility = View.GONE
    }

    /** A long press plays at double speed until the finger lifts. */
    override fun onLongPress(isLeft: Boolean) {
        // Speed is doubled and the tip stays up until onLongPressEnd resets it.
        requestSpeedPlay(2.0f)
        showTip("2.0X 快进中")
    }

    override fun onLongPressEnd() {
        requestSpeedPlay(1.0f)
        hideTip()
    }

    override fun onDoubleTap(isLeft: Boolean) {
        // Either side of the screen toggles play and pause.
        pauseOrPlay()
    }

    override fun onSeekToForHorizontalScrollStart(seekPosition: Int) {
        // Without a state getter the duration shown is 0.
        onProgressChangeForScroll(seekPosition, playerStateGetter?.duration ?: 0)
    }

    override fun onProgressChangeForScroll(seekPosition: Int, duration: Int) {
        showTip(PlayerTimeFormatUtil.formatMillisecondTimeStr(seekPosition) + "/" +
                PlayerTimeFormatUtil.formatMillisecondTimeStr(duration))
        // The seek bar previews the target position during the scroll.
        seekBar?.max = duration
        seekBar?.progress = seekPosition
    }

    override fun onSeekToForHorizontalScrollEnd(seekPosition: Int, fastForward: Boolean) {
        // Only the tip is hidden here; the seek itself is left to the base cover.
        hideTip()
    }

    override fun onBrightnessChangeForScrollStart(lightnessValue: Float) {
        onBrightnessChangeForScroll(lightnessValue)
    }

    override fun onBrightnessChangeForScroll(lightnessValue: Float) {
        // The brightness fraction is shown as a whole percent, truncated: 0.456 shows 45.
        showTip("亮度 ${(lightnessValue * 100).toInt()}%")
    }

    override fun onBrightnessChangeForScrollEnd() {
        hideTip()
    }

    override fun onVolumeChangeForScrollStart(volumeValue: Int) {
        // At the start the tip shows only the label; the number comes with the first change.
        showTip("音量")
    }

    override fun onVolumeChangeForScroll(volumePercent: Float) {
        showTip("音量 ${(volumePercent * 100).toInt()}%")
    }

    override fun onVolumeChangeForScrollEnd() {
        hideTip()
    }
}
