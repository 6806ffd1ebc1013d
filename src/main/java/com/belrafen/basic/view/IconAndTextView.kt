package com.belrafen.basic.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * An icon with a text under it (or beside it, once setCenterShow(true)). Checked, it shows the
 * checked icon instead of the default one.
 */
class IconAndTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), Checkable {

    private val imageView = ImageView(context)
    private val textView = TextView(context)

    @DrawableRes
    private var defaultIcon = 0

    @DrawableRes
    private var checkedIcon = 0

    private var checked = false

    private var centerSpace = 0

    /** A colour resource id. */
    @ColorRes
    var textColor: Int = 0
        set(value) {
            field = value
            textView.setTextColor(ContextCompat.getColor(context, value))
        }

    var includeFontPadding: Boolean
        get() = textView.includeFontPadding
        set(value) {
            textView.includeFontPadding = value
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(imageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun getImageView(): ImageView = imageView

    fun setDefaultIcon(@DrawableRes resId: Int) {
        defaultIcon = resId
        refreshIcon()
    }

    fun setCheckedIcon(@DrawableRes resId: Int) {
        checkedIcon = resId
        refreshIcon()
    }

    fun setTextString(text: String) {
        textView.text = text
    }

    /** Size in pixels. */
    fun setTextSize(size: Float) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    /** True puts icon and text side by side, centred on one line. */
    fun setCenterShow(center: Boolean) {
        orientation = if (center) HORIZONTAL else VERTICAL
        applyCenterSpace()
    }

    /** Gap in pixels between icon and text. */
    fun setCenterSpace(space: Int) {
        centerSpace = space
        applyCenterSpace()
    }

    fun setIconWidthAndHeight(width: Int, height: Int) {
        imageView.layoutParams = (imageView.layoutParams as LayoutParams).apply {
            this.width = width
            this.height = height
        }
    }

    private fun applyCenterSpace() {
        val params = textView.layoutParams as LayoutParams
        if (orientation == HORIZONTAL) {
            params.leftMargin = centerSpace
            params.topMargin = 0
        } else {
            params.leftMargin = 0
            params.topMargin = centerSpace
        }
        textView.layoutParams = params
    }

    private fun refreshIcon() {
        val resId = if (checked && checkedIcon != 0) checkedIcon else defaultIcon
        if (resId != 0) imageView.setImageResource(resId)
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        refreshIcon()
    }

    override fun toggle() {
        setChecked(!checked)
    }
}
