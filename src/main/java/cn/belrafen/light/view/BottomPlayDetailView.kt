/*
 * Builds the detail panel shown below the video player. It inflates a fixed layout and binds the
 * title, year/country/duration, cast, director and synopsis text. It fills two horizontal lists,
 * one for episodes and one for similar titles, and shows an advertising banner. Episode selection
 * is shared with an EpisodeDataHelper taken from the hosting activity, and the starting episode
 * comes from SinglePlayerPlayerLibrary.mDataSource. setEpisodeDetail must run before
 * onCompleteShouldPlayNextEpisode, because it fills the series list that method reads. Clicks
 * leave the view only through the three nullable listener fields, so the host decides what happens
 * on close, on a similar title and on an episode switch.
 */
package cn.belrafen.light.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.activity.PlayerDetailActivity
import cn.belrafen.light.adapter.EpisodeAdapter
import cn.belrafen.light.adapter.ImageViewAdapter
import cn.belrafen.light.adapter.SimilarMovieAdapter
import cn.belrafen.light.advertise.AdvertiseManager
import cn.belrafen.light.advertise.entity.AdvertiseInfoEntity
import cn.belrafen.light.entity.MovieInfoEntity
import cn.belrafen.light.entity.SimilarMovieEntity
import cn.belrafen.light.log.player.action.PlayerLogCreater
import cn.belrafen.light.log.player.time.MqttPlayTimeLooperManager
import cn.belrafen.light.util.ConversionTimeUtils
import cn.belrafen.light.util.StartOtherAppManager
import cn.belrafen.light.view.banner.Banner
import cn.belrafen.light.view.banner.CircleIndicator
import cn.belrafen.light.view.banner.OnPageChangeListener
import cn.belrafen.player.ui.view.pop_view.EpisodeDataHelper
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.screen.getDp
import retrofit2.Call

/**
 * 包 ：cn.belrafen.light.view
 * 描述 ：视频播放器底部的详情页面
 */
class BottomPlayDetailView : ConstraintLayout, SimilarMovieAdapter.OnItemClickListener {
    private lateinit var tvMovieName: TextView
    private lateinit var tvMovieYearCountry: TextView
    private lateinit var tvMovieReview: TextView
    private lateinit var tvMovieStarred: TextView
    private lateinit var tvDirector: TextView
    private lateinit var tvEpisode: TextView
    private lateinit var rvEpisode: RecyclerView
    private lateinit var episodeAdapter: EpisodeAdapter
    private lateinit var tvSimilar: TextView
    private lateinit var rvSimilar: RecyclerView
    private lateinit var leftImageView: ImageView
    /**
     * Optional callbacks set by the host; when one is null, the matching click is dropped without
     * effect.
     */
    var mOnCloseClickListener: OnCloseClickListener? = null
    var mOnSimilarClickListener: OnSimilarClickListener? = null
    var mOnEpisodeItemClickListener: OnEpisodeItemClickListener? = null

    private lateinit var similarMovieAdapter: SimilarMovieAdapter
    private lateinit var advertiseBanner : Banner

    constructor(context: Context) : this(context, null)

    /**
     * Both constructors end here, so every instance inflates its layout and binds its views during
     * construction; because initView casts the context, the view can only be built inside an
     * AppCompatActivity.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context)
    }

    /**
     * Log tag used only by the advertising callbacks below.
     */
    private val logTag = "PlayerDetailActivity"

    private fun initView(context: Context) {
        // Inflating with this view as root attaches the layout's children directly to this
        // ConstraintLayout, which is why the findViewById calls that follow can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_movie_detail, this)
        tvMovieName = findViewById(R.id.bottom_movie_detail_tv_movie_name)
        tvMovieYearCountry = findViewById(R.id.bottom_movie_detail_tv_movie_year_country)
        tvMovieReview = findViewById(R.id.bottom_movie_detail_tv_movie_review)
        tvMovieStarred = findViewById(R.id.bottom_movie_detail_tv_movie_starred)
        tvDirector = findViewById(R.id.bottom_movie_detail_tv_director)
        tvEpisode = findViewById(R.id.bottom_movie_detail_tv_episode)
        rvEpisode = findViewById(R.id.bottom_movie_detail_rv_episode)
        advertiseBanner = findViewById(R.id.bottom_movie_detail_advertise_banner)
        tvSimilar = findViewById(R.id.bottom_movie_detail_tv_similar)
        rvSimilar = findViewById(R.id.bottom_movie_detail_rv_similar)
        leftImageView = findViewById(R.id.bottom_movie_detail_left_imageview)
        similarMovieAdapter = SimilarMovieAdapter(this)
        episodeAdapter = EpisodeAdapter()
        // Both lists scroll sideways; scrollToPosition depends on the episode list keeping this
        // LinearLayoutManager, because it casts to that type.
        rvEpisode.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvEpisode.adapter = episodeAdapter
        rvSimilar.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvSimilar.adapter = similarMovieAdapter

        //关闭详情页面
        leftImageView.setOnClickListener {
            mOnCloseClickListener?.onCloseClick()
        }
        // The helper is looked up per activity, so other player parts in the same activity see the
        // episode index this view writes into it.
        episodeDataHelper = EpisodeDataHelper.getHelper(context as AppCompatActivity)
    }

