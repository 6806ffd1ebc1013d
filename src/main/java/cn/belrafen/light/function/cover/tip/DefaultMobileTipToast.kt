/*
 * Draws the default toast tip: a centered TextView with padding and a rounded, translucent
 * background inside a frame that fills its parent. It renders HTML text and hides itself 3000 ms
 * after show.
 */
package cn.belrafen.light.function.cover.tip

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.belrafen.light.R

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float

class DefaultMobileTipToast @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), TipToastInterface {

    private lateinit var mTextView: TextView

    init {
        buildLayout()
    }

    private fun buildLayout() {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mTextView = TextView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
            setPadding(10.getDp(), 3.getDp(), 10.getDp(), 3.getDp())
            background = ShapeFactory.newInstance(2.getDp2Float(), ContextCompat.getColor(context, R.color.color_66333333))
            setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        addView(mTextView)
        // Set at build time because setTipText ignores empty input, so the view never starts
        // blank.
        setTipText("即将消耗流量播放")
    }

    override fun hide() {
        visibility = View.GONE
    }

    override fun setTipText(text: String?) {
        // Empty or null text keeps the previous text; other text is parsed as HTML, so the font
        // tag from BaseMobileTipCover.setTipText renders as colour.
        if (!TextUtils.isEmpty(text)) {
            mTextView.text = Html.fromHtml(text)
        }
    }

    override fun show() {
        visibility = View.VISIBLE
        postDelayed({
            hide()
        }, 3000L)
    }
}
