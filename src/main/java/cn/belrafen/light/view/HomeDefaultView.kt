/*
 * Shows one movie card in the home page's horizontal list. setData fills in the still image, the
 * title image and the description, and syncs the like and collect toggles. Tapping a toggle checks
 * the network and login, sends the new state over MQTT, flips the entity's status locally and logs
 * a track event. Tapping the card opens the detail page with the play container as the shared
 * element. onStartPlay and onStopPlay swap the still for the player container. All cards share the
 * companion LiveData, so a posted like or collect change reaches every attached card that shows
 * the same movie.
 */
package cn.belrafen.light.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.base.util_lib.shared.SharedInstance
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.advertise.entity.AdvertiseInfoEntity
import cn.belrafen.light.advertise.logger.getAdvertiseRealTimeLogReportInstance
import cn.belrafen.light.entity.DotOrCollectEventEntity
import cn.belrafen.light.entity.HomeDataEntity
import cn.belrafen.light.fragment.MainFragmentKt // isLoadingData is a Java static
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.MqttSendMessageUtil
import cn.belrafen.light.function.home_scroll_play.HomePagePlayForScrollState
import cn.belrafen.light.function.home_scroll_play.HomePlayItemView
import cn.belrafen.light.function.teenager.UserTypeGetterKt // getUserType is a Java static
import cn.belrafen.light.request.MainFragmentModel
import cn.belrafen.light.track.util.track
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.IconAndTextView

/**
 * 横滑默认页
 */
class HomeDefaultView : ConstraintLayout, View.OnClickListener, HomePlayItemView {

    //电影剧照
    private var thumbView: ImageView? = null

    //电影播放
    private lateinit var playContainer: RelativeLayout

    //电影描述
    private var descriptionView: TextView? = null

    //电影信息
    private var data: HomeDataEntity? = null

    //电影标题
    private var movieTitleImage: MovieTitleImageView? = null

    //分享
    private var shareLayout: IconAndTextView? = null

    //点赞
    private lateinit var likedLayout: IconAndTextView

    //收藏
    private lateinit var collectionLayout: IconAndTextView

    companion object {
        /**
         * One LiveData is shared by every instance. Each card observes it only while attached and
         * ignores events for other movie ids, so one posted DotOrCollectEventEntity updates every
         * attached card for that movie.
         */
        var dotOrCollectEvent: MutableLiveData<DotOrCollectEventEntity> = MutableLiveData()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // With no primary constructor, the property initializers, including observer and
        // trackNode, have already run by the time this body calls initView.
        initView(context)
    }

    /**
     *  初始化视图
     */
    private fun initView(context: Context) {
        // Inflates with this view as parent, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_home_default, this)
        thumbView = findViewById(R.id.view_home_iv_thumb)
        movieTitleImage = findViewById(R.id.view_home_iv_movie_name)
        descriptionView = findViewById(R.id.view_home_tv_description)
        shareLayout = findViewById(R.id.view_home_int_share_layout)
        likedLayout = findViewById(R.id.view_home_int_liked_layout)
        collectionLayout = findViewById(R.id.view_home_int_collection_layout)
        playContainer = findViewById(R.id.view_home_rl_play_container)
        if (UserTypeGetterKt.getUserType() != "") {
            shareLayout!!.visibility = GONE
        }
        shareLayout?.setOnClickListener(this)
        likedLayout.setOnClickListener(this)
        collectionLayout.setOnClickListener(this)
        // The card is a click target too. Its id matches none of the button ids, so onClick
        // handles it in the v == this block after the when.
        setOnClickListener(this)
        // Runs before any data is set, so the buttons follow the first-start flag even for a card
        // that is never bound.
        updateLayoutVisibility()
    }

    /**
     *  登录判断
     */
    private fun ensureLoggedIn(): Boolean {
        val isLogin = UserManagerPumpkin.isLogin()
        // On false the login page has already been opened, so callers simply return.
        if (!isLogin) {
            jumpToLogin()
        }
        return isLogin
    }

    /*******
     * 跳转登录页
     */
    private fun jumpToLogin() {
        SPUtil.setComeFromPageId("P0001")
        IntentUtil.jumpLoginActivity(context)
    }

