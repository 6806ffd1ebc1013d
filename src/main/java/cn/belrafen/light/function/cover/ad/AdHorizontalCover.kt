/*
 * Builds the landscape ad overlay from cover_ad_horizontal and gives its skip label a rounded 12dp
 * background in color_cc333333. Taps on the inflated root, the parent layout and, once enabled,
 * the skip label all go to the one listener passed in. The player, receiver and error hooks are
 * empty, so the cover does nothing beyond these clicks and the skip text and skip-listener calls
 * made by its owner.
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
 * 横屏广告覆盖层
 * @param context 传递当前信息的上下文
 */

class AdHorizontalCover(
    context: Context?,
    onClickListener: View.OnClickListener
) : BaseCover(
    context
) {
    /**
     * Skip label, bound in init; setSkipText and setSkipOnClickListener both act on it, so neither
     * may run before init has finished.
     */
    private val skipView : TextView

    private val clickListener = onClickListener

    override fun onCreateCoverView(context: Context?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cover_ad_horizontal,null)
        // The root forwards taps to the same listener as the parent layout, so a tap anywhere on
        // the cover reaches one handler.
        view.setOnClickListener(clickListener)
        return view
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
    fun setSkipOnClickListener(off : Boolean = false){
        // true clears the skip label's listener, so taps on it do nothing; the default false
        // attaches the shared listener, which then gets the skip label as its View argument.
        if (off){
            skipView.setOnClickListener(null)
        }else{
            skipView.setOnClickListener(clickListener)
        }
    }

    /**
     * 设置跳过事件提示
     */
    fun setSkipText(str : String){
        skipView.text = str
    }

    /**
     * 获取点击事件
     */
    fun getOnClickListener() : View.OnClickListener{
        return clickListener
    }

    /**
     * Runs after clickListener is assigned, because Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    init {
        skipView = findViewById(R.id.cover_ad_horizontal_jump_ad)
        val parent = findViewById<ConstraintLayout>(R.id.cover_ad_horizontal_parent)
        //代码动态设置背景
        val skipDrawable = ShapeFactory.newInstance(
            radius = getDp2Float(12),
            shapeColorInt = getColor(skipView, R.color.color_cc333333)
        )
        skipView.background = skipDrawable

        parent.setOnClickListener(clickListener)
    }
}
