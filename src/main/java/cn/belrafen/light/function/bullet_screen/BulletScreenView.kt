/*
 * Draws scrolling bullet-screen text by handing its canvas, a shared text paint and its width to
 * the activity's BulletScreenManager, which does the layout and the motion. Construction first
 * reads three spacing dimensions from XML, then fetches the manager and stores per-frame timing in
 * BulletScreenConfig. onSizeChanged turns those spacings into base lines, derives the per-frame
 * pixel shift and only then registers the view as the manager's refresh receiver. Drawing runs
 * only while the view is attached, and each frame asks for the next one for as long as the manager
 * reports more to draw.
 */
package cn.belrafen.light.function.bullet_screen

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.R
import cn.belrafen.light.function.bullet_screen.manager.BulletScreenManager
import cn.belrafen.light.function.bullet_screen.manager.BulletScreenManagerCreate
import cn.belrafen.light.function.bullet_screen.manager.RefreshReceiver
import com.belrafen.basic.view.screen.getSp

class BulletScreenView : View, RefreshReceiver {

    private val tag = "BulletScreenView"
    private val textPaint: Paint = Paint()
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
        initConfig(context, attrs)
    }

    private lateinit var mBulletScreenManager: BulletScreenManager
    /**
     * 是否attach
     */
    private var attached: Boolean = false

    /**
     * 第一行的y轴偏移
     */
    private var firstLineOffset: Float = 0F

    /**
     * 每行之间的高度，即
     * TextHeight + SPACE + TextHeight + SPACE + ......
     */
    private var lineSpacing: Float = 0F

    /**
     * view底部空白区域，为了限制最后一行弹幕显示不能超过这个高度
     * bottom - 底部空白
     * ┌---------┐ |   ──┐
     * |         | |     |
     * └---------┘       |
     * ┌---------┐       |
     * |         | |     |
     * └---------┘ |   ──┼─ │
     * Bottom offset
     */
    private var bottomOffset: Float = 0F

    /**
     * 初始化需要的东西
     */
    private fun initConfig(context: Context, attributeSet: AttributeSet?) {

        val textSize = getSp(36)
        // The context must be an AppCompatActivity, since it is cast here and again to Activity
        // below; any other context throws a ClassCastException. The manager is looked up by this
        // activity, as PlayerBulletScreen also does.
        mBulletScreenManager = BulletScreenManagerCreate.getInstance(context as AppCompatActivity)

        textPaint.run {
            this.textSize = textSize.toFloat()
            this.isAntiAlias = true
        }

        // 根据屏幕刷新率计算每帧的时间
        BulletScreenConfig.REFRESH_RATE = (context as Activity).windowManager.defaultDisplay.refreshRate
        // Milliseconds per frame from the display rate, e.g. 60 Hz gives 1000 / 60 ≈ 16.67. These
        // values live in the shared BulletScreenConfig, so the last view constructed sets them for
        // all.
        BulletScreenConfig.ONE_FRAME_TIME = 1000 / BulletScreenConfig.REFRESH_RATE

        LogUtil.d(tag, "REFRESH_RATE:${BulletScreenConfig.REFRESH_RATE}")
        LogUtil.d(tag, "ONE_FRAME_TIME:${BulletScreenConfig.ONE_FRAME_TIME}")
    }

    /**
     * 获取attribute的布局参数
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {

        // Without XML attributes, and for any attribute left out, the spacing stays 0 until
        // initProperty sets it.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BulletScreenView)
            lineSpacing = typedArray.getDimension(R.styleable.BulletScreenView_bulletScreenLineSpace, 0F)
            bottomOffset = typedArray.getDimension(R.styleable.BulletScreenView_bulletScreenBottomOffset, 0F)
            firstLineOffset = typedArray.getDimension(R.styleable.BulletScreenView_bulletScreenFirstLineOffset, 0F)
            typedArray.recycle()
        }
    }

    /**
     * Before measuring, measuredWidth is 0, so the width from the layout params is used instead,
     * or 0 when there are none.
     */
    private fun getMyWidth(): Int {
        return if (this.measuredWidth == 0) {
            if (this.layoutParams != null) this.layoutParams.width else 0
        } else this.measuredWidth
    }

    /**
     * 用于从外部init弹幕的基本布局参数
     */
    fun initProperty(firstLineOffset: Float, lineSpacing: Float, bottomOffset: Float) {
        // The values are only stored here. The manager receives them in createBaseLine, which runs
        // only in onSizeChanged, so values set after the last size change reach it at the next
        // one.
        this.firstLineOffset = firstLineOffset
        this.lineSpacing = lineSpacing
        this.bottomOffset = bottomOffset
    }

    override fun needRefresh() {
        // postInvalidate lets the manager request a redraw from any thread; the redraw itself runs
        // on the UI thread.
        postInvalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        requestLayout()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    override fun onDraw(canvas: Canvas) {
        // A frame already scheduled when the view detaches stops here, which also ends the
        // invalidate chain.
        if (!attached) return

        // The manager's return value drives the animation loop: true queues the next frame, false
        // lets drawing rest until needRefresh is called.
        val shouldNext = mBulletScreenManager.onDraw(canvas, textPaint, getMyWidth())
        if (shouldNext) {
            invalidate()
        }
    }

    /**
     * Runs on every size change. ONE_FRAME_OFFSET = width / move duration × frame time, e.g. a
     * width of 1080 with a duration of 8000 in the same unit as ONE_FRAME_TIME and 16.67 per frame
     * gives about 2.25 px per frame.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 确定显示基线的位置
        mBulletScreenManager.createBaseLine(firstLineOffset, lineSpacing, bottomOffset)

        /**
         * 算出每帧移动的位移，用于确定弹幕应该放在哪个轨道
         * 每帧位移 = View宽度 / 弹幕滚动所需时间 * 每帧时间
         */
        BulletScreenConfig.ONE_FRAME_OFFSET =
            (measuredWidth.toFloat() / BulletScreenConfig.BULLET_SCREEN_MOVE_TIME_DURATION) * BulletScreenConfig.ONE_FRAME_TIME
        LogUtil.d("BulletScreenView", "onSizeChanged:${BulletScreenConfig.ONE_FRAME_OFFSET}")

        // Registered last, so needRefresh calls begin only once the base lines and frame offset
        // exist; before the first size change the manager holds no reference to this view.
        mBulletScreenManager.refreshReceiver = this
    }
}
