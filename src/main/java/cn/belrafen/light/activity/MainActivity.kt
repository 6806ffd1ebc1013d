/*
 * Hosts the app's three main tabs (1 main, 2 explore, 3 income) in one container and switches
 * between them from the bottom menu. A tab change flows from the menu listener, the launch or new
 * intent's "TO_KEY" extra, or the saved "mVisibleItem" value into changeFragment, which sends a
 * tracking event, loads the tab's data and hides or shows the fragments. currentMenuItem and
 * previousMenuItem are the shared state that decides whether a switch happens and which page ids
 * are tracked. initView must create or recover the fragments before it picks the visible tab, and
 * onDestroy removes the polling and the listeners that getServerData and initView add. The
 * activity also pauses the shared player on pause and on screen off, refreshes the logged-in user,
 * and shows a one-off teenager-mode choice dialog.
 */
package cn.belrafen.light.activity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.app_lifecycle.AndroidForegroundBackgroundUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.shared.SharedInstance
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.light.R
import cn.belrafen.light.entity.RedPacketEntity
import cn.belrafen.light.entity.UserEntity
import cn.belrafen.light.fragment.ExploreFragment
import cn.belrafen.light.fragment.IncomeFragment
import cn.belrafen.light.fragment.MainFragment
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.ScreenListener
import cn.belrafen.light.function.home_scroll_play.HomePagePlayForScrollState
import cn.belrafen.light.function.setStartUpLog
import cn.belrafen.light.function.teenager.AbsTeenagerDialog
import cn.belrafen.light.function.update.HomeDialogSignLiveData
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.request.ExploreModel
import cn.belrafen.light.request.getGlobalPollingModelInstance
import cn.belrafen.light.request.ProfitModel
import cn.belrafen.light.request.profitModelInstance // declared as a val
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.ClickEventUtils
import cn.belrafen.light.util.getConf
import cn.belrafen.light.util.getUpdateConfig
import cn.belrafen.light.util.SoftKeyBoardListener
import cn.belrafen.light.util.TeenagersModeLooperUtil
import cn.belrafen.light.util.dialog.BaseCommonDialog
import cn.belrafen.light.util.module_jump.ModuleJumpManager
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.view.HomeBottomMenuView

import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary

import retrofit2.Call
import retrofit2.Response

class MainActivity : BaseTrackActivity(), NetworkUtil.OnNetWorkStateChange {

    val TAG: String = "MainActivity_TAG"
    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * Starts at -1, which no menu tab uses, so the first changeFragment call always goes past its
     * same-tab check.
     */
    private var currentMenuItem = -1
    /**
     * Starts at 1, so the first switch to tab 2 or 3 is tracked as coming from page P0001.
     */
    private var previousMenuItem = 1
    private val screenListener = ScreenListener()

    lateinit var bottomMenuView: HomeBottomMenuView
    private lateinit var mainFragment: MainFragment
    lateinit var exploreFragment: ExploreFragment
    lateinit var incomeFragment: IncomeFragment

    private val menuClickListener = object : HomeBottomMenuView.MenuClickListener {
        override fun onMenuItemClick(@HomeBottomMenuView.MenuType menuItem: Int) {
            // Tab 3 needs a login: a logged-out user is sent to login with P0001 as the source
            // page, and the tab does not change.
            if (3 == menuItem && !UserManagerPumpkin.isLogin()) {
                SPUtil.setComeFromPageId("P0001")
                IntentUtil.jumpLoginActivity(this@MainActivity)
            } else {
                // Only tab 3 triggers bigState, and isHomePage is true only for tab 1; both are
                // set before the fragment switch.
                if (menuItem == 3) {
                    bottomMenuView.bigState()
                }
                bottomMenuView.isHomePage = menuItem == 1
                changeFragment(menuItem)
            }
        }
    }

    private val mainOnProfitListener: ProfitModel.OnProfitListener = object : ProfitModel.OnProfitListener {
        // The bar shows the viewed share of the total time as a float division: 30 of 120 gives
        // 0.25.
        override fun onTimeRefresh(totalTime: Int, viewingTime: Int) {
            //刷新进度条
            bottomMenuView.setProgress(viewingTime.toFloat() / totalTime)
        }

        override fun onNewData(entity: RedPacketEntity?) {
            // In teenager mode new data is ignored, so the progress bar is not reset to 0.
            if (TeenagersConfigWithService.isOpenTeenagersMode()) {
                return
            }

            bottomMenuView.setProgress(0f, false)
            //看片可收益的金币数
            try {
                val fixedWatchCoinsNum = entity?.fixed_watch_coins_num
                if (null != fixedWatchCoinsNum) {
                    fixedWatchCoinsNum.toInt()
                }
            } catch (e: Exception) {
            }
        }
    }

