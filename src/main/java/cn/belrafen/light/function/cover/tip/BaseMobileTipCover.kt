/*
 * Shows a mobile-data warning over the player in two forms: a poster view with back and continue
 * buttons, and a short-lived toast view. Both sit in one FrameLayout built by onCreateCoverView.
 * While attached, the cover reacts to NetworkUtil state changes and to two player events.
 * updateTipForNetwork picks a form from the network state and the shared allow flag in
 * BaseMobileTipCoverKt, and pauses the player when it shows the poster. The poster view calls back
 * into viewClickTitleBack and viewClickContinuePlay, and text for both views goes through
 * setTipText, which builds a default from mVideoSize when given none.
 */
package cn.belrafen.light.function.cover.tip

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.app_lifecycle.AndroidForegroundBackgroundUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.entity.DataSourceExpandEntity
import cn.belrafen.light.log.player.time.MqttPlayTimeLooperManager

import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.base.player.receiver.BaseCover

/**
 * Subclasses supply their own toast and poster views through initTipToastView and
 * initTipPosterView, returning null to get the defaults, and finish setup in init, which runs
 * after both views are added and reset.
 */
abstract class BaseMobileTipCover(context: Context?) : BaseCover(context),
        TipCoverInterface, NetworkUtil.OnNetWorkStateChange {

    private val tag = BaseMobileTipCover::class.java.simpleName

    /**
     * 海报做背景的提示tipView
     */
    protected var posterTipView: View? = null

    /**
     * 接下来将用流量播放的提示
     */
    protected var toastTipView: View? = null
    /*==========================================变量定义==========================================*/
    /**
     * 显示/隐藏
     */
    private var tipShowing = false
    /**
     * Stored by setPosterUrl and handed to showPosterTip when updateTipForNetwork shows the
     * poster.
     */
    var mPosterUrl: String? = ""

    /**
     * 视频大小，用于提示文本
     */
    var mVideoSize: String? = ""
    /**
     * When null, a back click finishes the host Activity instead of being delegated.
     */
    var listener: OnViewClickContinuePlayListener? = null

    /**
     * 当前获取到网络之后是否在播放
     */
    private var wasPlaying = false

    /**
     * Set from outside; while true, leaving the mobile state in onNetWorkStateChanged does not
     * resume playback.
     */
    var activityIsPause: Boolean = false

    /**
     * 隐藏全部提示
     */
    override fun hideAllTip() {
        hideToastTip()
        hidePosterTip()
    }

    override fun hidePosterTip() {
        posterTipView?.visibility = View.GONE
    }

    override fun hideToastTip() {
        toastTipView?.visibility = View.GONE
    }

    /**
     * Subclasses return true to make the default poster view swallow touches and draw a black
     * background; a poster view from initTipPosterView is left as it is.
     */
    open fun isInterceptClick(): Boolean {
        return false
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        // Checks the network once before registering, so a tip can appear at attach without
        // waiting for a state change.
        updateTipForNetwork()
        NetworkUtil.addNetWorkStateChangeListener(this)
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        // Resetting this lets showTipToast show again after the next attach; while attached the
        // toast shows at most once, and not at all once the poster has been shown.
        tipShowing = false
        NetworkUtil.removeNetWorkStateChangeListener(this)
    }

    /**
     * 初始化 View
     */
    override fun onCreateCoverView(context: Context): View {
        //提示
        toastTipView = initTipToastView() ?: DefaultMobileTipToast(context)
        // Only the default poster view gets a link back to this cover here.
        posterTipView = initTipPosterView() ?: DefaultMobileTipView(context).apply {
            setCover(this@BaseMobileTipCover)
            if (isInterceptClick()) {
                setOnClickListener { /*拦截点击事件*/ }
            }
            if (isInterceptClick()) {
                setBackgroundColor(Color.BLACK)
            }
        }
        val rootView = FrameLayout(context)
        rootView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        rootView.addView(toastTipView)
        // Added after the toast, so the poster is drawn above it.
        rootView.addView(posterTipView)
        // Both tips start hidden and the text starts as the default without a size, before the
        // subclass's init runs.
        hideAllTip()
        setVideoSize(null)
        init()
        return rootView
    }

    /**
     * 显示Toast提示的View
     */
    abstract fun initTipToastView(): View?

    /**
     *显示海报提示的View
     */
    abstract fun initTipPosterView(): View?

    /**
     * 需要内部初始化其他控件的在此方法
     */
    abstract fun init()

    /**
     * 点击返回
     */
    override fun viewClickTitleBack() {
        // Without a listener, back finishes the host only when the context is an Activity;
        // otherwise the click does nothing.
        if (listener == null) {
            if (context is Activity) {
                (context as Activity).finish()
            }
            return
        }
        listener?.onClickTitleBack()
    }

    /**
     * 点击填充海报View中的继续播放按钮
     */
    override fun viewClickContinuePlay() {
        hidePosterTip()
        //允许播放
        BaseMobileTipCoverKt.setIS_ALLOWED_MOBILE_PLAY(true)
        // Runs after the allow flag is set, so any updateTipForNetwork triggered from here on
        // shows the toast rather than the poster.
        listener?.continuePlay()
        //暂停情况下就执行恢复，否则就播放数据源
        if (playerStateGetter?.state == 4) {
            MqttPlayTimeLooperManager.startLoop()
            requestResume(null)
        } else {
            SinglePlayerPlayerLibrary.replayDataSource()
        }
    }

    /*==========================================设置属性和状态==========================================*/
    /**
     * 设置返回按钮可见性,一般用于切换全面屏和非全面屏的情况。
     */
    override fun setBackIsVisible(visibility: Int) {
        // Only a poster view implementing TipViewInterface is updated.
        if (posterTipView is TipViewInterface) {
            (posterTipView as TipViewInterface).setBackIsVisible(visibility)
        }
    }

    override fun setTipToastText(text: String?) {
        // let runs even when the view is null; the is-check then skips a null view or one without
        // TipToastInterface.
        toastTipView.let {
            if (it is TipToastInterface) {
                it.setTipText(text)
            }
        }
    }

    /**
     * 设置文案框文案，在海报上显示
     */
    override fun setTipText(text: String?) {
        // Empty or null text becomes a default; for example mVideoSize "12M" gives the HTML string
        // with "12M" inside the font tag, while a null or empty size gives the plain sentence.
        var newText = text
        if (TextUtils.isEmpty(newText)) {
            newText = if (!TextUtils.isEmpty(mVideoSize)) {
                "即将消耗<font color='#F86B3A'>${mVideoSize}</font>流量播放"
            } else {
                "即将消耗流量播放"
            }
        }
        //传递文本信息给 TipToastInterface
        setTipToastText(newText)

        //传递文本信息给 TipViewInterface
        posterTipView.let {
            (it as? TipViewInterface)?.setTipText(newText)
        }
    }

    /**
     * 设置视频的大小
     */
    override fun setVideoSize(videoSize: String?) {
        mVideoSize = videoSize
        // Rebuilds the default text so the new size shows at once; this also replaces any custom
        // text set earlier.
        setTipText(null)
    }

    override fun setPosterUrl(posterUrl: String?) {
        mPosterUrl = posterUrl
        posterTipView.let {
            (it as? TipViewInterface)?.setPosterBg(posterUrl)
        }
    }

    /**
     * 显示海报提示，隐藏Toast
     */
    override fun showPosterTip(posterUrl: String?) {
        hideToastTip()
        posterTipView?.visibility = View.VISIBLE
        // Marking a tip as showing also blocks showTipToast until the next detach.
        tipShowing = true
        //设置显示提示文本，以及动态属性赋值
        val entity =
                SinglePlayerPlayerLibrary.mDataSource?.expandAttr as? DataSourceExpandEntity
                        ?: return
        // Without a DataSourceExpandEntity in the current data source, the method has already
        // returned and the text keeps its earlier size.
        setVideoSize(entity.videoSize)
    }

    /**
     * 隐藏海报，显示Toast形式
     */
    override fun showTipToast() {
        hidePosterTip()
        // The poster is hidden even when the guard returns early.
        if (tipShowing) return
        tipShowing = true
        // Visibility is set directly, not through TipToastInterface.show, and a post 3000 ms later
        // hides it again.
        toastTipView?.visibility = View.VISIBLE
        //3秒后隐藏Toast提示
        toastTipView?.postDelayed({ toastTipView?.visibility = View.GONE }, 3000L)
    }

    override fun getCoverLayer(): Int {
        return 64
    }

    override fun getCoverPriority(): Int {
        return 1
    }

    companion object {
        /**
         * 是否处于流量网络且未允许流量播放
         */
        fun notPlayOnMobileStatus(): Boolean {
            // True only when mobile play has not been allowed and NetworkUtil reports state 1.
            return !BaseMobileTipCoverKt.getIS_ALLOWED_MOBILE_PLAY() && NetworkUtil.getNetState() == 1
        }

    }

    /**
     * 更新网络提示
     */
    private fun updateTipForNetwork() {
        //移动网络提示开始
        when {
            (NetworkUtil.getNetState() != 1) -> {
                //没有移动网络
                hidePosterTip()
            }
            (BaseMobileTipCoverKt.getIS_ALLOWED_MOBILE_PLAY()) -> {
                //已经允许播放，显示提示Toast
                showTipToast()
            }
            else -> {
                //显示海报提示，暂停播放
                showPosterTip(mPosterUrl)
                // Only the poster branch pauses; the toast branch leaves playback running.
                requestPause(null)
            }
        }
        //移动网络提示结束

    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // Both event codes rerun the same network check; other player events are ignored.
        when (eventCode) {
            -99050,
            -99018 -> {
                //更新移动网提示状态
                updateTipForNetwork()
            }
        }
    }

    /**
     * 网络状态监听
     */
    override fun onNetWorkStateChanged(netState: Int) {
        LogUtil.d(tag, "当前网络状态：$netState")
        when (netState) {
            1 -> {
                //流量网络
                //记录流量网络前是否在播放，后面恢复WiFi网络可以继续播放
                wasPlaying = SinglePlayerPlayerLibrary.isPlaying
                updateTipForNetwork()
            }
            // State 2 only shows a toast and leaves tips and playback as they are.
            2 -> {
                ToastUtil.showToast("请检查您的网络～")
            }
            else -> {
                hideAllTip()
                //之前在播放，且不在后台、界面未暂停时恢复播放
                if (wasPlaying) {
                    // Cleared before the background and pause checks, so a skipped resume is not
                    // tried again on a later state change.
                    wasPlaying = false
                    if (AndroidForegroundBackgroundUtil.isInBackground()) {
                        return
                    }
                    if (activityIsPause) {
                        return
                    }

                    requestResume(null)
                }
            }
        }
    }

    interface OnViewClickContinuePlayListener {

        /**
         * 点击返回按钮
         */
        fun onClickTitleBack()

        /**
         * 点击接下来播放
         */
        fun continuePlay()
    }

}
