/*
 * Shows one explore category: reads the topic and category ids from the launching intent, stores
 * them as tracking parameters, and lists the category's items in a three-column grid inside a
 * NestedScrollView. getServerData asks ExploreModel for the list, and the model answers through
 * mExploreListener, which clears the loading state, fills the adapter and only then requests
 * banner ads. initView must run before getServerData or any callback, because the lateinit fields
 * (ids, views, adapter) are first assigned there. The ad banner is shown only for a non-empty ad
 * list, with SHOW reports for the first and each selected page and a CLICK report on taps.
 */
package cn.belrafen.light.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.light.R
import cn.belrafen.light.adapter.ExploreCategoryAdapter
import cn.belrafen.light.adapter.ImageViewAdapter
import cn.belrafen.light.advertise.AdvertiseManager
import cn.belrafen.light.advertise.entity.AdvertiseInfoEntity
import cn.belrafen.light.entity.HomeDataEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.teenager.UserTypeGetterKt // getUserType is a Java static
import cn.belrafen.light.request.ExploreModel
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.CustomGridLayoutManager
import cn.belrafen.light.util.StartOtherAppManager
import cn.belrafen.light.view.banner.Banner
import cn.belrafen.light.view.banner.BannerAdapter
import cn.belrafen.light.view.banner.CircleIndicator
import cn.belrafen.light.view.banner.OnBannerListener
import cn.belrafen.light.view.banner.OnPageChangeListener

import com.belrafen.basic.view.state_view.PageState
import com.belrafen.basic.view.state_view.StateView

import retrofit2.Call

/**
 * desc：精彩页分类界面
 */
class ExploreCategoryActivity : BaseTrackActivity(), ExploreCategoryAdapter.ExploreCategoryClickListener {

    private lateinit var mExploreBackBt: ImageView
    private lateinit var mExploreTitle: TextView
    private lateinit var mNestedScrollView: NestedScrollView
    private lateinit var mExploreRecyclerView: RecyclerView
    private lateinit var exploreAdapter: ExploreCategoryAdapter
    /**
     * Made visible and given its adapter only when initAdvertise receives at least one ad.
     */
    private lateinit var mAdvertiseBanner: Banner
    //专题ID
    private lateinit var temId: String
    /**
     * Set to GONE in both branches of the ad callback, whether or not ads arrive.
     */
    private lateinit var mExploreAdvertiseIcon: ImageView
    //专题名称
    private lateinit var temName: String
    //专题前缀
    private lateinit var temPrefix: String
    /**
     * 栏目id
     */
    private lateinit var categoryId:String
    /**
     * 栏目名称
     */
    private lateinit var categoryName : String
    /**
     * Created with the activity; its result listener is attached in initView before any request
     * can come back.
     */
    private var mExploreModel: ExploreModel = ExploreModel()

    /**
     * Tag for the banner-click log line.
     */
    val TAG = "ExploreCategoryActivity"


    /**
     * The list is not returned here: it arrives in mExploreListener. With no intent extras, this
     * sends temId "0" and an empty temPrefix.
     */
    override fun getServerData() {
        mExploreModel.getExploreCategoryDataList(temId, UserTypeGetterKt.getUserType(),temPrefix)
    }
    override fun getCurPage(): String? {
        return "P0063"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_explore_category
    }

