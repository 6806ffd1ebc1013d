/*
 * Text badge naming the current network type, with a white outline background, white 9sp text and
 * no font padding. It shows the state read once at setup and then follows NetworkUtil's change
 * callbacks, subscribing at setup and again on attach and unsubscribing on detach.
 */
package com.belrafen.basic.view.player

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cn.belrafen.base.util_lib.net.NetworkUtil
import com.belrafen.basic.view.R
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.screen.dp2Float
import com.belrafen.basic.view.util.getColor

/**
 * 网络状态比如wifi，4g等
 */
class PlayerNetStateView constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatTextView(context, attrs), NetworkUtil.OnNetWorkStateChange {

    init {
        setupView(context, attrs)
    }

    private fun setupView(context: Context, attrs: AttributeSet?) {
        background =
            ShapeFactory.newInstanceStrokeGradient(6.5f.dp2Float,
                getColor(R.color.no_thing), 1.dp,
                getColor(R.color.color_white))
        NetworkUtil.addNetWorkStateChangeListener(this)
        includeFontPadding = false
        setTextColor(getColor(R.color.color_white))
        textSize = 9f
        // Sets the first label so the badge is not blank before the first callback.
        onNetWorkStateChanged(NetworkUtil.getNetState())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        NetworkUtil.addNetWorkStateChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NetworkUtil.removeNetWorkStateChangeListener(this)
    }

    override fun onNetWorkStateChanged(@NetworkUtil.NetWorkState netWorkState: Int) {
        // 更新网络状态
        text = when (netWorkState) {
            0 -> "WIFI"
            2 -> "无网络"
            else -> "4G"
        }
    }

    constructor(context: Context) : this(context, null)


}
