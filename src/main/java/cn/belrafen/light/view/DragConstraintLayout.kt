/*
 * Turns a ConstraintLayout into a floating view that the finger can drag around the screen.
 * onInterceptTouchEvent remembers where the press began and takes over the gesture once the finger
 * moves more than 20 px, so taps still reach the children. onTouchEvent then moves the view by
 * changing translation, kept inside the screen bounds, and reports each position to the listener.
 * On release, if attached is set, snapToEdge animates it to the left or right screen edge.
 */
package cn.belrafen.light.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.belrafen.basic.view.screen.ScreenUtilsLibrary

class DragConstraintLayout : ConstraintLayout {
    // 手指记录点
    private var lastX = 0
    private var lastY = 0
    /**
     * When false, the view stays wherever it was dropped instead of snapping to an edge.
     */
    private var attached = true
    private var dragListener: OnDragListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initAttrs(context, attributeSet)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {

    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录手指位置
                lastX = ev.rawX.toInt()
                lastY = ev.rawY.toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                // Either axis exceeding 20 px counts as a drag; smaller moves stay with the child
                // views.
                if (Math.abs(ev.rawX - lastX) > 20 || Math.abs(ev.rawY - lastY) > 20) {
                    return true // 拦截事件
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action) {
            MotionEvent.ACTION_MOVE -> {
                // The delta is taken against the previous event, and lastX and lastY are updated
                // below, so movement adds up step by step.
                val dx = event.rawX - lastX
                val dy = event.rawY - lastY
                var targetX = translationX + dx
                var targetY = translationY + dy

                // 限制边界，防止拖出屏幕
                if (targetX < 0) targetX = 0f
                // Screen width 1080 and view width 200 give a largest translationX of 880.
                if (targetX > ScreenUtilsLibrary.getScreenWidth() - width) targetX = (ScreenUtilsLibrary.getScreenWidth() - width).toFloat()
                if (targetY < 0) targetY = 0f
                if (targetY > ScreenUtilsLibrary.getScreenHeight() - height) targetY = (ScreenUtilsLibrary.getScreenHeight() - height).toFloat()

                translationX = targetX
                translationY = targetY
                dragListener?.onDragPosition(translationX, translationY)
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (attached) {
                    // 松手后吸边动画
                    snapToEdge()
                }
            }
        }
        // Consumes every event, so the whole gesture stays with this view.
        return true
    }

    /**
     * 吸边动画
     */
    private fun snapToEdge() {
        val parentCenter = ScreenUtilsLibrary.getScreenWidth() / 2
        // Threshold for x, the left edge, at which the view's center reaches the screen middle,
        // e.g. 1080 / 2 - 200 / 2 = 440.
        val center = parentCenter - width / 2
        // With those numbers, x = 500 snaps to 880 and x = 300 snaps to 0.
        val targetX = if (x >= center) ScreenUtilsLibrary.getScreenWidth() - measuredWidth else 0

        ValueAnimator.ofInt(x.toInt(), targetX).apply {
            addUpdateListener { animation ->
                translationX = (animation.animatedValue as Int).toFloat()
                dragListener?.onDragPosition(translationX, translationY)
            }
            start()
        }
    }

    fun setIsAttach(isAttach: Boolean) {
        attached = isAttach
    }

    fun setOnDragListener(onDragListener: OnDragListener) {
        dragListener = onDragListener
    }

    interface OnDragListener {
        fun onDragPosition(x: Float, y: Float)
    }
}
