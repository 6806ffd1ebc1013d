package cn.belrafen.light.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * An EditText whose right drawable (set in the layout) is a clear button: shown only while there is
 * text, and a tap on it is passed to the OnRightDrawableClickListener, or clears the text when none
 * is set.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    // The layout's right drawable, or the platform's clear icon sized to the text when none is set.
    private val rightDrawable: Drawable? = compoundDrawables[2]
        ?: ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)?.apply {
            val size = (textSize * 1.2f).toInt()
            setBounds(0, 0, size, size)
        }
    private var rightDrawableClickListener: OnRightDrawableClickListener? = null

    init {
        updateRightDrawable()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateRightDrawable()
            }
        })
    }

    fun setOnRightDrawableClickListener(listener: OnRightDrawableClickListener?) {
        rightDrawableClickListener = listener
    }

    private fun updateRightDrawable() {
        val drawables = compoundDrawables
        val shown = if (text.isNullOrEmpty()) null else rightDrawable
        setCompoundDrawables(drawables[0], drawables[1], shown, drawables[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val drawable = compoundDrawables[2]
        if (drawable != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - totalPaddingRight && event.x <= width - paddingRight
        ) {
            val listener = rightDrawableClickListener
            if (listener != null) listener.onRightDrawableClick() else setText("")
            return true
        }
        return super.onTouchEvent(event)
    }

    interface OnRightDrawableClickListener {
        fun onRightDrawableClick()
    }
}
