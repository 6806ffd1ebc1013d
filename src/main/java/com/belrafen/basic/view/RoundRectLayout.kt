/*
 * Clips a ConstraintLayout and everything drawn inside it to a rounded rectangle, with all four
 * corners or just one side's pair rounded. Radius and mode come from XML attributes or the
 * setters. draw() rebuilds a cached Path through updatePath(), clips the canvas to it and then
 * draws normally. The last* fields record what the path was built from, so later frames reuse it.
 */
package com.belrafen.basic.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 目的：可裁剪圆角的RootLayout，支持单方向裁剪圆角
 */
class RoundRectLayout : ConstraintLayout {

    /**
     * Radius in pixels, used for both the x and y arc of each rounded corner; XML values are
     * already converted by getDimension.
     */
    private var cornerRadius = 16f
    private var roundMode = 1
    private var roundPath: Path? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    private var lastWidth = 0
    private var lastHeight = 0
    private var lastCornerRadius = 0f
    /**
     * These start at zero, and updatePath only runs when roundMode is nonzero, so the mode check
     * alone makes the first call build the path.
     */
    private var lastRoundMode = 0
    /**
     * The path is rebuilt only when the width, height, radius or roundMode has changed since the last build.
     * A change of roundMode alone also triggers a rebuild.
     */
    private fun updatePath() {
        //尺寸、圆角和模式都未变化时沿用已有路径
        if (width == lastWidth && height == lastHeight && lastCornerRadius == cornerRadius && lastRoundMode == roundMode) {
            return
        }
        lastWidth = width
        lastHeight = height
        lastCornerRadius = cornerRadius
        lastRoundMode = roundMode

        // Clearing first keeps each rebuild from stacking another shape onto the path; a roundMode
        // outside 1 to 5 leaves it empty.
        roundPath?.reset()
        when (roundMode) {
            1 -> {
                roundPath?.addRoundRect(
                    RectF(0F, 0F, lastWidth.toFloat(), lastHeight.toFloat()),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CW
                )
            }
            // The eight values are x and y radii per corner, clockwise from top-left; with width
            // 200, height 100 and radius 16, the two left corners get 16 and the right ones stay
            // square.
            2 -> {
                roundPath?.addRoundRect(
                    RectF(0F, 0F, lastWidth.toFloat(), lastHeight.toFloat()), floatArrayOf(
                        //左上角的两个弧度
                        cornerRadius, cornerRadius,
                        //右上角的两个弧度
                        0F, 0F,
                        //右下角的两个弧度
                        0F, 0F,
                        //左下角的两个弧度
                        cornerRadius, cornerRadius,
                    ),
                    Path.Direction.CW
                )
            }
            3 -> {
                roundPath?.addRoundRect(
                    RectF(0F, 0F, lastWidth.toFloat(), lastHeight.toFloat()), floatArrayOf(
                        //左上角的两个弧度
                        cornerRadius, cornerRadius,
                        //右上角的两个弧度
                        cornerRadius, cornerRadius,
                        //右下角的两个弧度
                        0F, 0F,
                        //左下角的两个弧度
                        0F, 0F
                    ),
                    Path.Direction.CW
                )
            }
            4 -> {
                roundPath?.addRoundRect(
                    RectF(0F, 0F, lastWidth.toFloat(), lastHeight.toFloat()), floatArrayOf(
                        //左上角的两个弧度
                        0F, 0F,
                        //右上角的两个弧度
                        cornerRadius, cornerRadius,
                        //右下角的两个弧度
                        cornerRadius, cornerRadius,
                        //左下角的两个弧度
                        0F, 0F
                    ),
                    Path.Direction.CW
                )
            }
            5 -> {
                roundPath?.addRoundRect(
                    RectF(0F, 0F, lastWidth.toFloat(), lastHeight.toFloat()), floatArrayOf(
                        //左上角的两个弧度
                        0F, 0F,
                        //右上角的两个弧度
                        0F, 0F,
                        //右下角的两个弧度
                        cornerRadius, cornerRadius,
                        //左下角的两个弧度
                        cornerRadius, cornerRadius
                    ),
                    Path.Direction.CW
                )
            }
        }
    }

    /** 初始化属性 */
    private fun initAttributes(context: Context?, attrs: AttributeSet?) {
        attrs?.let {
            val array = context?.obtainStyledAttributes(attrs, R.styleable.RoundRectLayout)
            cornerRadius = array?.getDimension(R.styleable.RoundRectLayout_corner_radius, 16f) ?: 16f
            roundMode = array?.getInt(R.styleable.RoundRectLayout_round_mode, 1) ?: 1
            array?.recycle()
        }
        // A ViewGroup with no background is normally drawn without calling draw(); giving it a
        // fully transparent one routes drawing through the overridden draw() so the clip applies.
        setBackgroundColor(Color.parseColor("#00000000"))
        roundPath = Path().apply {
            fillType = Path.FillType.EVEN_ODD
        }
        setCornerRadius(cornerRadius)
        setRoundMode(roundMode)
    }

    override fun draw(canvas: Canvas) {
        try {
            if (roundMode != 0 && roundPath != null) {
                //按圆角路径裁剪后再绘制
                val counts = canvas.save()
                // Rebuilding at draw time picks up the current width and height, plus values
                // changed through the setters, which do not touch the path themselves.
                updatePath()
                canvas.clipPath(roundPath!!)
                super.draw(canvas)
                canvas.restoreToCount(counts)
            } else {
                super.draw(canvas)
            }
        } catch (e: Exception) {
            // Any exception from clipping or drawing is printed and swallowed rather than passed
            // on.
            e.printStackTrace()
        }
    }

    /**
     * 设置圆角大小
     */
    fun setCornerRadius(radius: Float) {
        // Applied at the next draw, where updatePath sees the changed radius.
        cornerRadius = radius
    }

    /**
     * 圆角模式：0-不裁剪，1-四个角，2-左侧两角，3-顶部两角，4-右侧两角，5-底部两角
     */
    fun setRoundMode(roundMode: Int) {
        // Setting 0 makes draw skip clipping; any other value is applied at the next draw.
        this.roundMode = roundMode
    }
}
