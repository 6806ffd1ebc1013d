/*
 * Builds the portrait ad overlay from cover_ad_vertical and gives its skip label a rounded 12dp
 * background in color_cc333333. Taps on the parent layout, and on the skip label once it is
 * enabled, go to the one listener passed in. Unlike the landscape cover, the inflated root gets no
 * listener of its own. Player, receiver and error events are ignored.
 */
package cn.belrafen.light.function.cover.ad

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.light.R
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.util.getColor

/**
 * 竖屏广告覆盖层
 * @param context 传递当前信息的上下文
 * @param onClickListener 按下事件返回
 */

class AdVerticalCover(
    context: Context?,
    onClickListener: View.OnClickListener
) : BaseCover(context) {
    private val skipView: TextView

    /**
     * Same object as the constructor's onClickListener, which init hands straight to the parent
     * layout; the skip label and getOnClickListener use this field.
     */
    private val clickListener = onClickListener

    override fun onCreateCoverView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.cover_ad_vertical, null)
    }

    override fun onReceiverEvent(eventCode: Int, extras: Bundle?) {

    }

    override fun onPlayerEvent(eventCode: Int, extras: Bundle?) {

    }

    override fun onErrorEvent(eventCode: Int, extras: Bundle?) {

    }

    /**
     * 设置跳过的监听事件
     */
    fun setSkipOnClickListener(off: Boolean = false) {
        // true removes the skip listener; false, the default, attaches the shared listener, so
        // skip taps reach the same handler as parent taps and must be told apart by the View
        // passed in.
        if (off) {
            skipView.setOnClickListener(null)
        } else {
            skipView.setOnClickListener(clickListener)
        }
    }

    /**
     * 设置跳过事件提示
     */
    fun setSkipText(str: String) {
        skipView.text = str
    }

    /**
     * 获取点击事件
     */
    fun getOnClickListener(): View.OnClickListener {
        return clickListener
    }

    /**
     * The skip label starts with no listener, so skip taps are ignored until
     * setSkipOnClickListener() is called.
     */
    init {
        skipView = findViewById(R.id.cover_ad_vertical_jump_ad)
        val parent = findViewById<ConstraintLayout>(R.id.cover_ad_vertical_parent)

        //代码动态背景设置
        val skipDrawable = ShapeFactory.newInstance(
            radius = getDp2Float(12),
            shapeColorInt = getColor(skipView, R.color.color_cc333333)
        )
        skipView.background = skipDrawable
        parent.setOnClickListener(onClickListener)//点击事件

    }
}
