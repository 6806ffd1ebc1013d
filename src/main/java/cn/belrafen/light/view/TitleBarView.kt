/*
 * A title bar that inflates view_title_bar into itself, shows text set through setTitle, and
 * forwards back-button clicks to clickListener.
 */
package cn.belrafen.light.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.light.R

/**
 * 标题栏控件
 */
class TitleBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs), View.OnClickListener {

    /**
     * 标题文字
     */
    private lateinit var titleView: TextView
    /**
     * 返回按钮
     */
    private lateinit var backView: ImageView

    init {
        initLayout(context, attrs)
    }

    /**
     * 初始化布局
     */
    private fun initLayout(context: Context, attrs: AttributeSet?) {
        // Passing this as the root attaches the layout's views directly to the bar, and the
        // findViewById calls below work only after this inflate.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this)
        titleView = findViewById(R.id.view_title_bar_text_view)
        backView = findViewById(R.id.view_title_bar_back_view)
        backView.setOnClickListener(this)
    }

    /**
     * Only backView registers this listener, so every click here is a back press; when
     * clickListener is null the click does nothing.
     */
    override fun onClick(v: View?) {
        clickListener?.invoke()
    }

    /**
     * 设置标题文字
     */
    fun setTitle(text: String) {
        titleView.text = text
    }

    /**
     * 设置回调
     */
    var clickListener: (() -> Unit)? = null
}
