/*
 * Shows the signed-in user's paged viewing history and lets them delete one entry or clear the
 * whole list. initView wires the views, creates the adapter and requests page 1. Pull-down refresh
 * repeats that request and replaces the list, while pull-up load raises page and appends the
 * result. Deletes are sent as MQTT operate messages, and the list is trimmed locally right away.
 * The network callbacks, the adapter listener and notFoundLayout share page, nextPage and the
 * adapter's item count to decide whether the empty layout, the clean button and load-more are
 * shown.
 */
package cn.belrafen.light.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.light.R
import cn.belrafen.light.adapter.RepairHistoryAdapter
import cn.belrafen.light.entity.MovieHistoryEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.teenager.UserTypeGetterKt // getUserType is a Java static
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.net.getMqttClientInstance
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.dialog.BaseCommonDialog
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.terminal.basic.MqttMessageFormat
import cn.belrafen.terminal.net.MQTT
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.belrafen.base.library.util.AppUtil
import retrofit2.Call
import retrofit2.Response

/**
 * @Description: 观影历史记录 页面
 */
class HistoryMovieRepairActivity : BaseTrackActivity(), View.OnClickListener {
    override fun getCurPage(): String? = "P0008"
    private lateinit var mBack: ImageView
    private lateinit var mClean: TextView
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private var recyclerView: RecyclerView? = null
    private lateinit var mAdapter: RepairHistoryAdapter
    /**
     * Starts at 1. getHistoryItemData resets it to 1 on success, load-more raises it before
     * requesting, and a failed load-more sets it back.
     */
    private var page = 1                                          //当前加载的页码
    private lateinit var mUserId: String                          //请求所需的userId
    /**
     * Null until the first successful response; nothingLoadMore treats null like false, meaning
     * there are no further pages.
     */
    private var nextPage: Boolean? = null                           //下页是否有数据
    private lateinit var mNoFoundLayout: ConstraintLayout
    /**
     * Sent as the type argument in both the first-page request and the next-page request.
     */
    private var historyType = "51"                                  //历史记录类型

    override fun getLayoutId() = R.layout.activity_history_movie_repair

    /**
     * Left empty because loading starts from initView through initViewAdapter.
     */
    override fun getServerData() {}
    override fun initView(savedInstanceState: Bundle?) {
        mBack = findViewById(R.id.activity_history_back)
        mClean = findViewById(R.id.activity_history_clean)
        mRefreshLayout = findViewById(R.id.smart_refresh_layout)
        recyclerView = findViewById(R.id.recycler)
        mNoFoundLayout = findViewById(R.id.activity_history_noFound)
        mBack.setOnClickListener(this)
        mClean.setOnClickListener(this)
        mUserId = UserManagerPumpkin.getUserId().toString()
        // Must run before itemAdapterOperations, which calls mAdapter; reading the lateinit
        // adapter before initViewAdapter assigns it would throw.
        initViewAdapter()
        itemAdapterOperations()
        pullDownRefresh()
        pullUpLoading()
    }

