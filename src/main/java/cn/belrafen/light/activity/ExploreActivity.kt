/*
 * Shows the explore categories as a vertical list and logs user actions on it. initView wires the
 * RecyclerView, adapter, back button and model listener. getServerData asks ExploreModel for the
 * category list for the current user type. The success callback clears any retry state and fills
 * the adapter. The back button closes the screen and logs event C0236. An item click only logs
 * event C0013 with the current template and the clicked category.
 */
package cn.belrafen.light.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.light.R
import cn.belrafen.light.adapter.ExploreAdapter
import cn.belrafen.light.entity.HomeCategoryInfoEntity
import cn.belrafen.light.entity.HomeExploreMovieCatgsEntity
import cn.belrafen.light.function.teenager.UserTypeGetterKt // getUserType is a Java static
import cn.belrafen.light.log.LoggerManager
import cn.belrafen.light.request.ExploreModel
import cn.belrafen.light.request.MainFragmentModel

import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.basic.view.state_view.PageState
import com.belrafen.basic.view.state_view.StateView

class ExploreActivity : BaseActivity(), ExploreAdapter.ExploreItemClickListener {

    private lateinit var mExploreRecyclerView: RecyclerView
    private lateinit var mExploreBackBt: ImageView

    private lateinit var exploreAdapter: ExploreAdapter

    /**
     * One model instance per activity; initView attaches exploreListener to it, and getServerData
     * reuses it for every request, retries included.
     */
    private var exploreModel = ExploreModel()

    override fun getLayoutId(): Int {
        return R.layout.activity_explore
    }

    override fun initView(savedInstanceState: Bundle?) {
        mExploreRecyclerView = findViewById(R.id.activity_explore_recyclerview)
        mExploreBackBt = findViewById(R.id.activity_explore_iv_back)

        // Views, adapter and model listener are always wired; when no network is connected at
        // creation the list area shows a retry state whose callback requests data
        // again.
        exploreAdapter = ExploreAdapter()
        mExploreRecyclerView.layoutManager = LinearLayoutManager(mExploreRecyclerView.context)
        mExploreRecyclerView.adapter = exploreAdapter
        mExploreBackBt.setOnClickListener { onBackClicked(it) }
        exploreModel.listener = exploreListener
        exploreAdapter.setExploreItemClickListener(this)
        if (!NetworkUtil.isNetWorkConnected) {//无网状态
            StateView.with(mExploreRecyclerView).showRetryState(object : PageState.RetryClickListener {
                override fun onRetry() {
                    getServerData()
                }
            })
        }

    }

    override fun getServerData() {
        // The user type is read again on each call, so a retry sends the value current at that
        // moment rather than the one at creation.
        exploreModel.getHomeExploreDataList(UserTypeGetterKt.getUserType())
    }

    /**
     * Success callback: switches the list area back to its normal state, then hands the nullable
     * category list to the adapter unchanged.
     */
    private val exploreListener = object : ExploreModel.ExploreListener {
        override fun onGetHomeExploreSuccess(entity: List<HomeExploreMovieCatgsEntity>?) {
            StateView.with(mExploreRecyclerView).showNormalState()
            exploreAdapter.setData(entity)
        }
    }

    private fun onBackClicked(view: View) {
        // finish() only marks the activity to close, so the logging below still runs in this call.
        finish()

        // C0236 carries the current template id and name from MainFragmentModel and the player's
        // source sid, which is null when no data source is set.
        LoggerManager.exploreLogger("C0236",
                LoggerManager.createContentMap().apply {
                    put("com_id", MainFragmentModel.currentTemId)

                    put(
                            "movie_id",
                            SinglePlayerPlayerLibrary.mDataSource?.sid
                    )

                    put("com_name", MainFragmentModel.currentTemName)
                } as HashMap<String, String>) // createContentMap gives nullable values; exploreLogger takes HashMap<String, String>
    }

    /**
     *
     * 条目点击事件，具体条目 跟随 data 一并传递过来
     */
    override fun onClick(homeCategoryInfoEntity: HomeCategoryInfoEntity?) {
        // C0013 combines the current template's id, name and location, the network state as text,
        // and the clicked category's id, name and index; each category field is null when the
        // clicked entity is null.
        LoggerManager.exploreLogger("C0013",
                LoggerManager.createContentMap().apply {
                    put("com_id", MainFragmentModel.currentTemId)
                    put("network_status", NetworkUtil.getNetState().toString())
                    put("com_name", MainFragmentModel.currentTemName)
                    put("com_location", MainFragmentModel.currentTemLocation)
                    put("cat_id", homeCategoryInfoEntity?.tem_id)
                    put("cat_name", homeCategoryInfoEntity?.tem_name)
                    put("cat_index", homeCategoryInfoEntity?.tem_index)
                } as HashMap<String, String>)
    }
}
