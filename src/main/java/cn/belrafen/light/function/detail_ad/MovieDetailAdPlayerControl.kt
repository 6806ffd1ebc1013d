/*
 * Runs pre-roll, mid-roll and pause adverts for the detail-page player on a second ad player that
 * sits beside the main one. A listener on the main player reacts to progress, pause, resume and a
 * stop event. From these it starts a mid-roll or pause ad, or tears one down. A listener on the ad
 * player swaps the main player out for the ad view once the ad is ready, and handles the ad's end.
 * The shared playState field records which kind of ad is running and gates every change;
 * stopAdPlayback resets it and stamps lastPlayTime. The host supplies the container, the
 * orientation and a completion callback through AdPlayListener, and must pass its lifecycle and
 * orientation changes to the public methods.
 */
package cn.belrafen.light.function.detail_ad

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.light.R
import cn.belrafen.light.advertise.AdvertiseManager
import cn.belrafen.light.advertise.entity.AdvertiseInfoEntity
import cn.belrafen.light.advertise.entity.Movie
import cn.belrafen.light.advertise.logger.getAdvertiseRealTimeLogReportInstance
import cn.belrafen.light.function.cover.ad.AdHorizontalCover
import cn.belrafen.light.function.cover.ad.AdVerticalCover
import cn.belrafen.light.function.cover.ad.PauseAdHorizontalCover
import cn.belrafen.light.function.cover.ad.PauseAdVerticalCover
import cn.belrafen.light.function.cover.tip.BaseMobileTipCover
import cn.belrafen.light.util.CountDownUtil
import cn.belrafen.light.util.StartOtherAppManager

import com.belrafen.base.player.assist.ADSinglePlayerPlayerLibrary
import com.belrafen.base.player.assist.SinglePlayerEventListenerLibrary
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.base.player.entity.DataSource
import com.belrafen.basic.view.player.PlayerPauseView
import com.belrafen.basic.view.screen.getDp

import retrofit2.Call

/**
 * 详情页广告播放控制：片头广告、插入广告和暂停广告。
 * 广告使用单独的广告播放器，播放时把广告容器加到正片的播放容器中，结束后移除并释放广告播放器。
 */
class MovieDetailAdPlayerControl(context : Context, private val listener: AdPlayListener) {

	/**
	 * Callbacks the host page implements. If getPlayContainer returns null, attachAdView and
	 * showPauseAd return without attaching anything. adPlayComplete fires both when an ad ends or
	 * is skipped and when no playable ad is found, so the host uses it to continue with the main
	 * video.
	 */
	interface AdPlayListener {
		/**
		 * 返回播放器的容器
		 */
		fun getPlayContainer(): ViewGroup?

		/**
		 * 广告播放结束，或者广告跳过
		 */
		fun adPlayComplete()

		/**
		 * 是否是横屏
		 */
		fun isHorizontal(): Boolean
	}

	val TAG = "MovieDetailAdPlayerControl"

