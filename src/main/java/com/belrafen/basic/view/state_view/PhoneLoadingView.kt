/*
 * Centers a 34dp loading icon and spins it with an endlessly repeating one-second linear rotation.
 * startLoading shows the view and starts the animator, while stopLoading hides it and cancels the
 * animator. The setVisibility override also stops loading whenever the view is made non-visible.
 */
package com.belrafen.basic.view.state_view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.belrafen.basic.view.R
import com.belrafen.basic.view.screen.dp

/**
 * @description android手机loading视图
 */
class PhoneLoadingView constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs), StateLoadingView {
    private lateinit var imageView: ImageView
    private lateinit var rotateAnimator: ObjectAnimator
    override fun setVisibility(visibility: Int) {
        // Stops recursion: hiding calls stopLoading, which sets GONE again; that second call sees
        // the same value and returns here, and then the animator is cancelled.
        if (visibility == getVisibility()) {
            return
        }
        super.setVisibility(visibility)
        if (visibility != View.VISIBLE) {
            stopLoading()
        }
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        ImageView(context).also {
            it.layoutParams = LayoutParams(34.dp, 34.dp).also { params ->
                params.gravity = Gravity.CENTER
            }
            imageView = it
        }
        addView(imageView)
        imageView.setImageResource(R.drawable.icon_player_loading)
        rotateAnimator =
            ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f).apply {
                repeatCount = ObjectAnimator.INFINITE
                duration = 1000
                interpolator = LinearInterpolator()
            }
    }

    override fun startLoading() {
        visibility = View.VISIBLE
        rotateAnimator.start()
    }

    override fun stopLoading() {
        visibility = View.GONE
        rotateAnimator.cancel()
    }

    init {
        initView(context, attrs)
    }

    constructor(context: Context) : this(context, null)
}
