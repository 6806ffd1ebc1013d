/*
 * Creates views from the ad SDK for the home, pause-video, bottom-banner and splash slots, each
 * keyed by a position id the caller passes in. A banner replaces whatever its container held and
 * is sized to the screen width at a 6.4:1 ratio. The splash sends both dismissal and no-fill
 * through the shared jumpMainActivityListener, so that listener has to be set before the splash
 * ends or the jump does nothing. The home ad is returned without starting a load, while the pause
 * ad requests one ad at once.
 */
package cn.belrafen.light.advertise

import android.app.Activity
import android.graphics.Point
import android.widget.FrameLayout
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.util.CountDownUtil
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import kotlin.math.roundToInt

/**
 * 广告管理器  用于负责广告的获取刷新和逻辑处理,规格的定制
 * 各个页面可以自定义需求
 */
object AdProviderManager{

    const val AD_COUNT=3
    val TAG = "AdProviderManager"

    internal val minDelayMillis=0 //首页显示闪屏的最小时间
    internal val splashStartTime: Long = 0
    /**
     * Shared by every splash exit path; while it is null, dismissal and no-fill do nothing.
     */
    var jumpMainActivityListener: (()->Unit)? = null //外面传递的跳转主页的动作

    /**
     * 使用广点通广告 =首页
     */
    fun fetchHomeAD(activity: Activity ,posId:String, listener: NativeExpressADListener ): NativeExpressAD {
        // Full width with automatic height leaves the ad's height to the SDK.
        val adSize = ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT)
         // No load is started here, unlike in fetchPauseAD.
         return NativeExpressAD(activity, adSize, posId, listener)
    }

    /**
     * 使用广点通广告 =暂停视频
     */
    fun fetchPauseAD(activity: Activity, posId: String, listener: NativeExpressADListener ) {
        val adSize = ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT)
        NativeExpressAD(activity, adSize, posId, listener).apply {
            val builder = VideoOption.Builder()
            // Video plays automatically on any network, muted in place but with sound on the
            // detail page.
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
            builder.setAutoPlayMuted(true)
            builder.setDetailPageMuted(false)
            setVideoOption(builder.build())
            // Requests a single ad.
            loadAD(1)
        }
    }

    /**
     * 使用广点通广告 =底部条幅
     */
    private fun createBannerLayoutParams(activity: Activity): FrameLayout.LayoutParams {
        val outSize = Point()
        activity.windowManager.defaultDisplay.getSize(outSize)
        var screenWidth = outSize.x
        val ratio = 6.4f //此处设置开发者期望的 宽高比，例如设置为6.4时，代表 宽:高 = 6.4:1 (128:20)

        var width = screenWidth //此处设置开发者期望的 宽
        // Example: a 1080 px wide screen gives 1080 / 6.4 = 168.75, rounded to a height of 169 px.
        var height = (width / ratio).roundToInt() //计算 开发者期望的高度
        return FrameLayout.LayoutParams(width, height)
    }

    fun fetchBannerAD(activity: Activity, mBannerContainer: FrameLayout, posId: String, listener: UnifiedBannerADListener ){
        val unifiedBannerView = UnifiedBannerView(activity, posId, listener)
        // Clearing first keeps repeated calls from stacking banners in the same container.
        mBannerContainer.removeAllViews()
        // 将UnifiedBannerView添加到容器中
        mBannerContainer.addView(unifiedBannerView, createBannerLayoutParams(activity))
        // The load starts only after the view is in the container.
        unifiedBannerView.loadAD()
    }
    /**
     * 使用广点通的广告
     * 闪屏广告
     */


    fun fetchSplashAD(activity: Activity, adContainer: FrameLayout, posId: String) {
        SplashAD(activity, posId, object : SplashADListener {


            override fun onADDismissed() {
                // Closing the ad hands control to the shared jump action.
                jumpMainActivityListener?.invoke()
            }

            override fun onNoAD(error: AdError?) {

                LogUtil.d(TAG,String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                        error!!.errorCode, error.errorMsg))
                /**
                 * 无广告时，从拉取广告开始计算开屏最少持续时间，不足时延迟跳转
                 **/
                val elapsedTimeMillis = System.currentTimeMillis() - splashStartTime
                // The delay is whatever part of minDelayMillis is left since splashStartTime. For
                // example, a 1000 ms minimum with 300 ms elapsed gives 700 ms, and any elapsed
                // time above the minimum gives 0.
                val delayTimeMillis = if (elapsedTimeMillis > minDelayMillis) 0L else minDelayMillis - elapsedTimeMillis
                if (delayTimeMillis ==0L) {
                    jumpMainActivityListener?.invoke()
                } else {
                    // Otherwise the jump waits for the countdown's finish callback, and ticks are
                    // ignored.
                    CountDownUtil(delayTimeMillis.toInt()).setOnCountDownChangeListener(object : CountDownUtil.OnCountDownChangeListener {
                        override fun finish() { //倒计时结束  直接跳转
                            jumpMainActivityListener?.invoke()
                        }

                        override fun onTick(second: Int) {

                        }
                    })
                }
            }

            // The other callbacks stay empty; the splash acts only on dismissal and no-fill.
            override fun onADPresent() {


            }

            override fun onADClicked() {

            }

            override fun onADTick(millisUntilFinished: Long) {

            }

            override fun onADExposure() {

            }

            override fun onADLoaded(expireTimestamp: Long) {

            }
        }, 1000).fetchFullScreenAndShowIn(adContainer)
    }
}
