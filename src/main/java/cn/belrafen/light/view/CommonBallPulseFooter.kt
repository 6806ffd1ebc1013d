/*
 * Draws a three-ball pulsing footer for the SmartRefresh layout library. onStartAnimator marks the
 * footer started, records the start time and switches the paint to the animating color.
 * dispatchDraw then computes each ball's scale from the elapsed time and keeps calling invalidate
 * while the footer is started. onFinish stops that loop and sets the paint back to white.
 */
package cn.belrafen.light.view

import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.belrafen.basic.view.screen.getDp2Float

/**
 * desc   : FootView
 */
class CommonBallPulseFooter(context: Context) : SimpleComponent(context, null, 0), RefreshFooter {

    /**
     * While true, each draw schedules the next one, which produces a continuous animation.
     */
    protected var mIsStarted = false
    protected var mStartTime: Long = 0
    protected var mInterpolator: TimeInterpolator = AccelerateDecelerateInterpolator()
    protected var mPaint: Paint? = null
    protected var mCircleSpacing = 0f
    private var ballSize = getDp2Float(3)
    /**
     * Applied to the paint only while animating; the idle color is white.
     */
    protected var mAnimatingColor = 0xffe75946.toInt()

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        minimumHeight = SmartUtil.dp2px( 60f)
        mPaint = Paint()
        mPaint?.color = Color.WHITE
        mPaint?.style = Paint.Style.FILL

        mPaint?.isAntiAlias = true

        mSpinnerStyle = SpinnerStyle.Translate
        mCircleSpacing = getDp2Float(4)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        val viewWidth = width
        val viewHeight = height
        val radius = ballSize
        val diameter = radius * 2
        // 三个球整体居中时第一个球的横坐标
        val left = viewWidth / 2f - (mCircleSpacing + diameter)
        val centerY = viewHeight / 2f
        val currentTime = System.currentTimeMillis()
        for (i in 0..2) {
            // Each ball lags 120 ms more than the previous one and cycles every 750 ms; 500 ms
            // after start, ball 0 has a delay of 380 and a percent of about 0.51, and a ball stays
            // at percent 0 until its own delay has passed.
            val timeDelay = currentTime - mStartTime - (i + 1) * 120
            var percent = 0f
            if (timeDelay > 0) {
                percent = timeDelay % 750 / 750f
            }
            val scale = mInterpolator.getInterpolation(percent)
            canvas?.save()
            canvas?.translate(diameter * i.toFloat() + left + mCircleSpacing * i.toFloat(), centerY)
            // The scale shrinks from 1 to 0.3 over the first half of the interpolated cycle and
            // grows back to 1 over the second half: 0.25 gives 1 − 0.35 = 0.65, 0.75 gives 1.05 −
            // 0.4 = 0.65, and both branches give 0.3 at 0.5.
            if (scale < 0.5f) {
                val s = 1 - scale * 2 * 0.7f
                canvas?.scale(s,s)
            } else {
                val s = scale * 2 * 0.7f - 0.4f
                canvas?.scale(s,s)
            }
            canvas?.drawCircle(0f, 0f, radius, mPaint!!)
            canvas?.restore()
        }
        super.dispatchDraw(canvas)
        if (mIsStarted) invalidate()
    }

    fun setAnimatingColor(@ColorInt animatingColor: Int) : CommonBallPulseFooter {
        mAnimatingColor = animatingColor
        // When idle, only the field changes, and onStartAnimator applies the color at the next
        // start.
        if (mIsStarted) mPaint!!.color = mAnimatingColor
        return this
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
        super.onStartAnimator(refreshLayout, height, extendHeight)
        // The guard stops a repeated start from resetting the start time and restarting the phase.
        if (!mIsStarted) {
            invalidate()
            mIsStarted = true
            mStartTime = System.currentTimeMillis()
            mPaint?.color = mAnimatingColor
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        mIsStarted = false
        mStartTime = 0
        mPaint?.color = Color.WHITE
        return super.onFinish(refreshLayout, success)
    }

    /**
     * 设置球大小
     */
    fun setBallSize(ballSize: Float) {
        // No redraw is requested, so the new size shows at the next draw.
        this.ballSize = ballSize
    }

    /**
     * 设置球间距
     */
    fun setSpacing(spacing: Float) {
        mCircleSpacing = spacing
    }

}