	/**
	 * 使用非广告播放器状态监听，主要控制暂停广告播放和插入广告播放
	 */
	private val defaultPlayerEventListener = object : SinglePlayerEventListenerLibrary() {

		// Teardown of pause ads and the start of mid-rolls and pause ads are driven from here.
		// Every branch returns at once in teenager mode, so no ad is started or stopped through
		// this path while it is on.
		override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
			when (eventCode) {
				// 播放进度更新，int_arg1 为当前播放位置
				-99019 -> {
					// 青少年模式下不展示广告
					if (teenagersMode) return
					// 正在播放插入广告时不处理
					if (playState == INSERT_AD) {
						return
					}
					// 正在播放暂停广告时不处理
					if (isPlayingPauseAd()) {
						return
					}

					// 如果刚刚播放了广告，5s内不再插入广告
					val deltaTime = System.currentTimeMillis() - lastPlayTime
					// The 5000 ms guard counts from lastPlayTime, which stopAdPlayback stamps. If
					// an ad ended at t=100000 ms, progress events before t=105000 ms cannot start
					// a mid-roll.
					if (deltaTime < 5000) {
						LogUtil.d(TAG, "刚刚播放了广告，5s内不在播放中插广告。告别bug")
						return
					}

					// 没有广告配置时不处理
					if (movieAdConfigs == null) {
						return
					}
					var shouldPlayAd = false
					// Each config's trigger_condition is in seconds and becomes a 3-second window.
					// With trigger_condition 30 the point is 30000 ms: position 31500 gives 1500
					// and plays, while 33000 gives 3000 and does not. Progress events repeat
					// inside the window, but once playAdForInsert sets INSERT_AD the earlier check
					// stops further triggers.
					movieAdConfigs!!.forEach {
						val insertAdPosition = it.trigger_condition * 1000

						if (bundle != null) {
							val currentPlayPosition = bundle.getInt("int_arg1")
							val time = currentPlayPosition - insertAdPosition
							if (time in 0..2999) {
								shouldPlayAd = true
							}
						}
					}

					if (shouldPlayAd) {
						LogUtil.d(TAG, "should play ad")
						playAdForInsert()
					}
				}
				// 正片暂停时播放暂停广告
				-99005 -> {
					// 青少年模式下不展示广告
					if (teenagersMode) return
					// A pause reported while another ad holds playState is ignored, so only a
					// pause during plain main playback can start a pause ad.
					if (playState != EMPTY_STATUS) {
						return
					}
					if (BaseMobileTipCover.notPlayOnMobileStatus()) {
						return
					}
					playAdForPause()
				}
				// 结束广告并移除广告容器
				-99001 -> {
					// 青少年模式下不展示广告
					if (teenagersMode) return
					// stopAdPlayback resets the state and releases the ad player, but it leaves
					// the view tree alone. The container removal therefore has to follow it.
					stopAdPlayback()
					removeAdContainer()
				}
				//开播恢复pause界面
				-99006 -> {
					// 青少年模式下不展示广告
					if (teenagersMode) return
					// Only a pause ad is torn down when the main video resumes; a running pre-roll
					// or mid-roll is left alone. The countdown is stopped so its EFFECTIVE_PLAY
					// report no longer fires for the dismissed ad.
					if (playState == PAUSE_AD) {
						countDownUtil?.stop()
						stopAdPlayback()
						removeAdContainer()
					}
				}

			}

		}
	}


	private var lastPlayTime: Long = 0L // 上次广告结束的时间点，5s内不再播放插入广告
	/**
	 * Set by onActivityPause and cleared by onActivityResume. playAdForPause reads it before the
	 * request and again in the async callback.
	 */
	private var paused: Boolean = false // 标记页面是否处于生命周期暂停
	/**
	 * Replaced by each mid-roll or pause ad; only the latest instance is paused, resumed or
	 * stopped by the lifecycle and close paths.
	 */
	private var countDownUtil: CountDownUtil? = null
	// 采用一个状态机来控制
	val EMPTY_STATUS = 0 // 没有播放广告
	val START_AD = 1// 片头广告
	val INSERT_AD = 2// 插入广告
	val PAUSE_AD = 3// 暂停广告
	private var playState = EMPTY_STATUS // 播放状态机。注意每个播放完成之后都需要还原成空
	private var adId: String = "" // 广告ID
	private var videoDuration = 0 // 视频时长，上报时候使用
	/**
	 * Loaded once in init. The first element also decides in isStartAd whether there is a
	 * pre-roll.
	 */
	private var movieAdConfigs: List<Movie>? = null // 插入广告配置
	private var jumpUrl: String = "" // 点击广告时的跳转地址
	private var defaultVideoUrl: String = "https://media.example/video/26c29fb74e174790b36c0219cbd1aa4e.mp4"
	private var teenagersMode: Boolean = false // 青少年模式，也就是未成年防沉迷模式

	/**
	 * 监听广告播放器事件
	 */
	private val adPlayerEventListener = object : SinglePlayerEventListenerLibrary() {
		// Events from the separate ad player; the branches read playState to tell a pause ad from
		// a pre-roll or mid-roll.
		override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
			when (eventCode) {
				// 广告准备完成
				-99018 -> {
					// A pause ad already plays muted inside adContainer, which showPauseAd placed,
					// so it skips the container swap below.
					if (playState == PAUSE_AD) {
						// 暂停广告静音播放
						ADSinglePlayerPlayerLibrary.setVolume(0.0f, 0.0f)
						return
					}
					// 其他广告：暂停正片，切换到广告容器
					ADSinglePlayerPlayerLibrary.setVolume(1.0f, 1.0f)
					// Order matters: the main player is paused and detached before the ad player
					// is attached to the same host container, so the two never share it.
					SinglePlayerPlayerLibrary.pause()
					SinglePlayerPlayerLibrary.detachContainer()
					attachAdView()
				}
			// 播放结束
				-99016 -> {
					// 暂停广告需要循环播放，手动停止或播放影片时停止。
					if (playState == PAUSE_AD) {
						// Seeking to 0 and resuming loops the pause ad until the user closes it or
						// the main video resumes. Each loop is reported again as a new SHOW.
						ADSinglePlayerPlayerLibrary.seekTo(0)
						ADSinglePlayerPlayerLibrary.resume()

						// 重新上报展示行为
						AdvertiseManager.sendAdvertiseReport(
							adId,
							"PHONE_PAUSE_ADVERTISER",
							"SHOW",
							0,
							0,
							SinglePlayerPlayerLibrary.mDataSource?.sid,
							SinglePlayerPlayerLibrary.mDataSource?.seasonId,
							SinglePlayerPlayerLibrary.mDataSource?.episodeId,
							SinglePlayerPlayerLibrary.getLookTime().toLong() / 1000,
							if (listener.isHorizontal()) "HORIZONTAL_SCREEN" else "VERTICAL_SCREEN"
						)
					} else {
						// For a pre-roll or mid-roll the ad player is released and playState reset
						// before the host is told. The host can then resume the main player
						// straight away.
						stopAdPlayback()
						listener.adPlayComplete()
					}

					// 上报播放完成行为
					AdvertiseManager.sendAdvertiseReport(
						adId,
						if (playState == PAUSE_AD) "PHONE_PAUSE_ADVERTISER" else "PHONE_PLAY_IN_ADVERTISER",
						"PLAY_COMPLETE",
						0,
						videoDuration,
						SinglePlayerPlayerLibrary.mDataSource?.sid,
						SinglePlayerPlayerLibrary.mDataSource?.seasonId,
						SinglePlayerPlayerLibrary.mDataSource?.episodeId,
						SinglePlayerPlayerLibrary.getLookTime().toLong() / 1000,
						if (listener.isHorizontal()) "HORIZONTAL_SCREEN" else "VERTICAL_SCREEN"
					)
				}
			}
		}
	}

	/**
	 * Shared teardown used by the stop event, skip, close and request failure. It does not remove
	 * adContainer or stop countDownUtil, so callers that need that do it themselves.
	 */
	private fun stopAdPlayback() {

		// 记录广告结束时间，防止紧接着播放插入广告
		lastPlayTime = System.currentTimeMillis()
		// 所有广告播放都停止
		playState = EMPTY_STATUS
		ADSinglePlayerPlayerLibrary.detachContainer()
		// 释放广告的播放器
		ADSinglePlayerPlayerLibrary.releasePointer()

		with(getAdvertiseRealTimeLogReportInstance()) {
			stopAdvertisePlayRecord()
		}
	}

	/**
	 * Ends the running ad at the user's request and returns control to the host. The ad position
	 * is read before stopAdPlayback releases the ad player.
	 */
	private fun activeToFinishAd() {
		val adPosition = ADSinglePlayerPlayerLibrary.getCurrentPosition() / 1000
		stopAdPlayback()
		listener.adPlayComplete()

		// 上报数据
		AdvertiseManager.sendAdvertiseReport(
			adId,
			if (playState == PAUSE_AD) "PHONE_PAUSE_ADVERTISER" else "PHONE_PLAY_IN_ADVERTISER",
			"CLICK_SKIP",
			0,
			adPosition,
			SinglePlayerPlayerLibrary.mDataSource?.sid,
			SinglePlayerPlayerLibrary.mDataSource?.seasonId,
			SinglePlayerPlayerLibrary.mDataSource?.episodeId,
			SinglePlayerPlayerLibrary.getCurrentPosition().toLong() / 1000,
			if (listener.isHorizontal()) "HORIZONTAL_SCREEN" else "VERTICAL_SCREEN"
		)

	}

	/**
	 * 监听广告控制层控件事件
	 */
	private val jumpClickListener = object : View.OnClickListener {

		// One listener serves both control layers, both pause-ad layers and adContainer, so it
		// branches on the view id.
		override fun onClick(v: View) {
			when (v.id) {
				R.id.cover_ad_horizontal_jump_ad, R.id.cover_ad_vertical_jump_ad -> {
					// 点击跳过广告，停止播放
					activeToFinishAd()

				}
				// Tapping the ad body reports a CLICK with the seconds of ad watched, then opens
				// jumpUrl through StartOtherAppManager.
				R.id.cover_ad_horizontal_parent, R.id.cover_ad_vertical_parent, R.id.cover_pause_ad_horizontal_parent, R.id.cover_pause_ad_vertical_parent -> {
					// 上报点击并跳转广告链接
					AdvertiseManager.sendAdvertiseReport(
						adId,
						if (playState == PAUSE_AD) "PHONE_PAUSE_ADVERTISER" else "PHONE_PLAY_IN_ADVERTISER",
						"CLICK",
						0,
						ADSinglePlayerPlayerLibrary.getLookTime() / 1000,
						SinglePlayerPlayerLibrary.mDataSource?.sid,
						SinglePlayerPlayerLibrary.mDataSource?.seasonId,
						SinglePlayerPlayerLibrary.mDataSource?.episodeId,
						SinglePlayerPlayerLibrary.getLookTime().toLong() / 1000,
						if (listener.isHorizontal()) "HORIZONTAL_SCREEN" else "VERTICAL_SCREEN"
					)
					StartOtherAppManager.adJumpOtherLink(context, jumpUrl)
				}
				R.id.cover_pause_ad_horizontal_change_volume, R.id.cover_pause_ad_vertical_change_volume->{
					// The view's sign state tracks muting: when isSignPause is true the ad is
					// unmuted, and then the sign is flipped. The cast assumes these ids belong to
					// a PlayerPauseView.
					if ((v as PlayerPauseView).isSignPause()){
						ADSinglePlayerPlayerLibrary.setVolume(1.0f, 1.0f)
					}else{
						ADSinglePlayerPlayerLibrary.setVolume(0.0f, 0.0f)
					}
					v.setSignState(!v.isSignPause())
				}
				R.id.cover_pause_ad_horizontal_close_play, R.id.cover_pause_ad_vertical_close_play->{
					// 用户点击关闭，上报后关闭广告播放器
					AdvertiseManager.sendAdvertiseReport(
						adId,
						"PHONE_PAUSE_ADVERTISER",
						"FORCED_SHUTDOWN",
						0,
						ADSinglePlayerPlayerLibrary.getLookTime() / 1000,
						SinglePlayerPlayerLibrary.mDataSource?.sid,
						SinglePlayerPlayerLibrary.mDataSource?.seasonId,
						SinglePlayerPlayerLibrary.mDataSource?.episodeId,
						SinglePlayerPlayerLibrary.getLookTime().toLong() / 1000,
						if (listener.isHorizontal()) "HORIZONTAL_SCREEN" else "VERTICAL_SCREEN"
					)
					// Closing reports FORCED_SHUTDOWN first, while the ad player can still give
					// its watched time. It then releases the player, detaches the view and stops
					// the countdown.
					stopAdPlayback()
					removeAdContainer()
					countDownUtil?.stop()
				}

			}

		}

	}
	/**
	 * Both control layers are built once in init; attachAdView picks one by the current
	 * orientation.
	 */
	private lateinit var horizontalCover: AdHorizontalCover
	private lateinit var verticalCover: AdVerticalCover

	/**
	 * 存储广告播放器的容器
	 */
	private lateinit var adContainer: FrameLayout

	/**
	 * 展示暂停广告
	 */
	private lateinit var pauseVerticalCover: PauseAdVerticalCover
	private lateinit var pauseHorizontalCover: PauseAdHorizontalCover


	/**
	 * 将广告播放容器加到播放器容器中
	 */
	private fun attachAdView() {
		// Clearing the receivers first leaves exactly one control layer under the key adControl.
		// The ad player goes straight into the host's container, not into adContainer.
		val playContainer = listener.getPlayContainer() ?: return
		val isHorizontalScreen = listener.isHorizontal()
		ADSinglePlayerPlayerLibrary.clearReceivers()
		if (isHorizontalScreen) {
			ADSinglePlayerPlayerLibrary.addReceiver("adControl", horizontalCover)
		} else {
			ADSinglePlayerPlayerLibrary.addReceiver("adControl", verticalCover)
		}
		ADSinglePlayerPlayerLibrary.attachContainer(playContainer)
	}

	/**
	 * 展示暂停广告：注意这里区别于播放控制栏：这是一个覆盖的。
	 */
	private fun showPauseAd(title: String?, coverUrl: String?) {
		// Unlike attachAdView, the pause ad plays in the small adContainer laid over the paused
		// main video.
		val playContainer = listener.getPlayContainer() ?: return
		val isHorizontalScreen = listener.isHorizontal()
		ADSinglePlayerPlayerLibrary.clearReceivers()
		ADSinglePlayerPlayerLibrary.setRenderType(0)

		// Removing any earlier attachment first lets the same adContainer be added again, for
		// example after a rotation, since Android rejects adding a view that already has a parent.
		adContainer.setBackgroundResource(R.color.black)

		// 先移除之前加入的广告容器
		removeAdContainer()
		// With null title or cover the covers keep the data they were last given; the rotation
		// paths at 498 and 504 rely on this to redraw.
		if (title != null && coverUrl != null) {
			pauseHorizontalCover.setData(title, coverUrl)
			pauseVerticalCover.setData(title, coverUrl)
		}

		if (isHorizontalScreen) {
			// Landscape uses a centred 293×155 dp box and portrait a 191×108 dp box, each
			// converted with getDp.
			val layoutParams = FrameLayout.LayoutParams(293.getDp(), 155.getDp())
			layoutParams.gravity = Gravity.CENTER
			adContainer.layoutParams = layoutParams

			playContainer.addView(adContainer)
			ADSinglePlayerPlayerLibrary.addReceiver("ad", pauseHorizontalCover)
		} else {
			val layoutParams = FrameLayout.LayoutParams(191.getDp(), 108.getDp())
			layoutParams.gravity = Gravity.CENTER
			adContainer.layoutParams = layoutParams

			playContainer.addView(adContainer)
			ADSinglePlayerPlayerLibrary.addReceiver("ad", pauseVerticalCover)
		}

		// 绑定容器
		ADSinglePlayerPlayerLibrary.attachContainer(adContainer)
	}

	/**
	 * Does nothing when adContainer is not attached.
	 */
	private fun removeAdContainer() {
		val parent = adContainer.parent

		if (parent is ViewGroup) {
			(parent).removeView(adContainer)
		}
	}


	/**
	 * The main-player listener is registered before teenagersMode is read, but every handler
	 * checks teenagersMode at event time.
	 */
	init {
		movieAdConfigs = AdvertiseManager.moviePlayPageAdvertiseConfig()
		SinglePlayerPlayerLibrary.addEventListener(defaultPlayerEventListener)

		// 片头和插入广告的控制层
		horizontalCover = AdHorizontalCover(context, jumpClickListener)
		verticalCover = AdVerticalCover(context, jumpClickListener)

		// 暂停广告的容器和控制层
		adContainer = FrameLayout(context)
		adContainer.setOnClickListener(jumpClickListener)
		pauseVerticalCover = PauseAdVerticalCover(context, jumpClickListener)
		pauseHorizontalCover = PauseAdHorizontalCover(context, jumpClickListener)

		// 未成年人防沉迷模式时屏蔽广告
		teenagersMode = TeenagersConfigWithService.isOpenTeenagersMode()
	}


	/////////////////////////// 生命周期控制 START //////////////////////////
	/**
	 * 页面结束时移除监听并释放广告播放器
	 */
	fun activityFinish() {
		// In teenager mode this returns early and the main-player listener stays registered.
		if (teenagersMode) return
		SinglePlayerPlayerLibrary.removeEventListener(defaultPlayerEventListener)
		ADSinglePlayerPlayerLibrary.detachContainer()
		ADSinglePlayerPlayerLibrary.releasePointer()
	}

	fun isPlayingAd() = playState != EMPTY_STATUS

	fun isPlayingPauseAd() = playState == PAUSE_AD

	/**
	 * Only the first config is checked: a trigger_condition of 0 marks a pre-roll.
	 * AdvertiseManager.playPageHasAdvertise must also be true.
	 */
	fun isStartAd(): Boolean {
		if (teenagersMode) return false
		val configs = movieAdConfigs
		if (configs == null || configs.isEmpty()) {
			LogUtil.d(TAG, "isStartAd:false. ad is null")
			return false
		}
		val startAdConfig = configs[0]

		val startAd = startAdConfig.trigger_condition == 0
		LogUtil.d(TAG, "isStartAd:" + startAd + ". start time is " + startAdConfig.trigger_condition)
		val hasAd = AdvertiseManager.playPageHasAdvertise()
		return startAd && hasAd
	}

	/**
	 * With isFinishing true, a running pause or mid-roll ad is reported as FORCED_SHUTDOWN and the
	 * ad player is released. Otherwise the countdown and ad player are only paused, so
	 * onActivityResume can continue them.
	 */
	fun onActivityPause(isFinishing: Boolean) {
		paused = true
		if (playState == EMPTY_STATUS) {
			return
		}

		// 是否是真正的销毁
		if (isFinishing) {
			if (isPlayingPauseAd() || playState == INSERT_AD) {
				AdvertiseManager.sendAdvertiseReport(
					adId,
					if (playState == PAUSE_AD) "PHONE_PAUSE_ADVERTISER" else "PHONE_PLAY_IN_ADVERTISER",
					"FORCED_SHUTDOWN",
					0,
					ADSinglePlayerPlayerLibrary.getLookTime() / 1000,
					SinglePlayerPlayerLibrary.mDataSource?.sid,
					SinglePlayerPlayerLibrary.mDataSource?.seasonId,
					SinglePlayerPlayerLibrary.mDataSource?.episodeId,
					SinglePlayerPlayerLibrary.getLookTime().toLong() / 1000,
					if (listener.isHorizontal()) "HORIZONTAL_SCREEN" else "VERTICAL_SCREEN"
				)

			}
			activityFinish()
			countDownUtil?.stop()
		} else {
			countDownUtil?.pause()
			ADSinglePlayerPlayerLibrary.pause()
		}
	}

	/**
	 * Does nothing when no ad is running; otherwise it resumes the countdown and ad player paused
	 * in onActivityPause.
	 */
	fun onActivityResume() {

		paused = false
		if (playState == EMPTY_STATUS) {
			return
		}

		countDownUtil?.resume()
		ADSinglePlayerPlayerLibrary.resume()
	}
	/////////////////////////// 生命周期控制 END //////////////////////////

	/////////////////////////// 播放控制 START //////////////////////////

	fun onBackClick() {
		// 如果在播放中插广告，则重新加入视图
		if (playState == INSERT_AD) {
			// The mid-roll control layer depends on orientation, so the ad view is attached again
			// after leaving full screen.
			attachAdView()
		}

		// 暂停广告区分横竖屏，切换屏幕方向后需要重新展示
		if (isPlayingPauseAd()) {
			showPauseAd(null, null)
		}
	}

	/**
	 * A pause ad is redrawn at the new size. A mid-roll detaches the main player again and
	 * reattaches the ad view in the new container. A pre-roll is left unchanged.
	 */
	fun onFullScreen() {
		when (playState) {
			PAUSE_AD -> showPauseAd(null, null)
			INSERT_AD -> {
				// 播放插入广告的时候，需要要重新加入视图，否则全屏后，就没有了
				SinglePlayerPlayerLibrary.detachContainer()
				attachAdView()
			}
		}
	}

	/**
	 * 开始播放，不用验证是否是开头广告。直接播放，在详情页完成
	 */
	fun playAdForStart() {
		// A missing ad or empty link_url calls adPlayComplete at once, so the host can start the
		// main video without waiting for an ad event.
		with(AdvertiseManager.getPlayPageAdvertiseData()) {
			if (this == null) {
				playState = EMPTY_STATUS
				listener.adPlayComplete()
				return
			} else {
				val link = this.link_url
				if (link == null || link.isEmpty()) {
					playState = EMPTY_STATUS
					listener.adPlayComplete()
					return
				} else {
					playState = START_AD

					adId = this.ad_id
					videoDuration = this.video_duration
					jumpUrl = this.jump_url.toString()
					// 释放上次广告播放的播放器
					ADSinglePlayerPlayerLibrary.releasePointer()
					LogUtil.d(TAG, "playAdForStart:")
					// The view is attached before play; when the ad reports ready the listener at
					// 178 attaches it again after pausing the main player.
					attachAdView()
					startPlay(link.toString())
					getAdvertiseRealTimeLogReportInstance().startAdvertisePlayRecord(false, this.ad_id, "PHONE_PLAY_IN_ADVERTISER")
					// 影院广告上报
					AdvertiseManager.sendAdvertiseReport(
						adId,
						"PHONE_PLAY_IN_ADVERTISER",
						"SHOW",
						0,
						0,
						SinglePlayerPlayerLibrary.mDataSource?.sid,
						SinglePlayerPlayerLibrary.mDataSource?.seasonId,
						SinglePlayerPlayerLibrary.mDataSource?.episodeId,
						SinglePlayerPlayerLibrary.getCurrentPosition().toLong() / 1000,
						if (listener.isHorizontal()) "HORIZONTAL_SCREEN"  else "VERTICAL_SCREEN"
					)
				}

			}
		}

	}

	/**
	 * 播放插入广告，是否达到插入条件已在调用处判断，这里只取广告并播放
	 */
	private fun playAdForInsert() {
		// Any previous ad player is released before the next ad is fetched. If no playable ad is
		// returned, adPlayComplete is still called.
		ADSinglePlayerPlayerLibrary.releasePointer()
		LogUtil.d(TAG, "playAdForInsert:")

		val ad = AdvertiseManager.getPlayPageAdvertiseData()
		if (ad == null) {
			LogUtil.d(TAG, "playAdForInsert: ad is null")
			playState = EMPTY_STATUS
			listener.adPlayComplete()
			return
		}

		val url = ad.link_url
		if (url == null || url.isEmpty()) {
			playState = EMPTY_STATUS
			LogUtil.d(TAG, "playAdForInsert: ad url is null")
			listener.adPlayComplete()
			return
		}

		playState = INSERT_AD
		adId = ad.ad_id
		videoDuration = ad.video_duration
		jumpUrl = ad.jump_url.toString()
		startPlay(url)
		with(getAdvertiseRealTimeLogReportInstance()) {
			startAdvertisePlayRecord(false, ad.ad_id, "PHONE_PLAY_IN_ADVERTISER")
		}
		// 影院广告上报
		AdvertiseManager.sendAdvertiseReport(
			ad.ad_id,
			"PHONE_PLAY_IN_ADVERTISER",
			"SHOW",
			0,
			0,
			SinglePlayerPlayerLibrary.mDataSource?.sid,
			SinglePlayerPlayerLibrary.mDataSource?.seasonId,
			SinglePlayerPlayerLibrary.mDataSource?.episodeId,
			SinglePlayerPlayerLibrary.getLookTime().toLong() / 1000,
			if (listener.isHorizontal()) "HORIZONTAL_SCREEN" else "VERTICAL_SCREEN"
		)

		// Counts down skip_video_duration. Each tick, timePassed 3 shows '3s后可跳过' and 0 shows
		// '跳过'; timePassed != 0 is passed to setSkipOnClickListener on both covers.
		countDownUtil = CountDownUtil(ad.skip_video_duration)
		countDownUtil!!.setOnCountDownChangeListener(object : CountDownUtil.OnCountDownChangeListener {
			override fun onTick(timePassed: Int) {
				horizontalCover.setSkipText(if (timePassed == 0) "跳过" else "${timePassed}s后可跳过")
				verticalCover.setSkipText(if (timePassed == 0) "跳过" else "${timePassed}s后可跳过")

				horizontalCover.setSkipOnClickListener(timePassed != 0)
				verticalCover.setSkipOnClickListener(timePassed != 0)

			}

			// When the countdown finishes, EFFECTIVE_PLAY is reported with skip_video_duration as
			// the played length, and the countdown stops itself.
			override fun finish() {
				LogUtil.d(TAG, "暂停广告---> 播放完成，上报有效播放行为日志")
				// 倒计时结束，上报一条有效播放广告的log
				AdvertiseManager.sendAdvertiseReport(
						ad.ad_id,
						"PHONE_PLAY_IN_ADVERTISER",
						"EFFECTIVE_PLAY",
						0,
						ad.skip_video_duration,
						null,
					null,
					null,
						0,
					null
					)
				countDownUtil!!.stop()
						}
		})
		countDownUtil!!.start()
	}

	/**
	 * The pause-ad request is asynchronous. paused is checked both before it and in the callback,
	 * because the page may pause while the request runs.
	 */
	private fun playAdForPause() {
		if (paused) { // 页面已暂停时不展示
			return
		}

		AdvertiseManager.getPlayPagePauseAdvertiseData(object : AdvertiseManager.AdvertiseInfoListener {
			override fun advertiseInfo(info: AdvertiseInfoEntity?) {
				if (paused) { // 页面已暂停时不展示
					return
				}

				// A null info returns without changing playState, which stays EMPTY_STATUS from
				// the check before the call.
				if (info == null) {
					return
				}

				ADSinglePlayerPlayerLibrary.releasePointer()

				val link = info.link_url
				if (link == null || link.isEmpty()) {
					playState = EMPTY_STATUS
					return
				} else {
					playState = PAUSE_AD
					adId = info.ad_id
					videoDuration = info.video_duration
					jumpUrl = info.jump_url.toString()
					val title = info.title
					val coverUrl = info.cover_url
					showPauseAd(title, coverUrl)
					startPlay(link.toString())
					with(getAdvertiseRealTimeLogReportInstance()) {
						startAdvertisePlayRecord(false, info.ad_id, "PHONE_PAUSE_ADVERTISER")
					}
					// 影院广告上报
					AdvertiseManager.sendAdvertiseReport(
						info.ad_id,
						"PHONE_PAUSE_ADVERTISER",
						"SHOW",
						0,
						0,
						SinglePlayerPlayerLibrary.mDataSource?.sid,
						SinglePlayerPlayerLibrary.mDataSource?.seasonId,
						SinglePlayerPlayerLibrary.mDataSource?.episodeId,
						SinglePlayerPlayerLibrary.getLookTime().toLong() / 1000,
						if (listener.isHorizontal()) "HORIZONTAL_SCREEN" else "VERTICAL_SCREEN"
					)
					// This countdown updates no UI; it only reports EFFECTIVE_PLAY once
					// skip_video_duration has elapsed.
					countDownUtil = CountDownUtil(info.skip_video_duration)
					countDownUtil!!.setOnCountDownChangeListener(object : CountDownUtil.OnCountDownChangeListener {
						override fun onTick(timePassed: Int) {}

						override fun finish() {
							LogUtil.d(TAG, "暂停广告---> 播放完成，上报有效播放行为日志")
							// 倒计时结束，上报一条有效播放广告的log
							AdvertiseManager.sendAdvertiseReport(
								info.ad_id,
								"PHONE_PAUSE_ADVERTISER",
								"EFFECTIVE_PLAY",
								0,
								info.skip_video_duration,
								null,
								null,
								null,
								0,
								null
							)
							countDownUtil!!.stop()
						}
					})
					countDownUtil!!.start()
				}
			}

			// On a failed request the ad player is released and playState reset, and lastPlayTime
			// is stamped, which also holds off mid-rolls for 5 s.
			override fun onGetAdvertiseFailure(errorCode: String, call: Call<List<AdvertiseInfoEntity>>, throwable: Throwable) {
				stopAdPlayback()
			}
		})

	}

	/**
	 * Registers the ad listener and plays url on the ad player. Callers release the previous ad
	 * player before calling this.
	 */
	private fun startPlay(url: String) {
		LogUtil.d(TAG, "startPlay:$url")
		ADSinglePlayerPlayerLibrary.addEventListener(adPlayerEventListener)
		val dataSource = DataSource()
		dataSource.setPlayUrlFromP2p(url)
		ADSinglePlayerPlayerLibrary.play(dataSource, null)
	}
	/////////////////////////// 播放控制 END //////////////////////////
}
