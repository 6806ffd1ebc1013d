/*
 * Shows one movie's detail page: a player with a bullet-screen (弹幕) input bar, like and collect
 * toggles, a share entry, an ad banner and a "guess you like" grid. initView binds the views,
 * builds the drawables and starts MovieDetailPlay; the base class's getServerData then asks
 * MovieDetailAndRecommendModel for the detail, whose callbacks fill the page and only then request
 * ads. The bullet-screen on/off state is the LiveData MovieDetailPlay.isOpenBullet, which is
 * shared with the player: the activity writes it on toggle, login result or guest entry, and
 * redraws the entrance from its observer. KeyboardHeightProvider reports keyboard height so the
 * send bar can sit above the keyboard; it is attached in onResume and detached in onPause.
 */
package cn.belrafen.light.activity

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.KeyboardUtil
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.adapter.ImageViewAdapter
import cn.belrafen.light.adapter.SimilarMovieAdapter
import cn.belrafen.light.advertise.AdvertiseManager
import cn.belrafen.light.advertise.entity.AdvertiseInfoEntity
import cn.belrafen.light.entity.DotOrCollectEventEntity
import cn.belrafen.light.entity.LoginUserInfoEntity
import cn.belrafen.light.entity.MovieInfoEntity
import cn.belrafen.light.entity.RedPacketEntity
import cn.belrafen.light.entity.SimilarMovieEntity
import cn.belrafen.light.entity.UserEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.MqttSendMessageUtil
import cn.belrafen.light.function.cover.tip.BaseMobileTipCover
import cn.belrafen.light.function.home_scroll_play.MovieDetailPlay
import cn.belrafen.light.request.MovieDetailAndRecommendModel
import cn.belrafen.light.request.redPacketModelInstance
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.ConversionTimeUtils
import cn.belrafen.light.util.CustomGridLayoutManager
import cn.belrafen.light.util.StartOtherAppManager
import cn.belrafen.light.util.TeenagersModeLooperUtil
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.util.user.ZeroUserIdException
import cn.belrafen.light.view.HomeDefaultView
import cn.belrafen.light.view.KeyboardHeightObserver
import cn.belrafen.light.view.KeyboardHeightProvider
import cn.belrafen.light.view.LimitLineTextView
import cn.belrafen.light.view.MovieTitleImageView
import cn.belrafen.light.view.ScreenLayoutConstraintLayout
import cn.belrafen.light.view.banner.Banner
import cn.belrafen.light.view.banner.CircleIndicator
import cn.belrafen.light.view.banner.OnBannerListener
import cn.belrafen.light.view.banner.OnPageChangeListener
import cn.belrafen.light.view.detail.MovieOffLineView
import cn.belrafen.light.view.reward.ProfitEntranceView
import cn.belrafen.light.view.reward.RedPacketEntranceView

import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.IconAndTextView
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.player.PlayerPauseView
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.state_view.StateView

import retrofit2.Call

/***
 * **说明：详情和猜你喜欢**
 */
