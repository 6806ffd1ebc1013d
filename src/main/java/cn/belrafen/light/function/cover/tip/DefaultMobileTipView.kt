/*
 * Default poster tip: it inflates view_video_mobile_tip and binds its background image, back area,
 * text and continue button. Clicks on the back area and continue button go to the
 * BaseMobileTipCover given through setCover, which in turn pushes the poster URL, tip text and
 * back visibility into this view through TipViewInterface. Until setCover is called, both clicks
 * do nothing.
 */
package cn.belrafen.light.function.cover.tip

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.light.R

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float

class DefaultMobileTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), TipViewInterface, View.OnClickListener {

    /**
     * 点击返回
     */
    override fun clickBack() {
        mBaseCover?.viewClickTitleBack()
    }

    /**
     * 点击继续播放
     */
    override fun clickContinuePlay() {
        mBaseCover?.viewClickContinuePlay()
    }

    /**
     * 设置海报图
     */
    override fun setPosterBg(posterUrl: String?) {
        // Loading is left to GlideUtil; nothing happens when the layout has no background image
        // with that id.
        tipBgIv?.let { GlideUtil.loadUrl(it, posterUrl) }
    }

    /**
     * 设置提示文本
     */
    override fun setTipText(text: String?) {
        // Empty text keeps the previous text; other text is parsed as HTML.
        if (!TextUtils.isEmpty(text)) {
            tipTextTv?.text = Html.fromHtml(text)
        }
    }

    protected var tipBgIv: ImageView? = null
    protected var tipBackRl: RelativeLayout? = null
    protected var tipBackIv: ImageView? = null
    protected var tipTextTv: TextView? = null
    protected var tipContinueBtn: TextView? = null

    /**
     * 设置返回按钮可见性
     */
    override fun setBackIsVisible(visibility: Int) {
        tipBackRl?.visibility = visibility
    }

    /**
     * Set by BaseMobileTipCover for its default poster view.
     */
    protected var mBaseCover: BaseMobileTipCover? = null

    fun setCover(cover: BaseMobileTipCover?) {
        mBaseCover = cover
    }

    init {
        // Runs during construction, so the child views exist before the cover calls any setter.
        initView(context, attrs)
    }

    fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_video_mobile_tip, this)
        tipBgIv = findViewById(R.id.view_def_mobile_tip_bg_iv)
        tipBackRl = findViewById(R.id.view_def_mobile_tip_back_rl)
        tipBackIv = findViewById(R.id.view_def_mobile_tip_back_iv)
        tipTextTv = findViewById(R.id.view_def_mobile_tip_text_tv)
        tipContinueBtn = findViewById(R.id.view_def_mobile_tip_continue_btn)
        val lineColor1 = ContextCompat.getColor(context, R.color.transparency)
        val lineColor2 = ContextCompat.getColor(context, R.color.white)
        // The continue button gets a ShapeFactory background built from the transparency and white
        // colours and two dp sizes.
        tipContinueBtn?.background = ShapeFactory.newInstanceStrokeGradient(
                36.getDp2Float(),
                lineColor1,
                1.getDp(),
                lineColor2)

        // Only these two views use this listener, so onClick sees no other ids.
        tipBackRl?.setOnClickListener(this)
        tipContinueBtn?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_def_mobile_tip_back_rl -> {
                clickBack()
            }

            R.id.view_def_mobile_tip_continue_btn -> {
                clickContinuePlay()
            }
        }
    }

}