    /**
     * 初始化 列表Adapter 和 数据
     */
    fun initViewAdapter() {
        mAdapter = RepairHistoryAdapter()
        // The request is enqueued before the adapter is attached; its callback replaces the
        // adapter data and shows or hides the empty layout.
        getHistoryItemData(mUserId)
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mAdapter
        }
    }

    /**
     * 列表子项 点击操作
     */
    fun itemAdapterOperations() {
        //列表点击事件实现
        mAdapter.setItemDataListener(object : RepairHistoryAdapter.MovieHistoryAdapterListener {
            override fun removeItemData(position: Int, movieId: String) {
                // The device id is sent together with the user id, the movie id and the app
                // version in the delete message.
                val md5 = SPUtil.getDeviceId()
                val message = MqttMessageFormat.deletePlayMovieRecord(mUserId, md5, movieId, AppUtil.getVersion())
                getMqttClientInstance().sendMessage(message, MQTT.message_type.OPERATE)
                // The row is removed right after the message is sent, without waiting for any
                // reply, and notFoundLayout then rechecks whether the list is empty.
                mAdapter.removeListItem(position)
                notFoundLayout()
                //手动删除一条观影历史记录 c0238
                fun HistoryMovieRepairActivity.handleDeleteEvent() {
                    trackParams.set("movie_id", movieId)
                    trackEvent("C0238")
                }
                handleDeleteEvent()
            }

            override fun sideslipItemData(movieId: String) {
                //侧滑列表项 c0053
                fun HistoryMovieRepairActivity.handleSideslipEvent(movieId: String) {
                    trackParams.set("movie_id", movieId)
                    trackParams.set("sideslip", "sideslip")
                    trackEvent("C0053")
                }
                handleSideslipEvent(movieId)
            }

            override fun onClickItemData(movieId: String, movieName: String, seasonId: String, seriesId: String) {
                //点击列表项 C0053
                fun HistoryMovieRepairActivity.handleMovieClickListener(movieId: String, seasonId: String, seriesId: String) {
                    trackParams.set("movie_id", movieId)
                    trackParams.set("season_id", seasonId)
                    trackParams.set("series_id", seriesId)
                    // Clears the sideslip key that sideslipItemData puts into the same
                    // trackParams, so a click and a swipe both send C0053 but differ in that key.
                    trackParams.set("sideslip", null)
                    trackEvent("C0053")
                }
                handleMovieClickListener(movieId, seasonId, seriesId)
                IntentUtil.jumpMovieDetailActivity(
                    this@HistoryMovieRepairActivity, movieId, "-28", movieName
                )
            }

            // Decides whether the view passed in by the adapter is shown. For example, nextPage
            // false with 5 items shows the view and turns off load-more, while nextPage true hides
            // it and turns load-more back on.
            override fun nothingLoadMore(view: View) {
                if (nextPage != true) {
                    // A count of 1 takes the else branch here, as in notFoundLayout: with 1 item,
                    // 1 - 1 is 0, so the view stays hidden.
                    if (mAdapter.getItemCount() - 1 != 0) {
                        view.visibility = View.VISIBLE
                        mRefreshLayout.setEnableLoadMore(false)
                    } else {
                        view.visibility = View.GONE
                    }
                } else {
                    mRefreshLayout.setEnableLoadMore(true)
                    view.visibility = View.GONE
                }
            }

        })
    }


    /**
     * 判断是否无数据布局展示
     */
    fun notFoundLayout() {
        // The empty branch is taken only when the count is exactly 1. Otherwise the clean button
        // is shown and the empty layout is hidden. The empty branch also turns off load-more.
        if (mAdapter.getItemCount() - 1 != 0) {
            mClean.visibility = View.VISIBLE
            mNoFoundLayout.visibility = View.GONE
        } else {
            mClean.visibility = View.GONE
            mNoFoundLayout.visibility = View.VISIBLE
            mRefreshLayout.setEnableLoadMore(false)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.activity_history_back -> {
                finish()
            }
            R.id.activity_history_clean -> {
                onClickClean()
            }
        }
    }

    /**
     * 点击 清空观影历史记录 操作
     */
    fun onClickClean() {
        //点击清空列表数据 c0010
        trackEvent("C0010")
        // Nothing is sent until the user confirms; both buttons report C0060 with a button_status
        // of 确认 or 取消.
        BaseCommonDialog.Builder(this)
            .setTitle("提示")
            .setContent("一键清空后观影历史记录将无法恢复，是否确认一键清空")
            .setPositiveButton("确定清空") { dialog, _ ->
                val time = SPUtil.getDeviceId()
                // The value held in time is passed with the user id and the version in the
                // clear-all message.
                val message = MqttMessageFormat.deleteAllPlayMovieRecord(mUserId, time, AppUtil.getVersion())
                getMqttClientInstance().sendMessage(message, MQTT.message_type.OPERATE)
                // As with a single delete, the list is cleared locally after sending, and the
                // empty layout is shown directly rather than through notFoundLayout.
                mAdapter.clearListItem()
                dialog.dismiss()
                mClean.visibility = View.GONE
                mNoFoundLayout.visibility = View.VISIBLE
                //点击清空时 dialog上的点击 c0060
                fun HistoryMovieRepairActivity.handleCleanAllDialogEvent() {
                    trackParams.set("button_status", "确认")
                    trackEvent("C0060")
                }
                handleCleanAllDialogEvent()
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
                //点击清空时 dialog上的点击 c0060
                fun HistoryMovieRepairActivity.handleCleanAllDialogEvent() {
                    trackParams.set("button_status", "取消")
                    trackEvent("C0060")
                }
                handleCleanAllDialogEvent()
            }
            .setCancelAble(true)
            .create()
            .show()
    }

    /**
     * 下拉刷新监听
     */
    fun pullDownRefresh() {
        // Refresh always asks for page 1 again, however many pages have been loaded.
        mRefreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            getHistoryItemData(mUserId)
        }
    }

    /**
     * 上拉加载数据监听
     */
    fun pullUpLoading() {
        mRefreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            page = page + 1
            addHistoryItemData(mUserId, page)
        }
    }

    /**
     * 请求第一页历史记录并替换列表数据
     */
    fun getHistoryItemData(userId: String) {
        //历史记录
        getApiServiceInstance().getMovieHistory(userId, 1, historyType, UserTypeGetterKt.getUserType())
            .enqueue(object : BaseRetrofitCallBack<MovieHistoryEntity>() {
                override fun onSuccess(call: Call<MovieHistoryEntity>, response: Response<MovieHistoryEntity>, entity: MovieHistoryEntity) {
                    // setData replaces the list rather than appending to it, so a refresh after
                    // several pages leaves only the first page.
                    mAdapter.setData(entity.data)
                    notFoundLayout()
                    // finishRefresh is also called on failure, so the refresh indicator ends in
                    // both outcomes.
                    mRefreshLayout.finishRefresh()
                    nextPage = entity.next_page
                    // Reset so the next load-more asks for page 2.
                    page = 1
                }

                override fun onFailureWithErrorMessage(errorCode: String, call: Call<MovieHistoryEntity>, throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    mRefreshLayout.finishRefresh()
                    notFoundLayout()
                    // The page counter is kept, since the list still holds the pages already
                    // loaded.
                }
            })
    }

    /**
     * 请求指定页的历史记录并追加到列表
     */
    fun addHistoryItemData(userId: String, page: Int) {
        //历史记录
        getApiServiceInstance().getMovieHistory(userId, page, historyType, UserTypeGetterKt.getUserType())
            .enqueue(object : BaseRetrofitCallBack<MovieHistoryEntity>() {
                override fun onSuccess(call: Call<MovieHistoryEntity>, response: Response<MovieHistoryEntity>, entity: MovieHistoryEntity) {
                    // Appends after the pages already shown, and nextPage is then updated for
                    // nothingLoadMore.
                    mAdapter.addData(entity.data)
                    notFoundLayout()
                    mRefreshLayout.finishLoadMore()
                    nextPage = entity.next_page
                }

                override fun onFailureWithErrorMessage(errorCode: String, call: Call<MovieHistoryEntity>, throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    // The parameter page shadows the field, so the field is set from the requested
                    // page; for example, a failed request for page 3 sets it to 2, and the next
                    // pull-up asks for page 3 again.
                    this@HistoryMovieRepairActivity.page = page - 1
                    mRefreshLayout.finishLoadMore()
                    notFoundLayout()
                }
            })
    }
}
