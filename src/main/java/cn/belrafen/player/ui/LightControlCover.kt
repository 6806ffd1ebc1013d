/*
 * Wires the landscape control layout to the shared behaviour in AbsLightCover and adds two
 * right-side pop panels, one for speed and one for the current season's episodes.
 * onCoverViewCreated must run first, because the later callbacks read titleView. Choices in the
 * panels go out through requestSpeedPlay, playActionListener and episodeDataHelper, while the
 * chosen speed stays in this cover.
 */
package cn.belrafen.player.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.belrafen.light.R
import cn.belrafen.player.ui.adapter.AbsPlayRightPopAdapter
import cn.belrafen.player.ui.view.pop_view.AbsSeasonItem.AbsEpisodeItem
import cn.belrafen.player.ui.view.pop_view.SpeedAndDefinitionPopView

import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary

/**
 * The full-screen (landscape) control cover: back and title on top; play/pause, progress, next
 * episode, speed and episode list below.
 */
class LightControlCover(activity: Activity, private val onClick: OnClickListener) : AbsLightCover(activity) {

    interface OnClickListener {
        /** Back in full screen: leave full screen. */
        fun onBackClick()
    }

    private lateinit var titleView: TextView

    override fun onCreateCoverView(context: Context?): View =
        LayoutInflater.from(context).inflate(R.layout.player_cover_light_control, null)

    override fun onCoverViewCreated() {
        super.onCoverViewCreated()
        // titleView is lateinit, so onCoverAttachedToWindow and onPlayerEvent would throw if they
        // ran before this assignment.
        titleView = findViewById(R.id.player_cover_light_control_title)
        findViewById<View>(R.id.player_cover_light_control_back).setOnClickListener { onClick.onBackClick() }
        findViewById<View>(R.id.player_cover_light_control_speed).setOnClickListener { showSpeedList() }
        findViewById<View>(R.id.player_cover_light_control_episode).setOnClickListener { showEpisodeList() }
        // The top and bottom bars go in one list, then the controls follow in the same order
        // LightVerticalControlCover uses.
        bindControlViews(
            listOf(findViewById(R.id.player_cover_light_control_top), findViewById(R.id.player_cover_light_control_bottom)),
            findViewById(R.id.player_cover_light_control_play_pause),
            findViewById(R.id.player_cover_light_control_seek_bar),
            findViewById(R.id.player_cover_light_control_current_time),
            findViewById(R.id.player_cover_light_control_total_time),
            findViewById(R.id.player_cover_light_control_loading),
            findViewById(R.id.player_cover_light_control_tip),
            findViewById(R.id.player_cover_light_control_next)
        )
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        titleView.text = SinglePlayerPlayerLibrary.mDataSource?.title
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        // On this event the title is read again from the shared data source; with no data source
        // the text becomes empty.
        if (eventCode == -99050) titleView.text = SinglePlayerPlayerLibrary.mDataSource?.title
    }

    private fun showSpeedList() {
        val popView = SpeedAndDefinitionPopView<Float>(context)
        // Rows are labelled from the float, so 1.25f shows as 1.25X and 1.0f as 1.0X; the stored
        // speed is passed as the default, so its row is marked.
        popView.setData(listOf(0.75f, 1.0f, 1.25f, 1.5f, 2.0f), object : AbsPlayRightPopAdapter<Float>(popView) {
            override fun getItemText(item: Float): String = "${item}X"
        }).setDefaultValue(speed)
        // speed is stored before playback is requested, so the next time the list opens it marks
        // the new choice.
        popView.itemClickListener = {
            speed = it
            requestSpeedPlay(it)
            popView.hide()
        }
        showBars(false)
        popView.show(getView() as ViewGroup)
    }

    private fun showEpisodeList() {
        playActionListener?.onSeasonBtnClick()
        // onSeasonBtnClick is reported even when no season is loaded, and in that case the panel
        // never opens.
        val season = episodeDataHelper.currentSeason() ?: return
        val episodes = season.getCurrentEpisodeList()
        val popView = SpeedAndDefinitionPopView<AbsEpisodeItem>(context)
        popView.setData(episodes, object : AbsPlayRightPopAdapter<AbsEpisodeItem>(popView) {
            override fun getItemText(item: AbsEpisodeItem): String = item.getEpisodeName()
        })
        // getOrNull leaves no row marked when the index is unset or past the list, e.g. index 5 in
        // a season of 3 episodes.
        episodeDataHelper.currentPlayEpisodeIndex.value?.let { index -> episodes.getOrNull(index)?.let { popView.setDefaultValue(it) } }
        popView.itemClickListener = {
            popView.hide()
            playActionListener?.onEpisodeItemClick(season.getSeasonId(), it.getEpisodeId())
            updateNextEpisodeViewState()
        }
        showBars(false)
        popView.show(getView() as ViewGroup)
    }

    /**
     * Starts at 1.0 for each new cover; only the speed panel reads or writes it.
     */
    private var speed = 1.0f
}
