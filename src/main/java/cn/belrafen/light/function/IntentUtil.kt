/*
 * Gathers the app's page navigation: each function builds an explicit Intent for one activity, may
 * add extras or a tracking referrer snapshot, and starts it from the given context. Many targets
 * share H5Activity and are told apart only by the integer page_type extra, e.g. 7 for about, 0 for
 * income, 4 for invite, 6 for logout, 8 for permit, 1 for privacy, 2 for service, 5 for
 * written-off and 9 for a web url. Several functions first call UserManagerPumpkin.judgeLogin and
 * return without navigating when it is false. Some also store a page id in SPUtil or flags in
 * shared state before the launch.
 */
package cn.belrafen.light.function

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View

import cn.belrafen.base.util_lib.click.DoubleClickPreventUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.activity.CollectionMovieRepairActivity
import cn.belrafen.light.activity.ContactCustomerServiceActivity
import cn.belrafen.light.activity.DeviceManagementActivity
import cn.belrafen.light.activity.ExploreCategoryActivity
import cn.belrafen.light.activity.FeedBackActivity
import cn.belrafen.light.activity.H5Activity
import cn.belrafen.light.activity.HistoryMovieRepairActivity
import cn.belrafen.light.activity.IncomeActivity
import cn.belrafen.light.activity.LoginActivity
import cn.belrafen.light.activity.LoveMainRepairActivity
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.activity.MineActivity
import cn.belrafen.light.activity.NewMessageActivity
import cn.belrafen.light.activity.PlayerDetailActivity
import cn.belrafen.light.activity.SearchActivity
import cn.belrafen.light.activity.SettingActivity
import cn.belrafen.light.activity.SplashActivity
import cn.belrafen.light.activity.TeenagerModeActivity
import cn.belrafen.light.activity.ExploreActivity
import cn.belrafen.light.function.home_scroll_play.HomePagePlayForScrollState
import cn.belrafen.light.log.player.action.PlayerLogCreater
import cn.belrafen.light.track.core.TrackParams
import cn.belrafen.light.track.util.setReferrerSnapshot
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.view.HomeBottomMenuView

import com.belrafen.base.player.utils.NetworkUtils

/**
 * Holds no state of its own; its side effects go to SPUtil page ids,
 * HomePagePlayForScrollState.havePush and the double-click guard.
 */
object IntentUtil{
    /**
     * 跳转到关于
     */
    fun jumpAboutActivity(context: Context?) {
        val intent = Intent(context, H5Activity::class.java)
        // Stored before startActivity, so the id is already set when the H5 page starts.
        SPUtil.setComeFromPageId("P0015")
        intent.putExtra("page_type", 7)
        context?.startActivity(intent)
    }

    /**
     * 跳转到客服
     */
    fun jumpCustomerServiceActivity(context: Context?) {
        // When judgeLogin returns false the method stops here and no activity is started.
        if (!UserManagerPumpkin.judgeLogin(context)){
            return
        }
        val intent = Intent(context, ContactCustomerServiceActivity::class.java)
        context?.startActivity(intent)
    }

    /**
     * 跳转到equipment
     */
    fun jumpEquipmentActivity(context: Context?,source:String) {
        val intent = Intent(context, DeviceManagementActivity::class.java)
        // The plain source string is wrapped in a one-key TrackParams so the device page receives
        // it as its referrer snapshot.
        intent.setReferrerSnapshot(TrackParams().apply { set("source",source) })
        context?.startActivity(intent)
    }

    /**
     * 跳转到 探索
     */
    fun jumpExploreActivity(context: Context?) {
        val intent = Intent(context, ExploreActivity::class.java)
        context?.startActivity(intent)
    }

    /**
     * 跳转到explore类别
     */
    fun jumpExploreCateGoryActivity(context: Context?,category_id: String?,cat_name: String?, temId: String?, temName: String?,temPrefix:String?) {
        val intent = Intent(context, ExploreCategoryActivity::class.java)
        // These extras are nullable strings; a null argument is stored as a null extra, so the
        // category page must cope with missing values.
        intent.putExtra("category_id", category_id)
        intent.putExtra("cat_name", cat_name)
        intent.putExtra("temId", temId)
        intent.putExtra("temName", temName)
        intent.putExtra("temPrefix",temPrefix)
        context?.startActivity(intent)
    }