    private val onBackgroundListener = object : AndroidForegroundBackgroundUtil.BackGroundListener {
        override fun goInBackground() {}

        // Each return to the foreground writes a start-up log with source "BACKGROUND" and empty
        // extra fields.
        override fun backForeground() {
            setStartUpLog("BACKGROUND", "", "")
        }
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()

        // Playback is paused whenever the activity leaves the foreground, and also on screen off
        // through the screen listener in initView.
        SinglePlayerPlayerLibrary.pause()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a pending module jump is handled when the user comes back to
        // this activity, not only on first start.
        checkModuleJump()

        refreshUserInfo()

        //青少年模式提示框
        TeenagersModeLooperUtil.showTeenagersModeTipsDialog(this)

        // The jump page is set back to P0001 each time this activity is resumed.
        SPUtil.setJumpWherePage("P0001")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        LogUtil.d(TAG, "onSaveInstanceState:" + currentMenuItem)
        // The same key is read by restoreVisibleItem, so the tab shown before recreation is shown
        // again.
        outState.putInt("mVisibleItem", currentMenuItem)
        super.onSaveInstanceState(outState)
    }

    override fun getServerData() {
        // Polling and the profit listener started here are undone in onDestroy.
        getGlobalPollingModelInstance().startPolling()
        profitModelInstance.addOnProfitListeners(mainOnProfitListener)
    }


    override fun initView(savedInstanceState: Bundle?) {
        //注册网络变化状态监听
        NetworkUtil.addNetWorkStateChangeListener(this)

        ModuleJumpManager.isGoHomed = true

        // bottomMenuView must be assigned here, before restoreVisibleItem runs, because
        // changeFragment calls setMenuState on it.
        bottomMenuView = findViewById(R.id.activity_main_bottom_menu)
        bottomMenuView.menuClickListener = menuClickListener // a Kotlin var

        /**
         * 拉取更新配置
         */
        getUpdateConfig {
            //检查是否显示青少年模式弹框
            shouldSignTeenagersModeSelectView()
        }

        // 重置跳转页面为P0001
        SPUtil.setJumpWherePage("")
        SPUtil.setJumpWherePage("P0001")

        // Must run before restoreVisibleItem: changeFragment reads all three lateinit fragments
        // and would throw if any were still unset.
        restoreFragments(savedInstanceState)

        restoreVisibleItem(savedInstanceState)

        //检查设备数是否超限
        UserManagerPumpkin.isDevicesManagerExceed(this)

        //添加后台监听事件
        AndroidForegroundBackgroundUtil.addBackGroundListener(onBackgroundListener)

        /**
         * 监听键盘收起和打开
         */
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                bottomMenuView.visibility = View.GONE
            }

