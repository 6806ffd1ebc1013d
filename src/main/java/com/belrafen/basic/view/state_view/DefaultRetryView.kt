/*
 * Inflates the no-network layout and wires its refresh button. A tap reaches retryListener only
 * when NetworkUtil reports a connection; otherwise it shows a check-your-network toast at most
 * once every two seconds. showRetryView and hideRetryView switch the view's visibility.
 */
package com.belrafen.basic.view.state_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.base.util_lib.net.NetworkUtil
import com.belrafen.basic.view.R
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.util.getColor

/**
 * des:没网络情况下默认显示的view
 *
 */
class DefaultRetryView constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs), StateRetryView {
    private lateinit var refreshBtn: View
    override var retryListener: PageState.RetryClickListener? = null
    /**
     * Starts at 0, so the first offline tap always shows the toast.
     */
    private var lastToastTime = 0L
    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_no_network, this)
        refreshBtn = findViewById(R.id.view_btn_refresh)
        refreshBtn.setBackgroundDrawable(ShapeFactory.newInstance(2.dp, getColor(R.color.color_dddddd)))
        // 刷新按钮点击事件
        refreshBtn.setOnClickListener {
            if (!NetworkUtil.isNetWorkConnected) {
                // 两秒才可以点击一次
                if (System.currentTimeMillis() - lastToastTime < 2 * 1000) {
                    return@setOnClickListener
                }
                lastToastTime = System.currentTimeMillis()
                Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // With a null listener, a connected tap does nothing.
            retryListener?.onRetry()
        }
    }

    override fun hideRetryView() {
        visibility = View.GONE
    }

    override fun showRetryView() {
        visibility = View.VISIBLE
    }

    init {
        initView(context, attrs)
    }

    constructor(context: Context) : this(context, null)
}