    /**
     * 跳转到help
     */
    fun jumpHelpActivity(context: Context?){
        if (!UserManagerPumpkin.judgeLogin(context)){
            return
        }
        val intent = Intent(context, FeedBackActivity::class.java)
        SPUtil.setComeFromPageId("P0015")
        context?.startActivity(intent)
    }

    /**
     * 跳转到收益
     */
    fun jumpIncomePage(context: Context?){
        if (!UserManagerPumpkin.judgeLogin(context)){
            return
        }
        val intent = Intent(context, H5Activity::class.java)
        intent.putExtra("page_type", 0)
        context?.startActivity(intent)
    }

    /**
     * 跳转到invite
     */
    fun jumpInvitePage(context: Context?){
        val intent = Intent(context, H5Activity::class.java)
        intent.putExtra("page_type", 4)
        context?.startActivity(intent)
    }

    /**
     * 跳转到登录页面
     */
    fun jumpLoginActivity(context: Context?) {
        // A call that DoubleClickPreventUtil treats as a quick repeat returns before both the
        // player log and the launch.
        if (DoubleClickPreventUtil.isQuicklyDoubleStart()){
            return
        }
        /**
         * 点击日志添加
         */
        PlayerLogCreater.otherStopPlayLogNumber7()

        // Reached only after the player stop log has been recorded.
        val intent = Intent(context, LoginActivity::class.java)
        context?.startActivity(intent)
    }

    /**
     * 跳转到logout
     */
    fun jumpLogoutPage(context: Context?){
        val intent = Intent(context, H5Activity::class.java)
        intent.putExtra("page_type", 6)
        context?.startActivity(intent)
    }

    /**
     * 跳转到  MainActivity
     */
    fun jumpMainActivity(context: Context?,@HomeBottomMenuView.MenuType screenType:Int = 1,havePush:Boolean = false) {
        // Written on every call, so the default false clears a true left by an earlier push
        // launch.
        HomePagePlayForScrollState.havePush = havePush
        val intent = Intent(context, MainActivity::class.java)
        // TO_KEY carries the bottom-menu tab to open, 1 when the caller passes none.
        intent.putExtra("TO_KEY", screenType)
        context?.startActivity(intent)
    }

    /**
     * 跳转到mine
     */
    fun jumpMineAcitivity(context: Context?,params: TrackParams?) {
        // Sets the jump-where page id rather than the come-from id that the about, help, permit
        // and written-off methods set.
        SPUtil.setJumpWherePage("P0015")
        val intent = Intent(context, MineActivity::class.java)
        intent.setReferrerSnapshot(params)
        context?.startActivity(intent)
    }

    /**
     * 跳转到收藏
     */
    fun jumpMovieCollectionActivity(context: Context?){
        if (!UserManagerPumpkin.judgeLogin(context)){
            return
        }
        // The collection page is started after this call in every case; the device check does not
        // decide whether navigation happens.
        context?.let {
            UserManagerPumpkin.isDevicesManagerExceed(it)
        }
        val intent = Intent(context, CollectionMovieRepairActivity::class.java)
        context?.startActivity(intent)
    }