            override fun keyBoardHide(height: Int) {
                /**
                 * 键盘被收起后，延迟200毫秒后再显示底部菜单
                 */
                bottomMenuView.postDelayed({ bottomMenuView.visibility = View.VISIBLE }, 200)
            }
        })

        // Together with the call in onResume, a logged-in first start sends two user-info
        // requests.
        refreshUserInfo()

        //监听锁屏事件
        screenListener.setScreenListener(this@MainActivity)
        screenListener.begin(object : ScreenListener.ScreenStateListener {
            override fun onScreenOff() {
                SinglePlayerPlayerLibrary.pause()
            }
        })
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so whether back closes the activity depends entirely
        // on ClickEventUtils.
        ClickEventUtils.onBackPressed(this)
    }

    private fun changeFragment(@HomeBottomMenuView.MenuType menuItem: Int) {
        // Selecting the tab already shown does nothing, so repeated taps neither reload data nor
        // send tracking events.
        if (currentMenuItem == menuItem) {
            LogUtil.d(TAG, "fragment not need change")
            return
        }
        LogUtil.d(TAG, "changeFragment:" + menuItem)

        bottomMenuView.setMenuState(menuItem)
        // currentMenuItem is updated before the branches, but previousMenuItem only after them, so
        // the branches still see the tab being left.
        currentMenuItem = menuItem
        var targetFragment: Fragment
        when (menuItem) {
            // Leaving tab 1 tracks C0233 from P0001, leaving tab 3 tracks it from P0021, and both
            // target P0002. A new ExploreModel request and a user refresh run on every switch to
            // this tab.
            2 -> {
                if (1 == previousMenuItem) {
                    getTrackParams().set("cur_page", "P0001")
                    getTrackParams().set("page_id", "P0001")
                    getTrackParams().set("Jump_to_target_page", "P0002")
                    trackEvent(this, "C0233")
                } else if (3 == previousMenuItem) {
                    getTrackParams().set("cur_page", "P0021")
                    getTrackParams().set("page_id", "P0021")
                    getTrackParams().set("Jump_to_target_page", "P0002")
                    trackEvent(this, "C0233")
                }

                ExploreModel().getHomeExploreDataList() // 请求发现接口
                refreshUserInfo() //请求用户信息

                targetFragment = exploreFragment
            }

            // Tracks C0233 toward P0021 from P0001 (tab 1) or P0002 (tab 2), then asks the income
            // fragment to load data before it is shown.
            3 -> {
                if (1 == previousMenuItem) {
                    getTrackParams().set("cur_page", "P0001")
                    getTrackParams().set("page_id", "P0001")
                    getTrackParams().set("Jump_to_target_page", "P0021")
                    trackEvent(this, "C0233")
                } else if (2 == previousMenuItem) {
                    getTrackParams().set("cur_page", "P0002")
                    getTrackParams().set("page_id", "P0002")
                    getTrackParams().set("Jump_to_target_page", "P0021")
                    trackEvent(this, "C0233")
                }
                incomeFragment.getServerData()
                targetFragment = incomeFragment
            }

            1 -> {
                // In teenager mode a switch back to tab 1 sends no tracking event, but the
                // scroll-play flag is still reset.
                if (!TeenagersConfigWithService.isOpenTeenagersMode() && 2 == previousMenuItem) {
                    getTrackParams().set("cur_page", "P0002")
                    getTrackParams().set("page_id", "P0002")
                    getTrackParams().set("Jump_to_target_page", "P0001")
                    trackEvent(this, "C0233")
                } else if (!TeenagersConfigWithService.isOpenTeenagersMode() && 3 == previousMenuItem) {
                    getTrackParams().set("cur_page", "P0021")
                    getTrackParams().set("page_id", "P0021")
                    getTrackParams().set("Jump_to_target_page", "P0001")
                    trackEvent(this, "C0233")
                }
                //重新切换至影院tab时，推荐列表可继续播放
                HomePagePlayForScrollState.havePush = false
                targetFragment = mainFragment
            }
            else -> {
                targetFragment = mainFragment
            }
        }

        previousMenuItem = menuItem

        // All three fragments are hidden first so only the target stays visible. A fragment not
        // yet added is added under its class simple name, the tag restoreFragments later uses to
        // find it after recreation.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.hide(exploreFragment)
        transaction.hide(mainFragment)
        transaction.hide(incomeFragment)
        if (targetFragment.isAdded) {
            transaction.show(targetFragment)
        } else {
            transaction
                .add(R.id.activity_main_fragment_container, targetFragment, targetFragment.javaClass.simpleName)
                .show(targetFragment)
        }
        // commit() schedules the transaction, so the fragment change is applied after this method
        // returns.
        transaction.commit()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Undoes the polling and the profit listener started in getServerData, and the screen
        // and network listeners started in initView.
        getGlobalPollingModelInstance().stopPolling()
        profitModelInstance.removeOnProfitListeners(mainOnProfitListener)
        screenListener.unregisterListener()
        NetworkUtil.removeNetWorkStateChangeListener(this)
    }

    /**
     * Only acts when ModuleJumpManager holds a pending jump entity, and never in teenager mode.
     */
    private fun checkModuleJump() {
        //未成年状态不需要跳转到其他模块
        if (TeenagersConfigWithService.isOpenTeenagersMode()) {
            return
        }
        if (ModuleJumpManager.moduleJumpEntity != null) {
            ModuleJumpManager.dealModuleJumpInfo(this)
        }
    }

    /**
     * 处理Fragment复用问题
     */
    private fun restoreFragments(savedInstanceState: Bundle?) {
        // On first start all three fragments are created new; none is added until changeFragment
        // shows it.
        if (savedInstanceState == null) {
            //第一次打开界面，实例化Fragment
            LogUtil.d(TAG, "activity is first start")
            mainFragment = MainFragment()
            exploreFragment = ExploreFragment()
            incomeFragment = IncomeFragment()
        } else {
            //恢复Fragment
            mainFragment = (supportFragmentManager.findFragmentByTag(MainFragment::class.java.simpleName)
                    as? MainFragment)?.also {
                LogUtil.d(TAG, "activity reStart, main fragment is not null")
            } ?: run {
                LogUtil.d(TAG, "activity reStart, main fragment is null")
                MainFragment()
            }
            exploreFragment = (supportFragmentManager.findFragmentByTag(ExploreFragment::class.java.simpleName)
                    as? ExploreFragment)?.also {
                LogUtil.d(TAG, "activity reStart, mine fragment is not null")
            } ?: run {
                LogUtil.d(TAG, "activity reStart, mine fragment is null")
                ExploreFragment()
            }
            incomeFragment = (supportFragmentManager.findFragmentByTag(IncomeFragment::class.java.simpleName)
                    as? IncomeFragment)?.also {
                LogUtil.d(TAG, "activity reStart, income fragment is not null")
            } ?: run {
                LogUtil.d(TAG, "activity reStart, income fragment is null")
                IncomeFragment()
            }
        }
    }

    /**
     * 从savedInstanceState恢复当前显示的item
     */
    private fun restoreVisibleItem(savedInstanceState: Bundle?) {
        // On first start the tab comes from the launch intent; after recreation it comes from the
        // saved item, and the intent is not read again.
        if (savedInstanceState == null) {
            handleIntent(intent)
        } else {
            val visibleItem = savedInstanceState.getInt("mVisibleItem")
            LogUtil.d(TAG, "activity re start, history visible item is:" + visibleItem)
            changeFragment(visibleItem)
        }
    }

    /**
     * Used by both initView and onNewIntent. A missing "TO_KEY" extra means tab 1, and a null
     * intent changes nothing.
     */
    private fun handleIntent(intent: Intent?) {
        intent?.let {
            changeFragment(intent.getIntExtra("TO_KEY", 1))
        }
    }

    override fun onNetWorkStateChanged(status: Int) {
        LogUtil.d(TAG, "当前网络状态：" + status)
        // Config is fetched again only for statuses 0 and 1; any other status is only logged.
        if (status == 0 || status == 1) {
            //网络连接时拉取配置
            getConf()
        }
    }

    /**
     * 用户信息刷新
     */
    fun refreshUserInfo() {
        if (UserManagerPumpkin.isLogin()) {
            val userId = UserManagerPumpkin.getUserId()
            getApiServiceInstance()
                .getUserInfo(userId.toString())
                .enqueue(object :
                    BaseRetrofitCallBack<UserEntity>() {
                    override fun onSuccess(call: Call<UserEntity>, response: Response<UserEntity>, entity: UserEntity) {
                        UserManagerPumpkin.updataUser(entity)
                    }
                })
        }
    }

    /**
     * 满足条件时显示青少年模式选择弹框
     */
    fun shouldSignTeenagersModeSelectView() {  // 首页-青少年弹框
        // All three checks must pass: the service config allows the dialog, the saved launch-tips
        // flag is true, and the first-start splash flag is false. When that flag was never saved
        // its default of true keeps the dialog hidden.
        if (TeenagersConfigWithService.shouldSignTeenagersModeSelectView()
                && SPUtil.getTeenagerModelAppLaunchTips() && !SharedInstance.getBoolean("IS_FIRST_START_APP_SPLASH", true)
        ) {
            BaseCommonDialog.Builder(this)
                    .setTitle("TeenagerModel")
                    .setContent("为呵护未成年人健康成长，星幕推出青少年模式，该模式下部分功能无法正常使用。请监护人主动选择，并设置密码。")
                    .setTeenagerButtonListener("设置青少年守护模式 >",
                            object : AbsTeenagerDialog.OnAppRunModeSelectListener {
                                // Only model 2 sends the C0224 event with mode "1" and opens the
                                // teenager settings page, passing "1" or "0" for the current mode.
                                // Every choice records the show time, dismisses the dialog and
                                // clears the dialog-showing flag.
                                override fun onModeSelect(dialog: Dialog, model: Int) {
                                    if (model == 2) {
                                        getTrackParams().set("cur_page", "P0001")
                                        getTrackParams().set("Selected_mode", "1")
                                        trackEvent(this@MainActivity, "C0224")
                                        //进入青少年设置页面
                                        IntentUtil.jumpTeenagerModelActivity(this@MainActivity, "MainActivity",
                                                if (TeenagersConfigWithService.isOpenTeenagersMode()) "1" else "0")
                                    }
                                    //记录弹框最新的显示时间
                                    TeenagersConfigWithService.updateTeenagersLastShowDialogTime()
                                    dialog.dismiss()
                                    HomeDialogSignLiveData.get().updateDialogIsShowChange(false)
                                }
                            }).setNegativeButton("我知道了") { dialog: DialogInterface, which: Int ->
                        onKnowTeenagersClick(this, dialog, which)
                    }.setCancelAble(false).create().show()
            // Marks a home dialog as showing; both the mode-select and "我知道了" paths set this back
            // to false when they dismiss.
            HomeDialogSignLiveData.get().updateDialogIsShowChange(true)
        }
    }

    /**
     * The "我知道了" button turns teenager mode off, records the show time and sends C0224 with mode
     * "0" before closing the dialog.
     */
    private fun onKnowTeenagersClick(activity: MainActivity, dialog: DialogInterface, which: Int) {
        TeenagersConfigWithService.setOpenTeenagersMode(false)
        TeenagersConfigWithService.updateTeenagersLastShowDialogTime()
        activity.getTrackParams().set("cur_page", "P0001")
        activity.getTrackParams().set("Selected_mode", "0")
        trackEvent(activity, "C0224")
        dialog.dismiss()
        HomeDialogSignLiveData.get().updateDialogIsShowChange(false)
    }
}
