/*
 * Runs a movie detail screen: an embedded player, a bullet-screen (barrage) input bar, like and
 * collect toggles, and a collapsible app bar that reveals a bottom detail panel. initView binds
 * the views, starts playback through MovieDetailPlay and registers listeners; getServerData then
 * asks MovieDetailAndRecommendModel for the movie, and its callbacks fill the header and the
 * bottom panel. Three pieces of state tie the flows together: movieInfo holds the like and collect
 * status that clicks flip, the shared MovieDetailPlay.isOpenBullet LiveData drives the barrage
 * icon and hint, and the State enum records where the app bar last settled. The keyboard height
 * provider is started in initView, gets its observer in onResume, loses it in onPause and is
 * closed in onDestroy.
 */
package cn.belrafen.light.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.base.util_lib.KeyboardUtil
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.entity.DotOrCollectEventEntity
import cn.belrafen.light.entity.LoginUserInfoEntity
import cn.belrafen.light.entity.MovieInfoEntity
import cn.belrafen.light.entity.RedPacketEntity
import cn.belrafen.light.entity.SimilarMovieEntity
import cn.belrafen.light.entity.UserEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.MqttSendMessageUtil
import cn.belrafen.light.function.bullet_screen.BulletScreenView
import cn.belrafen.light.function.cover.tip.BaseMobileTipCover
import cn.belrafen.light.function.home_scroll_play.MovieDetailPlay
import cn.belrafen.light.log.player.action.PlayerLogCreater
import cn.belrafen.light.request.MovieDetailAndRecommendModel
import cn.belrafen.light.request.redPacketModelInstance // declared as a val
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.ConversionTimeUtils
import cn.belrafen.light.util.TeenagersModeLooperUtil
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.util.user.ZeroUserIdException
import cn.belrafen.light.view.BottomPlayDetailView
import cn.belrafen.light.view.ElipsisArrowTextView
import cn.belrafen.light.view.HomeDefaultView
import cn.belrafen.light.view.KeyboardHeightObserver
import cn.belrafen.light.view.KeyboardHeightProvider
import cn.belrafen.light.view.ScreenLayoutConstraintLayout
import cn.belrafen.light.view.detail.MovieOffLineView
import cn.belrafen.light.view.reward.ProfitEntranceView
import cn.belrafen.light.view.reward.RedPacketEntranceView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.IconAndTextView
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.player.PlayerPauseView
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.screen.getSp
import com.belrafen.basic.view.state_view.StateView
import kotlin.random.Random

/**
 * One onClick handles every button by view id, and the KeyboardHeightObserver callbacks move the
 * send-barrage bar so it sits above the soft keyboard.
 */
class PlayerDetailActivity : BaseTrackActivity(), View.OnClickListener, KeyboardHeightObserver {

    private lateinit var screenLayout: ScreenLayoutConstraintLayout
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var backIcon: ImageView
    private lateinit var titleView: TextView
    private lateinit var likedLayout: IconAndTextView
    private lateinit var collectionLayout: IconAndTextView
    private lateinit var shareLayout: ConstraintLayout
    private lateinit var shareIconLayout: IconAndTextView
    private lateinit var barrageLayout: RelativeLayout
    private lateinit var barrageHintView: TextView
    private lateinit var barrageIconLayout: RelativeLayout
    private lateinit var barrageIconView: PlayerPauseView
    private lateinit var playContainerLayout: ConstraintLayout
    private lateinit var movieDetailPlayContainer: FrameLayout
    private lateinit var thumbImage: ImageView
    private lateinit var fullScreenImage: ImageView
    private lateinit var movieNameView: TextView
    private lateinit var yearCountryView: TextView
    private lateinit var descriptionView: ElipsisArrowTextView
    private lateinit var bulletScreenView: BulletScreenView
    private lateinit var redPacketEntranceView: RedPacketEntranceView
    private lateinit var profitEntranceView: ProfitEntranceView
    private lateinit var bottomPlayDetailView: BottomPlayDetailView
    private lateinit var sendBarrageLayout: RelativeLayout
    private lateinit var sendBarrageEditText: EditText
    private lateinit var sendBarrageTextView: TextView
    /**
     * Nullable because it is only created in initView; its start is deferred and it is closed in
     * onDestroy.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    private lateinit var appBarLayout: AppBarLayout
    /**
     * Starts as EXPANDED, so the first offset-0 callback does not count as a transition and does
     * not run the expanded-entry side effects.
     */
    private var state: State = State.EXPANDED
    private val movieDetailModel: MovieDetailAndRecommendModel = MovieDetailAndRecommendModel()

