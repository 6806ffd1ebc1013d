/*
 * Draws a filled rounded rectangle whose paint carries a shadow layer. The rectangle is inset from
 * the drawable's bounds by the padding, leaving room inside the bounds for the shadow's blur and
 * offset.
 */
package com.belrafen.basic.view.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

/**
 * 目的：阴影Drawable
 */
class ShadowDrawable(
    paddingArray: RectF,
    radii: Float,
    @ColorInt color: Int,
    shadowRadii: Float,
    dx: Float,
    dy: Float,
    @ColorInt shadowColor: Int,
) : Drawable() {
    private var padding: RectF = paddingArray
    private var cornerRadius: Float = radii
    private val drawRect = RectF()
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        setShadowLayer(shadowRadii, dx, dy, shadowColor)
    }

    override fun draw(canvas: Canvas) {
        val bounds = getBounds()
        // Each side is inset by its own padding value; bounds 0,0,100,80 with padding 8 on every
        // side give the rectangle 8,8,92,72.
        drawRect.left = bounds.left + padding.left
        drawRect.top = bounds.top + padding.top
        drawRect.right = bounds.right - padding.right
        drawRect.bottom = bounds.bottom - padding.bottom
        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Reported as translucent whatever the color, since the shadow and the rounded corners leave
     * partly transparent pixels.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
