/*
 * A ConstraintLayout retry page inflated from view_error_state, with an optional image from the
 * image_res attribute and a retry button that hides the page and then calls the stored listener.
 * Attributes are parsed before inflation, so the image id is known when the layout is set up.
 */
package com.belrafen.basic.view.state_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.belrafen.basic.view.R
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp

/**
 * 默认的重试页面
 */
class RetryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), StateRetryView {
    /**
     * 重试
     */
    private lateinit var retryBtnView: TextView

    /**
     * 错误图片
     */
    private lateinit var imageView: ImageView

    /**
     * 图片资源
     */
    @DrawableRes
    private var imageResId: Int = 0

    /**
     * Filled by StateRetryView.setRetryClickListener; while null, a click only hides the page.
     */
    override var retryListener: PageState.RetryClickListener? = null

    init {
        parseAttributes(context, attrs)
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_error_state, this)

        retryBtnView = findViewById(R.id.error_state_retry_btn)
        imageView = findViewById(R.id.error_state_image)
        // 0 is what parseAttributes leaves when no attribute was given, and then the layout's own
        // image is kept.
        if (imageResId != 0) {
            imageView.setImageResource(imageResId)
        }

        retryBtnView.setOnClickListener {
            // Hiding comes before onRetry; in the reverse order, a callback that shows the retry
            // page again would see it hidden right after.
            hideRetryView()

            retryListener?.onRetry()
        }

        // 圆角
        val shape = ShapeFactory.newInstance(17.getDp(), resources.getColor(R.color.color_f42c2c))
        retryBtnView.setBackgroundDrawable(shape)
    }

    /**
     * 解析属性
     */
    private fun parseAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        // With no attrs this is skipped and imageResId stays 0.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RetryView)
        imageResId = typedArray.getResourceId(R.styleable.RetryView_image_res, 0)

        // A TypedArray must be recycled once its values are read.
        typedArray.recycle()
    }

    override fun hideRetryView() {
        this.visibility = View.GONE
    }

    override fun showRetryView() {
        this.visibility = View.VISIBLE
    }

}
