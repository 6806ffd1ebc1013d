/*
 * Wires the portrait control layout to the shared behaviour in AbsLightCover. It adds only the
 * full-screen button, whose click goes to the given listener, and being open it can be subclassed.
 */
package cn.belrafen.player.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import cn.belrafen.light.R

/**
 * The control cover of the small (portrait) player: play/pause, progress, next episode and the
 * full-screen button.
 */
open class LightVerticalControlCover(context: Context, private val onClickListener: OnClickListener) : AbsLightCover(context) {

    interface OnClickListener {
        fun onFullScreen()
    }

    override fun onCreateCoverView(context: Context?): View =
        LayoutInflater.from(context).inflate(R.layout.player_cover_light_vertical_control, null)

    override fun onCoverViewCreated() {
        super.onCoverViewCreated()
        // The click is forwarded as it is; switching to full screen is left to the listener.
        findViewById<View>(R.id.cover_light_vertical_control_bottom_full_screen).setOnClickListener { onClickListener.onFullScreen() }
        // Only the bottom bar is passed as a bar, and the controls follow in the same order
        // LightControlCover uses.
        bindControlViews(
            listOf(findViewById(R.id.cover_light_vertical_control_bottom)),
            findViewById(R.id.cover_light_vertical_control_play_pause),
            findViewById(R.id.cover_light_vertical_control_seek_bar),
            findViewById(R.id.cover_light_vertical_control_current_time),
            findViewById(R.id.cover_light_vertical_control_total_time),
            findViewById(R.id.cover_light_vertical_control_loading),
            findViewById(R.id.cover_light_vertical_control_tip),
            findViewById(R.id.cover_light_vertical_control_next)
        )
    }
}
