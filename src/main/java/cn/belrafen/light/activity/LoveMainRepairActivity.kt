/*
 * Shows the signed-in user's liked-movie list and lets the user open, swipe or remove its entries.
 * initView binds the views, stores the user id, builds the adapter (which starts the first
 * request), attaches the item callbacks and enables pull-to-refresh. The first load and every
 * refresh both go through getLoveItemData, whose callback fills the adapter and toggles the empty
 * view. Removing an entry tells the server over MQTT, posts to HomeDefaultView.dotOrCollectEvent
 * and shrinks the list locally. All three item handlers write into the shared trackParams before
 * sending tracking events.
 */
package cn.belrafen.light.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.light.R
import cn.belrafen.light.adapter.RepairLoveAdapter
import cn.belrafen.light.entity.DotOrCollectEventEntity
import cn.belrafen.light.entity.MovieLoveEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.teenager.UserTypeGetterKt // getUserType is a Java static
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.net.getMqttClientInstance
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.view.HomeDefaultView
import cn.belrafen.terminal.basic.MqttMessageFormat
import cn.belrafen.terminal.net.MQTT

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.belrafen.base.library.util.AppUtil

import retrofit2.Call
import retrofit2.Response

class LoveMainRepairActivity : BaseTrackActivity() {

    private lateinit var mBack: ImageView
    private var recyclerView: RecyclerView? = null
    private lateinit var mAdapter: RepairLoveAdapter
    private lateinit var mRefresh: SmartRefreshLayout

    /**
     * page never changes in this class, so every request asks for page 1 with a pageSize of
     * "1000", and a refresh loads that same first page again.
     */
    private var page = 1
    private var pageSize = "1000"
    private lateinit var mUserId: String

    private lateinit var mNoFound: ConstraintLayout

    override fun getCurPage(): String? {
        return "P0010"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_love_movie_repair
    }

    /**
     * Loading starts from initViewAdapter instead, so this hook does nothing.
     */
    override fun getServerData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBack = findViewById(R.id.activity_love_back)
        mRefresh = findViewById(R.id.love_refresh_layout)
        recyclerView = findViewById(R.id.love_recycler)
        mNoFound = findViewById(R.id.activity_love_noFound)
        // This must be set before initViewAdapter runs, because that call reads the lateinit
        // mUserId for the first request.
        mUserId = UserManagerPumpkin.getUserId().toString()

        // back
        mBack.setOnClickListener{
            finish()
        }

        initViewAdapter()
        itemAdapterOperations()
        pullDownRefresh()
    }

    fun initViewAdapter(){
        mAdapter = RepairLoveAdapter()
        // The adapter is created before the request because the callback writes into mAdapter; the
        // response comes back later, after the RecyclerView has been wired up below.
        getLoveItemData(mUserId)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = mAdapter
    }

    fun itemAdapterOperations(){
        mAdapter.setItemDataListener(object : RepairLoveAdapter.MovieLoveAdapterListener{
            override fun onClickItemData(movieId: String, movieName: String) {
                // Clicks with an empty movie id are ignored, with no navigation and no tracking.
                if (!TextUtils.equals(movieId,"")){
                    IntentUtil.jumpMovieDetailActivity(this@LoveMainRepairActivity, movieId,
                        "-29", movieName)
                    trackParams.set("movie_id",movieId)
                    // sideslip is cleared because trackParams is shared: a value left over from an
                    // earlier swipe would otherwise go out with this click's C0053 event, the same
                    // event id that a swipe uses.
                    trackParams.set("sideslip",null)
                    trackEvent("C0053")
                }
            }

            override fun sideslipItemData(movieId: String) {//侧滑操作
                trackParams.set("movie_id",movieId)
                trackParams.set("sideslip","sideslip")
                trackEvent("C0053")
            }

            override fun removeItemData(position: Int, movieId: String) {//删除操作
                //通知MQTT
                val deviceId = SPUtil.getDeviceId()
                getMqttClientInstance().sendMessage(
                    MqttMessageFormat.likeMovie(mUserId,false, deviceId, movieId,"0",
                        AppUtil.getVersion()),
                    MQTT.message_type.OPERATE)
                HomeDefaultView.dotOrCollectEvent.setValue(DotOrCollectEventEntity(movieId,false,false))
                // The item is removed locally, with no new request, and only then is
                // notFoundLayout called, so the empty check sees the reduced count.
                mAdapter.removeListItem(position)
                notFoundLayout()//判断是不是为空布局
                trackParams.set("movie_id",movieId)
                trackEvent("C0238")
            }

        })
    }

    /**
     * 判断是否还有数据
     */
    fun notFoundLayout(){
        // The empty view shows only when the adapter reports exactly one item. With 3 items, 3-1=2
        // hides it; with 1 item, 1-1=0 shows it.
        if (mAdapter.itemCount - 1 != 0){
            mNoFound.visibility = View.GONE
        }else{
            mNoFound.visibility = View.VISIBLE
        }
    }

    fun pullDownRefresh(){
        mRefresh.setOnRefreshListener {
            getLoveItemData(mUserId)
        }
    }

    /**
     * 请求列表数据
     */
    fun getLoveItemData(userId: String){
        getApiServiceInstance().getMovieLike(userId, page, pageSize,UserTypeGetterKt.getUserType())
            .enqueue(object : BaseRetrofitCallBack<MovieLoveEntity>() {
                override fun onFailureWithErrorMessage(errorCode: String, call: Call<MovieLoveEntity>, throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    // Both the success and failure paths stop the refresh spinner and re-check the
                    // empty view.
                    mRefresh.finishRefresh()
                    notFoundLayout()//判断是不是为空布局
                }
                override fun onSuccess(
                    call: Call<MovieLoveEntity>, response: Response<MovieLoveEntity>,
                    entity: MovieLoveEntity
                ) {
                    mAdapter.setData(entity.data)
                    notFoundLayout()//判断是不是为空布局
                    mRefresh.finishRefresh()
                }

            })
    }

}
