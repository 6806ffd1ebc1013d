/*
 * Shows a centred indeterminate spinner tinted with the app's orange colour, and treats visibility
 * as the loading state. startLoading makes the view VISIBLE. stopLoading makes it GONE, and any
 * other hide also ends in GONE through the setVisibility override.
 */
package cn.belrafen.light.view

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import cn.belrafen.light.R
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.state_view.StateLoadingView

class LightningLoadingView : FrameLayout, StateLoadingView {

    private var progressBar: ProgressBar? = null

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyle).apply {
            // Fixed 40dp square, centred in the frame whatever size the frame takes.
            val params = LayoutParams(40.getDp(), 40.getDp()).apply {
                gravity = Gravity.CENTER
            }
            layoutParams = params
            // indeterminateTintList exists only from API 21, so older devices keep the theme's
            // default spinner colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.Color_FF8837))
            }
        }
        this.progressBar  = progressBar
        addView(progressBar)
    }

    override fun setVisibility(visibility: Int) {
        // Skipping unchanged values also ends the re-entry below, since stopLoading calls back
        // into this method with GONE.
        if (visibility == getVisibility()) {
            return;
        }
        super.setVisibility(visibility)
        // Passing INVISIBLE first applies it, then stopLoading re-enters with GONE, so the view
        // ends GONE.
        if (visibility != View.VISIBLE) {
            stopLoading();
        }
        return
    }

    override fun startLoading(){
        this.visibility = View.VISIBLE
        return
    }

    override fun stopLoading(){
        this.visibility = View.GONE
        return
    }
}
