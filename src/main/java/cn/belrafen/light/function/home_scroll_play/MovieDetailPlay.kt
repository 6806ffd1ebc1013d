/*
 * Drives one shared single-instance player for a movie detail screen. It moves the player between
 * a vertical container supplied by the host and a full-screen FrameLayout that it adds over the
 * activity's content view. startPlay records the movie id and container, then either starts an ad
 * (loading and pausing the film first) or goes straight to startOrResumePlay; playAfterAd resumes
 * that path when the ad ends. Each mode switch clears the player's receivers and attaches a
 * different set of covers, and the covers' listeners feed clicks back into
 * startPlayWithSinglePlayer and into one shared TrackParams used for tracking events. isGoOnPlay
 * records whether the player already held this movie, and onActivityPause uses it to decide
 * whether to release the player when leaving with background play.
 */
package cn.belrafen.light.function.home_scroll_play

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

import cn.belrafen.base.util_lib.KeyboardUtil
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.base.util_lib.app_lifecycle.ActivityOrientationUtil
import cn.belrafen.base.util_lib.app_lifecycle.setNavigationBar
import cn.belrafen.base.util_lib.app_lifecycle.setStatusBar
import cn.belrafen.base.util_lib.screen.StatusBarUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.activity.PlayerDetailActivity
import cn.belrafen.light.entity.MovieInfoEntity
import cn.belrafen.light.entity.RedPacketEntity
import cn.belrafen.light.function.MovieDetailMobileNetTipCover
import cn.belrafen.light.function.PlayDetailVerticalControlCover
import cn.belrafen.light.function.bullet_screen.create.PlayerBulletScreen
import cn.belrafen.light.function.bullet_screen.manager.BulletScreenManagerCreate
import cn.belrafen.light.function.cover.LoginCover
import cn.belrafen.light.function.cover.RedPacketCover
import cn.belrafen.light.function.cover.bullet.HorizontalBulletScreenCover
import cn.belrafen.light.function.data_provider.PlayDataProvide
import cn.belrafen.light.function.detail_ad.MovieDetailAdPlayerControl
import cn.belrafen.light.log.player.action.LogCover
import cn.belrafen.light.log.player.action.PlayerLogCreater
import cn.belrafen.light.log.player.time.MqttPlayTimeLooperManager
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.request.redPacketModelInstance
import cn.belrafen.light.track.core.TrackParams
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.view.reward.ProfitEntranceView
import cn.belrafen.light.view.reward.RedPacketEntranceView
import cn.belrafen.player.ui.ControlCover
import cn.belrafen.player.ui.LightControlCover
import cn.belrafen.player.ui.LightVerticalControlCover
import cn.belrafen.player.ui.view.pop_view.AbsSeasonItem

import com.belrafen.base.player.assist.SinglePlayerEventListenerLibrary
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.utils.NetworkUtils

import retrofit2.Call
import retrofit2.Response

/**
 *  描述：全屏和竖屏同时在一个Activity 中播放
 */
