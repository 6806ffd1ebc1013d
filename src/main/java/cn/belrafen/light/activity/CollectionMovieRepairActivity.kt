/*
 * Shows the signed-in user's movie collection in a pull-to-refresh list, lets the user open, swipe
 * or remove single entries, or empty the whole list after a confirmation dialog. initView must run
 * first: it sets the user id and creates the adapter before the first request, so the Retrofit
 * callbacks and the adapter listener can use both. Loading goes through getCollectionItemData,
 * both on start and on each pull-down. Removals and clearing are sent as MQTT operate messages and
 * applied to the adapter at once, without reloading from the server. The clean button and the
 * empty view are switched to match the list.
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
import cn.belrafen.light.adapter.RepairCollectionAdapter
import cn.belrafen.light.entity.DotOrCollectEventEntity
import cn.belrafen.light.entity.MovieCollectionEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.teenager.UserTypeGetterKt // getUserType is a Java static
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance // declared as a function
import cn.belrafen.light.net.getMqttClientInstance
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.dialog.BaseCommonDialog
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.view.HomeDefaultView
import cn.belrafen.terminal.basic.MqttMessageFormat
import cn.belrafen.terminal.net.MQTT

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.belrafen.base.library.util.AppUtil

import retrofit2.Call
import retrofit2.Response

class CollectionMovieRepairActivity : BaseTrackActivity(),View.OnClickListener {

    private lateinit var mBack : ImageView
    private lateinit var mClean : TextView
    private lateinit var mNoFoundLayout : ConstraintLayout
    private lateinit var mRecycler : RecyclerView
    private lateinit var mAdapter : RepairCollectionAdapter
    private lateinit var mRefreshLayout : SmartRefreshLayout
    /**
     * Never changes, so each load and each refresh asks for the same first page.
     */
    private var page : Int = 1
    /**
     * Sent as the page size, so one request covers up to 1000 collected movies; no later pages are
     * fetched.
     */
    private var pageSize : String = "1000" //一次加载1000条数据
    private lateinit var mUserId : String

    override fun getLayoutId(): Int {
        return R.layout.activity_collection_movie_repair
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBack = findViewById(R.id.activity_collection_back)
        mClean = findViewById(R.id.activity_collection_clean)
        mRefreshLayout = findViewById(R.id.collection_refresh_layout)
        mRecycler = findViewById(R.id.collection_recyclerView)
        mNoFoundLayout = findViewById(R.id.activity_collection_noFound)
        mBack.setOnClickListener(this)
        mClean.setOnClickListener(this)
        // Set before initViewAdapter because that method starts the first request with this id.
        mUserId = UserManagerPumpkin.getUserId().toString()
        initViewAdapter()
        pullDownRefresh()
        itemAdapterOperations()
    }

    fun initViewAdapter(){
        // Created before the request is enqueued, since the response callback writes into this
        // adapter, and before itemAdapterOperations attaches its listener.
        mAdapter = RepairCollectionAdapter()
        getCollectionItemData(mUserId)
        mRecycler.layoutManager = LinearLayoutManager(this)
        mRecycler.adapter = mAdapter
    }

    fun itemAdapterOperations(){
        mAdapter.setItemDataListener(object : RepairCollectionAdapter.MovieCollectionAdapterListener{
            override fun onClickItemData(id: String,movieName : String) { //点击跳转详情页
                trackParams.set("movie_id", id)
                // A plain click sends sideslip as null, while sideslipItemData sends the same
                // C0053 event with sideslip set, so the two can be told apart.
                trackParams.set("sideslip", null)
                this@CollectionMovieRepairActivity.trackEvent("C0053")
                IntentUtil.jumpMovieDetailActivity(this@CollectionMovieRepairActivity,id,"-27",movieName)
            }

            // Sends an un-collect message for this movie (flag "0"), tells HomeDefaultView the
            // collect state changed, removes the row locally, then updates the empty view.
            override fun removeItemData(position : Int,id : String) { //mqtt 数据
                val deviceId = SPUtil.getDeviceId()
                val appVer: String = AppUtil.getVersion()
                val fav_flag = "0"
                val commandID: String = MqttMessageFormat.collectionMovie(
                    mUserId, false, deviceId,
                    id, fav_flag, appVer)

                getMqttClientInstance()
                    .sendMessage(commandID, MQTT.message_type.OPERATE)
                HomeDefaultView.dotOrCollectEvent
                    .setValue(DotOrCollectEventEntity(id, true, false))
                mAdapter.removeListItem(position)
                // Runs after removeListItem so the check sees the reduced count.
                notFoundLayout()
                trackParams.set("movie_id", id)
                this@CollectionMovieRepairActivity.trackEvent("C0238")
            }

            override fun sideslipItemData(id: String) {
                trackParams.set("movie_id", id)
                trackParams.set("sideslip", "sideslip")
                this@CollectionMovieRepairActivity.trackEvent("C0053")
            }

        })
    }

    fun notFoundLayout(){
        // Trace: itemCount 3 gives 2, which is not 0, so the clean button shows and the empty view
        // hides; itemCount 1 gives 0, which shows the empty view instead.
        if(mAdapter.itemCount - 1 != 0){
            mClean.visibility = View.VISIBLE
            mNoFoundLayout.visibility = View.GONE
        }else{
            mClean.visibility = View.GONE
            mNoFoundLayout.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.activity_collection_back) {
            finish()
        }else if(id == R.id.activity_collection_clean){
            onClickClean()
        }
    }

    fun onClickClean(){
            trackEvent("C0010")
            BaseCommonDialog.Builder(this@CollectionMovieRepairActivity)
                .setTitle("提示")
                .setContent("一键清空后收藏记录将无法恢复，是否确认一键清空")
                .setPositiveButton("确定清空") { dialog, which ->
                    //MQTT 数据
                    val deviceId = SPUtil.getDeviceId()
                    val commandID: String = MqttMessageFormat.deleteAllCollectionMovie(
                        mUserId, false, deviceId,AppUtil.getVersion())
                    getMqttClientInstance()
                        .sendMessage(commandID, MQTT.message_type.OPERATE)

                    // The list is cleared locally right after the delete-all message goes out,
                    // without waiting for a server reply.
                    mAdapter.clearListItem()
                    dialog.dismiss()
                    // Set directly rather than through notFoundLayout, because after clearing the
                    // empty state is already known.
                    mClean.visibility = View.GONE
                    mNoFoundLayout.visibility = View.VISIBLE
                    // Both buttons send C0011; only button_status tells confirm from cancel.
                    trackParams.set("button_status", "确认")
                    trackEvent("C0011")
                }
                .setNegativeButton("取消"
                ) { dialog, which ->
                    dialog.dismiss()
                    trackParams.set("button_status", "取消")
                    trackEvent("C0011")
                }
                .setCancelAble(true)
                .create().show()
    }

    fun pullDownRefresh(){ //刷新
        mRefreshLayout.setOnRefreshListener {
            // A pull-down reloads page 1 again, and setData replaces what the adapter held.
            getCollectionItemData(mUserId)
        }
    }

    fun getCollectionItemData(userId : String){
        getApiServiceInstance().getMovieCollection(userId,page,pageSize,
            UserTypeGetterKt.getUserType()).enqueue(object : BaseRetrofitCallBack<MovieCollectionEntity>() {
            override fun onSuccess(
                call: Call<MovieCollectionEntity>,
                response: Response<MovieCollectionEntity>,
                entity: MovieCollectionEntity) {
                mAdapter.setData(entity.data)
                // The refresh spinner is stopped on both success and failure, so it cannot stay
                // spinning after a failed request.
                mRefreshLayout.finishRefresh()
                notFoundLayout()
            }

            override fun onFailureWithErrorMessage(
                errorCode: String,
                call: Call<MovieCollectionEntity>,
                throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                mRefreshLayout.finishRefresh()
                notFoundLayout()
            }
        })
    }
    override fun getCurPage(): String? {
        return "P0009"
    }

    /**
     * Left empty because the list is loaded from initView instead.
     */
    override fun getServerData() {
    }
}
