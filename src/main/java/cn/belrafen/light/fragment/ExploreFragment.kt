/*
 * Shows the explore page, a list of movie categories, with a profile avatar and a search button,
 * and records tracking data. initView binds the views, shows a loading state, wires the adapter
 * and registers exploreListener on exploreModel. getServerData asks exploreModel for the list by
 * user type, and the success callback clears the loading state and hands the list to
 * exploreAdapter. The avatar is reloaded on resume and whenever the fragment is shown again.
 * Page-level tracking fields are filled in onViewCreated, and category taps and search taps add to
 * them before firing events.
 */
package cn.belrafen.light.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.base.BaseFragmentLibrary
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.adapter.ExploreAdapter
import cn.belrafen.light.entity.HomeCategoryInfoEntity
import cn.belrafen.light.entity.HomeExploreMovieCatgsEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.teenager.UserTypeGetterKt // getUserType is a Java static
import cn.belrafen.light.request.ExploreModel
import cn.belrafen.light.request.MainFragmentModel
import cn.belrafen.light.track.core.TrackModel
import cn.belrafen.light.track.util.track
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.ClickEventUtils
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.view.CircleImageView
import com.bumptech.glide.Glide
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.basic.view.state_view.PageState
import com.belrafen.basic.view.state_view.StateView

/**
 * 探索
 */
class ExploreFragment : BaseFragmentLibrary(), ExploreAdapter.ExploreItemClickListener, View.OnClickListener {
    companion object {
        /**
         * Takes the fragment as a parameter because it lives in the companion; a fast repeat tap
         * returns early so only one profile screen is opened.
         */
        private fun onMineIconClick(
            exploreFragment: ExploreFragment,
            view: View?
        ) {
            if (ClickEventUtils.isFastDoubleClick()) {
                return
            }
            IntentUtil.jumpMineAcitivity(exploreFragment.context, exploreFragment.trackEvent("C0324"))
        }
    }
    private val  exploreModel: ExploreModel = ExploreModel()                             // 探索请求
    private val trackNode: TrackModel by track()                                        // 埋点
    private lateinit var exploreAdapter: ExploreAdapter                                         // 探索适配器
    private lateinit var recyclerView: RecyclerView
    private lateinit var mineAvatarView: CircleImageView
    private lateinit var backView:ImageView
    private lateinit var searchView: ImageView
    override fun getLayoutId(): Int {
        return R.layout.activity_explore
    }
    /**
     * Runs only on success; setData on exploreAdapter relies on initView having assigned the
     * adapter before any request completes.
     */
    private val exploreListener = object : ExploreModel.ExploreListener {
        override fun onGetHomeExploreSuccess(entity: List<HomeExploreMovieCatgsEntity>?) {
            StateView.with(recyclerView).showNormalState()
            exploreAdapter.setData(entity)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        recyclerView = findViewById(R.id.activity_explore_recyclerview) as RecyclerView
        backView = findViewById(R.id.activity_explore_iv_back) as ImageView
        mineAvatarView = findViewById(R.id.fragment_main_title_view) as CircleImageView
        searchView = findViewById(R.id.fragment_main_iv_search) as ImageView

        StateView.with(recyclerView).showLoadingState()
        refreshMineAvatar()
        mineAvatarView.setOnClickListener { onMineIconClick(this, it) }
        searchView.setOnClickListener(this)
        // When offline at start, the loading state from above is replaced by a retry state; each
        // retry shows loading again and calls getServerData.
        if (!NetworkUtil.isNetWorkConnected) {
            StateView.with(recyclerView).showRetryState(object: PageState.RetryClickListener{
                override fun onRetry() {
                    StateView.with(recyclerView).showLoadingState()
                    getServerData()
                }
            })
        }
        exploreAdapter = ExploreAdapter()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = exploreAdapter
        // The listener is attached only after the adapter exists, so a success callback always
        // finds exploreAdapter set.
        exploreModel.listener = exploreListener // a Kotlin var
        exploreAdapter.setExploreItemClickListener(this)

    }
    /**
     * The user type sent with the request comes from a static Java getter.
     */
    override fun getServerData() {
        exploreModel.getHomeExploreDataList(UserTypeGetterKt.getUserType())
    }

    /**
     * entity may be null, in which case all three category fields are stored as null before the
     * event fires.
     */
    override fun onClick(entity: HomeCategoryInfoEntity?) {
        trackNode.set("cat_id", entity?.tem_id)
        trackNode.set("cat_name", entity?.tem_name)
        trackNode.set("cat_index", entity?.tem_index)
        trackEvent("C0013")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged can arrive before initView; the isInitialized check prevents an
        // UninitializedPropertyAccessException on the lateinit avatar view.
        if (!hidden && ::mineAvatarView.isInitialized) {
            refreshMineAvatar()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshMineAvatar()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackCurrentPage()
         // sid is null when the player has no data source; the com_ fields copy whatever
         // MainFragmentModel currently holds.
         trackNode["movie_id"] = SinglePlayerPlayerLibrary.mDataSource?.sid
        trackNode["com_id"] = MainFragmentModel.currentTemId
        trackNode["com_name"] = MainFragmentModel.currentTemName
        trackNode["network_status"] = NetworkUtil.getNetState().toString()
        trackNode["com_location"] = MainFragmentModel.currentTemLocation
    }
    private fun trackCurrentPage() {
        trackNode["cur_page"] = "P0002"
    }
    private fun refreshMineAvatar() {
        val currentUser = UserManagerPumpkin.getUser()
        // A remote image is loaded only when the current user exists and has user_img set, with
        // the local icon as placeholder.
        if (currentUser?.user_img != null) {
            GlideUtil.loadUrl(mineAvatarView, currentUser.user_img, R.mipmap.icon_mine_photo)
        } else {
            Glide.with(this)
                .load(mineAvatarView)
                .placeholder(R.mipmap.icon_mine_photo)
                .into(mineAvatarView)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fragment_main_iv_search -> {
                if (ClickEventUtils.isFastDoubleClick()) {
                    return
                }
                // Offline taps show a toast and stop before any tracking event is created.
                if (!NetworkUtil.isNetWorkConnected) {
                    ToastUtil.showToast("请检查您的网络")
                    return
                }
                // The search screen opens only if trackEvent returns a non-null result, which is
                // passed along to it.
                trackEvent("C0226")?.let {
                    IntentUtil.jumpSearchActivity(context, it)
                }
            }
        }
    }

}
