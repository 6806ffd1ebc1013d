/*
 * Hosts the app's home screen: a category tab bar above a RecyclerView of home items, with a
 * navigation bar, a teenager-mode bar, a pure-mode bar and a red packet entrance. Layout and mode
 * are set up in initView. Data loads in two steps through the shared MainFragmentModel:
 * getServerData fetches categories into the tabs, then onCategorySelected fetches that category's
 * items. Replies come back through dataListener. HomePagePlayForScrollState plays video as items
 * scroll into place, and the lifecycle callbacks pause or resume it based on visibility. The
 * keep-screen-on window flag is added or cleared as the fragment is shown or hidden.
 */
package cn.belrafen.light.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.base.BaseFragmentLibrary
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.activity.LoginActivity
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.activity.addOnLoginListener
import cn.belrafen.light.activity.removeLoginListener
import cn.belrafen.light.adapter.HomePageAdapter
import cn.belrafen.light.entity.HomeCategoryInfoEntity
import cn.belrafen.light.entity.HomeDataEntity
import cn.belrafen.light.entity.LoginUserInfoEntity
import cn.belrafen.light.entity.RedPacketEntity
import cn.belrafen.light.entity.UserEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.home_scroll_play.HomePagePlayForScrollState
import cn.belrafen.light.function.teenager.TeenagerModeLiveData
import cn.belrafen.light.function.teenager.UserTypeGetterKt // getUserType is a Java static
import cn.belrafen.light.request.MainFragmentModel
import cn.belrafen.light.request.redPacketModelInstance
import cn.belrafen.light.track.core.TrackModel
import cn.belrafen.light.track.util.track
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.ClickEventUtils
import cn.belrafen.light.util.dialog.PrivacyDialogUtils
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.view.AbsMainTabView
import cn.belrafen.light.view.CircleImageView
import cn.belrafen.light.view.HomeBottomMenuView
import cn.belrafen.light.view.MainTabView
import cn.belrafen.light.view.reward.RedPacketEntranceView

import com.bumptech.glide.Glide
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.state_view.PageState
import com.belrafen.basic.view.state_view.StateView

/**
 * Listens for clicks through the View.OnClickListener interface, but only the teenager-exit button
 * is registered with it; the other buttons use lambdas.
 */
class MainFragment : BaseFragmentLibrary(), View.OnClickListener {

    /**
     * Page tracking node; values set on it here are labels for the track calls in this class.
     */
    private val trackNode: TrackModel by track()

    private lateinit var recyclerView: RecyclerView

    private lateinit var parentView: ViewGroup
    private lateinit var searchView: ImageView
    private lateinit var titleView: TextView
    private lateinit var viewNavigation: ConstraintLayout
    private lateinit var homePageAdapter: HomePageAdapter

    /**
     * Category chosen most recently in onCategorySelected; it is assigned there but not read
     * anywhere in this class.
     */
    private var currentCategory: HomeCategoryInfoEntity? = null
    /**
     * Nullable and set once in initView, so every call through it uses ?. and does nothing before
     * setup.
     */
    private var scrollPlayState: HomePagePlayForScrollState? = null

    private lateinit var tabView: AbsMainTabView

    private lateinit var categoryTitleView: CircleImageView
    private lateinit var bottomMenuView: HomeBottomMenuView
    private lateinit var mRewardEntranceView: RedPacketEntranceView

    private lateinit var teenagerExit: ImageView
    private lateinit var viewTeenager: ConstraintLayout
    /**
     * Public, unlike the other views, so code outside this class can reach the pure-mode button.
     */
    lateinit var bottomPureEnterStandardMode: ImageView

    private lateinit var viewPure: ConstraintLayout

    val TAG: String = "MainFragment"

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        // keep the screen on while the home page is visible
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The bottom menu belongs to the host activity, not this fragment's layout, so the cast
        // assumes the fragment is always hosted by MainActivity.
        bottomMenuView =
            (activity as MainActivity).findViewById<View>(R.id.activity_main_bottom_menu) as HomeBottomMenuView
        categoryTitleView = findViewById(R.id.fragment_main_title_view) as CircleImageView
        tabView = findViewById(R.id.fragment_main_tab_view) as AbsMainTabView
        recyclerView = findViewById(R.id.fragment_main_recycler_view) as RecyclerView
        parentView = findViewById(R.id.fragment_main_parent) as ViewGroup
        searchView = findViewById(R.id.fragment_main_iv_search) as ImageView
        teenagerExit = findViewById(R.id.fragment_main_iv_exit) as ImageView
        titleView = findViewById(R.id.fragment_main_title) as TextView
        viewNavigation = findViewById(R.id.fragment_main_navigation) as ConstraintLayout
        viewTeenager = findViewById(R.id.fragment_main_teenager_mode) as ConstraintLayout
        viewPure = findViewById(R.id.fragment_main_pure_mode) as ConstraintLayout
        mRewardEntranceView = findViewById(R.id.activity_main_reward_view) as RedPacketEntranceView

