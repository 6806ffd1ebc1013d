/*
 * Frame layout that tells an optional listener about every touch event dispatched to it, before
 * normal dispatch. This happens whichever child ends up handling the event.
 */
package cn.belrafen.light.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class SearchScreenLayoutView @JvmOverloads constructor (context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {

    var onTouchListener : OnTouchListener? = null

    init {
        initView(context, attributeSet)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?) {

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // This runs for every event, including each move, so one gesture triggers it many times.
        onTouchListener?.onTouch()
        return super.dispatchTouchEvent(ev)
    }

    interface OnTouchListener {
        fun onTouch()
    }
}