class MovieDetailPlay(activity: Activity, private val playEventListener: OnPlayEventListener)
    : LightControlCover.OnClickListener, LightVerticalControlCover.OnClickListener {

    /**
     * One instance is reused by most handlers: each sets its own keys on it before calling
     * trackEvent, and page P0055 is set on it once in init.
     */
    val trackParams: TrackParams = TrackParams()
    /**
     * Set by startPlay and read by the episode handlers, so they restart the same movie with
     * another season or episode; it stays empty until startPlay runs.
     */
    private var movieId: String = ""//影片id

    /**
     *------------------------------- 以下是一些UI视图切换处理---------------------------------------------------------
     */
    //大部分的点击操作都会触发这里
    private val playActionListener = object : ControlCover.PlayerActionListener {
        // The play-time log is stopped and the recorded time sent before switching, because
        // startPlayWithSinglePlayer re-initializes the play-time record; sending afterwards would
        // lose the outgoing episode's time.
        override fun onPreEpisodeClick(seasonId: String, episodeId: String) {
            //停止记录播放时长
            PlayerLogCreater.stopPlayLogNumber4()
            //停止Mqtt消息发送
            MqttPlayTimeLooperManager.sendRecorderInfoNow(true)
            //播放上一集
            startPlayWithSinglePlayer(movieId, seasonId, episodeId)

            //神策埋点：点击上一个播放按钮埋点
            trackParams.set("season_id_playlist", seasonId)
            // playset is always sent empty for this event; the episode id goes in set_ID.
            trackParams.set("playset", "")
            trackParams.set("set_ID", episodeId)
            this@MovieDetailPlay.activity?.let { trackEvent(it, "C0279", trackParams) }

        }

        // Only tracks the click: when offline it shows a toast and sends nothing. The safe cast
        // passes null to NetworkUtils for an activity that is not an AppCompatActivity.
        override fun onSeasonBtnClick() {
            val isNetConnected = NetworkUtils.isNetConnected(this@MovieDetailPlay.activity as? AppCompatActivity)
            if (!isNetConnected) {
                ToastUtil.showToast("请检查您的网络～")
            } else {
                //剧集按钮点击埋点
                trackParams.set("onSeasonBtnClick", "1")
                this@MovieDetailPlay.activity?.let { trackEvent(it, "C0014", trackParams) }
            }
        }

        override fun onSeasonItemClick(position: Int, clickSeasonId: String) {
            val isNetConnected = NetworkUtils.isNetConnected(this@MovieDetailPlay.activity as? AppCompatActivity)
            if (!isNetConnected) {
                ToastUtil.showToast("请检查您的网络～")
            } else {
                //剧集按钮点击详情埋点
                trackParams.set("onSeasonBtnClick", "0")
                // Records the season of the source now in the player, null if nothing has been
                // played, next to the season the user tapped.
                trackParams.set("Currently_selected_season_ID", SinglePlayerPlayerLibrary.mDataSource?.seasonId)
                trackParams.set("click_season_id", clickSeasonId)
                trackParams.set("element_id", "E0040")
                this@MovieDetailPlay.activity?.let { trackEvent(it, "C0014", trackParams) }
            }
        }

        // Same steps as onPreEpisodeClick; only the event code C0037 differs.
        override fun onNextEpisodeClick(seasonId: String, episodeId: String) {
            //停止记录播放时长
            PlayerLogCreater.stopPlayLogNumber4()
            //停止Mqtt消息发送
            MqttPlayTimeLooperManager.sendRecorderInfoNow(true)
            //播放下一集
            startPlayWithSinglePlayer(movieId, seasonId, episodeId)

            //神策埋点：点击下一个播放按钮埋点
            trackParams.set("season_id_playlist", seasonId)
            trackParams.set("playset", "")
            trackParams.set("set_ID", episodeId)
            this@MovieDetailPlay.activity?.let { trackEvent(it, "C0037", trackParams) }
        }

        // Reached on completion rather than a click, so the play-time log is not stopped, the
        // record is not sent and nothing is tracked here; the host activity is told after the new
        // episode has been started.
        override fun onCompleteShouldPlayNextEpisode(seasonId: String, episodeId: String) {
            //自动播放下一集
            startPlayWithSinglePlayer(movieId, seasonId, episodeId)
            //通知详情页自动播放了下一集
            (this@MovieDetailPlay.activity as PlayerDetailActivity).onCompleteShouldPlayNextEpisode()
        }

        // Sets click_series_index empty and onSeasonBtnClick to "0", so this C0014 event carries
        // the same keys as the one from onSeasonItemClick.
        override fun onEpisodeItemClick(seasonId: String, episodeId: String) {

            //停止记录播放时长
            PlayerLogCreater.stopPlayLogNumber4()
            //停止Mqtt消息发送
            MqttPlayTimeLooperManager.sendRecorderInfoNow(true)

            //播放选中的剧集
            startPlayWithSinglePlayer(movieId, seasonId, episodeId)

            //神策埋点：点击剧集按钮
            trackParams.set("Currently_selected_season_ID", seasonId)
            trackParams.set("click_series_index", "")
            trackParams.set("click_series_id", episodeId)
            trackParams.set("element_id", "E0041")
            trackParams.set("onSeasonBtnClick", "0")
            this@MovieDetailPlay.activity?.let { trackEvent(it, "C0014", trackParams) }

        }

        // A resolution change only stops the play-time log; no new source is played and nothing is
        // tracked.
        override fun onDefinitionItemClick(mediaResolution: String) {

            //停止记录播放时长
            PlayerLogCreater.stopPlayLogNumber4()
        }

    }

    /**
     * 广告播放的相关监听
     */
    private val adPlayListener = object : MovieDetailAdPlayerControl.AdPlayListener {

        // Reports the current mode to the ad control.
        override fun isHorizontal(): Boolean {
            return this@MovieDetailPlay.isHorizontal
        }

        // Returns the container for the active mode; either can still be null, for example
        // fullScreenContainer before the first onFullScreen or playContainer before startPlay.
        override fun getPlayContainer(): FrameLayout? {
            return if (isHorizontal())
                fullScreenContainer
            else {
                playContainer
            }
        }

        // Called by the ad control once the start ad ends, which continues normal playback in
        // whichever container is current.
        override fun adPlayComplete() {
            playAfterAd()
        }

    }

    /**
     * Page fields depend on login: a logged-out user is tracked on page P0003 with the orientation
     * as page_type, a logged-in one on P0021 with page_type set to null.
     */
    private val profitEntranceListener = object : ProfitEntranceView.OnProfitEntranceClickListener {
        override fun onItemClick() {
            // Adds defaultPlayerEventListener, so pause and play events from the player are
            // tracked from here on.
            SinglePlayerPlayerLibrary.addEventListener(defaultPlayerEventListener)
            if (!UserManagerPumpkin.isLogin()) {
                trackParams.set("page_id", "P0003")
                trackParams.set("page_type", if (isHorizontal) "横屏" else "竖屏")
            } else {//ProfitFragment_点击事件
                trackParams.set("page_id", "P0021")
                trackParams.set("page_type", null)
            }
            //埋点
            this@MovieDetailPlay.activity?.let { trackEvent(it, "C0046", trackParams) }
        }
    }

    /**
     * Both handlers build a fresh TrackParams instead of the shared one, so their page and phone
     * fields never reach the shared trackParams.
     */
    private val profitEntranceLoginListener = object : ProfitEntranceView.OnProfitEntranceLoginClickListener {
        override fun onDismiss() {
            //埋点
            val trackParams = TrackParams()
            trackParams.set("page", "P0055")
            trackParams.set("page_id", "P0007")
            trackParams.set("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid)
            this@MovieDetailPlay.activity?.let { trackEvent(it, "C0012", trackParams) }
        }

        override fun onLoginBtnClick(phoneNumber: String) {
            val trackParams = TrackParams()
            trackParams.set("page_id", "P0007")
            trackParams.set("page", "P0055")
            trackParams.set("phone_number_text_box", phoneNumber)
            trackParams.set("movie_id", SinglePlayerPlayerLibrary.mDataSource?.sid)
            this@MovieDetailPlay.activity?.let { trackEvent(it, "C0005", trackParams) }
        }
    }

    //打赏事件出发位置的监听
    private val redPacketListener = object : RedPacketEntranceView.OnRewardClickListener {
        // A null entity sends nothing; otherwise the packet type fills both red_package_type and
        // package_button, and the remaining time is read from the red packet model at click time.
        override fun onItemClick(entity: RedPacketEntity?) {
            //埋点
            entity ?: return
            trackParams.set("red_package_type", entity.red_packet_type);
            trackParams.set("package_button", entity.red_packet_type);
            trackParams.set("red_package_id", entity.red_packet_code);
            trackParams.set("red_package_surplus_time", redPacketModelInstance.surplusTime.toString());
            this@MovieDetailPlay.activity?.let { trackEvent(it, "C0056", trackParams) }
        }
    }

    /**
     * Event codes other than the three handled below are ignored.
     */
    private val defaultPlayerEventListener = object : SinglePlayerEventListenerLibrary() {
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            when (eventCode) {
                //播放暂停
                -99005 -> {
                    Log.e("TAG", "onPlayerEvent: pause")
                    trackParams.set("player_play_status", "0")
                    this@MovieDetailPlay.activity?.let { trackEvent(it, "C0008", trackParams) }

                    // If the foreground activity is neither the detail page nor the main page,
                    // playback is paused so the video does not keep running behind another screen.
                    val activeActivity = ActivityManagerBelrafen.getActiveActivity()
                    if (activeActivity !is PlayerDetailActivity && activeActivity !is MainActivity) {
                        SinglePlayerPlayerLibrary.pause()
                        return
                    }
                }
                //正在播放
                -99006 -> {
                    trackParams.set("player_play_status", "1")
                    this@MovieDetailPlay.activity?.let { trackEvent(it, "C0008", trackParams) }
                }
                //播放停止
                -99011 -> {
                    // Same foreground check as the pause branch, but with no tracking event.
                    Log.e("TAG", "onPlayerEvent: pause")
                    val activeActivity = ActivityManagerBelrafen.getActiveActivity()
                    if (activeActivity !is PlayerDetailActivity && activeActivity !is MainActivity) {
                        SinglePlayerPlayerLibrary.pause()
                    }
                }
            }
        }
    }

    /**
     * Initialized before the covers below: some of them receive this field and others the
     * constructor parameter, and both hold the same activity at this point.
     */
    private var activity: Activity? = activity

    /**
     * The covers are created once and reused; attachFullScreenReceivers and
     * attachVerticalReceivers only register them with the player again on each mode switch.
     */
    private val fullScreenCover = LightControlCover(activity, this)
    private val redPacketCover = RedPacketCover(activity)//全屏情况下的打赏相关界面
    private val loginCover = LoginCover(this.activity)//全屏情况下的登录相关界面
    private val verticalControlCover = PlayDetailVerticalControlCover(activity, this)
    private val logCover = LogCover(activity, "1")//初始化log管理类
    var mobileNetTipCover = MovieDetailMobileNetTipCover(this.activity)//播放详情页面的流量播放提示界面
    /**
     * Set by startPlay; the vertical container belongs to the host and is only stored here.
     */
    private var playContainer: FrameLayout? = null//竖屏播放的地方
    /**
     * Created lazily in onFullScreen and added over the activity's content view, then kept and
     * reused for later full-screen switches.
     */
    private var fullScreenContainer: FrameLayout? = null//横屏播放的地方
    /**
     * Starts false, so the first startPlay attaches the vertical covers; onFullScreen sets it and
     * onBackClick clears it.
     */
    var isHorizontal: Boolean = false//是否是全屏

    private val bulletScreenCover = HorizontalBulletScreenCover(this.activity)
    private val playerBulletScreen = PlayerBulletScreen(activity)//弹幕管理类
    //广告
    private val adPlayerControl = MovieDetailAdPlayerControl(activity, adPlayListener)

    /**
     * Both control covers share playActionListener, so episode and season clicks behave the same
     * in either mode.
     */
    init {
        fullScreenCover.setPlayActionListener(playActionListener)
        verticalControlCover.setPlayActionListener(playActionListener)
        trackParams.set("page", "P0055")
        // The network tip's back button starts hidden for vertical mode; onFullScreen shows it and
        // onBackClick hides it again.
        mobileNetTipCover.setBackIsVisible(View.GONE)


        // A sent bullet comment is shown through playerBulletScreen and tracked under C0252 with
        // its text, with barrage_button_statue set to null.
        bulletScreenCover.listener = { text ->
            sendSelfBulletScreen(text)

            trackParams.set("barrage_input", text)
            trackParams.set("barrage_button_statue", null)
            this@MovieDetailPlay.activity?.let { trackEvent(it, "C0252", trackParams) }
        }
        //打开或者隐藏埋点
        bulletScreenCover.isOpenBulletListener = { isOpenBullet ->
            if (isOpenBullet) {
                // Toggle events share C0252 with text sends: "1" when opened, "0" when closed,
                // with barrage_input set to null.
                trackParams.set("barrage_button_statue", "1")
            } else {
                trackParams.set("barrage_button_statue", "0")
            }
            trackParams.set("barrage_input", null)
            this@MovieDetailPlay.activity?.let { trackEvent(it, "C0252", trackParams) }
        }
    }

    //隐藏广告，显示播放器界面
    private fun playAfterAd() {
        // Picks the container for the current mode; if that container is null, nothing is resumed.
        val currentPlayContainer = if (isHorizontal) fullScreenContainer else playContainer
        currentPlayContainer?.let {
            // startOrResumePlay overwrites isGoOnPlay, so the value from before the ad is saved
            // first and ANDed back in. Example: startPlayWithAd loaded a new film (false), then
            // startOrResumePlay finds it loaded (true); false && true keeps false.
            val goOnPlay = isGoOnPlay
            //视频正常播放
            startOrResumePlay(isHorizontal, it, movieId)
            isGoOnPlay = goOnPlay && isGoOnPlay

        }
    }

    //处理播放广告和正常播放的逻辑
    private fun startPlayWithAd(movieId: String) {
        // With no source or another movie in the player, the new movie is loaded and paused with
        // no container attached; otherwise the loaded film is detached and paused.
        val dataSource = SinglePlayerPlayerLibrary.mDataSource
        if (dataSource == null || dataSource.sid != movieId) {
            // false marks the film as loaded by this page, so onActivityPause releases it when
            // leaving with background play.
            isGoOnPlay = false
            SinglePlayerPlayerLibrary.detachContainer()
            SinglePlayerPlayerLibrary.releasePointer()
            startPlayWithSinglePlayer(movieId, "", "", true)
        } else {
            //当前影片已在播放器中，先暂停
            isGoOnPlay = true
            // The film is detached while the ad plays; startOrResumePlay attaches it again to a
            // container after the ad.
            SinglePlayerPlayerLibrary.detachContainer()
            SinglePlayerPlayerLibrary.pause()
        }
        // The ad starts once the film is loaded and paused: the film's new source would end an ad
        // started earlier, and an ad with nothing to show resumes the film.
        //播放广告，隐藏布局
        adPlayerControl.playAdForStart()
        // The host is told playback started even while the ad is showing.
        playEventListener.onStartPlay()
    }

    /**
     * Both branches attach the covers for the requested mode before the player starts or resumes.
     */
    private fun startOrResumePlay(isHorizontal: Boolean, playContainer: ViewGroup, movieId: String) {

        val dataSource = SinglePlayerPlayerLibrary.mDataSource
        // A new movie is played from scratch after releasing the previous one. The same movie is
        // only resumed, and because no new data provider is made on that path, loadSeasonList is
        // called directly.
        if (dataSource == null || dataSource.sid != movieId) {
            isGoOnPlay = false
            SinglePlayerPlayerLibrary.releasePointer()

            if (isHorizontal) {
                attachFullScreenReceivers(playContainer)
            } else {
                attachVerticalReceivers(playContainer, false)
            }
            // The season list for this path is requested by the data provider callback set in
            // startPlayWithSinglePlayer.
            startPlayWithSinglePlayer(movieId, "", "", false)
        } else {
            isGoOnPlay = true
            if (isHorizontal) {
                attachFullScreenReceivers(playContainer)
            } else {
                attachVerticalReceivers(playContainer, false)
            }

            //当前影片已在播放器中，继续播放
            SinglePlayerPlayerLibrary.resume()
            loadSeasonList(movieId)
        }
        playEventListener.onStartPlay()
    }

    /**
     * Bullet comments are set up again on every call, even when the seasons are already loaded,
     * using the episode of the current source.
     */
    private fun loadSeasonList(movieId: String) {
        //初始化弹幕
        playerBulletScreen.init(movieId, SinglePlayerPlayerLibrary.mDataSource?.episodeId)

        // seasonLoaded becomes true only after a non-empty response, so a null, empty or failed
        // fetch is tried again on the next call.
        if (seasonLoaded) return

        getApiServiceInstance()
            .getSeasonList(movieId)
            .enqueue(object : BaseRetrofitCallBack<MovieInfoEntity>() {
                override fun onSuccess(call: Call<MovieInfoEntity>, response: Response<MovieInfoEntity>, entity: MovieInfoEntity) {
                    val movieSeasonList = entity.movie_season_list
                    // A non-empty list is pushed to both control covers with the current season
                    // and episode ids.
                    if (movieSeasonList != null && movieSeasonList.isNotEmpty()) {
                        seasonLoaded = true
                        setSeasonAndEpisodeData(movieSeasonList)
                    }
                }
            })
    }

    /**
     * Builds a new DataSource for each play; the start paths pass only the movie id and leave
     * season and episode empty.
     */
    fun startPlayWithSinglePlayer(movieId: String, seasonId: String = "", episodeId: String = "", havePause: Boolean = false) {
        val mDataSource = DataSource()
        mDataSource.sid = movieId
        mDataSource.seasonId = seasonId
        mDataSource.episodeId = episodeId
        //每次播放前初始化播放时长的记录
        MqttPlayTimeLooperManager.init()
        // A new data provider is created for each play, and its callback calls loadSeasonList for
        // this movie.
        SinglePlayerPlayerLibrary.play(mDataSource, PlayDataProvide().also { dataProvide -> dataProvide.dataListener = { loadSeasonList(movieId) } }, true, false)
        // havePause is true only from startPlayWithAd, which loads the film and pauses it at once
        // so the ad can play first.
        if (havePause) {
            SinglePlayerPlayerLibrary.pause()
        }
    }

    /**
     * True when the player already held this movie at start, false when this page loaded it;
     * onActivityPause releases the player with background play only when it is false.
     */
    var isGoOnPlay: Boolean = false

    /**
     * 全面屏幕相关
     */
    private fun attachFullScreenReceivers(container: ViewGroup) {
        // Receivers are cleared first so the other mode's covers are removed before the
        // full-screen set is added; the black background is set before the container is attached.
        SinglePlayerPlayerLibrary.clearReceivers()
        SinglePlayerPlayerLibrary.addReceiver("full_screen_login_cover", loginCover)
        SinglePlayerPlayerLibrary.addReceiver("log_cover", logCover)
        SinglePlayerPlayerLibrary.addReceiver("full_screen_cover", fullScreenCover)
        SinglePlayerPlayerLibrary.addReceiver("full_screen_reward_cover", redPacketCover)
        SinglePlayerPlayerLibrary.addReceiver("movie_detail_mobile_tip", mobileNetTipCover)
        SinglePlayerPlayerLibrary.addReceiver("movie_detail_bullet_screen", bulletScreenCover)
        container.setBackgroundResource(R.color.black)
        SinglePlayerPlayerLibrary.attachContainer(container, false)

    }

    /**
     * The vertical set has only the log, vertical control and network tip covers.
     */
    private fun attachVerticalReceivers(container: ViewGroup, continuePlay: Boolean = true) {
        SinglePlayerPlayerLibrary.clearReceivers()
        SinglePlayerPlayerLibrary.addReceiver("log_cover", logCover)
        SinglePlayerPlayerLibrary.addReceiver("vertical_cover", verticalControlCover)
        SinglePlayerPlayerLibrary.addReceiver("movie_detail_mobile_tip", mobileNetTipCover)
        container.setBackgroundResource(R.color.black)
        SinglePlayerPlayerLibrary.attachContainer(container, continuePlay)
    }

    /**---全屏UI模式和竖屏UI模式切换---**/
    override fun onBackClick() {
        //把点击返回事件进行埋点
        mobileNetTipCover.setBackIsVisible(View.GONE)
        // The mode flag is cleared before the activity check, so it is false even when the cast
        // fails and the method returns early.
        isHorizontal = false
        val activity1 = activity as? AppCompatActivity ?: return
        ActivityOrientationUtil.setOrientation(activity1, false)

        trackParams.set("page_id", "P0066")
        activity?.let { trackEvent(it, "C0236", trackParams) }

        //隐藏弹幕
        playerBulletScreen.clearBulletScreen()
        //取消背景颜色
        fullScreenContainer?.setBackgroundResource(0)
        // Only when startPlay supplied a vertical container are the covers moved back, the system
        // bars shown and the ad control told of the switch.
        playContainer?.let {
            attachVerticalReceivers(it, false)
            setStatusBar(activity as AppCompatActivity, true)
            setNavigationBar(activity as AppCompatActivity, true)
            StatusBarUtil.setStatusBarTextDark(activity as AppCompatActivity)
            //切换到竖屏模式
            adPlayerControl.onBackClick()
        }
    }

    override fun onFullScreen() {
        //把点击事件进行跳转
        mobileNetTipCover.setBackIsVisible(View.VISIBLE)
        // Set before the activity check, as in onBackClick.
        isHorizontal = true

        // The soft keyboard is hidden using the vertical container's view before the switch.
        playContainer?.let { KeyboardUtil.hideSoftInput(it) }
        val activity1 = activity as? AppCompatActivity ?: return
        //切换到横屏模式
        ActivityOrientationUtil.setOrientation(activity1, true)
        //删除弹幕内容
        playerBulletScreen.clearBulletScreen()

        // A local copy lets the nullable property be used as non-null after the check; a new
        // container is stored before it is added to the root, so later switches reuse it.
        var fullScreenContainer = fullScreenContainer
        if (fullScreenContainer == null) {
            val rootView = activity1.findViewById<View>(android.R.id.content) as FrameLayout
            fullScreenContainer = FrameLayout(activity1)
            fullScreenContainer.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            this.fullScreenContainer = fullScreenContainer
            rootView.addView(fullScreenContainer)
        }
        attachFullScreenReceivers(fullScreenContainer)


        // The red packet cover's views are nullable, so listeners are set only on those present
        // after the covers are attached.
        redPacketCover.mProfitEntranceView?.listener = profitEntranceListener
        redPacketCover.mProfitEntranceView?.loginListener = profitEntranceLoginListener
        redPacketCover.mRedPacketView?.listener = redPacketListener

        // Added on every full-screen switch; onDestroy removes it.
        SinglePlayerPlayerLibrary.addEventListener(defaultPlayerEventListener)

        setStatusBar(activity1, false)
        setNavigationBar(activity1, false)

        adPlayerControl.onFullScreen()

    }

    /**
     * Held in the companion, so one value is shared by every instance; it starts as true.
     */
    companion object {
        var isOpenBullet = MutableLiveData<Boolean>(true)
    }

    //-------------------------------------------生命周期声明周期------------------------------------------------------------------
    fun onActivityPause(playInBackground: Boolean) {
        // The playing state is saved before anything is paused, so onActivityResume can restore
        // it.
        isPlaying = SinglePlayerPlayerLibrary.isPlaying()
        adPlayerControl.onActivityPause(playInBackground)
        // With background play, a film loaded by this page is detached and released while one
        // already playing before (isGoOnPlay) is left alone; otherwise the player is only paused.
        if (playInBackground) {
            //播放详情退出的时候
            BulletScreenManagerCreate.clear()

            MqttPlayTimeLooperManager.sendRecorderInfoNow(true)

            //根据实际情况，进行初始化视频
            if (!isGoOnPlay) {
                SinglePlayerPlayerLibrary.detachContainer()
                SinglePlayerPlayerLibrary.releasePointer()
            }
        } else {
            SinglePlayerPlayerLibrary.pause()
        }
    }

    fun onActivityResume() {
        // Playback resumes only if it was playing at pause time and no ad is showing; the ad
        // control is resumed in both cases.
        if (isPlaying && !adPlayerControl.isPlayingAd()) {
            SinglePlayerPlayerLibrary.resume()
        }
        adPlayerControl.onActivityResume()
    }

    //-------------------------------------------对外提供的接口---------------------------------------------------------------------
    private var seasonLoaded = false
    private var isPlaying = false
    /**
     * Both control covers get the list with the current season and episode ids; nothing is set if
     * the player holds no source.
     */
    fun setSeasonAndEpisodeData(seasonList: List<AbsSeasonItem>) {
        val dataSource = SinglePlayerPlayerLibrary.mDataSource ?: return
        verticalControlCover.setSeasonListData(seasonList, dataSource.seasonId, dataSource.episodeId)
        fullScreenCover.setSeasonListData(seasonList, dataSource.seasonId, dataSource.episodeId)
    }

    //开始播放
    fun startPlay(playContainer: FrameLayout, movieId: String) {
        // The id and container are stored first because playAfterAd and the episode handlers read
        // them later; isHorizontal keeps its current value, which is false on a first call.
        this.movieId = movieId
        this.playContainer = playContainer
        // The play-time record is reset here and again in each startPlayWithSinglePlayer call.
        MqttPlayTimeLooperManager.init()
        //播放前先播放广告

        if (adPlayerControl.isStartAd()) {
            startPlayWithAd(movieId)
        } else {
            //正常播放
            startOrResumePlay(isHorizontal, playContainer, movieId)
        }
    }

    fun sendSelfBulletScreen(selfBulletScreen: String) {
        playerBulletScreen.sendSelfBulletScreen(selfBulletScreen)
    }

    fun bindViewSource(viewSource: String) {
        // Stored on the log cover, which is attached in both modes.
        logCover.viewSource = viewSource
    }

    /**
     * Stops bullet comments, ends the ad control and removes the player event listener; the player
     * itself is not released here.
     */
    fun onDestroy() {
        playerBulletScreen.stop()
        adPlayerControl.activityFinish()
        SinglePlayerPlayerLibrary.removeEventListener(defaultPlayerEventListener)
    }

    /**
     * 播放器播放监听
     */
    interface OnPlayEventListener {
        /**
         * onStartPlay is called by both start paths, including when an ad plays first; onStopPlay
         * is not called in this class.
         */
        fun onStartPlay()
        fun onStopPlay()
    }

}