        bottomPureEnterStandardMode =
            findViewById(R.id.fragment_main_bottom_pure_enter_standard_mode) as ImageView

        // the bottom menu is hidden when a user type is set
        if (UserTypeGetterKt.getUserType() != "") {
            bottomMenuView.visibility = View.GONE
        }

        // Paired with removeLoginListener in onDestroy, so a login while the fragment exists
        // refreshes the avatar.
        addOnLoginListener(mOnUserInfoUpdateListener)

        categoryTitleView.setOnClickListener { onMineClick(it) }
        searchView.setOnClickListener { onSearchClick(it) }
        teenagerExit.setOnClickListener(this)
        // RedPacketEntranceView calls this back with the tapped entity; see redPacketListener.
        mRewardEntranceView.listener = redPacketListener // a Kotlin var
        tabView.setOnItemClickListener(tabClickListener)
        homePageAdapter = HomePageAdapter()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = homePageAdapter
        // plays the video of the item scrolled into place
        scrollPlayState = HomePagePlayForScrollState(context, this)
        scrollPlayState?.monitorScrollForPlay(recyclerView)
        // Links the bottom menu to the list's scrolling; this needs the adapter and layout manager
        // set just above.
        bottomMenuView.setLinkageRecyclerView(recyclerView)

        // Runs before the teenager-mode observer below, so the initial layout is correct before
        // any data request.
        updateModeLayout()

        // teenager mode changes refresh the navigation and reload the data
        TeenagerModeLiveData.get().observe(viewLifecycleOwner) {
            updateNavigationMode()
            getServerData()
        }

        // When offline at startup the list shows a retry state; tapping retry calls getServerData,
        // the same entry point as a mode change.
        if (!NetworkUtil.isNetWorkConnected) {
            StateView.with(recyclerView)
                .showRetryState(object : PageState.RetryClickListener {
                    override fun onRetry() {
                        getServerData()
                    }
                })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackPageView()
    }

    private fun trackPageView() {
        // Sets the current page label once the view exists, after the base class's onViewCreated
        // has run.
        trackNode.set("cur_page", "P0001")
    }

    private fun onMineClick(v: View) {
        // Taps that come too close together are dropped before any tracking or navigation.
        if (ClickEventUtils.isFastDoubleClick()) {
            return
        }
        val trackParams = trackEvent("C0324")
        // Navigation happens only when trackEvent returns parameters; on null the tap does
        // nothing.
        if (trackParams != null) {
            IntentUtil.jumpMineAcitivity(context, trackParams)
        }
    }

    private fun onSearchClick(v: View) {
        // When offline, shows a toast and returns before the double-click check and tracking.
        if (!NetworkUtils.isNetConnected(context)) {
            ToastUtil.showToast("\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\uff5e")
            return
        }
        if (ClickEventUtils.isFastDoubleClick()) {
            return
        }
        val trackParams = trackEvent("C0226")
        if (trackParams != null) {
            IntentUtil.jumpSearchActivity(context, trackParams)
        }
    }

    /**
     * Picks the layout for the stored pure mode. In pure mode, the navigation bar, teenager bar,
     * tabs and bottom menu are hidden, and the pure bar and its enter-standard button are shown.
     * Otherwise updateNavigationMode chooses between normal and teenager layouts.
     */
    private fun updateModeLayout() {
        if (SPUtil.isPureMode()) {
            viewTeenager.visibility = View.GONE
            viewNavigation.visibility = View.GONE
            tabView.signOrHide(false)
            viewPure.visibility = View.VISIBLE

            (activity as MainActivity).bottomMenuView.visibility = View.GONE
            bottomPureEnterStandardMode.visibility = View.VISIBLE
            bottomPureEnterStandardMode.setOnClickListener {
                onPureEnterStandardClick(it)
            }

        } else {
            updateNavigationMode()
        }
    }

