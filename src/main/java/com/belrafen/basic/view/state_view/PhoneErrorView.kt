package com.belrafen.basic.view.state_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * @description android手机默认报错视图: a centred message
 */
class PhoneErrorView constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs), StateErrorView {

    init {
        addView(TextView(context).apply {
            text = "加载失败"
            setTextColor(Color.GRAY)
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        })
    }

    override fun showErrorView() {
        visibility = View.VISIBLE
    }

    override fun hideErrorView() {
        visibility = View.GONE
    }

    constructor(context: Context) : this(context, null)
}
