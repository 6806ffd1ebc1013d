/*
 * A white-backed frame that inflates activity_search_item into itself; attrs go to the frame and
 * are not read otherwise.
 */
package cn.belrafen.light.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.belrafen.light.R

/**
 * 首页搜索按钮
 */
class HomeItemImageView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context,attrs)
    }


    /**
     * 自定义视图
     */
    private fun initView(context: Context,attrs: AttributeSet?) {
        // 设置FrameLayout的背景色
        setBackgroundResource(R.color.Color_FFFFFF)
        // Attaches the inflated layout as a child of this frame.
        LayoutInflater.from(context).inflate(R.layout.activity_search_item, this)
    }

}