    /**
     * Moves the episode selection forward by one when playback ends; with ten episodes and index 3
     * selected it moves to 4 and scrolls there, while index 9 stays put. It changes only the
     * highlighted item and the scroll position.
     */
    fun onCompleteShouldPlayNextEpisode() {
        //判断是否是单部视频，单部视频，不可以继续播放下一集
        if (!episodeDataHelper.isPlayEpisode()) {
            return
        }
        //判断选中当前视频的角标是否是集的最后一个角标，是最后一个集，不可以播放下一集
        val currentPlayIndex = episodeAdapter.getSelectedIndex()
        // movieSeriesList is assigned only in setEpisodeDetail, so this comparison needs that
        // method to have reached the assignment first.
        if (currentPlayIndex == movieSeriesList.size - 1){
            return
        }
        //走到这一步，就一定是未播放到最后一集，可以继续播放下一集
        episodeAdapter.updateSelectedIndex(episodeAdapter.getSelectedIndex() + 1)
        scrollToPosition()
    }

    /**
     * Forwards a similar-title click to the host; the view and position are not passed on.
     */
    override fun onItemClick(view: View, entity: SimilarMovieEntity?, position: Int) {
        mOnSimilarClickListener?.onSimilarClick(entity)
    }

    fun scrollToPosition(){
        val layoutManager = rvEpisode.layoutManager as LinearLayoutManager
        // Places the selected episode 120 dp in from the list's leading edge rather than flush
        // against it, so neighbouring episodes stay in view.
        layoutManager.scrollToPositionWithOffset(episodeAdapter.getSelectedIndex(), getDp(120))
    }

