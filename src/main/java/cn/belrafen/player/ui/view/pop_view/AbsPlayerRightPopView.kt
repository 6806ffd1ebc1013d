package cn.belrafen.player.ui.view.pop_view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A panel laid over the whole player (its list sits at the right), shown in a container and
 * removed again by hide().
 */
abstract class AbsPlayerRightPopView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    open fun show(viewGroup: ViewGroup) {
        hide()
        viewGroup.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
