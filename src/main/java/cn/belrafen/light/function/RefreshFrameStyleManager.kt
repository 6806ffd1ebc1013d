/*
 * Registers app-wide defaults for SmartRefreshLayout, so any layout without its own header or
 * footer gets a ball-pulse header and footer with Color_FF8837 and 4 dp balls. The creators apply
 * only to layouts built after this call, so it has to run first.
 */
package cn.belrafen.light.function

import androidx.core.content.ContextCompat

import cn.belrafen.light.R
import cn.belrafen.light.view.CommonBallPulseFooter
import cn.belrafen.light.view.CommonBallPulseHeader

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.belrafen.basic.view.screen.getDp2Float

/**
 * 刷新框架默认的样式
 */
fun RefreshFrameStyleInit() {
    SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
        CommonBallPulseHeader(context).apply {
            setAnimatingColor(ContextCompat.getColor(context, R.color.Color_FF8837))
            setBallSize(getDp2Float(4))
        }
    }
    SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
        CommonBallPulseFooter(context).apply {
            setAnimatingColor(ContextCompat.getColor(context, R.color.Color_FF8837))
            setBallSize(getDp2Float(4))
        }
    }
}