    /**
     *  更新布局显隐
     */
    private fun updateLayoutVisibility() {
        var isTeenMode = TeenagersConfigWithService.isOpenTeenagersMode()
        // The flag defaults to true when nothing is stored, so like and collect stay hidden until
        // false is written under this key.
        var isFirstStart = SharedInstance.getBoolean("IS_FIRST_START_APP_SPLASH", true)
        shareLayout?.visibility = GONE
        likedLayout.visibility = if (isFirstStart) GONE else VISIBLE
        collectionLayout.visibility = if (isFirstStart) GONE else VISIBLE
    }

    /**
     * 刷新收藏状态
     */
    internal fun refreshCollectionState() {
        // With no data, the toggle shows unchecked with the 收藏 label.
        val isCollect: Boolean = data?.isCollect() ?: false
        collectionLayout.setChecked(isCollect)
        collectionLayout.setTextString(if (isCollect) "已收藏" else "收藏")
    }


    /**
     * 刷新点赞状态
     */
    internal fun refreshPraiseState() {
        // With no data, the toggle shows unchecked with the 点赞 label.
        val isPraise: Boolean = data?.isPraise() ?: false
        likedLayout.setChecked(isPraise)
        likedLayout.setTextString(if (isPraise) "已赞" else "点赞")
    }

    /**
     * 获取电影ID
     */
    override fun getMovieId(): String? {
        return data?.movie_id
    }

    /**
     * 获取电影海报
     */
    override fun getMoviePoster(): String? {
        return data?.horizontal_img
    }

    /**
     * The same container is passed as the shared element when opening the detail page in onClick.
     */
    override fun getPlayContainer(): ViewGroup {
        return playContainer
    }

    /**
     * This card carries no ad: this returns null, and getAdPlayUrl below returns a constant
     * string.
     */
    override fun getAdEntity(): AdvertiseInfoEntity? {
        return null
    }

    override fun getAdPlayUrl(): String {
        return ""
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever ignores lifecycle, so only the removeObserver in onDetachedFromWindow
        // stops a detached card from being updated and kept referenced.
        dotOrCollectEvent.observeForever(observer)
    }

    override fun onDetachedFromWindow() {
        dotOrCollectEvent.removeObserver(observer)
        super.onDetachedFromWindow()
    }

    private var observer = object : Observer<DotOrCollectEventEntity> {
        override fun onChanged(event: DotOrCollectEventEntity?) {
            data?.let { item ->
                if (event == null) return
                // Example: an event for movie "a" that reaches a card showing "b" is dropped. For
                // "a" with isCollect true and isSupport false, collect_status becomes 0 and the
                // collect toggle unchecks.
                if (item.movie_id != event.movieId) return
                if (event.isCollect) {
                    item.collect_status = if (event.isSupport) 1 else 0
                    refreshCollectionState()
                } else {
                    item.praise_status = if (event.isSupport) 1 else 0
                    refreshPraiseState()
                }
            }
        }
    }


    //页面跟踪埋点
    private val trackNode by track(this)