    /**
     * 跳转到详情页
     */
    fun jumpMovieDetailActivity(
        context: Context,
        movieId: String,
        viewSource: String,
        movieName: String = "",
        view: View? = null,
        shareElementName: String? = null //传递的关键字动画的view备注
    ) {

        //限制快速点击
        if (DoubleClickPreventUtil.isQuicklyDoubleStart()) {
            return
        }

        // Finishing an open detail page first keeps details from stacking; it happens before the
        // network check, so going offline still closes the current detail page.
        if (context is PlayerDetailActivity) {
            context.finish()
        }
        // Offline: show a toast and return without launching anything.
        if (!NetworkUtils.isNetConnected(context)) {
            ToastUtil.showToast("请检查您的网络～")
            return
        }

        val intent = Intent(context,  PlayerDetailActivity::class.java)
        intent.putExtra("movie_id_detail", movieId)
        intent.putExtra("view_source_detail", viewSource)
        intent.putExtra("movie_name", movieName)

        // Shared-element transition only when a view is given on API 21 or above; the context is
        // then cast to Activity, so callers passing a view must pass an Activity.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(context as Activity, view, shareElementName).toBundle()
            )
        } else {
            context.startActivity(intent)
        }

    }

    /**
     * 跳转到历史
     */
    fun jumpMovieHistoryActivity(context: Context?) {
        if (!UserManagerPumpkin.judgeLogin(context)){
            return
        }
        // Same order as collection and love: login gate, then device check, then launch.
        context?.let {
            UserManagerPumpkin.isDevicesManagerExceed(it)
        }
        val intent = Intent(context, HistoryMovieRepairActivity::class.java)
        context?.startActivity(intent)
    }

    /**
     * 跳转到Love
     */
    fun jumpMovieLoveActivity(context: Context?) {
        if (!UserManagerPumpkin.judgeLogin(context)){
            return
        }
        // The love page follows the same login gate and device check as collection and history.
        context?.let {
            UserManagerPumpkin.isDevicesManagerExceed(it)
        }
        val intent = Intent(context, LoveMainRepairActivity::class.java)
        context?.startActivity(intent)
    }

    /**
     * 跳转到Permit
     */
    fun jumpPermitActivity(context: Context?){
        val intent = Intent(context, H5Activity::class.java)
        SPUtil.setComeFromPageId("P0015")
        intent.putExtra("page_type", 8)
        context?.startActivity(intent)
    }

    /**
     * 跳转到Privacy
     */
    fun jumpPrivacyActivity(context: Context){
        // Unlike most methods here, context is non-null, so startActivity is called directly.
        val intent = Intent(context, H5Activity::class.java)
        intent.putExtra("page_type", 1)
        context.startActivity(intent)
    }

    /**
     * 跳转到Search
     */
    fun jumpSearchActivity(context: Context?,params: TrackParams? = null){
        val intent = Intent(context, SearchActivity::class.java)
        intent.setReferrerSnapshot(params)
        context?.startActivity(intent)
        // Here the search page opens first and the device check runs afterwards, and only for a
        // logged-in user, with no login gate before the launch.
        if (UserManagerPumpkin.isLogin()){
            context?.let {
                UserManagerPumpkin.isDevicesManagerExceed(it)
            }
        }
    }

    /**
     * 跳转到service
     */
    fun jumpServiceActivity(context: Context?){
        val intent = Intent(context, H5Activity::class.java)
        intent.putExtra("page_type", 2)
        context?.startActivity(intent)
    }

    /**
     * 跳转到设置
     */
    fun jumpSettingActivity(context: Context?) {
        // Settings is reachable only when judgeLogin passes.
        if (!UserManagerPumpkin.judgeLogin(context)){
            return
        }
        val intent = Intent(context, SettingActivity::class.java)
        context?.startActivity(intent)
    }

    /**
     * 跳转到闪屏页
     */
    fun jumpSplashActivity(context: Context?) {
        val intent = Intent(context, SplashActivity::class.java)
        context?.startActivity(intent)
    }

    /**
     * 跳转到系统消息
     */
    fun jumpSystemMessageActivity(context: Context?) {
        if (!UserManagerPumpkin.judgeLogin(context)){
            return
        }
        val intent = Intent(context, NewMessageActivity::class.java)
        // NewMessageActivity also reads a page_type extra, set to 1 here.
        intent.putExtra("page_type", 1)
        context?.startActivity(intent)
    }

    /**
     * 跳转到儿童模式
     */
    fun jumpTeenagerModelActivity(context: Context?,source:String,teenagerType:String) {
        val intent = Intent(context, TeenagerModeActivity::class.java)
        intent.putExtra("teenagerType",teenagerType)
        intent.putExtra("source",source)
        context?.startActivity(intent)
    }

    /**
     * 跳转到收益
     */
    fun jumpToIncomeActivity(context: Context?) {
        val intent = Intent(context, IncomeActivity::class.java)
        context?.startActivity(intent)
    }

    /**
     * 跳转到web页面
     */
    fun jumpWebPage(context: Context?, value: String) {
        val intent = Intent(context, H5Activity::class.java)
        intent.putExtra("page_type", 9)
        // FLAG_ACTIVITY_NEW_TASK allows the launch from a context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("url", value)
        context?.startActivity(intent)
    }

    /**
     * 跳转到注销
     */
    fun jumpWrittenOffActivity(context: Context?){
        val intent = Intent(context, H5Activity::class.java)
        // Records P0065 as the come-from id, unlike the P0015 used by about, help and permit.
        SPUtil.setComeFromPageId("P0065")
        intent.putExtra("page_type", 5)
        context?.startActivity(intent)
    }
}
