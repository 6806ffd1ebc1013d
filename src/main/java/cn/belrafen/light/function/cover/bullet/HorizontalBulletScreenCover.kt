/*
 * Drives the landscape bullet-comment overlay on the player: it inflates the cover layout, sizes
 * the BulletScreenView, and wires the send-entry text and the toggle control to click handling.
 * The shared MovieDetailPlay.isOpenBullet LiveData holds the on/off state; the toggle posts its
 * negation, and the observer registered on creation shows or hides the send entry and flips the
 * control's sign state. Receiver event 500 slides the bottom control layout out or back, and
 * opening the send dialog broadcasts event 501. Teenager mode hides the whole control layout at
 * creation, and both click actions require login first.
 */
package cn.belrafen.light.function.cover.bullet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.light.R
import cn.belrafen.light.function.bullet_screen.BulletScreenView
import cn.belrafen.light.function.home_scroll_play.MovieDetailPlay
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.view.RealBulletSendView

import com.belrafen.base.player.event.BundlePool
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.basic.view.player.PlayerPauseView
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.screen.getSp

/**
 * 横屏弹幕功能 cover
 */
class HorizontalBulletScreenCover(context: Context?) : BaseCover(context), View.OnClickListener {

    override fun onCreateCoverView(context: Context?): View = LayoutInflater.from(context).inflate(R.layout.cover_horizontal_bullet_screen, null)

    /**
     * Shows the current unsent draft; its text is handed to the send dialog on open and updated as
     * the user types.
     */
    private lateinit var clickOpenSendBulletView: TextView

    //横屏所有控件的父容器
    private lateinit var moveLayout: ViewGroup

    //防沉迷模式下需要隐藏的视图
    private lateinit var bulletControlView: PlayerPauseView

    /**
     * 输入法的公共回调
     */
    var listener: ((String) -> Unit)? = null

    /**
     * 开启关闭弹幕的回调
     */
    var isOpenBulletListener: ((Boolean) -> Unit)? = null

    override fun onCoverViewCreated() {
        super.onCoverViewCreated()
        //1 配置弹幕的属性
        findViewById<BulletScreenView>(R.id.cover_horizontal_bullet_screen_view).initProperty(getDp2Float(20), getSp(18), getDp2Float(16))
        //2 开启弹幕
        clickOpenSendBulletView = findViewById(R.id.cover_horizontal_send_bullet_sign)
        clickOpenSendBulletView.setOnClickListener(this)
        //3 移动布局
        moveLayout = findViewById(R.id.cover_horizontal_bullet_screen_move_layout)
        //4 发送弹幕的点击拦截事件
        bulletControlView = findViewById(R.id.cover_horizontal_bullet_screen_control_view)
        bulletControlView.setOnClickListener(this)
        //定义 弹幕开关的变化
        MovieDetailPlay.isOpenBullet.observe(context as AppCompatActivity) {
            setBulletSignVisible(it)
        }
        //是否开启防沉迷模式
        if (TeenagersConfigWithService.isOpenTeenagersMode()) {
            moveLayout.visibility = View.GONE
            bulletControlView.setSignState(false)
        } else {
            moveLayout.visibility = View.VISIBLE
            bulletControlView.setSignState(true)
        }
    }

    /**
     * 弹幕开关的弹幕发送按钮的是否显示
     */
    private fun setBulletSignVisible(boolean: Boolean) {
        // In this method the control's sign state is set to the inverse of the switch: on shows
        // the send entry with sign false, off hides it with sign true.
        if (boolean) {
            clickOpenSendBulletView.visibility = View.VISIBLE
            bulletControlView.setSignState(false)
        } else {
            clickOpenSendBulletView.visibility = View.GONE
            bulletControlView.setSignState(true)
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            500 -> {
                //隐藏或者展示弹幕控制区域
                bundle ?: return
                val hide = bundle.getBoolean("bool_data")
                if (hide) {
                    hide()
                } else {
                    sign()
                }
            }
        }
    }

    /**
     * 隐藏弹幕操作的相关设置，包括最下方的文本消息
     */
    fun hide() {
        // Cancelling first stops a running slide so the new one starts from the current offset
        // instead of competing with it; hiding moves the layout 77dp down over 300ms.
        moveLayout.animate().cancel()
        moveLayout.animate().translationY(getDp2Float(77)).setDuration(300).start()
    }

    /**
     * 展示弹幕相关的设置
     */
    fun sign() {
        moveLayout.animate().cancel()
        moveLayout.animate().translationY(0f).setDuration(300).start()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.cover_horizontal_send_bullet_sign -> {
                //判定是否登录
                if (!UserManagerPumpkin.judgeLogin(context)) {
                    SPUtil.setComeFromPageId("P0066")
                    return
                }
                val sendBullet = RealBulletSendView(v.context)
                // Each edit is mirrored into the entry text, so closing the dialog without sending
                // keeps the draft for the next open.
                sendBullet.editTextListener = { editText, s ->
                    clickOpenSendBulletView.text = s
                }
                // On send, the draft is cleared and the text forwarded to the outer listener, if
                // one is set.
                sendBullet.listener = {
                    clickOpenSendBulletView.text = ""
                    listener?.invoke(it)
                }
                sendBullet.show(getView(), clickOpenSendBulletView.text.toString())
                val bundle = BundlePool.obtain()
                bundle.putBoolean("bool_data", true)
                // Tells other receivers that the send dialog opened, using the same bool_data key
                // as event 500.
                notifyReceiverEvent(501, bundle)
            }
            R.id.cover_horizontal_bullet_screen_control_view -> {
                //判定是否登录
                if (!UserManagerPumpkin.judgeLogin(context)) {
                    SPUtil.setComeFromPageId("P0066")
                    return
                }
                // A null value counts as off, so the first tap turns comments on: null becomes
                // false, true is posted and the listener gets true. postValue applies later on the
                // main thread, so the listener fires before the observer.
                val value = MovieDetailPlay.isOpenBullet.value ?: false
                MovieDetailPlay.isOpenBullet.postValue(!value)
                isOpenBulletListener?.invoke(!value)
            }
        }
    }

}
