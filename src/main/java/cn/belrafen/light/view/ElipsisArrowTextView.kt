package cn.belrafen.light.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that ends its last visible line with "…" and draws a small ">" arrow after it, in the
 * text colour, to show that tapping opens the full text.
 */
class ElipsisArrowTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val arrowSize = textSize / 2
    private val arrowPath = Path()
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = arrowSize / 4
    }

    init {
        ellipsize = android.text.TextUtils.TruncateAt.END
        // Room for the arrow to the right of the text.
        setPadding(paddingLeft, paddingTop, paddingRight + (arrowSize * 2).toInt(), paddingBottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val textLayout = layout ?: return
        if (textLayout.lineCount == 0) return
        // maxLines is -1 when the height is limited in pixels instead of lines.
        val line = (if (maxLines > 0) minOf(textLayout.lineCount, maxLines) else textLayout.lineCount) - 1
        val centerY = totalPaddingTop + (textLayout.getLineTop(line) + textLayout.getLineBottom(line)) / 2f
        val left = width - paddingRight + arrowSize * 0.75f
        arrowPath.reset()
        arrowPath.moveTo(left, centerY - arrowSize / 2)
        arrowPath.lineTo(left + arrowSize / 2, centerY)
        arrowPath.lineTo(left, centerY + arrowSize / 2)
        arrowPaint.color = currentTextColor
        canvas.drawPath(arrowPath, arrowPaint)
    }
}
