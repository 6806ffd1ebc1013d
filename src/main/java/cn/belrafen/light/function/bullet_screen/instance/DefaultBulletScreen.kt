/*
 * Draws an item's text with its left edge at the current x on the given baseline, in white at
 * 18sp, or in orange when isSelf is set. The text is measured only on the first draw, which sets
 * mWidth so the base class can judge spacing and completion.
 */
package cn.belrafen.light.function.bullet_screen.instance

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getSp

class DefaultBulletScreen(color: String, self:Boolean, content: String) : BaseBulletScreen(color, self, content) {
    private val tag2 = "DefaultBulletScreen"

    private val padding = 8.getDp()

    private var rect: RectF? = null

    override fun draw(canvas: Canvas, paint: Paint, baseLine: Float, viewWidth: Int) {
        super.draw(canvas, paint, baseLine, viewWidth)
        paint.color = Color.parseColor("#ffffff")
        paint.textSize = 18.getSp().toFloat()
        paint.textAlign = Paint.Align.LEFT
        if (this.mWidth == 0f) {
            mWidth = paint.measureText(content)
        }
        if (isSelf) {
            paint.color = Color.parseColor("#F7683A")
        }
        val currentDrawX = mCurrentDrawX
        paint.style = Paint.Style.FILL
        canvas.drawText(content, currentDrawX, baseLine, paint)
    }
}
