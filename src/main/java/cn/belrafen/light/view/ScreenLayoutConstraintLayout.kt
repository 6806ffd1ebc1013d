/*
 * A ConstraintLayout that calls onTouchListener for every touch event dispatched to it, before
 * normal dispatch, without consuming or changing the event.
 */
package cn.belrafen.light.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 屏蔽层的layout
 */
class ScreenLayoutConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * 触摸事件回调
     */
    var onTouchListener: OnTouchListener? = null

    init {
        initLayout(context, attrs)
    }

    /**
     * 初始化布局
     */
    private fun initLayout(context: Context, attrs: AttributeSet?) {

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        onTouchListener?.onTouch()
        // The listener gets no event details, and returning the super result lets children handle
        // touches as usual.
        return super.dispatchTouchEvent(ev)
    }

    interface OnTouchListener {
        fun onTouch()
    }
}