    /**
     * 按钮等点击事件监听
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.view_home_int_collection_layout -> {
                // Each button checks the network before login, so an offline tap only shows a
                // toast and never opens login.
                if (!NetworkUtils.isNetConnected(context)) {
                    ToastUtil.showToast("请检查您的网络")
                    return
                }
                if (!ensureLoggedIn()) return
                // The value to send is read from the toggle before it is refreshed. If the toggle
                // is unchecked, true is sent, collect_status flips, and refreshCollectionState
                // then checks the toggle and shows 已收藏.
                data?.let { item ->
                    MqttSendMessageUtil.collectionMovie(
                        UserManagerPumpkin.getUserId().toString(),
                        item.movie_id,
                        !collectionLayout.isChecked
                    )
                    // Only the local entity is flipped; nothing here waits for or reads a reply to
                    // the MQTT message.
                    item.collect_status = if (item.isCollect()) 0 else 1

                    //刷新收藏状态
                    refreshCollectionState()

                    //埋点
                    trackNode.set("like_status", if (item.isCollect()) "0" else "1")
                    trackEvent(this, "C0027")
                }
            }

            R.id.view_home_int_liked_layout -> {
                if (!NetworkUtils.isNetConnected(context)) {
                    ToastUtil.showToast("请检查您的网络")
                    return
                }
                if (!ensureLoggedIn()) return
                // Same order as collect: the toggle's old state sets the value sent, then
                // praise_status flips and the label is redrawn.
                data?.let { item ->
                    MqttSendMessageUtil.likeMovie(
                        UserManagerPumpkin.getUserId().toString(),
                        item.movie_id,
                        !likedLayout.isChecked
                    )
                    item.praise_status = if (item.isPraise()) 0 else 1

                    //刷新点赞状态
                    refreshPraiseState()

                    //埋点
                    trackNode.set("like_status", if (item.isPraise()) "0" else "1")
                    trackEvent(this, "C0002")
                }
            }

            R.id.view_home_int_share_layout -> {
                if (!NetworkUtils.isNetConnected(context)) {
                    ToastUtil.showToast("请检查您的网络")
                    return
                }

                //埋点
                trackEvent(this, "C0021")
                // A user id whose string form is "0" goes to login instead of the invite page.
                if (UserManagerPumpkin.getUserId().toString() != "0") {
                    IntentUtil.jumpInvitePage(context)
                } else {
                    jumpToLogin()
                }
            }
        }

        if (v == this) {
            // Card taps are ignored while the main fragment reports loading, and on first start,
            // the same flag that hides the buttons.
            if (MainFragmentKt.isLoadingData()) return
            if (SharedInstance.getBoolean("IS_FIRST_START_APP_SPLASH", true)) return
            val item = data ?: return
            getAdvertiseRealTimeLogReportInstance().stopAdvertisePlayRecord()
            // goOnPlay is set only when the shared player's current source sid equals this movie
            // id.
            if (item.movie_id == (SinglePlayerPlayerLibrary.mDataSource?.sid ?: "")) {
                HomePagePlayForScrollState.goOnPlay = true
            }
            // Reset before every jump to the detail page.
            HomePagePlayForScrollState.havePush = false
            trackEvent(this, "C0231")

            // 计算from参数
            var from = if (TeenagersConfigWithService.isOpenTeenagersMode()) {
                "-22"
            } else {
                "-19|${MainFragmentModel.currentTemId}|${item.movie_id}"
            }

            // from is "-22" in teen mode. Otherwise, currentTemId 7 and movie_id "m1" give
            // "-19|7|m1". The last argument matches the transitionName set in onStartPlay.
            IntentUtil.jumpMovieDetailActivity(
                context,
                item.movie_id,
                from,
                item.movie_name,
                playContainer,
                "home_to_detail"
            )
        }
    }

    /**
     *  开始播放
     */
    override fun onStartPlay() {
        // transitionName needs API 21. It is set only while playing, so only the playing card
        // carries "home_to_detail".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            playContainer.transitionName = "home_to_detail"
        }
        // INVISIBLE keeps the still's space in the layout while the player container shows on top.
        thumbView?.visibility = INVISIBLE
        playContainer.visibility = VISIBLE
    }

    /**
     * 停止播放
     */
    override fun onStopPlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clearing the name stops stopped cards from sharing the transition name with the
            // playing one.
            playContainer.transitionName = ""
        }
        thumbView?.visibility = VISIBLE
        playContainer.visibility = GONE
    }

    /**
     *  设置数据
     */
    fun setData(data: HomeDataEntity?) {
        // A null item is stored too, which makes the id and poster getters return null, but the
        // previous images and text stay on screen.
        this.data = data
        data?.let { item ->
            GlideUtil.loadUrl(thumbView!!, item.horizontal_img)
            movieTitleImage?.loadImageUrl(item.movie_name_img)
            descriptionView?.text = item.movie_desc
            refreshCollectionState()
            refreshPraiseState()

            // Written to the node from track(this), the same node onClick sets like_status on
            // before its trackEvent calls.
            trackNode.set("movie_id", item.movie_id)
            trackNode.set("movie_index", item.movie_index)
            trackNode.set("com_location", MainFragmentModel.currentTemLocation)
        }
        updateLayoutVisibility()
    }
}
