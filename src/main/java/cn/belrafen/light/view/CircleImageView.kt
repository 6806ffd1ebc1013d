/*
 * Clips every draw of the image to a circle centred in the view whose diameter is the shorter
 * side, rebuilding the path on each draw so size changes are followed.
 */
package cn.belrafen.light.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose content is clipped to the largest circle centred in the view.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        clipPath.reset()
        // For a 200x100 view this is a circle of radius 50 at (100, 50), so the outer parts of the
        // width stay undrawn.
        clipPath.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        // Saving first and restoring to that count afterwards keeps the clip from reaching
        // anything drawn after this view.
        val count = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(count)
    }
}