    /**
     * Asks for confirmation through the privacy dialog. Only ok() changes anything: it undoes the
     * pure-mode layout from updateModeLayout, updates the red packet entrance, asks the activity
     * about the teenager-mode select view, and reloads data. cancel() leaves the screen in pure
     * mode.
     */
    private fun onPureEnterStandardClick(v: View) {
        PrivacyDialogUtils(activity as MainActivity).showFirstDialog(
            true,
            object : PrivacyDialogUtils.LoginDialogClickListener {
                override fun ok() {
                    mRewardEntranceView.toggleShowStatus()
                    viewPure.visibility = View.GONE
                    viewNavigation.visibility = View.VISIBLE
                    tabView.signOrHide(true)
                    (activity as MainActivity).bottomMenuView.visibility = View.VISIBLE
                    bottomPureEnterStandardMode.visibility = View.GONE
                    (activity as MainActivity).shouldSignTeenagersModeSelectView()
                    getServerData()
                }

                override fun cancel() {
                    //nothing
                }
            }
        )
    }

    /**
     * Ignores login failures; a successful login only reloads the avatar, since the avatar comes
     * from the stored user.
     */
    private val mOnUserInfoUpdateListener = object : LoginActivity.OnLoginListener {
        override fun onLoginSuccess(
            loginEntity: LoginUserInfoEntity,
            userEntity: UserEntity
        ) {
            loadUserAvatar()
        }

        override fun onLoginFail(errorCode: String) {
            //nothing
        }
    }

    private fun loadUserAvatar() {
        val user = UserManagerPumpkin.getUser()
        // A null user and a user with a null image both fall through to the bundled default icon,
        // so the view never keeps a stale avatar.
        if (user?.user_img != null) {
            GlideUtil.loadUrl(categoryTitleView, user.user_img, R.mipmap.icon_mine_photo)
        } else {
            Glide.with(this).load(R.mipmap.icon_mine_photo).placeholder(R.mipmap.icon_mine_photo).into(
                categoryTitleView
            )
        }
    }

    private fun updateNavigationMode() {
        // Pure mode takes priority over teenager mode, so this returns without touching any view;
        // updateModeLayout owns that layout.
        if (SPUtil.isPureMode()) {
            return
        }
        val mode = TeenagersConfigWithService.isOpenTeenagersMode()
        // Two exclusive states. With teenager mode off, the navigation bar and bottom menu show
        // and the explore entry is on. With it on, all three are hidden or disabled and only the
        // teenager bar shows.
        if (!mode) {
            viewNavigation.visibility = View.VISIBLE
            viewTeenager.visibility = View.GONE
            bottomMenuView.visibility = View.VISIBLE
            tabView.upDateExploreViewStatus(true)
        } else {
            bottomMenuView.visibility = View.GONE
            viewNavigation.visibility = View.GONE
            viewTeenager.visibility = View.VISIBLE
            tabView.upDateExploreViewStatus(false)
        }
    }

    override fun getServerData() {
        // The listener is set before reset and the request, so the reply to this request reaches
        // this fragment; MainFragmentModel holds only one listener.
        MainFragmentModel.listener = dataListener
        MainFragmentModel.reset()
        MainFragmentModel.getHomeCategoryList()
    }

    private val dataListener = object : MainFragmentModel.HomeDataListener {
        // A null list still clears the loading or retry state but leaves the existing tabs
        // unchanged.
        override fun onGetHomeCategorySuccess(entityList: List<HomeCategoryInfoEntity>?) {
            StateView.with(recyclerView).showNormalState()
            entityList?.let { tabView.setData(it) }
        }

        override fun onGetHomeCategoryFail() {
            StateView.with(recyclerView)
                .showRetryState(object : PageState.RetryClickListener {
                    override fun onRetry() {
                        getServerData()
                    }
                })
        }

        // Handles the items for one category: clears the loading flag set in onCategorySelected,
        // scrolls to the top before swapping the data so the new list starts at item 0, then tells
        // the scroll player that new data has arrived.
        override fun onGetHomeDataSuccess(
            temId: String,
            entity: MutableList<HomeDataEntity> // the listener declares MutableList
        ) {
            LogUtil.d(TAG, "onGetHomeDataSuccess:")
            MainFragmentKt.setLoadingData(false) // a Java static
            StateView.with(recyclerView).showNormalState()

            recyclerView.scrollToPosition(0)
            homePageAdapter.setNewData(entity)
            scrollPlayState?.onGetPageDataSuccess()
        }

        // The retry reloads the focused tab's category rather than the whole category list. If
        // tabView is not a MainTabView, the retry does nothing.
        override fun onGetHomeDataFail() {
            StateView.with(recyclerView)
                .showRetryState(object : PageState.RetryClickListener {
                    override fun onRetry() {
                        // reload the category that has the focus
                        if (tabView is MainTabView) {
                            val position = (tabView as MainTabView).focusViewPosition
                            onCategorySelected(position)
                        }
                    }
                })

        }
    }

