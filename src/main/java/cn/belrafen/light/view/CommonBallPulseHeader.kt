/*
 * Draws a refresh header of three pulsing balls whose animation is driven entirely by redrawing.
 * onStartAnimator records a start time and switches the paint to the animating color, and
 * dispatchDraw then derives each ball's scale from the elapsed time and calls invalidate to draw
 * again while the started flag holds. onFinish clears the flag, resets the start time and restores
 * the white paint, which ends the redraw loop. The ball size, spacing and color setters only
 * change fields, which are read again on the next draw.
 */
package cn.belrafen.light.view

import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.belrafen.basic.view.screen.getDp2Float

class CommonBallPulseHeader : SimpleComponent, RefreshHeader {

    protected var mPaint: Paint? = null
    protected var mIsStarted: Boolean = false
    protected var mStartTime: Long = 0
    private var ballSize: Float = getDp2Float(3)
    protected var mCircleSpacing: Float = 0.toFloat()
    /**
     * Color applied to the paint only while animating; the idle color is opaque white.
     */
    protected var mAnimatingColor = -0x18A6BA

    protected var mInterpolator: TimeInterpolator = AccelerateDecelerateInterpolator()

    constructor(context: Context) : super(context, null, 0) {
        initView(context)
    }

    private fun initView(context: Context) {
        minimumHeight = SmartUtil.dp2px(60f)

        mPaint = Paint().apply {
            color = 0xFFFFFFFF.toInt()
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        //设置为平移样式
        mSpinnerStyle = SpinnerStyle.Translate

        //item间距
        mCircleSpacing = getDp2Float(4)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        val width = width
        val height = height

        // The radius here is only the slot width; circles are drawn with ballSize and then scaled.
        val radius = ballSize * 2
        // Starts one slot plus one gap left of center, so ball 1 sits exactly at width / 2.
        val dX = width / 2f - (radius + mCircleSpacing)
        val dY = height / 2f
        val time = System.currentTimeMillis()
        for (i in 0..2) {
            canvas?.save()

            var duration: Long = time - mStartTime
            // Each ball lags by a further 120 ms (120, 240, 360), so the pulse travels left to
            // right; until its delay passes, fraction stays 0 and the ball is full size.
            duration -= (120 * (i + 1)).toLong()
            var fraction = 0f
            if (duration > 0) {
                // Repeats every 750 ms, e.g. 495 ms elapsed gives fraction 0.66.
                fraction = (duration % 750).toFloat() / 750.toFloat()
            }
            val value = mInterpolator.getInterpolation(fraction)

            val translateX = dX + radius * i + mCircleSpacing * i
            canvas?.translate(translateX, dY)

            // Shrinks from 1 to 0.3 over the first half, then grows from 0.3 back to 1, e.g. value
            // 0.25 scales by 0.65 and value 0.75 by 0.65.
            if (value < 0.5) {
                canvas?.scale(1 - 0.7f * value * 2, 1 - 0.7f * value * 2)
            } else {
                canvas?.scale(-0.4f + 0.7f * value * 2, -0.4f + 0.7f * value * 2)
            }

            canvas?.drawCircle(0f, 0f, ballSize, mPaint!!)
            canvas?.restore()
        }
        super.dispatchDraw(canvas)
        // Keeps requesting frames until onFinish clears the flag.
        if (mIsStarted) {
            invalidate()
        }
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        super.onStartAnimator(refreshLayout, height, maxDragHeight)
        // A repeated start must not reset mStartTime, or the pulse phases would jump.
        if (mIsStarted) {
            return
        }
        invalidate()
        mIsStarted = true
        mStartTime = System.currentTimeMillis()
        mPaint?.color = mAnimatingColor
    }

    /**
     * Zeroing mStartTime makes the next start measure time afresh.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        mIsStarted = false
        mStartTime = 0
        mPaint?.color = 0xFFFFFFFF.toInt()
        return super.onFinish(refreshLayout, success)
    }

    /**
     * Returns this so calls can be chained; while idle the color waits for the next
     * onStartAnimator.
     */
    fun setAnimatingColor(@ColorInt color: Int): CommonBallPulseHeader {
        mAnimatingColor = color
        if (mIsStarted) {
            mPaint!!.color = color
        }
        return this
    }

    /**
     * 设置动画小球的大小
     */
    fun setBallSize(ballSize: Float) {
        this.ballSize = ballSize
    }

    /**
     * 设置动画小球的间隔
     */
    fun setSpacing(mCircleSpacing: Float) {
        this.mCircleSpacing = mCircleSpacing
    }

}