    private lateinit var movieSeriesList: ArrayList<MovieInfoEntity.MovieSeriousListEntity>
    private lateinit var episodeDataHelper : EpisodeDataHelper
    /**
     * Fetches banner ads for the detail slot asynchronously; the banner keeps whatever state it
     * had until the callback runs, and a failed request leaves it unchanged.
     */
    fun setAdvertiseData(context: Context){
        AdvertiseManager.getAdvertiseData("MOVIE_DETAIL_ADVERTISE",object :AdvertiseManager.AdvertiseInfoListListener{
            override fun advertiseInfo(advertiseInfoList: List<AdvertiseInfoEntity>) {
                // With no ads, the banner is removed from the layout rather than left as an empty
                // gap.
                if (advertiseInfoList.isEmpty()) {
                    advertiseBanner.visibility = GONE
                    return
                }
                LogUtil.d(logTag, "详情页广告")
                val bannerAdapter = ImageViewAdapter(advertiseInfoList)
                // Without a network connection only a toast is shown, and neither the jump nor the
                // click report happens.
                bannerAdapter.setOnBannerListener { data, position ->
                    if (!NetworkUtils.isNetConnected(context)) {
                        ToastUtil.showToast("请检查您的网络～")
                        return@setOnBannerListener
                    }
                    LogUtil.d(logTag, "广告点击跳转")
                    //外部跳转地址
                    StartOtherAppManager.adJumpOtherLink(context,data.jump_url)
                    //广告上报
                    AdvertiseManager.sendAdvertiseReport(
                        adId = data.ad_id,
                        advertisePosition = "PHONE_PLAY_DETAIL_PAGE_BANNER",
                        operateType = "CLICK"
                    )
                }
                advertiseBanner.setAdapter(bannerAdapter)
                advertiseBanner.setIndicator(CircleIndicator(context))
                //设置生命周期
                advertiseBanner.addBannerLifecycleObserver(context as PlayerDetailActivity?)
                advertiseBanner.addOnPageChangeListener(object : OnPageChangeListener{
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    // Each time a page is selected, the ad at that position is reported as SHOW,
                    // so the same ad can be reported more than once.
                    override fun onPageSelected(position: Int) {
                        //广告上报
                        AdvertiseManager.sendAdvertiseReport(
                            adId = advertiseInfoList[position].ad_id,
                            advertisePosition = "PHONE_PLAY_DETAIL_PAGE_BANNER",
                            operateType = "SHOW",
                            media_type = "VERTICAL_SCREEN" // was type = 0, screenOrientation =: sendAdvertiseReport has no such parameters
                        )
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })
                // Index 0 is reported here directly, in addition to the per-page reports sent from
                // onPageSelected.
                advertiseBanner.visibility = VISIBLE
                //默认广告的上报
                AdvertiseManager.sendAdvertiseReport(
                    adId = advertiseInfoList[0].ad_id,
                    advertisePosition = "PHONE_PLAY_DETAIL_PAGE_BANNER",
                    operateType = "SHOW",
                    media_type = "VERTICAL_SCREEN" // was type = 0, screenOrientation =
                )
            }

            override fun onGetAdvertiseFailure(
                errorCode: String,
                call: Call<List<AdvertiseInfoEntity>>,
                t: Throwable
            ) {
            }

        })

    }

    /**
     * Fills the episode row from the first season only, while the helper receives every season.
     * With no seasons, the title and row are hidden. With no data source, the method returns after
     * making them visible but before loading anything into them.
     */
    fun setEpisodeDetail(entity: MovieInfoEntity) {
        val movieSeasonList = entity.movie_season_list
        if (movieSeasonList.isNullOrEmpty()) {
            tvEpisode.visibility = GONE
            rvEpisode.visibility = GONE
            return
        }
        tvEpisode.visibility = VISIBLE
        rvEpisode.visibility = VISIBLE

        val dataSource = SinglePlayerPlayerLibrary.mDataSource ?: return
        val seasonId = dataSource.seasonId
        val episodeId = dataSource.episodeId
        // The helper receives the playing season and episode ids before the loop below sets its
        // current index.
        episodeDataHelper.setData(entity.movie_season_list!!,seasonId,episodeId)

        val movieSeriousList = movieSeasonList[0].movie_series_list
        if (movieSeriousList.isNullOrEmpty()) {
            return
        }
        //获取剧集的列表
        movieSeriesList = movieSeasonList[0].movie_series_list!!

        //获取应该播放的剧集Index
        val size = movieSeriesList.size
        // Looks for the episode whose movie_id equals the playing episodeId; a match at index 2
        // selects 2 in both the adapter and the helper, and with no match neither index is
        // changed.
        for (i in 0 until size){
            val seriesListEntity = movieSeriesList[i]
            if (seriesListEntity.movie_id == dataSource.episodeId){
                episodeAdapter.updateSelectedIndex(i)
                episodeDataHelper.currentPlayEpisodeIndex.value = i
                break
            }
        }
        // The data is set after the selection, so the adapter receives the list with the chosen
        // index already stored.
        episodeAdapter.setData(movieSeriesList)

        // On a tap, the host is notified first with the first season's movie_id. Next, the
        // play-log record is stopped and the play-time report is sent at once. Only then does the
        // selection move to the tapped position.
        episodeAdapter.setEpisodeItemClickListener(object : EpisodeAdapter.EpisodeItemClickListener{
            override fun onClick(
                data: MovieInfoEntity.MovieSeriousListEntity?,
                position: Int
            ) {
                //切换剧集的回调
                mOnEpisodeItemClickListener?.onEpisodeItemClick(movieSeasonList[0].movie_id, data?.movie_id,position)
                //记录切换剧集的时间
                PlayerLogCreater.stopPlayLogNumber4()
                //上报切换剧集的时间
                MqttPlayTimeLooperManager.sendRecorderInfoNow(true)
                //更新选中剧集
                episodeDataHelper.currentPlayEpisodeIndex.value = position
                episodeAdapter.updateSelectedIndex(position)
            }
        })
    }

    /**
     * A null entity leaves every text unchanged.
     */
    fun setMovieDetailData(entity: MovieInfoEntity?) {
        entity?.let {
            tvMovieName.text = entity.movie_name
            tvMovieYearCountry.text = entity.movie_name
            // Duration is compared as text against "0". Any other value is formatted by
            // stringForTime and added as a third part, giving "year / country / time", while zero
            // yields "year / country " with a trailing space.
            if (!TextUtils.equals(entity.movie_duration.toString(),"0")){
                val timeString =
                    ConversionTimeUtils.INSTANCE.stringForTime(entity.movie_duration.toInt())
                tvMovieYearCountry.text = "${entity.movie_year} / ${entity.movie_country} / $timeString"
            }else{
                tvMovieYearCountry.text = "${entity.movie_year} / ${entity.movie_country} "
            }
            tvMovieStarred.text = "主演：${entity.movie_actor} "
            tvDirector.text = "导演：${entity.movie_director} "
            tvMovieReview.text =  entity.movie_desc

        }

    }

    /**
     * Empty input hides the heading and the row. Otherwise both are shown and the list is handed
     * over through a MutableList cast, which needs the caller's list to really be mutable, or the
     * cast fails.
     */
    fun setSimilarMovieData(entity: List<SimilarMovieEntity>) {
        if (entity.isEmpty()) {
            tvSimilar.visibility = GONE
            rvSimilar.visibility = GONE
            return
        }
        tvSimilar.visibility = VISIBLE
        rvSimilar.visibility = VISIBLE
        similarMovieAdapter.setData(entity as MutableList<SimilarMovieEntity>)
    }

    interface OnSimilarClickListener {
        fun onSimilarClick(entity: SimilarMovieEntity?)
    }

    interface OnCloseClickListener {
        fun onCloseClick()
    }

    /**
     * seasonId receives the first season's movie_id, movieId receives the tapped episode's
     * movie_id, and newSeriesIndex receives its position in the first season's list.
     */
    interface OnEpisodeItemClickListener{
        fun onEpisodeItemClick(seasonId : String?,movieId : String?,newSeriesIndex : Int)
    }
}
