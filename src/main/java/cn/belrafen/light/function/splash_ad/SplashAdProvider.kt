/*
 * Plays a splash-screen video ad inside a SplashActivity, then hands control to the main-screen
 * callback. initSplashAdvertise keeps the first entity from AdvertiseManager. showSplashAdvertise
 * then attaches the shared player to the container, starts observing the activity's lifecycle and
 * plays the cached local file, or else the entity's link URL. When the player reports it is
 * prepared, the container is shown, playback is muted and reports are sent. Two countdowns then
 * start: one for the whole ad, which ends in skipJumpToMain(false), and one for the skippable
 * period. addSplashPlayContainer must run before any path touches the lateinit container.
 */
package cn.belrafen.light.function.splash_ad

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.light.activity.SplashActivity
import cn.belrafen.light.advertise.AdvertiseManager
import cn.belrafen.light.advertise.entity.OpenEntity
import cn.belrafen.light.advertise.logger.getAdvertiseRealTimeLogReportInstance
import cn.belrafen.light.function.update.ConstantsFile
import cn.belrafen.light.util.CountDownUtil
import cn.belrafen.light.util.sp.SPUtil

import com.belrafen.base.player.assist.SinglePlayerEventListenerLibrary
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.render.AspectRatio

import java.io.File

class SplashAdProvider(private var activity: Activity?) : LifecycleEventObserver {

    val TAG = "SplashAdProvider"

    /**
     * Set only by initSplashAdvertise; the reporting methods assert it is non-null with !!, so
     * they require an entity to have been loaded first.
     */
    private var openEntity: OpenEntity? = null

    /**
     * Reading this before addSplashPlayContainer throws UninitializedPropertyAccessException,
     * which affects showSplashAdvertise, onStopAdvertisePlay, ON_PAUSE while finishing, and the
     * prepared event.
     */
    private lateinit var mSplashPlayContainer: FrameLayout

    /**
     * 跳转主页的接口
     */
    var jumpMainActivityListener: (() -> Unit)? = null

    /**
     * 是否处于静音状态：True ——> 静音，False——> 正常
     */
    private var muted = false

    /**
     * 可跳过时长倒计时
     */
    private var skipCountDown: CountDownUtil? = null

    /**
     * 广告播放总倒计时
     */
    private var adCountDown : CountDownUtil? = null

    /**
     * 是否点击跳过回到主页的标志
     * True ——> 点击 跳过
     * False ——> 正常回到主页
     */
    private var skipJump = false

    /**
     * 开屏广告开始播放的时间
     */
    private var startTime: Long = 0

