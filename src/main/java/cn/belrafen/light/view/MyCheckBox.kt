/*
 * Image view with a checked flag exposed as the state_checked drawable state, so a state-list
 * drawable can switch images when setChecked changes the flag.
 */
package cn.belrafen.light.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class MyCheckBox : AppCompatImageView {

    private var checked = false

    constructor(context : Context) : this(context, null)
    constructor(context: Context, attrs : AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    fun isChecked(): Boolean {
        return checked
    }

    private val checkedStateSet = intArrayOf(android.R.attr.state_checked)

    private fun init(context: Context, attrs: AttributeSet?) {

    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray? {
        // One extra slot is reserved for state_checked, which mergeDrawableStates fills only while
        // checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedStateSet)
        }
        return drawableState
    }

    fun setChecked(checked: Boolean) {
        // Refreshing only on an actual change avoids rebuilding the drawable state for repeated
        // calls with the same value.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

}