    /**
     * Set in onPause so that onResume resumes the player only after a real pause, not on the first
     * resume after creation.
     */
    private var isPaused = false

    private lateinit var movieDetailPlay: MovieDetailPlay
    private val logTag = "PlayerDetailActivity"
    /**
     * Read from the intent in initView, falling back to "0" when the extra is absent; used for the
     * detail request, for playback and as a tracking parameter.
     */
    private var movieId: String? = null
    /**
     * Stays null until the detail request succeeds; the like and collect clicks return early while
     * it is null, and they change its status fields in place.
     */
    private var movieInfo: MovieInfoEntity? = null
    private var viewSource:String?=null


    override fun getCurPage() = "P0066"

    /**
     * Does nothing until initView has set movieId. The listener is attached before the request so
     * that all model callbacks reach this screen.
     */
    override fun getServerData() {
        movieId?.apply {
            movieDetailModel.listener = movieDetailListener // a Kotlin var
            movieDetailModel.getMovieInfo(UserManagerPumpkin.getUserId().toString(), this)
        }
    }

    /**
     * Routes model results: the detail fills the header, the season list and similar movies go to
     * the bottom panel, and an offline result covers the page.
     */
    private val movieDetailListener = object :MovieDetailAndRecommendModel.MovieDetailListener{
        override fun onGetMovieDetailSuccess(entity: MovieInfoEntity) {
            bindMovieInfo(entity)
        }

        override fun onGetSeasonListSuccess(entity: MovieInfoEntity) {
            // Passes the current movieInfo field, which is still null if the season list arrives
            // before the detail.
            bottomPlayDetailView.setMovieDetailData(movieInfo)
            bottomPlayDetailView.setEpisodeDetail(entity)
        }

        override fun onGetSimilarMovieSuccess(entity: List<SimilarMovieEntity>) {
            bottomPlayDetailView.setSimilarMovieData(entity)
        }

        // Covers the whole content root with a StateView error state holding an offline view,
        // titled with the intent's movie_name or with an empty string.
        override fun onMovieOffLine() {
            val containerView = findViewById<FrameLayout>(android.R.id.content)
            val stateView = StateView.with(containerView)
            val movieOffLineView = MovieOffLineView(this@PlayerDetailActivity)
            val movieName = intent.getStringExtra("movie_name") ?: ""
            movieOffLineView.setTitle(movieName)
            stateView.showErrorState(movieOffLineView)
        }
    }

    override fun getLayoutId() = R.layout.activity_player_detail