    private val tabClickListener = object : AbsMainTabView.OnClickListener {
        override fun onListItemClick(position: Int) {
            onCategorySelected(position)
        }

        // When offline, shows a toast and stops. Otherwise it tracks and navigates without
        // checking trackEvent's result, unlike the mine and search clicks.
        override fun onExploreViewClick() {
            if (!NetworkUtil.isNetWorkConnected) {
                ToastUtil.showToast("\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc~")
                return
            }

            trackEvent("C0225")
            IntentUtil.jumpExploreActivity(context)
        }
    }

    /**
     * position must be a valid index into the category list the model holds; a null list means
     * categories have not loaded, so the call returns. Before the request it stops playback, sets
     * the loading flag and shows the loading state; onGetHomeDataSuccess undoes these.
     */
    private fun onCategorySelected(position: Int) {
        val currentEntityList = MainFragmentModel.homeCategoryEntityList
        if (currentEntityList == null) {
            return
        }
        val entity = currentEntityList[position]
        currentCategory = entity

        loadUserAvatar()

        scrollPlayState?.stopPlay()
        MainFragmentKt.setLoadingData(true)
        StateView.with(recyclerView).showLoadingState()
        recyclerView.visibility = View.VISIBLE
        // The model keeps this tab's index, and the same value is also passed to getHomeDataList.
        MainFragmentModel.currentTemLocation = entity.tem_index.toString()

        trackNode.set("com_id", entity.tem_id.toString())
        trackNode.set("com_name", entity.tem_name.toString())

        MainFragmentModel.getHomeDataList(
            entity.tem_id.toString(),
            UserTypeGetterKt.getUserType(),
            entity.tem_index.toString(),
            entity.tem_name.toString()
        )
    }

    private val redPacketListener = object : RedPacketEntranceView.OnRewardClickListener {
        // A null entity is ignored and nothing is tracked.
        override fun onItemClick(entity: RedPacketEntity?) {
            if (entity == null) {
                return
            }

            // red packet entrance click tracking
            trackNode.set("page_id", "P0001")
            trackNode.set("red_package_type", entity.red_packet_type)
            trackNode.set("package_button", entity.red_packet_type)
            trackNode.set("red_package_id", entity.red_packet_code)
            trackNode.set(
                "red_package_surplus_time",
                redPacketModelInstance.surplusTime.toString()
            )
            trackEvent("C0056")
        }
    }

    override fun onClick(v: View?) {
        // Only the teenager-exit button is registered with this listener; any other id or a null
        // view falls through without action.
        when (v?.id) {
            R.id.fragment_main_iv_exit -> {
                // When offline, shows a toast and stops before tracking or leaving the screen.
                if (!NetworkUtils.isNetConnected(context)) {
                    ToastUtil.showToast("\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\uff5e")
                    return
                }
                trackEvent("C0234")
                IntentUtil.jumpTeenagerModelActivity(
                    context,
                    "MainFragment", "1"
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused only if the fragment is visible and the go-on-play flag is not set.
        // The flag is cleared right after, so it covers only this one pause. Example: the flag is
        // true when pausing, so the video keeps playing; on the next pause the flag is false and
        // the video pauses.
        when {
            !isHidden && !HomePagePlayForScrollState.isGoOnPlay() -> {
                scrollPlayState?.onPauseForPlay()
            }
            else -> {

            }
        }
        // Records the paused state whatever the branch above chose; onResume clears it.
        scrollPlayState?.setFragmentPause(true)
        HomePagePlayForScrollState.setGoOnPlay(false)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener added in initView.
        removeLoginListener(mOnUserInfoUpdateListener)
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only while the fragment is visible; the paused state is cleared either
        // way.
        if (!isHidden) {
            scrollPlayState?.onResumeAndPlay()
        }
        scrollPlayState?.setFragmentPause(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Playback is told about the change first, then the keep-screen-on flag follows
        // visibility: cleared when hidden, set again when shown.
        scrollPlayState?.onHomeFragmentHiddenChanged(hidden)
        if (hidden) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
