/*
 * Shows the portrait pause-state ad from cover_pause_ad_vertical, with a title, a URL-loaded
 * image, a volume toggle and a close control. On every attach, the toggle's sign state follows the
 * ad player's volume. When a player state getter is present, state 3 shows the toggle and any
 * other state shows the image, one of the two at a time. Event -99018 switches to the toggle with
 * its sign state set, and all other events are ignored. The toggle, the close view and the parent
 * share one listener, which tells them apart only by the View passed in.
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
 * 暂停状态下竖屏暂停操作覆盖层
 * @param context 传递当前上下文
 * @param onClickListener 点击事件的监听
 */
class PauseAdVerticalCover(
    context: Context?,
    onClickListener: View.OnClickListener
) : BaseCover(context){
    private val clickListener = onClickListener //点击事件的操作

    private val titleView : TextView //标题
    private val imageView : ImageView
    private val volumePauseView : PlayerPauseView


    override fun onCreateCoverView(context: Context?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cover_pause_ad_vertical, null)
        return view
    }

    override fun onCoverAttachedToWindow() {
        // The superclass attach handling runs first, then the views are updated for the current
        // volume and state.
        super.onCoverAttachedToWindow()
        // 静音状态
        if (ADSinglePlayerPlayerLibrary.getVolume() > 0) {
            // Reached when the volume is above 0, say 5; a volume of 0 or less takes the else
            // branch and sets the sign state instead.
            volumePauseView.setSignState(false)
        } else {
            volumePauseView.setSignState(true)
        }
        // If getPlayerStateGetter() returns null, both views keep the visibility they last had.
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
        // Any other event code leaves the views untouched.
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

    //设置数据
    fun setData(title : String, imageUrl : String){
        // Safe to call once construction is done, since init binds titleView and imageView; the
        // image may still arrive later, because GlideUtil loads it from imageUrl.
        titleView.text = title
        GlideUtil.loadUrl(imageView, imageUrl)
    }

    /**
     * 获取点击事件
     */
    fun getOnClickListener() : View.OnClickListener{
        return clickListener
    }

    /**
     * These lookups need the view from onCreateCoverView, and the three listeners are attached
     * here, so clicks work from construction on.
     */
    init {
        titleView = findViewById(R.id.cover_pause_ad_vertical_title)
        imageView = findViewById(R.id.cover_pause_ad_vertical_image)
        volumePauseView = findViewById(R.id.cover_pause_ad_vertical_change_volume)
        val closeView = findViewById<View>(R.id.cover_pause_ad_vertical_close_play)
        val parent = findViewById<View>(R.id.cover_pause_ad_vertical_parent)

        volumePauseView.setOnClickListener(clickListener)
        closeView.setOnClickListener(clickListener)
        parent.setOnClickListener(clickListener)
    }
}
