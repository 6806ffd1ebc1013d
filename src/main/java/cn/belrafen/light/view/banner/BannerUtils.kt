/*
 * Helpers for a banner pager. They clip a view to a rounded rectangle, inflate a page that fills
 * its parent, and map an adapter position to a data index when the pager adds one extra page at
 * each end. Each function stands alone and keeps no state.
 */
package cn.belrafen.light.view.banner

import android.graphics.Outline
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import kotlin.jvm.JvmStatic

object BannerUtils {
    /**
     * 在Android 5.0以上，对view切圆角
     *
     * @param view
     * @param radius
     */
    @JvmStatic
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    fun setBannerRound(view: View, radius: Float) {
        // The outline is rebuilt from the view's current width and height whenever it is
        // requested, so the rounded corners follow size changes.
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        view.clipToOutline = true
    }

    /**
     * Inflates with the parent so the parent's layout params are created, without attaching the
     * view. Both dimensions are then forced to MATCH_PARENT, whatever the layout file declares.
     */
    fun getView(parent: ViewGroup, @LayoutRes layoutId: Int): View {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        val lp = view.layoutParams
        if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT || lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = lp
        }
        return view
    }

    /**
     * In infinite mode, adapter position 0 is a copy of the last page and position pageSize + 1 is
     * a copy of the first. With pageSize 3, position 0 gives 2, position 1 gives 0 and position 4
     * gives 0.
     */
    @JvmStatic
    fun getRealPosition(isInfinite: Boolean, position: Int, pageSize: Int): Int {
        if (!isInfinite) {
            return position
        }
        var realPosition = position - 1
        if (realPosition == -1) {
            realPosition = pageSize - 1
        } else if (realPosition == pageSize) {
            realPosition = 0
        }
        return realPosition
    }

}
