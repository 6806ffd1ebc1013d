/*
 * Reuses the vertical player control cover for the play detail page. It keeps the given click
 * listener in onClick and hides the bottom-right full-screen button once the cover view is
 * created.
 */
package cn.belrafen.light.function

import android.content.Context
import android.view.View

import cn.belrafen.light.R
import cn.belrafen.player.ui.LightVerticalControlCover

class PlayDetailVerticalControlCover(context: Context, onClick: LightVerticalControlCover.OnClickListener) : LightVerticalControlCover(context,onClick){

    val onClick: LightVerticalControlCover.OnClickListener = onClick

    override fun onCoverViewCreated() {
        super.onCoverViewCreated()
        //隐藏右下角全屏按钮
        findViewById<View>(R.id.cover_light_vertical_control_bottom_full_screen).visibility = View.GONE
    }

}