    /**
     * 获取广告数据
     */
    fun initAdvertise() {
        // Called only after the category list loads successfully, so each successful load fetches
        // ads again and sets up the banner again.
        AdvertiseManager.getAdvertiseData("EXPLORE_PAGE_ADVERTISE", object :
                AdvertiseManager.AdvertiseInfoListListener {
            override fun advertiseInfo(advertiseInfoList: List<AdvertiseInfoEntity> /* the listener declares List */) {
                // The callback always receives a non-null List, so let only renames it to it; the
                // page listener below also reads ads from this list.
                advertiseInfoList.let {
                    if (it.isNotEmpty()) {
                        mExploreAdvertiseIcon.visibility = View.GONE
                        mAdvertiseBanner.visibility = View.VISIBLE
                        // Typed as BannerAdapter so that the banner click listener can be set
                        // through that type.
                        val adapter: BannerAdapter<AdvertiseInfoEntity, ImageViewAdapter.ImageHolder> = ImageViewAdapter(it)
                        adapter.setOnBannerListener(object : OnBannerListener<AdvertiseInfoEntity> {
                            override fun onBannerClick(data: AdvertiseInfoEntity, position: Int) {
                                LogUtil.d(TAG, "广告点击跳转")
                                //跳转广告
                                StartOtherAppManager.adJumpOtherLink(
                                        this@ExploreCategoryActivity,
                                        data.jump_url
                                )
                                // The CLICK report uses the ad_id of the entry that was tapped.
                                AdvertiseManager.sendAdvertiseReport(
                                        data.ad_id,
                                        "PHONE_CLICK_CATEGORY_BANNER",
                                        "CLICK"
                                )
                            }

                        })
                        mAdvertiseBanner.apply {
                            setAdapter(adapter)
                            setIndicator(CircleIndicator(this@ExploreCategoryActivity))
                            addBannerLifecycleObserver(this@ExploreCategoryActivity)
                            addOnPageChangeListener(object : OnPageChangeListener {
                                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                                }
                                override fun onPageSelected(position: Int) {
                                    // position indexes the ad list captured above, so selecting
                                    // page 2 reports the SHOW for it[2].ad_id. The SHOW for the
                                    // first ad is sent separately after this setup.
                                    AdvertiseManager.sendAdvertiseReport(
                                            it[position].ad_id,
                                            "PHONE_CLICK_CATEGORY_BANNER",
                                            "SHOW",
                                            media_type = "VERTICAL_SCREEN" // was position = 0, screen_type =: sendAdvertiseReport has no index parameter
                                    )
                                }
                                override fun onPageScrollStateChanged(state: Int) {
                                }

                            })
                        }
                        //发送第一个ADShow
                        AdvertiseManager.sendAdvertiseReport(
                                it[0].ad_id,
                                "PHONE_CLICK_CATEGORY_BANNER",
                                "SHOW",
                                media_type = "VERTICAL_SCREEN"
                        )
                    } else {
                        // With an empty ad list, both the banner and the icon stay hidden.
                        mExploreAdvertiseIcon.visibility = View.GONE
                        mAdvertiseBanner.visibility = View.GONE
                    }
                }
            }

            override fun onGetAdvertiseFailure(errorCode: String, call: Call<List<AdvertiseInfoEntity>>, throwable: Throwable) {

            }

        })
    }

    /**
     * Only the success callback is handled, and its order matters: the loading or retry state is
     * cleared first, then the grid is filled, then ads are requested.
     */
    private val mExploreListener = object : ExploreModel.ExploreCategoryListener{
        override fun onGetExploreCategorySuccess(entity: List<HomeDataEntity> /* the listener declares List */) {
            //页面请求数据完成后，取消加载中的显示状态
            StateView.with(mNestedScrollView)
                    .showNormalState()
            // Gives the whole returned list to the grid adapter.
            exploreAdapter.setData(entity)
            //获取广告数据
            initAdvertise()
        }


    }


    override fun initView(savedInstanceState: Bundle?) {
        // Any missing extra falls back to a default: "0" for the topic id and an empty string for
        // the others.
        temId = intent?.getStringExtra("temId") ?: "0"
        temName = this.intent?.getStringExtra("temName") ?: ""
        temPrefix = intent?.getStringExtra("temPrefix") ?: ""
        categoryId = intent?.getStringExtra("category_id")?: ""
        categoryName = intent?.getStringExtra("cat_name")?: ""
        // These values are set before any event is sent, so the later back-button and item-click
        // events carry the category and topic context.
        trackParams.set("cat_id",categoryId)
        trackParams.set("cat_name",categoryName)
        trackParams.set("com_id",temId)
        trackParams.set("cat_index",temPrefix)
        // Records the network state at the moment the page opened, as a string.
        trackParams.set("network_status", NetworkUtil.getNetState().toString())
        mExploreRecyclerView = findViewById(R.id.activity_explore_recyclerview)
        mExploreBackBt = findViewById(R.id.activity_explore_iv_back)
        mExploreAdvertiseIcon = findViewById(R.id.activity_explore_ad_iv_advertise_icon)
        mExploreTitle = findViewById(R.id.activity_explore_title)
        mExploreTitle.text = temName
        mAdvertiseBanner = findViewById(R.id.activity_explore_advertise_banner)
        mNestedScrollView = findViewById(R.id.activity_explore_ns_content)
        //判断当前网络状态，如果没有网络，直接使用Retry状态
        if (!NetworkUtil.isNetWorkConnected) {
            // The retry state is shown; the list listener, adapter and back button below are still
            // set up, so a retry's results are listed.
            StateView.with(mNestedScrollView).showRetryState(object : PageState.RetryClickListener{
                // Each retry reissues the request. The retry tap can only happen after initView
                // returns, so mExploreListener is already attached by then.
                override fun onRetry() {
                    getServerData()
                }
            })
        }
        // The listener is attached before the adapter is created. The success callback needs the
        // adapter, so a request must not finish before initView has completed.
        mExploreModel.exploreCategoryListener = mExploreListener // a Kotlin var
        exploreAdapter = ExploreCategoryAdapter()
        //创建布局管理器，三列
        val gridLayoutManager = CustomGridLayoutManager(this, 3)
        // Scrolling is turned off in the grid itself, so vertical scrolling is left to the
        // NestedScrollView that contains it.
        gridLayoutManager.setScrollEnabled(false)
        //设置布局管理器
        mExploreRecyclerView.layoutManager = gridLayoutManager
        //设置adapter
        mExploreRecyclerView.adapter = exploreAdapter
        //设置点击事件
        exploreAdapter.setExploreGridItemClickListener(this)
        // Records the back-button event, then closes the page.
        mExploreBackBt.setOnClickListener {
            trackEvent("C0236")
            finish()
        }
    }

    /**
     * If item is null, the ids become the text "null". For categoryId "12" and movie_id 345, the
     * third argument is "-111|12|345". The movie fields are put into trackParams before C0053 so
     * that the event includes them.
     */
    override fun onClick(item: HomeDataEntity?) {
        trackParams.set("movie_id",item?.movie_id)
        trackParams.set("movie_index",item?.movie_index)
        trackEvent("C0053")
        IntentUtil.jumpMovieDetailActivity(this, item?.movie_id.toString(),"-111|$categoryId|${item?.movie_id}",item?.movie_name.toString())
    }



}