    override fun initView(savedInstanceState: Bundle?) {
        SPUtil.setJumpWherePage("P0066")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The detail extras are read before any view is bound because movieId is also written into
        // trackParams here.
        movieId = intent?.getStringExtra("movie_id_detail")?:"0"
        viewSource = intent?.getStringExtra("view_source_detail")?:""
        trackParams.set("movie_id", movieId)
        shareLayout = findViewById(R.id.activity_play_detail_ctl_share)
        screenLayout = findViewById(R.id.activity_play_detail_screen_layout)
        collapsingToolbarLayout = findViewById(R.id.ctl_layout)
        backIcon = findViewById(R.id.activity_play_detail_back)
        titleView = findViewById(R.id.activity_play_detail_title)
        likedLayout = findViewById(R.id.activity_play_detail_int_liked_layout)
        collectionLayout = findViewById(R.id.activity_play_detail_int_collection_layout)
        shareIconLayout = findViewById(R.id.activity_play_detail_int_share_layout)
        barrageLayout = findViewById(R.id.activity_play_detail_barrage_rel)
        barrageHintView = findViewById(R.id.activity_play_detail_barrage_hint_textview)
        barrageIconLayout = findViewById(R.id.activity_play_detail_barrage_rel_icon)
        barrageIconView = findViewById(R.id.activity_play_detail_barrage_imageview_icon)
        playContainerLayout = findViewById(R.id.activity_play_detail_cl_play_container)
        movieDetailPlayContainer = findViewById(R.id.activity_movie_detail_rl_play_container)
        thumbImage = findViewById(R.id.activity_movie_detail_iv_thumb)
        fullScreenImage = findViewById(R.id.iv_video_narrate_full_screen)
        movieNameView = findViewById(R.id.activity_play_detail_tv_movie_name)
        yearCountryView = findViewById(R.id.activity_play_detail_tv_movie_year_country)
        descriptionView = findViewById(R.id.activity_play_detail_tv_description)
        bulletScreenView = findViewById(R.id.activity_play_detail_bullet_screen_view)
        redPacketEntranceView = findViewById(R.id.activity_movie_detail_reward_view)
        profitEntranceView = findViewById(R.id.activity_movie_detail_profit_view)
        bottomPlayDetailView = findViewById(R.id.activity_play_detail_bottom_play_detail_view)
        sendBarrageLayout = findViewById(R.id.activity_play_detail_send_barrage_rel)
        sendBarrageEditText = findViewById(R.id.activity_play_detail_send_barrage_edittext)
        sendBarrageTextView = findViewById(R.id.activity_play_detail_send_barrage_textview)
        appBarLayout = findViewById(R.id.abl_app_bar)

        // Playback and listeners do not depend on the provider, so it is started 100 ms later on
        // the main looper instead of inline; the !! holds because nothing in this class sets the
        // field back to null.
        keyboardHeightProvider = KeyboardHeightProvider(this)
        Handler(Looper.getMainLooper()).postDelayed({
            keyboardHeightProvider!!.start()
        }, 100)

        // Any touch on the screen layout hides the keyboard, which ends barrage typing.
        screenLayout.onTouchListener = (object : ScreenLayoutConstraintLayout.OnTouchListener { // its own var, not View.setOnTouchListener
            override fun onTouch() {
                KeyboardUtil.hideSoftInput(sendBarrageEditText)
            }
        })

        // Playback starts right away with movieId, without waiting for the detail request;
        // playerListener hides the thumbnail once playback starts and shows it again when playback
        // stops.
        movieDetailPlay = MovieDetailPlay(this, playerListener)
        movieDetailPlay.bindViewSource(viewSource?:"")
        movieDetailPlay.startPlay(movieDetailPlayContainer, movieId.toString())
        // Handles the mobile-network tip cover's continue and back buttons.
        movieDetailPlay.mobileNetTipCover.listener = continuePlayListener // a Kotlin var
        // isOpenBullet is shared through MovieDetailPlay. Because it is observed with this
        // activity as the owner, every value, including the ones posted asynchronously by
        // postValue elsewhere, refreshes the barrage icon and hint.
        MovieDetailPlay.isOpenBullet.observe(this, {
            updateBarrageState(it)
        })

        backIcon.setOnClickListener(this)
        shareIconLayout.setOnClickListener(this)
        likedLayout.setOnClickListener(this)
        collectionLayout.setOnClickListener(this)
        barrageIconLayout.setOnClickListener(this)
        barrageLayout.setOnClickListener(this)
        fullScreenImage.setOnClickListener(this)
        sendBarrageTextView.setOnClickListener(this)
        descriptionView.setOnClickListener(this)
        // nextInt(2) returns 0 or 1, so about half of the openings run the coin animation twice,
        // 3.5 s apart, and the rest show the static share icon.
        if(Random.nextInt(2)==0){
            startAnimation()
            shareIconLayout.postDelayed({
                startAnimation()
            },3500)
        }else{
            shareIconLayout.setDefaultIcon(R.mipmap.icon_play_detail_share)
        }

        // The same 50f radius is repeated for every entry of the corner array, which gives both
        // backgrounds fully rounded ends.
        val radii = floatArrayOf(50f, 50f, 50f, 50f, 50f, 50f, 50f, 50f)
        sendBarrageEditText.background = ShapeFactory.newInstanceStrokeGradientWidth(radii, resources.getColor(R.color.color_eeeff2),  getDp(1),resources.getColor(R.color.color_eeeff2))
        barrageLayout.background = ShapeFactory.newInstanceStrokeGradientWidth(radii, resources.getColor(R.color.color_29ffffff),getDp(1),0)
        bulletScreenView.initProperty(getDp2Float(15), getSp(10), getDp2Float(14))
        // Closing the panel hides it and animates the app bar open; reaching offset 0 then fires
        // the expanded-entry branch of the offset listener.
        bottomPlayDetailView.mOnCloseClickListener = (object : BottomPlayDetailView.OnCloseClickListener {
            override fun onCloseClick() {
                bottomPlayDetailView.visibility = View.GONE
                appBarLayout.setExpanded(true, true)
            }
        })
        // A similar-movie click only records which item was tapped; any navigation happens inside
        // the panel.
        bottomPlayDetailView.mOnSimilarClickListener = (object : BottomPlayDetailView.OnSimilarClickListener {
            override fun onSimilarClick(entity: SimilarMovieEntity?) {
                trackParams.set("click_movie_index", entity?.movie_index)
                trackParams.set("click_movie_id", entity?.movie_id.toString())
                trackEvent(this@PlayerDetailActivity, "C0053")
            }
        })
        // An episode click restarts playback for that season and episode, and null ids are passed
        // as empty strings.
        bottomPlayDetailView.mOnEpisodeItemClickListener = (object :BottomPlayDetailView.OnEpisodeItemClickListener{
            override fun onEpisodeItemClick(seasonId: String?, episodeId: String?, index: Int) {
                movieDetailPlay.startPlayWithSinglePlayer(movieId?:"",seasonId?:"",episodeId?:"")
                trackParams.set("Currently_selected_season_ID",seasonId)
                trackParams.set("click_series_index",index)
                trackParams.set("click_series_id",episodeId)
                trackEvent(this@PlayerDetailActivity,"C0014")
            }
        })
        // verticalOffset is 0 when fully expanded and grows more negative as the bar collapses.
        // With totalScrollRange 600 and getDp(50) returning 150, offsets -450 to -600 count as
        // COLLAPSED, -1 to -449 as IDLE and 0 as EXPANDED.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                var currentState: State
                if (verticalOffset == 0) {
                    currentState = State.EXPANDED
                    // Side effects run only when the state changes. Re-entering EXPANDED restores
                    // EXIT_UNTIL_COLLAPSED, undoing the flags set by the description click, hides
                    // the panel and records an event.
                    if (state != currentState) {
                        val params = collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
                        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED;
                        bottomPlayDetailView.visibility = View.GONE
                        trackParams.set("introduction","1");
                        trackEvent(this@PlayerDetailActivity,"C0012");
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout!!.totalScrollRange - getDp(50)) {
                    currentState = State.COLLAPSED
                    // Entering the collapsed zone shows the bottom panel and animates the bar the
                    // rest of the way shut.
                    if (state != currentState) {
                        bottomPlayDetailView.visibility = View.VISIBLE
                        this@PlayerDetailActivity.appBarLayout.setExpanded(false, true)
                    }
                } else {
                    currentState = State.IDLE
                }
                // Saved on every callback, IDLE included, so leaving and re-entering a zone counts
                // as a fresh transition.
                state = currentState
            }
        })
        likedLayout.setDefaultIcon(R.mipmap.icon_play_detail_liked_normal)
        likedLayout.setCheckedIcon(R.mipmap.icon_home_liked)
        collectionLayout.setDefaultIcon(R.mipmap.icon_play_detail_collection_normal)
        collectionLayout.setCheckedIcon(R.mipmap.icon_home_collection)

        // The share entry is hidden whether or not teenager mode is on
        TeenagersConfigWithService.isOpenTeenagersMode()
        shareIconLayout.visibility = View.GONE
        // A logged-out user starts with barrage marked open; the observer above turns this into
        // the icon and hint state.
        if (!UserManagerPumpkin.isLogin()) {
            MovieDetailPlay.isOpenBullet.postValue(true)
        }
        // Caps barrage input at 35 characters.
        sendBarrageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // If a paste makes the text 40 characters long, it is cut to the first 35 and the
            // cursor goes to the end. The setText call re-enters this watcher with length 35, so
            // it stops there, and a toast explains the limit.
            override fun afterTextChanged(p0: Editable?) {
                val length = sendBarrageEditText.text.length
                if (length > 35) {
                    val newText = p0.toString().substring(0, 35)
                    sendBarrageEditText.setText(newText)
                    sendBarrageEditText.setSelection(35)
                    ToastUtil.showToast("弹幕最多35个字～")
                }
            }
        })

        // The reward and profit entrances only report clicks here; the listeners below just record
        // tracking data.
        redPacketEntranceView.listener = redPacketListener
        profitEntranceView.listener = profitEntranceListener


        // In teenagers mode the whole barrage entry bar is hidden.
        if (TeenagersConfigWithService.isOpenTeenagersMode()) {
            barrageLayout.visibility = View.GONE
        } else {
            barrageLayout.visibility = View.VISIBLE
        }
    }


    private val playerListener = object : MovieDetailPlay.OnPlayEventListener {
        override fun onStartPlay() {
            thumbImage.visibility = View.GONE
        }

        override fun onStopPlay() {
            thumbImage.visibility = View.VISIBLE
        }
    }
    /**
     * continuePlay records an event only when NetworkUtil.getNetState() returns 1; the title back
     * button is delegated to the player.
     */
    private val continuePlayListener = object : BaseMobileTipCover.OnViewClickContinuePlayListener {
        override fun continuePlay() {
            if (NetworkUtil.getNetState() == 1) {
                trackEvent(this@PlayerDetailActivity, "C0229")
            }
        }

        override fun onClickTitleBack() {
            movieDetailPlay.onBackClick()
        }
    }

    /**
     * A null packet is ignored. Otherwise a play-stop log is written and the packet code, its type
     * and the remaining time from redPacketModelInstance are attached to the click event.
     */
    private val redPacketListener = object : RedPacketEntranceView.OnRewardClickListener {
        override fun onItemClick(redPacketEntity: RedPacketEntity?) {
            redPacketEntity ?: return
            PlayerLogCreater.otherStopPlayLogNumber7()
            trackParams.set("red_package_id", redPacketEntity.red_packet_code)
            trackParams.set("package_button", redPacketEntity.red_packet_type)
            trackParams.set("red_package_type", redPacketEntity.red_packet_type)
            trackParams.set("red_package_surplus_time", redPacketModelInstance.surplusTime.toString())
            trackEvent(this@PlayerDetailActivity, "C0056")
        }
    }

    /**
     * The come-from page id is stored before the event is sent.
     */
    private val profitEntranceListener = object :ProfitEntranceView.OnProfitEntranceClickListener{
        override fun onItemClick() {
            SPUtil.setComeFromPageId("P0006")
            trackEvent(this@PlayerDetailActivity, "C0046")
        }
    }

    /**
     * A failed login marks barrage open and a successful one marks it closed, each through
     * postValue.
     */
    private val setOnLoginListener = object : LoginActivity.OnLoginListener {
        override fun onLoginFail(errorCode: String) {
            MovieDetailPlay.isOpenBullet.postValue(true)
        }

        override fun onLoginSuccess(loginEntity: LoginUserInfoEntity, userEntity: UserEntity) {
            MovieDetailPlay.isOpenBullet.postValue(false)
        }
    }

    /**
     * Without a network it shows a toast and returns false without opening login. Otherwise it
     * returns the login state and opens the login screen when the user is logged out; callers
     * abort on false.
     */
    private fun checkNetworkAndLogin(): Boolean {
        if (!NetworkUtils.isNetConnected(this)) {
            ToastUtil.showToast("请检查您的网络～")
            return false
        }
        val isLogin = UserManagerPumpkin.isLogin()
        if (!isLogin) {
            IntentUtil.jumpLoginActivity(this)
        }
        return isLogin
    }


    /**
     * The send bar is hidden and the keyboard observer is detached, so keyboard changes while
     * paused are ignored; isFinishing tells the player whether the pause is final.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        sendBarrageLayout.visibility = View.GONE
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
        movieDetailPlay.onActivityPause(isFinishing)
    }

    /**
     * The observer is reattached on every resume, but the player is resumed only if onPause ran
     * before.
     */
    override fun onResume() {
        super.onResume()
        TeenagersModeLooperUtil.showTeenagersModeTipsDialog(this)
        keyboardHeightProvider?.setKeyboardHeightObserver(this)
        if (isPaused) {
            isPaused = false
            movieDetailPlay.onActivityResume();
        }
    }

    /**
     * Kept so that the send bar's bottom margin also clears the virtual navigation bar.
     */
    override fun onVirtualBottomHeight(height: Int) {
        virtualBottomHeight = height
    }

    /**
     * With a keyboard height of 800 and virtualBottomHeight 120, the bar gets a bottom margin of
     * 920 and sits just above both; a height of 0 or less hides the bar.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (height > 0) {
            sendBarrageLayout.visibility = View.VISIBLE
            val lp = sendBarrageLayout.layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(0, 0, 0, height + virtualBottomHeight)
            sendBarrageLayout.requestLayout()
        } else {
            sendBarrageLayout.visibility = View.GONE
        }
    }

    /**
     * In landscape, back only leaves full screen. Otherwise the player is destroyed, the shared
     * library player is paused unless the active activity is MainActivity, and the screen finishes
     * with its transition.
     */
    override fun onBackPressed() {
        if (movieDetailPlay.isHorizontal) {
            movieDetailPlay.onBackClick()
            return
        }
        Log.e(logTag, "onBackPressed: fanhui")
        movieDetailPlay.onDestroy()
        if (ActivityManagerBelrafen.getActiveActivity() !is MainActivity) {
            SinglePlayerPlayerLibrary.pause();
        }
        trackEvent(this, "C0236")
        supportFinishAfterTransition()
    }


    override fun onClick(v: View) {
        when (v.id) {
            // When the check fails, the current toggle value is recorded. Otherwise the value is
            // flipped, with null read as false, so the first tap posts true.
            R.id.activity_play_detail_barrage_rel_icon -> {
                if (!checkNetworkAndLogin()) {
                    trackParams.set("barrage_button_statue",MovieDetailPlay.isOpenBullet.value)
                    trackEvent(this,"C0252")

                    return
                }
                val isOpenBullet = MovieDetailPlay.isOpenBullet.value
                MovieDetailPlay.isOpenBullet.postValue(!(isOpenBullet ?: false))
                KeyboardUtil.hideSoftInput(sendBarrageEditText)
                barrageHintView.text = ""

            }
            // Only when barrage is open: if the input method manager is not active the keyboard is
            // hidden; otherwise the edit text takes focus and the keyboard is shown in a posted
            // runnable, after focus has settled.
            R.id.activity_play_detail_barrage_rel -> {
                if(!checkNetworkAndLogin()){
                    trackParams.set("barrage_button_statue",null)
                    trackParams.set("barrage_input",sendBarrageEditText.text.toString())
                    trackEvent(this,"C0252")
                    return
                }
                val isOpenBullet = MovieDetailPlay.isOpenBullet.value
                if(isOpenBullet ?: false){
                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (!inputMethodManager.isActive) {
                        KeyboardUtil.hideSoftInput(sendBarrageEditText)
                    } else {
                        sendBarrageEditText.requestFocus()
                        sendBarrageEditText.post(Runnable {
                            showSendBarrageKeyboard()
                        })
                    }
                }
            }
            // The desired state (the opposite of the button) is sent first, and a
            // ZeroUserIdException aborts before any local change. The status then flips between 1
            // and 0, the button refreshes, and a DotOrCollectEventEntity flagged true for collect
            // is published through HomeDefaultView.dotOrCollectEvent.
            R.id.activity_play_detail_int_collection_layout -> {
                if (!checkNetworkAndLogin()) return
                val movieInfo = movieInfo ?: return
                try {
                    val userId = UserManagerPumpkin.getUserIdHaveException(this)
                    MqttSendMessageUtil.collectionMovie(userId.toString(), movieInfo.movie_id, !collectionLayout.isChecked())
                } catch (e: ZeroUserIdException) {
                    return
                }
                // The flip reads isCollect() from the entity rather than the button; the two agree
                // because updateCollectionState last set the button from the same field.
                this.movieInfo?.collect_status = if (this.movieInfo!!.isCollect()) 0 else 1
                updateCollectionState()
                val event = DotOrCollectEventEntity(movieId, true, this.movieInfo?.collect_status == 1)
                HomeDefaultView.dotOrCollectEvent.value = event
                trackParams.set("like_status",this.movieInfo?.collect_status.toString())
                trackEvent(this,"C0027")
            }
            // Same flow as collect, but for praise_status, with the entity flag false to mark a
            // like.
            R.id.activity_play_detail_int_liked_layout -> {
                if (!checkNetworkAndLogin()) return
                val movieInfo = movieInfo ?: return
                try {
                    val userId = UserManagerPumpkin.getUserIdHaveException(this)
                    MqttSendMessageUtil.likeMovie(userId.toString(), movieInfo.movie_id, !likedLayout.isChecked())
                } catch (e: ZeroUserIdException) {
                    return
                }
                this.movieInfo?.praise_status = if (this.movieInfo!!.isPraise()) 0 else 1
                updateLikedState()
                val event = DotOrCollectEventEntity(movieId, false, this.movieInfo?.praise_status == 1)
                HomeDefaultView.dotOrCollectEvent.value = event
                trackParams.set("like_status",this.movieInfo?.praise_status.toString())
                trackEvent(this,"C0002")
            }
            // Share opens the invite page and logs a play stop, since playback leaves the
            // foreground.
            R.id.activity_play_detail_int_share_layout -> {
                if (!checkNetworkAndLogin()) return
                IntentUtil.jumpInvitePage(this)
                PlayerLogCreater.otherStopPlayLogNumber7()
                trackEvent(this, "C0021")
            }
            R.id.iv_video_narrate_full_screen -> {
                trackEvent(this, "C0020")
                movieDetailPlay.onFullScreen()
            }
            // The finish runs first. The shared player is then paused when the active activity is
            // this one, or is neither another PlayerDetailActivity nor MainActivity, so a detail
            // screen above this one keeps playing.
            R.id.activity_play_detail_back -> {
                trackEvent(this, "C0236")
                supportFinishAfterTransition()
                val activity = ActivityManagerBelrafen.getActiveActivity()
                if ((activity === this || activity !is PlayerDetailActivity) && activity !is MainActivity) {
                    SinglePlayerPlayerLibrary.pause();
                }
            }
            R.id.activity_play_detail_send_barrage_textview -> {
                if (!checkNetworkAndLogin()) return
                sendBarrage()
            }
            // Scrolls the panel, loads its ads and switches the toolbar to SCROLL,
            // ENTER_ALWAYS_COLLAPSED and SNAP. It then expands and, 100 ms later, collapses the
            // bar so the offset listener sees the collapse; the flags are restored when the bar
            // next reaches offset 0.
            R.id.activity_play_detail_tv_description -> {
                bottomPlayDetailView.scrollToPosition()
                bottomPlayDetailView.setAdvertiseData(this)
                val params = collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
                params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP;
                appBarLayout.setExpanded(true, true)
                appBarLayout.postDelayed({
                    appBarLayout.setExpanded(false, true)
                }, 100);
                bottomPlayDetailView.visibility = View.VISIBLE
                trackEvent(this,"C0522")
            }
        }
    }

    /**
     * App bar zones used by the offset listener; IDLE covers everything between fully expanded and
     * the last 50 dp.
     */
    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private fun showSendBarrageKeyboard() {
        KeyboardUtil.showSoftInput(sendBarrageEditText)
    }

    /**
     * Empty input is rejected with a toast of duration 5000. Otherwise the text goes to the player
     * as the user's own bullet, the input and hint are cleared, the keyboard closes and the text
     * is recorded.
     */
    private fun sendBarrage() {
        val editable = sendBarrageEditText.text
        if (editable == null || editable.isEmpty()) {
            ToastUtil.showToast("不能发送空内容", 5000)
            return
        }
        movieDetailPlay.sendSelfBulletScreen(editable.toString())
        sendBarrageEditText.setText("")
        barrageHintView.text = ""
        KeyboardUtil.hideSoftInput(sendBarrageEditText)

        trackParams.set("barrage_input",editable.toString())
        trackEvent(this,"C0269")
    }

    /**
     * The entity is stored first because updateLikedState and updateCollectionState read the
     * field. The Glide load is skipped once the activity is destroyed.
     */
    private fun bindMovieInfo(movieInfo: MovieInfoEntity) {
        this.movieInfo = movieInfo
        titleView.text = movieInfo.movie_name
        if (!isDestroyed) {
            GlideUtil.loadUrl(thumbImage, movieInfo.movie_image_url)
        }
        updateLikedState()
        updateCollectionState()
        movieNameView.text = movieInfo.movie_name
        // A duration of "0" drops the third segment: year 2019 and country X give "2019 | X ",
        // while a nonzero duration adds " | " plus the formatted time.
        if (!TextUtils.equals(movieInfo.movie_duration.toString(), "0")) {
            val durationString = ConversionTimeUtils.INSTANCE.stringForTime(movieInfo.movie_duration.toInt())
            yearCountryView.text = movieInfo.movie_year + " | " + movieInfo.movie_country + " | " + durationString
        } else {
            yearCountryView.text = movieInfo.movie_year + " | " + movieInfo.movie_country + " "

        }
        descriptionView.text = movieInfo.movie_desc
    }


    /**
     * The icon's sign state is the inverse of the open flag, and the hint text switches between an
     * invitation and a closed notice.
     */
    private fun updateBarrageState(isChecked: Boolean) {
        barrageIconView.setSignState(!isChecked)
        barrageHintView.text = if (isChecked) "来发个互动弹幕吧~" else "弹幕功能已关闭"
    }

    /**
     * A null movieInfo reads as not collected, so the button shows unchecked before the detail
     * arrives.
     */
    private fun updateCollectionState() {
        val isCollect = movieInfo?.isCollect()?:false
        collectionLayout.setChecked(isCollect)
        collectionLayout.setTextString(if (isCollect) "已收藏" else "收藏")
    }

    /**
     * Same rule as collection: a null movieInfo shows as not liked.
     */
    private fun updateLikedState() {
        val isPraise = movieInfo?.isPraise()?:false
        likedLayout.setChecked(isPraise)
        likedLayout.setTextString(if (isPraise) "已赞" else "点赞")
    }


    /**
     * Set by onVirtualBottomHeight and added to the keyboard height when the send bar is placed.
     */
    private var virtualBottomHeight = 0

    /**
     * Swaps in the coin icon and plays the scale animation. When it ends, a second copy runs once;
     * that copy has no listener, so each call plays exactly two scales.
     */
    fun startAnimation() {
        shareIconLayout.setDefaultIcon(R.mipmap.icon_invite_coin)
        shareIconLayout.getImageView().clearAnimation()

        val coinAnimation: Animation = AnimationUtils.loadAnimation(this@PlayerDetailActivity, R.anim.icon_coin_scale);
        coinAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                shareIconLayout.clearAnimation()
                val scaleAnim: Animation = AnimationUtils.loadAnimation(this@PlayerDetailActivity, R.anim.icon_coin_scale)
                shareIconLayout.getImageView().startAnimation(scaleAnim)
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
        shareIconLayout.getImageView().startAnimation(coinAnimation)
    }



    /**
     * The player is torn down before super.onDestroy, and the keyboard provider is closed
     * afterwards.
     */
    override fun onDestroy() {
        movieDetailPlay.onDestroy();
        super.onDestroy()
        keyboardHeightProvider?.close();
    }
    /**
     * Forwards the completion signal to the bottom panel, which chooses the next episode.
     */
    fun onCompleteShouldPlayNextEpisode(){
        bottomPlayDetailView.onCompleteShouldPlayNextEpisode();
    }


}