@Deprecated(message = "Use PlayerDetailActivity instead.")
class MovieDetailAndRecommendActivity : BaseTrackActivity(), View.OnClickListener, KeyboardHeightObserver,
    SimilarMovieAdapter.OnItemClickListener {
    /**
     * Log tag used by the ad-loading path.
     */
    val TAG = "MovieDetailAndRecommendActivity"

    //猜你喜欢
    private lateinit var similarMovieAdapter: SimilarMovieAdapter
    /**
     * Null until onGetMovieDetailSuccess runs bindMovieInfo; the like and collect handlers return
     * early while it is null, and the state updaters then show the unchecked state.
     */
    private var movieInfo: MovieInfoEntity? = null
    private lateinit var movieDetailPlay: MovieDetailPlay

    //请求接口
    private val movieDetailModel = MovieDetailAndRecommendModel()

    //--------------播放输入法----------------
    private var keyboardHeightProvider: KeyboardHeightProvider? = null // 键盘高度监听器
    /**
     * Navigation-bar height pushed in through onVirtualBottomHeight and added to the keyboard
     * height when placing the send bar; it stays 0 until the provider reports.
     */
    private var virtualBottomHeight = 0

    /**
     * Both barrage entrance backgrounds are built once in initView and swapped by
     * updateBarrageState, so they must exist before isOpenBullet's observer first fires.
     */
    private lateinit var barrageOnRelBg: android.graphics.drawable.Drawable
    private lateinit var barrageOffRelBg: android.graphics.drawable.Drawable
    private lateinit var barrageIconBg: android.graphics.drawable.Drawable
    private lateinit var sendBarrageEditTextBg: android.graphics.drawable.Drawable
    /**
     * Set in initView from the "movie_id_detail" extra, falling back to "0", so it is non-null
     * after initView.
     */
    private var movieId: String? = null
    private var viewSource: String? = null

    /**
     * 播放器状态的监听器
     */
    private val playerListener = object : MovieDetailPlay.OnPlayEventListener {
        // The cover image is hidden while the player runs and shown again when it stops, so the
        // thumbnail stays visible whenever no video is on screen.
        override fun onStartPlay() {
            thumbImageView.visibility = View.GONE
        }

        override fun onStopPlay() {
            thumbImageView.visibility = View.VISIBLE
        }
    }
    /**
     * 继续播放的回调方法
     */
    private val continuePlayListener = object : BaseMobileTipCover.OnViewClickContinuePlayListener {
        // Invoked from the mobile-network tip cover; it only records tracking and does not itself
        // restart playback.
        override fun continuePlay() {
            //检测网络状态
            if (NetworkUtil.getNetState() == 1) {
                // Logged only when NetworkUtil.getNetState() returns exactly 1; any other state
                // records nothing.
                trackEvent(this@MovieDetailAndRecommendActivity, "C0229")
            }
        }

        override fun onClickTitleBack() {
            movieDetailPlay.onBackClick()
        }
    }
    /**
     * Fills the shared trackParams map before the click event; red_packet_type is written under
     * two keys and the remaining time comes from the shared red packet model.
     */
    private val redPacketListener = object : RedPacketEntranceView.OnRewardClickListener {
        override fun onItemClick(entity: RedPacketEntity?) {
            if (entity == null) return
            trackParams["red_package_id"] = entity.red_packet_code
            trackParams["package_button"] = entity.red_packet_type
            trackParams["red_package_type"] = entity.red_packet_type
            trackParams["red_package_surplus_time"] = redPacketModelInstance.surplusTime.toString()
            trackEvent(this@MovieDetailAndRecommendActivity, "C0056")
        }
    }
    private val profitEntranceListener = object : ProfitEntranceView.OnProfitEntranceClickListener {
        override fun onItemClick() {
            //记录来源
            SPUtil.setComeFromPageId("P0006")
            trackEvent(this@MovieDetailAndRecommendActivity, "C0046")
        }
    }
    private val movieDetailListener = object : MovieDetailAndRecommendModel.MovieDetailListener {
        // Ads are requested only after the detail succeeds, so a failed or offline movie never
        // shows a banner.
        override fun onGetMovieDetailSuccess(entity: MovieInfoEntity) {
            //界面显示
            bindMovieInfo(entity)
            //广告请求
            loadAdvertise()
        }

        override fun onGetSimilarMovieSuccess(entity: List<SimilarMovieEntity>) {
            // An empty list hides both the section title and the grid; nothing is handed to the
            // adapter in that case.
            if (entity.isEmpty()) {
                similarTitle.visibility = View.GONE
                similarRecyclerView.visibility = View.GONE
                return
            }
            //界面显示
            similarMovieAdapter.setData(entity as MutableList<SimilarMovieEntity>)
        }

        override fun onMovieOffLine() {
            // Covers the whole content frame with an offline view whose title comes from the
            // "movie_name" extra, or is empty when that extra is missing.
            val stateView = StateView.with(findViewById<FrameLayout>(android.R.id.content))
            val view = MovieOffLineView(this@MovieDetailAndRecommendActivity)
            val movieName = intent.getStringExtra("movie_name") ?: ""
            view.setTitle(movieName)
            stateView.showErrorState(view)
        }

        // Season lists are not used on this page.
        override fun onGetSeasonListSuccess(entity: MovieInfoEntity) {}
    }
    private val loginListener = object : LoginActivity.OnLoginListener {
        // Both login outcomes write the shared bullet-screen flag: a failure posts true and a
        // success posts false, and the observer in initView redraws the entrance either way.
        override fun onLoginFail(errorCode: String) {
            MovieDetailPlay.isOpenBullet.postValue(true)
        }

        override fun onLoginSuccess(loginEntity: LoginUserInfoEntity, userEntity: UserEntity) {
            MovieDetailPlay.isOpenBullet.postValue(false)
        }
    }

    /**
     * 检查网络，如果未登录则登录
     */
    private fun checkNetworkAndLogin(): Boolean {
        // Returns true only when the network is connected and UserManagerPumpkin.judgeLogin
        // returns false; that branch also registers loginListener so the later login result
        // reaches the bullet-screen flag. When judgeLogin returns true the page id "P0066" is
        // stored and false is returned, so every caller in onClick stops there.
        if (!NetworkUtils.isNetConnected(this)) {
            ToastUtil.showToast("请检查您的网络～")
            return false
        }
        //判断是否登录了
        if (UserManagerPumpkin.judgeLogin(this)) {
            //登录完成后应该跳回的页面 ID
            SPUtil.setComeFromPageId("P0066")
            return false
        }
        addOnLoginListener(loginListener)
        return true
    }

    private fun sendBarrage() {
        // Reads the live Editable; empty or null input shows a toast for 5000 ms and sends
        // nothing.
        val barrageText = sendBarrageEditText.text
        if (barrageText.isNullOrEmpty()) {
            ToastUtil.showToast("不能发送空内容", 5000)
            return
        }
        // The text goes to the player as the user's own bullet, then both the input and its mirror
        // text view are cleared so the entrance no longer shows a draft.
        movieDetailPlay.sendSelfBulletScreen(barrageText.toString())
        sendBarrageEditText.setText("")
        sendBarrageHintTextView.text = ""
        //收起输入框
        KeyboardUtil.hideSoftInput(sendBarrageEditText)

        //弹幕上报
        trackParams["barrage_input"] = barrageText.toString()
        trackEvent(this, "C0269")
    }

    /**
     * 请求广告位
     */
    private fun loadAdvertise() {
        // Requests the "MOVIE_DETAIL_ADVERTISE" slot; on failure nothing runs and the banner keeps
        // whatever visibility the layout gave it.
        AdvertiseManager.getAdvertiseData(
            "MOVIE_DETAIL_ADVERTISE",
            object : AdvertiseManager.AdvertiseInfoListListener {
                override fun advertiseInfo(advertiseInfoList: List<AdvertiseInfoEntity>) {
                    if (advertiseInfoList.isNotEmpty()) {
                        LogUtil.d(TAG, "详情页广告")
                        val adapter = ImageViewAdapter(advertiseInfoList)
                        adapter.setOnBannerListener(object : OnBannerListener<AdvertiseInfoEntity> {
                            override fun onBannerClick(data: AdvertiseInfoEntity, position: Int) {
                                // A click without network only toasts; with network it opens the
                                // ad's jump_url and then reports a CLICK for that ad id.
                                if (!NetworkUtils.isNetConnected(this@MovieDetailAndRecommendActivity)) {
                                    ToastUtil.showToast("请检查您的网络～")
                                    return
                                }
                                LogUtil.d(TAG, "广告点击跳转")
                                StartOtherAppManager.adJumpOtherLink(this@MovieDetailAndRecommendActivity, data.jump_url)
                                //上报
                                AdvertiseManager.sendAdvertiseReport(
                                        data.ad_id,
                                        "PHONE_PLAY_DETAIL_PAGE_BANNER",
                                        "CLICK")
                            }
                        })
                        advertiseBanner.setAdapter(adapter)
                        advertiseBanner.setIndicator(CircleIndicator(this@MovieDetailAndRecommendActivity))
                        advertiseBanner.addBannerLifecycleObserver(this@MovieDetailAndRecommendActivity)
                        advertiseBanner.addOnPageChangeListener(object : OnPageChangeListener {
                            override fun onPageScrollStateChanged(state: Int) {}
                            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                            override fun onPageSelected(position: Int) {
                                // Each later page change reports SHOW for the ad at the selected
                                // position, indexed into the same list passed to the adapter.
                                AdvertiseManager.sendAdvertiseReport(
                                    advertiseInfoList[position].ad_id,
                                    "PHONE_PLAY_DETAIL_PAGE_BANNER",
                                    "SHOW",
                                    media_type = "VERTICAL_SCREEN" // was adIndex = 0, screenType =: sendAdvertiseReport has no index parameter
                                )
                            }
                        })
                        // The first ad's SHOW is reported directly after setup; for example, with
                        // three ads, index 0 is reported here and the others as the user pages to
                        // them.
                        advertiseBanner.visibility = View.VISIBLE
                        //上报
                        AdvertiseManager.sendAdvertiseReport(
                            advertiseInfoList[0].ad_id,
                            "PHONE_PLAY_DETAIL_PAGE_BANNER",
                            "SHOW",
                            media_type = "VERTICAL_SCREEN"
                        )
                    } else {
                        // An empty ad list hides the banner.
                        advertiseBanner.visibility = View.GONE
                    }
                }

                override fun onGetAdvertiseFailure(errorCode: String, call: Call<List<AdvertiseInfoEntity>>, throwable: Throwable) {}
            })
    }

    /**
     * 显示电影信息
     */
    private fun bindMovieInfo(movieInfo: MovieInfoEntity) {
        // Keeps the entity so the like and collect handlers can read and flip its status fields
        // later.
        this.movieInfo = movieInfo
        //封面图
        GlideUtil.loadUrl(thumbImageView, movieInfo.movie_image_url)
        //名称图
        movieNameImageView.loadImageUrl(movieInfo.movie_name_img)
        //点赞和收藏状态
        updateLikedState()
        updateCollectionState()
        //电影名称
        movieNameTextView.text = movieInfo.movie_name
        //时长为0时不显示时长
        if (!TextUtils.equals(movieInfo.movie_duration.toString(), "0")) {
            val time: String = ConversionTimeUtils.INSTANCE.stringForTime(movieInfo.movie_duration.toInt())
            movieYearCountry.text = "${movieInfo.movie_year} / ${movieInfo.movie_country} / ${time}"
        } else {
            movieYearCountry.text = "${movieInfo.movie_year} / ${movieInfo.movie_country} "
        }
        //电影简介
        description.requestLayout()
        description.setContent(movieInfo.movie_desc)
        description.setLimitLineNumber(5)
        description.setTextColor("#444444")
        //主演
        actorTextView.visibility = if (TextUtils.isEmpty(movieInfo.movie_actor)) View.GONE else View.VISIBLE
        actorTextView.text = "主演：${movieInfo.movie_actor}"
        //导演
        directorTextView.text = "导演：${movieInfo.movie_director}"
    }

    /**
     * 弹幕入口状态
     */
    @SuppressLint("SetTextI18n")
    private fun updateBarrageState(isOpen: Boolean) {
        // isOpen true selects the white "on" background and the invite hint; false selects the
        // grey "off" background and the disabled hint, with the icon's sign state set to the
        // opposite of isOpen.
        val background = if (isOpen) barrageOnRelBg else barrageOffRelBg
        barrageRel.background = background
        barrageImageViewIcon.setSignState(!isOpen)
        sendBarrageHintTextView.hint = if (isOpen) "来发个互动弹幕吧~" else "弹幕功能已关闭"
    }

    /**
     * 收藏入口
     */
    private fun updateCollectionState() {
        // A missing movieInfo counts as not collected, giving an unchecked "收藏" entry.
        val isCollected = movieInfo?.isCollect() ?: false
        intCollectionLayout.isChecked = isCollected
        intCollectionLayout.setTextString(if (isCollected) "已收藏" else "收藏")
    }

    /**
     * 点赞入口
     */
    private fun updateLikedState() {
        // Same rule as collection: no movieInfo means not liked and the label "点赞".
        val isLike = movieInfo?.isPraise() ?: false
        intLikedLayout.isChecked = isLike
        intLikedLayout.setTextString(if (isLike) "已赞" else "点赞")
    }

    override fun getServerData() {
        // Without a movieId no request is made; the listener is set before the call so the model's
        // callbacks reach this activity.
        val movieId = this.movieId ?: return
        movieDetailModel.listener = movieDetailListener // a Kotlin var
        movieDetailModel.getMovieInfo(UserManagerPumpkin.getUserId().toString(), movieId)
    }

    override fun initView(bundle: Bundle?) {
        //不要锁屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //记录来源
        SPUtil.setComeFromPageId("P0066")
        movieId = intent?.getStringExtra("movie_id_detail") ?: "0"
        viewSource = intent?.getStringExtra("view_source_detail") ?: ""
        // movie_id is attached to the shared trackParams so later events from this page carry it.
        trackParams["movie_id"] = movieId
        playContainer = findViewById(R.id.activity_movie_detail_rl_play_container)
        thumbImageView = findViewById(R.id.activity_movie_detail_iv_thumb)
        movieNameImageView = findViewById(R.id.activity_movie_detail_iv_movie_name)
        intShareLayout = findViewById(R.id.activity_movie_detail_int_share_layout)
        intLikedLayout = findViewById(R.id.activity_movie_int_liked_layout)
        intCollectionLayout = findViewById(R.id.activity_movie_int_collection_layout)
        redPacketEntranceView = findViewById(R.id.activity_movie_detail_reward_view)
        profitEntranceView = findViewById(R.id.activity_movie_detailprofit_view)
        movieNameTextView = findViewById(R.id.activity_movie_detail_tv_movie_name)
        movieYearCountry = findViewById(R.id.activity_movie_detail_tv_movie_year_country)
        description = findViewById(R.id.activity_movie_detail_tv_description)
        actorTextView = findViewById(R.id.activity_movie_detail_tv_actor)
        directorTextView = findViewById(R.id.activity_movie_detail_tv_director)
        barrageRel = findViewById(R.id.activity_movie_detail_barrage_rel)
        barrageRelIcon = findViewById(R.id.activity_movie_detail_barrage_rel_icon)
        barrageImageViewIcon = findViewById(R.id.activity_movie_detail_barrage_imageview_icon)
        sendBarrageHintTextView = findViewById(R.id.activity_movie_detail_barrage_hint_textview)
        sendBarrageRelativeLayout = findViewById(R.id.activity_movie_detail_send_barrage_rel)
        sendBarrageEditText = findViewById(R.id.activity_movie_detail_send_barrage_edittext)
        sendBarrageTextView = findViewById(R.id.activity_movie_detail_send_barrage_textview)
        advertiseBanner = findViewById(R.id.activity_movie_detail_advertise_banner)
        similarTitle = findViewById(R.id.activity_movie_detail_tv_similar)
        similarRecyclerView = findViewById(R.id.activity_movie_detail_rv_similar)
        leftCloseImageView = findViewById(R.id.activity_movie_detail_left_imageview)
        screenLayout = findViewById(R.id.activity_movie_detail_screen_layout)
        intLikedLayout.setDefaultIcon(R.mipmap.icon_home_liked_normal)
        intLikedLayout.setCheckedIcon(R.mipmap.icon_home_liked)
        intCollectionLayout.setDefaultIcon(R.mipmap.icon_home_collection_normal)
        intCollectionLayout.setCheckedIcon(R.mipmap.icon_home_collection)
        // The icon background has zero for its first two and last two radius values and 50 for the
        // middle four, unlike the fully rounded shapes below; its stroke width is 0.
        barrageIconBg = ShapeFactory.newInstanceStrokeGradientWidth(
            floatArrayOf(0f, 0f, 50f, 50f, 50f, 50f, 0f, 0f),
            resources.getColor(R.color.color_eeeff2),
            getDp(0),
            0
        )
        // The on and off entrance shapes differ only in fill, white versus color_eeeff2, and share
        // the same 1 dp stroke.
        barrageOnRelBg = ShapeFactory.newInstanceStrokeGradientWidth(
            floatArrayOf(50f, 50f, 50f, 50f, 50f, 50f, 50f, 50f),
            resources.getColor(R.color.white),
            getDp(1),
            resources.getColor(R.color.color_669fa2ab)
        )
        barrageOffRelBg = ShapeFactory.newInstanceStrokeGradientWidth(
            floatArrayOf(50f, 50f, 50f, 50f, 50f, 50f, 50f, 50f),
            resources.getColor(R.color.color_eeeff2),
            getDp(1),
            resources.getColor(R.color.color_669fa2ab)
        )
        sendBarrageEditTextBg = ShapeFactory.newInstanceStrokeGradientWidth(
            floatArrayOf(50f, 50f, 50f, 50f, 50f, 50f, 50f, 50f),
            resources.getColor(R.color.color_eeeff2),
            getDp(1),
            resources.getColor(R.color.color_eeeff2)
        )
        sendBarrageEditText.background = sendBarrageEditTextBg
        // The entrance starts with the "on" background; the isOpenBullet observer replaces it as
        // soon as a value is delivered.
        barrageRel.background = barrageOnRelBg
        barrageRelIcon.background = barrageIconBg
        // Every clickable entry routes to the single onClick below, keyed by view id.
        intShareLayout.setOnClickListener(this)
        intLikedLayout.setOnClickListener(this)
        intCollectionLayout.setOnClickListener(this)
        barrageRelIcon.setOnClickListener(this)
        barrageRel.setOnClickListener(this)
        leftCloseImageView.setOnClickListener(this)
        sendBarrageTextView.setOnClickListener(this)
        // Teenagers mode hides the share entry; the barrage entrance is hidden the same way at the
        // end of initView.
        intShareLayout.visibility = if (TeenagersConfigWithService.isOpenTeenagersMode()) View.GONE else View.VISIBLE

        //猜你喜欢适配器
        similarMovieAdapter = SimilarMovieAdapter(this)
        // Three-column grid with its own scrolling turned off, so the similar-movie list does not
        // scroll by itself.
        val layoutManager = CustomGridLayoutManager(this, 3)
        layoutManager.setScrollEnabled(false) // setter only: no Kotlin property
        similarRecyclerView.layoutManager = layoutManager
        similarRecyclerView.adapter = similarMovieAdapter

        //--------------------监听输入法的高度----------------------
        keyboardHeightProvider = KeyboardHeightProvider(this)
        // The provider is started 100 ms later on the main looper rather than inline; the !!
        // relies on the field assigned on the line above and not cleared anywhere in this class.
        Handler(Looper.getMainLooper()).postDelayed({ keyboardHeightProvider!!.start() }, 100)
        /**创建播放器**/
        movieDetailPlay = MovieDetailPlay(this, playerListener)
        /**记录播放源**/
        movieDetailPlay.bindViewSource(viewSource ?: "")
        /**开始播放**/
        movieDetailPlay.startPlay(playContainer, movieId.toString())
        movieDetailPlay.mobileNetTipCover.listener = continuePlayListener // a Kotlin var
        // The observer is tied to this activity's lifecycle, so updates posted while it is stopped
        // are delivered when it becomes visible again.
        MovieDetailPlay.isOpenBullet.observe(this) { isOpen ->
            updateBarrageState(isOpen)
        }
        // A guest always starts with the flag posted as true.
        if (!UserManagerPumpkin.isLogin()) MovieDetailPlay.isOpenBullet.postValue(true)
        //监听弹幕输入框
        sendBarrageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                //判断是否大于35个字
                if (sendBarrageEditText.text.length > 35) {
                    sendBarrageEditText.setText(s.toString().substring(0, 35))
                    sendBarrageHintTextView.text = s.toString().substring(0, 35)
                    sendBarrageEditText.setSelection(35)
                    ToastUtil.showToast("弹幕最多35个字～")
                } else {
                    sendBarrageHintTextView.text = s.toString()
                }
            }
        })
        //点击空白区域
        screenLayout.onTouchListener = (object : ScreenLayoutConstraintLayout.OnTouchListener { // its own var, not View.setOnTouchListener
            override fun onTouch() {
                KeyboardUtil.hideSoftInput(sendBarrageEditText)
            }
        })
        // Both entrance views are nullable, so the listeners are attached only if the views were
        // found.
        redPacketEntranceView?.listener = redPacketListener
        profitEntranceView?.listener = profitEntranceListener
        barrageRel.visibility = if (TeenagersConfigWithService.isOpenTeenagersMode()) View.GONE else View.VISIBLE
    }

    override fun onBackPressed() {
        // In horizontal mode the player handles back; otherwise the exit is tracked and the
        // activity closes.
        if (movieDetailPlay.isHorizontal) {
            movieDetailPlay.onBackClick()
        } else {
            trackEvent(this@MovieDetailAndRecommendActivity, "C0236")
            super.onBackPressed()
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.activity_movie_detail_int_share_layout -> {
                // Share, like, collect, barrage and send all pass checkNetworkAndLogin first and
                // do nothing when it returns false.
                if (!checkNetworkAndLogin()) return
                IntentUtil.jumpInvitePage(this)
                trackEvent(this@MovieDetailAndRecommendActivity, "C0021")
            }
            R.id.activity_movie_int_liked_layout -> {
                if (!checkNetworkAndLogin()) return
                try {
                    // The return inside try leaves onClick when details have not loaded yet; the
                    // MQTT message asks for the opposite of the current checked state.
                    val movieInfo = this.movieInfo ?: return
                    val userId = UserManagerPumpkin.getUserIdHaveException(this)
                    MqttSendMessageUtil.likeMovie(userId.toString(), movieInfo.movie_id, !intLikedLayout.isChecked)
                } catch (e: ZeroUserIdException) {
                    // A ZeroUserIdException from getUserIdHaveException leaves onClick before any
                    // local state changes.
                    return
                }
                movieInfo?.let {
                    // The local status flips before any server reply: for example praise_status 1
                    // becomes 0 and the entry shows "点赞" unchecked.
                    it.praise_status = if (it.isPraise()) 0 else 1
                }
                updateLikedState()
                //通知刷新主页list
                HomeDefaultView.dotOrCollectEvent.value = DotOrCollectEventEntity(movieId, false, movieInfo?.praise_status == 1)
                //上报
                trackParams["like_status"] = movieInfo?.praise_status.toString()
                trackEvent(this@MovieDetailAndRecommendActivity, "C0002")
            }
            R.id.activity_movie_int_collection_layout -> {
                if (!checkNetworkAndLogin()) return
                try {
                    val movieInfo = this.movieInfo ?: return
                    val userId = UserManagerPumpkin.getUserIdHaveException(this)
                    MqttSendMessageUtil.collectionMovie(userId.toString(), movieInfo.movie_id, !intCollectionLayout.isChecked)
                } catch (e: ZeroUserIdException) {
                    return
                }
                // Mirrors the like branch on collect_status: the local flip, redraw, home-list
                // event and tracking run after the MQTT message is sent.
                movieInfo?.let {
                    it.collect_status = if (it.isCollect()) 0 else 1
                }
                updateCollectionState()
                //通知刷新主页list
                HomeDefaultView.dotOrCollectEvent.value = DotOrCollectEventEntity(movieId, true, movieInfo?.collect_status == 1)
                //上报
                trackParams["like_status"] = movieInfo?.collect_status.toString()
                trackEvent(this@MovieDetailAndRecommendActivity, "C0027")
            }
            R.id.activity_movie_detail_barrage_rel -> {
                if (!checkNetworkAndLogin()) return
                // The mirrored draft from the hint view is copied back into the input with the
                // cursor at its end, so reopening keeps the unfinished text.
                val hintBarrageContent = sendBarrageHintTextView.text.toString()
                sendBarrageEditText.setText(hintBarrageContent)
                sendBarrageEditText.setSelection(hintBarrageContent.length)
                // The keyboard is handled only while bullets are on. If the input method manager
                // is not active the keyboard is hidden; otherwise the input takes focus and
                // showSoftInput is posted so it runs after that focus change.
                if (MovieDetailPlay.isOpenBullet.value == true) {
                    val inputMethodManager = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    if (!inputMethodManager.isActive) {
                        KeyboardUtil.hideSoftInput(sendBarrageEditText)
                    } else {
                        sendBarrageEditText.requestFocus()
                        sendBarrageEditText.post {
                            KeyboardUtil.showSoftInput(sendBarrageEditText)
                        }
                    }
                }
                trackParams["barrage_button_statue"] = null
                trackParams["barrage_input"] = sendBarrageHintTextView.text.toString()
                trackEvent(this@MovieDetailAndRecommendActivity, "C0252")
            }
            R.id.activity_movie_detail_barrage_rel_icon -> {
                if (!checkNetworkAndLogin()) {
                    return
                }
                // A null flag counts as off, so the first toggle posts true; postValue is
                // asynchronous, and the entrance redraw happens later in the observer.
                val isOpen = !(MovieDetailPlay.isOpenBullet.value ?: false)
                MovieDetailPlay.isOpenBullet.postValue(isOpen)
                // Toggling also hides the keyboard and clears the mirrored draft.
                KeyboardUtil.hideSoftInput(sendBarrageEditText)
                sendBarrageHintTextView.text = ""
                trackParams["barrage_button_statue"] = isOpen
                trackEvent(this@MovieDetailAndRecommendActivity, "C0252")
            }
            R.id.activity_movie_detail_left_imageview -> {
                // The close button finishes the activity and records the same exit event as back.
                finish()
                trackEvent(this@MovieDetailAndRecommendActivity, "C0236")
            }
            R.id.activity_movie_detail_send_barrage_textview -> {
                if (!checkNetworkAndLogin()) return
                sendBarrage()
            }
            else -> {}
        }
    }

    /**
     * The player is released before the base class tears down; the keyboard provider is closed
     * last.
     */
    override fun onDestroy() {
        movieDetailPlay.onDestroy()
        super.onDestroy()
        keyboardHeightProvider?.close()
    }

    /**
     * 猜你喜欢的点击事件
     */
    override fun onItemClick(view: View, entity: SimilarMovieEntity?, position: Int) {
        // A similar-movie click only fills trackParams and records the event; a null entity still
        // records the event, with null fields.
        trackParams["click_movie_index"] = entity?.movie_index
        trackParams["click_movie_id"] = entity?.movie_id.toString()
        trackEvent(this@MovieDetailAndRecommendActivity, "C0053")
    }

    /**
     * 键盘高度改变的回调
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // A positive height shows the send bar raised by the keyboard plus the navigation bar, for
        // example 800 + 120 gives a 920 px bottom margin; zero or less hides it.
        if (height > 0) {
            sendBarrageRelativeLayout.visibility = View.VISIBLE
            val sendBarrageLayoutParams = sendBarrageRelativeLayout.layoutParams as ViewGroup.MarginLayoutParams
            sendBarrageLayoutParams.setMargins(0, 0, 0, height + virtualBottomHeight)
            sendBarrageRelativeLayout.requestLayout()
        } else {
            sendBarrageRelativeLayout.visibility = View.GONE
        }
    }

    /**
     * 标记Activity是否回到后台来过
     */
    private var paused = false

    override fun onPause() {
        super.onPause()
        paused = true
        // Pausing hides the send bar and detaches the keyboard observer, so no height callbacks
        // arrive while in the background.
        sendBarrageRelativeLayout.visibility = View.GONE
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
        // isFinishing is passed so the player can tell a pause that ends the activity from one
        // that does not.
        movieDetailPlay.onActivityPause(isFinishing)
    }

    override fun onResume() {
        super.onResume()
        //未成年人模式轮询
        TeenagersModeLooperUtil.showTeenagersModeTipsDialog(this)
        // Reattaches the observer detached in onPause; on the first resume this is the first
        // attachment.
        keyboardHeightProvider?.setKeyboardHeightObserver(this)
        if (paused) {
            paused = false
            movieDetailPlay.onActivityResume()
        }
    }

    override fun onVirtualBottomHeight(virtualBottomHeight: Int) {
        this.virtualBottomHeight = virtualBottomHeight
    }

    override fun getCurPage(): String? {
        // Same page id that initView stores as the come-from page.
        return "P0066"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_movie_detail_and_recommend
    }

    /**
     * All lateinit views below are bound in initView and must not be read before it runs,
     * including from the listener objects above.
     */
    private lateinit var screenLayout: ScreenLayoutConstraintLayout
    private lateinit var leftCloseImageView: ImageView

    private lateinit var barrageRel: RelativeLayout
    private lateinit var barrageRelIcon: RelativeLayout
    private lateinit var barrageImageViewIcon: PlayerPauseView
    private lateinit var sendBarrageHintTextView: TextView
    private lateinit var sendBarrageRelativeLayout: RelativeLayout
    private lateinit var sendBarrageEditText: EditText
    private lateinit var sendBarrageTextView: TextView

    private lateinit var advertiseBanner: Banner        //广告位
    private lateinit var similarTitle: TextView
    private lateinit var similarRecyclerView: RecyclerView
    private lateinit var description: LimitLineTextView        //电影简介
    private lateinit var playContainer: FrameLayout      //播放器
    private lateinit var thumbImageView: ImageView
    private lateinit var movieNameImageView: MovieTitleImageView   //电影名图片
    private lateinit var movieNameTextView: TextView    //电影名称
    private lateinit var movieYearCountry: TextView    //电影年代/国家
    private lateinit var actorTextView: TextView        //主演
    private lateinit var directorTextView: TextView       //导演
    private lateinit var intShareLayout: IconAndTextView    //分享
    private lateinit var intLikedLayout: IconAndTextView    //喜欢
    private lateinit var intCollectionLayout: IconAndTextView   //收藏
    /**
     * Nullable, unlike the other views, and accessed only through safe calls.
     */
    private var redPacketEntranceView: RedPacketEntranceView? = null    //红包大入口
    private var profitEntranceView: ProfitEntranceView? = null      //流量大入口
}
