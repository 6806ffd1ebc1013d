/*
 * Shows the landscape pause-state ad from cover_pause_ad_horizontal, with a title, an image loaded
 * by URL through GlideUtil, a volume toggle and a close control. Each time the cover is attached,
 * it syncs the toggle's sign state with the ad player's volume. If a player state getter exists,
 * it then shows either the toggle (state 3) or the image, never both. Player event -99018 forces
 * the toggle visible with its sign state set. The toggle, the close control and the parent layout
 * share one click listener, so the handler has to tell them apart by the View it receives.
 */
package cn.belrafen.light.function.cover.ad

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.light.R
import com.belrafen.base.player.assist.ADSinglePlayerPlayerLibrary
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.basic.view.player.PlayerPauseView

/**
 * 暂停状态下横屏暂停操作覆盖层
 * @param context 传递当前上下文
 */
class PauseAdHorizontalCover(
    context: Context?,
    onClickListener: View.OnClickListener
) : BaseCover(context) {
    private val clickListener = onClickListener //点击事件操作

    private val titleView: TextView //标题提示
    private val imageView: ImageView
    private val volumePauseView: PlayerPauseView

    override fun onCreateCoverView(context: Context?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cover_pause_ad_horizontal, null)
        return view
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        // A positive volume clears the toggle's sign state; a volume of 0 or below sets it, so
        // getVolume() == 0 leads to setSignState(true).
        if (ADSinglePlayerPlayerLibrary.getVolume() > 0) {
            volumePauseView.setSignState(false)
        } else {
            volumePauseView.setSignState(true)
        }
        // With no state getter, visibility stays as the layout or an earlier attach or event left
        // it.
        getPlayerStateGetter()?.let {
            // 状态为 3 时显示音量按钮, 否则显示图片
            if (it.state == 3) {
                volumePauseView.visibility = View.VISIBLE
                imageView.visibility = View.GONE
            } else {
                volumePauseView.visibility = View.GONE
                imageView.visibility = View.VISIBLE
            }
        }
    }

    override fun onPlayerEvent(eventCode: Int, extras: Bundle?) {
        // Swaps the image out for the toggle and sets its sign state whatever the current volume.
        if (eventCode == -99018) {
            volumePauseView.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            volumePauseView.setSignState(true)
        }
    }

    override fun onReceiverEvent(eventCode: Int, extras: Bundle?) {

    }

    override fun onErrorEvent(eventCode: Int, extras: Bundle?) {

    }

    /**
     * 设置视图的信息
     */
    fun setData(title: String, imageUrl: String) {
        // The title is set at once; GlideUtil fetches imageUrl into imageView, which is only
        // visible when the state is not 3.
        titleView.text = title
        GlideUtil.loadUrl(imageView, imageUrl)
    }

    /**
     * 获取点击事件
     */
    fun getOnClickListener() : View.OnClickListener{
        return clickListener
    }

    init {
        titleView = findViewById(R.id.cover_pause_ad_horizontal_title)
        imageView = findViewById(R.id.cover_pause_ad_horizontal_image)
        volumePauseView = findViewById(R.id.cover_pause_ad_horizontal_change_volume)
        val closePlayView = findViewById<View>(R.id.cover_pause_ad_horizontal_close_play)
        val parent = findViewById<View>(R.id.cover_pause_ad_horizontal_parent)

        // One listener serves the toggle, the close control and the parent.
        volumePauseView.setOnClickListener(clickListener)
        closePlayView.setOnClickListener(clickListener)
        parent.setOnClickListener(clickListener)
    }
}
