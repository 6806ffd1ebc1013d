/*
 * Builds, in code, a centred vertical column with a tip image above a small grey tip text, and
 * fills both with a "not found" image and default text. It meets StateErrorView by switching its
 * own visibility. Callers may replace the image or the text at any time after construction.
 */
package cn.belrafen.light.view.search

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import cn.belrafen.light.R

import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.state_view.StateErrorView

/**
 * 搜索用的错误视图
 */
class SearchErrorStateView : LinearLayout, StateErrorView {
    private lateinit var mTipImageView: ImageView
    private lateinit var mTipTextView: TextView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context, attributeSet)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?) {
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = VERTICAL

        mTipImageView = ImageView(context)
        mTipImageView.id = View.generateViewId()
        val tipImageViewLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tipImageViewLayoutParams.topMargin = getDp(22)
        mTipImageView.layoutParams = tipImageViewLayoutParams

        mTipTextView = TextView(context)
        mTipTextView.id = View.generateViewId()
        val tipTextViewLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tipTextViewLayoutParams.topMargin = getDp(10)
        mTipTextView.layoutParams = tipTextViewLayoutParams
        mTipTextView.setTextColor(ContextCompat.getColor(context, R.color.Color_989BA5))
        mTipTextView.textSize = 13f

        addView(mTipImageView)
        addView(mTipTextView)


        // The defaults are set after both children are added, so the view shows content without
        // any setup by the caller.
        setTipImage(R.mipmap.state_search_not_found)
        setTipText("无数据")
    }

    override fun hideErrorView() {
        // GONE takes the view out of layout, so it keeps no space while hidden.
        visibility = View.GONE
    }

    fun setTipImage(@DrawableRes tipImageResourseId: Int) {
        // An id that is not a drawable resource makes ContextCompat.getDrawable throw.
        mTipImageView.setImageDrawable(ContextCompat.getDrawable(context, tipImageResourseId))
    }

    fun setTipText(tipText: String?) {
        // Null or empty text is ignored, so the previous text stays and the label cannot be
        // blanked this way.
        if (!TextUtils.isEmpty(tipText)) {
            mTipTextView.text = tipText
        }
    }

    override fun showErrorView() {
        visibility = View.VISIBLE
    }
}