    /**
     * Registered in showSplashAdvertise and removed on ON_DESTROY; any other event code falls
     * through the when and is ignored.
     */
    private val defaultPlayerEventListener = object : SinglePlayerEventListenerLibrary(){
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            when (eventCode){
                // 播放器准备完成
                -99018 -> {
                    LogUtil.d(TAG, "PLAYER_EVENT_ON_PREPARED")
                    // The cast assumes the provider was built with a SplashActivity.
                    val splashActivity = activity as SplashActivity
                    (splashActivity).onAdvertiseInitSuccess(openEntity)
                    mSplashPlayContainer.visibility = View.VISIBLE
                    startTime = System.currentTimeMillis()
                    // Forcing false and then toggling leaves muted true, so the ad always starts
                    // silent and the activity is told muted=true.
                    muted = false
                    setMuted()
                    // The logo loads only when logo_show_status equals exactly 1.
                    if (openEntity?.logo_show_status==1){
                        splashActivity.loadLogo(openEntity?.logo_url)
                    }
                    // Countdowns and the SHOW report start here, on prepare, so timing counts from
                    // real playback rather than from the play call.
                    splashAdLoggerReport()
                }
            }
        }
    }

    /**
     * 给观察者注册
     */
    fun addLifecycleObserver(owner: LifecycleOwner){
        // showSplashAdvertise calls this on each play, so the provider follows the
        // SplashActivity's lifecycle from then on.
        owner.lifecycle.addObserver(this)
    }

    /**
     * 设置开屏视频的播放容器
     */
    fun addSplashPlayContainer(frameLayout: FrameLayout){
            mSplashPlayContainer = frameLayout
    }

    private fun attachPlayerContainer(container : ViewGroup){
        SinglePlayerPlayerLibrary.attachContainer(container)
    }

    /**
     * 本地缓存的开屏视频存在时开始播放
     */
    fun onStartAdvertisePlay(){
        // Does nothing unless both the cached file exists and an entity is already loaded.
        val splashVideoFile = File(ConstantsFile.PATH_LOCAL_VIDEO+ "local_splash_ad.mp4")
        if (splashVideoFile.exists() && openEntity != null){
            showSplashAdvertise()
        }
    }

    /**
     * 确认广告是否初始化成功
     */
    fun initSplashAdvertise(){
        AdvertiseManager.initSplashAdvertise(object : AdvertiseManager.SplashAdvertiseListener{
            override fun initSplashAdvertise(entityResult: List<OpenEntity>?) {
                val splashVideoFile = File(ConstantsFile.PATH_LOCAL_VIDEO+ "local_splash_ad.mp4")
                // With no network and no cached file, the list is not checked. When offline with a
                // cached file, or online, a non-empty list is still required to play.
                if (!NetworkUtil.isNetWorkConnected && !splashVideoFile.exists()){
                    // 没有网络也没有缓存视频，直接进入主页
                    noCacheJumpToMain()
                }else{
                    // 返回的 entity 不为空，则可能是缓存视频也可能是网络视频
                    if (entityResult != null && entityResult.isNotEmpty()){
                        // Only the first entity is used; any others are ignored.
                        openEntity = entityResult[0]
                        showSplashAdvertise()
                        return
                    }
                    noCacheJumpToMain()
                }
            }
        })

    }

    /**
     * 手机没有网络没有缓存时直接跳转主页,中断倒计时任务
     */
    fun noCacheJumpToMain(){
        // Only the skip countdown is stopped here. Navigation happens only if a listener has been
        // set.
        skipCountDown?.stop()
        jumpMainActivityListener?.invoke()
    }

    /**
     * 当前 activity 和 fragment 所处的状态
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event){
            // Countdowns exist only after the prepared event, hence the null-safe calls.
            Lifecycle.Event.ON_RESUME -> {
                SinglePlayerPlayerLibrary.resume()
                LogUtil.d(TAG, "开始广告播放时长计时：间隔时长---> 我恢复了")
                skipCountDown?.resume()
                adCountDown?.resume()
                LogUtil.d(TAG, "ON_RESUME")
            }

           Lifecycle.Event.ON_PAUSE -> {
                // isFinishing separates leaving for good from a temporary pause. Only when
                // finishing is the player torn down, and the volume and aspect ratio this class
                // changed are put back to 1 and FIT_PARENT first.
                if (activity?.isFinishing == true){
                    LogUtil.d(TAG, "开始广告播放时长计时：间隔时长---> 我嗝屁了")
                    skipCountDown?.stop()
                    adCountDown?.stop()
                    SinglePlayerPlayerLibrary.pause()
                    SinglePlayerPlayerLibrary.setVolume(1f, 1f)
                    SinglePlayerPlayerLibrary.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
                    SinglePlayerPlayerLibrary.detachContainer(mSplashPlayContainer)
                    SinglePlayerPlayerLibrary.releasePointer()
                }else{
                    LogUtil.d(TAG, "开始广告播放时长计时：间隔时长---> 我暂停了")
                    SinglePlayerPlayerLibrary.pause()
                    adCountDown?.pause()
                    skipCountDown?.pause()
                }
                LogUtil.d(TAG, "ON_PAUSE")
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Dropping the activity reference stops the provider from holding the destroyed
                // screen. Later casts of activity would fail.
                SinglePlayerPlayerLibrary.removeEventListener(defaultPlayerEventListener)
                LogUtil.d(TAG, "ON_DESTROY")
                activity = null
            }
            else -> {}
        }
    }

    /**
     * 当前开屏页的广告结束播放
     */
    fun onStopAdvertisePlay(){
        // The activity is told with a null entity, then both countdowns stop before the player is
        // stopped, detached and released.
        mSplashPlayContainer.visibility = View.GONE
        (activity as SplashActivity).onAdvertiseInitSuccess(null)
        adCountDown?.stop()
        skipCountDown?.stop()
        SinglePlayerPlayerLibrary.stop()
        SinglePlayerPlayerLibrary.detachContainer(mSplashPlayContainer)
        SinglePlayerPlayerLibrary.releasePointer()
    }

    /**
     * 切换静音状态
     */
    fun setMuted(){
        // Each call flips the state. For example, true becomes false and sets volume 1 on both
        // channels, and the new state is passed to the activity.
        muted = !muted
        val volume = if (muted) 0f else 1f
        SinglePlayerPlayerLibrary.setVolume(volume, volume)
        (activity as SplashActivity).onPlayerVolumeChange(muted)
    }

    /**
     * 播放开屏广告视频：有本地缓存时播放缓存，否则播放网络地址
     */
    fun showSplashAdvertise(){
        // 广告初始化成功
        attachPlayerContainer(mSplashPlayContainer)
        // Ties pause, resume and destroy handling to the activity that shows the ad.
        addLifecycleObserver(activity as SplashActivity)

        val splashVideoFile = File(ConstantsFile.PATH_LOCAL_VIDEO+ "local_splash_ad.mp4")
        val dataSource = DataSource()

        // The cached file always wins. Without it, the entity's link_url is used, which is null
        // when no entity is loaded.
        val url :String? = if (!splashVideoFile.exists()){
            openEntity?.link_url
        }else {
            ConstantsFile.PATH_LOCAL_VIDEO+ "local_splash_ad.mp4"
        }
        dataSource.setPlayUrlFromP2p(url)
        SinglePlayerPlayerLibrary.addEventListener(defaultPlayerEventListener)
        SinglePlayerPlayerLibrary.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT)
        SinglePlayerPlayerLibrary.play(dataSource, null)
    }

    /**
     * 跳转MainActivity
     */
    fun skipJumpToMain(skipJump: Boolean){
        // The flag chooses the report action: true sends CLICK_SKIP, false (from the ad
        // countdown's finish) sends PLAY_COMPLETE.
        this.skipJump = skipJump
        skipCountDown?.stop()
        adCountDown?.stop()
        // 发送“点击跳过”或“播放完成”的 log
        AdvertiseManager.sendAdvertiseReport(
            openEntity!!.ad_id,
            "PHONE_OPEN",
            if (skipJump) "CLICK_SKIP"  else "PLAY_COMPLETE",
            playDuration = SinglePlayerPlayerLibrary.currentPosition / 1000
        )
        // Integer division above truncates the position, e.g. 4700 becomes 4.
        jumpMainActivityListener?.invoke() //跳转到主页面
    }

    /**
     * 开屏广告开始播放 Logger 上报
     */
    fun splashAdLoggerReport() {
        // 实时上报逻辑
        if (SPUtil.getIntervalsTime() > 0) {
            // Real-time play tracking starts only when the stored interval is positive; zero or
            // negative skips it.
            LogUtil.d(TAG, "开始广告播放时长实时上报：上报间隔时长--->" + SPUtil.getIntervalsTime())
            getAdvertiseRealTimeLogReportInstance()
                .startAdvertisePlayRecord(adId = openEntity!!.ad_id, advertisePosition = "PHONE_OPEN")
        }

        // The SHOW report always carries a play duration of 0, since it is sent at the moment
        // playback starts.
        AdvertiseManager.sendAdvertiseReport(
            openEntity!!.ad_id,
            "PHONE_OPEN",
            "SHOW",
            playDuration = 0
        )
        // The total countdown runs for video_duration. On finish it records completion with that
        // full duration and navigates as a normal completion.
        adCountDown = CountDownUtil(openEntity!!.video_duration)
        adCountDown!!.setOnCountDownChangeListener(object : CountDownUtil.OnCountDownChangeListener{
            override fun onTick(seconds: Int) {
                LogUtil.d(TAG, "开始广告播放时长计时：间隔时长--->" + seconds)
            }

            override fun finish() {
                LogUtil.d(TAG, "开始广告播放时长计时：间隔时长---> 播放完成，上报播放完成行为日志")
                // 开屏广告播放完成的时候上报广告播放时长
                getAdvertiseRealTimeLogReportInstance().advertisePlayCompleteRecord(
                    openEntity!!.ad_id,
                    "PHONE_OPEN", openEntity!!.video_duration
                )
                skipJumpToMain( false)
            }
        })
        adCountDown!!.start()

        // The skip countdown runs for skip_video_duration, and each tick passes the remaining
        // seconds to the activity's skip display.
        skipCountDown = CountDownUtil(openEntity!!.skip_video_duration)
        skipCountDown!!.setOnCountDownChangeListener(object : CountDownUtil.OnCountDownChangeListener {
            override fun onTick(seconds: Int) {
                LogUtil.d(TAG, "开始广告播放可跳过时长计时：间隔时长---> $seconds")
                (activity as SplashActivity).onSkipVideo(seconds)
            }

            override fun finish() {
                LogUtil.d(TAG, "开始广告播放可跳过时长计时：间隔时长---> 播放完成，上报有效播放行为日志")
                AdvertiseManager.sendAdvertiseReport(
                    openEntity!!.ad_id,
                    "PHONE_OPEN",
                    "EFFECTIVE_PLAY",
                    playDuration = openEntity!!.skip_video_duration
                )
                // After EFFECTIVE_PLAY is reported with the full skippable duration, the countdown
                // stops itself.
                skipCountDown!!.stop()
            }
        })
        skipCountDown!!.start()
    }

    /**
     * 点击广告的日志上报
     */
    fun startReportLog(){
        // toString on a nullable value sends the text "null" as the id when no entity is loaded;
        // playDuration uses the same truncating division as the skip report.
        AdvertiseManager.sendAdvertiseReport(
            openEntity?.ad_id.toString(),
            "PHONE_OPEN",
            "CLICK",
            playDuration = SinglePlayerPlayerLibrary.currentPosition / 1000
        )
    }
}
