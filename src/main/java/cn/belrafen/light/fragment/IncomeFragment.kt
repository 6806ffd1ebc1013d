/*
 * Hosts an H5 income page in a web view and answers the page's JavaScript bridge calls.
 * getServerData picks the page URL from a cached web config, or fetches the config when the cache
 * is empty or the web view isn't ready yet. loadIncomeUrl then loads that URL with a showTabbar
 * flag and registers jsCallback through a BaseJavascriptInterface. Bridge calls (sharing, opening
 * other apps or the app store, status bar and bottom menu toggles, Alipay authorization) run
 * against the fragment's activity. The Alipay flow runs authV2 on a worker thread and passes the
 * result through handler back to the page's AlipayAuthorizationCallBack function.
 */
package cn.belrafen.light.fragment

import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import androidx.appcompat.app.AppCompatActivity
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.app_lifecycle.setNavigationBar
import cn.belrafen.base.util_lib.app_lifecycle.setStatusBar
import cn.belrafen.base.util_lib.base.BaseFragmentLibrary
import cn.belrafen.base.util_lib.screen.StatusBarUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.R
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.entity.AliAuthParams
import cn.belrafen.light.entity.AuthResult
import cn.belrafen.light.entity.H5Entity
import cn.belrafen.light.entity.H5HideStatusBarEntity
import cn.belrafen.light.entity.H5JumpAppStoreEntity
import cn.belrafen.light.track.core.TrackModel
import cn.belrafen.light.track.util.TrackNodeProperty
import cn.belrafen.light.track.util.track
import cn.belrafen.light.util.StartOtherAppManager
import cn.belrafen.light.util.UMShareUtils
import cn.belrafen.light.util.getWebConfig
import cn.belrafen.light.util.module_jump.LightningJumpManager
import cn.belrafen.light.util.h5ConfigState
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.view.webview.BaseJavascriptInterface
import cn.belrafen.light.view.webview.BaseWebViewJSCallback
import com.alipay.sdk.app.AuthTask
import com.google.gson.Gson
import com.umeng.socialize.bean.SHARE_MEDIA
import com.belrafen.base.library.web_view.PumpkinBaseWebView
import com.belrafen.base.player.utils.NetworkUtils

class IncomeFragment : BaseFragmentLibrary() {

    /**
     * Log tag used by every LogUtil call in this fragment.
     */
    val TAG: String = "IncomeFragment"

    /**
     * js接口回调
     */
    private val jsCallback: BaseWebViewJSCallback = object : BaseWebViewJSCallback { // an interface: no constructor call
        // Answers the page with the strings "1" or "0" rather than a Boolean, so the result can go
        // straight back to JavaScript.
        override fun isInstallOtherApp(packageName: String): String {
            val boolean = StartOtherAppManager.isTargetAppInstalled(this@IncomeFragment.requireContext(), packageName)
            return if (boolean) "1" else "0"
        }

        override fun showShareWindow(
            shareTitle: String,
            shareDescription: String,
            shareImgUrl: String,
            shareWillOpenUrl: String,
            shareType: String
        ) {
            // Share type codes: "0" Sina Weibo, "1" WeChat chat, "2" WeChat moments, and
            // "openweixin" just launches WeChat. "3" and any unlisted value do nothing.
            when (shareType) {
                "0" -> UMShareUtils.share(
                    this@IncomeFragment.requireActivity(),
                    shareWillOpenUrl,
                    shareTitle,
                    shareImgUrl,
                    shareDescription,
                    SHARE_MEDIA.SINA
                )
                "1" -> UMShareUtils.share(
                    this@IncomeFragment.requireActivity(),
                    shareWillOpenUrl,
                    shareTitle,
                    shareImgUrl,
                    shareDescription,
                    SHARE_MEDIA.WEIXIN
                )
                "2" -> UMShareUtils.share(
                    this@IncomeFragment.requireActivity(),
                    shareWillOpenUrl,
                    shareTitle,
                    shareImgUrl,
                    shareDescription,
                    SHARE_MEDIA.WEIXIN_CIRCLE
                )
                "3" -> {
                }
                "openweixin" -> {
                    val flag = StartOtherAppManager.isWeixinAvilible(this@IncomeFragment.requireActivity())
                    if (flag) {
                        // Starts WeChat's launcher activity by explicit component. NEW_TASK puts
                        // it in its own task instead of this app's back stack.
                        val wechatIntent = Intent(Intent.ACTION_MAIN)
                        val cmp = ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.LauncherUI")
                        wechatIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                        wechatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        wechatIntent.component = cmp
                        startActivity(wechatIntent)
                    } else {
                        ToastUtil.showToast("未安装微信客户端！", 2000)
                    }
                }
            }
        }

        // Bridge methods with empty bodies or fixed return values accept the call from the page
        // but have no effect in this fragment.
        override fun dealErrorCode(errorCode: String) {}

        override fun isAppUrlInstance(url: String): String {
            // Always reports "0", whatever URL the page passes.
            return "0"
        }

        override fun canSlideBack(canSlideBack: String) {

        }

        /**
         * 客户端退出app
         */
        override fun quitApp() {
            // Kills the whole app process, not just this screen, so no lifecycle callbacks run
            // afterwards.
            android.os.Process.killProcess(android.os.Process.myPid())
        }

        override fun showRedBag(showIt: String) {

        }

        /**
         * 显示应用底部导航 menu
         * @param showTabbar String:  1 显示 ; 其他 隐藏
         */
        override fun showTabbar(showTabbar: String) {
            // The change runs on the UI thread and only applies under MainActivity. Only "1" shows
            // the menu; any other value, including an empty string, hides it.
            this@IncomeFragment.requireActivity().runOnUiThread {
                if (this@IncomeFragment.activity is MainActivity) {
                    (this@IncomeFragment.activity as MainActivity).bottomMenuView.visibility = if (TextUtils.equals("1", showTabbar)) View.VISIBLE else View.GONE
                }
            }
        }

        /**
         * 跳转到其他页面
         */
        override fun jumpOtherPage(jsonString: String) {
            // The JSON string is passed to LightningJumpManager unparsed; this method does no
            // validation.
            run { LightningJumpManager.jumpUri(jsonString) }
        }

        override fun onH5NavBack() {}

        /**
         * 通过uri打开其他应用
         */
        override fun jumpOtherApp(url: String) {
            // An empty or null URL is ignored without feedback.
            if (TextUtils.isEmpty(url)) return

            val otherAppIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            otherAppIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // When no app handles the URI, ActivityNotFoundException is caught and only printed.
            // context!! throws if the fragment is detached when the page calls in.
            try {
                context!!.startActivity(otherAppIntent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        /**
         * 控制是否显示状态栏
         */
        override fun hideStatusBar(jsonString: String) {
                // Posting to the web view runs the bar changes on the UI thread. With
                // {"hideStatusBar":0}, it is true and both bar setters get false. Any other value
                // gives true.
                mH5WebView.post {
                    val hideStatusBarEntity: H5HideStatusBarEntity = Gson().fromJson(jsonString, H5HideStatusBarEntity::class.java)
                    if (this@IncomeFragment.activity is AppCompatActivity) {
                        val it = hideStatusBarEntity.hideStatusBar == 0
                        setStatusBar((this@IncomeFragment.activity as AppCompatActivity), !it)
                        setNavigationBar((this@IncomeFragment.activity as AppCompatActivity), !it)
                    }
                    // Dark status bar text is applied on every call, even when the activity is not
                    // an AppCompatActivity.
                    StatusBarUtil.setStatusBarTextDark(this@IncomeFragment.activity)
                }
        }

        override fun isHiddenNav(jsonString: String) {}

        /**
         * 是否显示返回按钮
         */
        override fun showNavBackBtn(): Int {
            // Delegates to the fragment: 0 inside MainActivity, 1 elsewhere.
            return this@IncomeFragment.showNavBackBtn()
        }

        override fun logout() {}

        override fun getP2pToid(): String {
            return ""
        }

        /**
         * 返回来源页面id
         */
        override fun comeFromPageid(): String {
            // Returns the page id last stored by bottomMenuLogger.
            return SPUtil.getComeFromPageId()
        }

        override fun goBack() {}

        override fun getTerminalCode(): String {
            return ""
        }

        override fun closeToHome() {
        }

        override fun clearUser() {

        }

        /**
         * 支付宝授权
         */
        override fun alipayAuthorization(json: String) {
            startAlipayAuth(json)
        }

        /**
         * 跳转到应用市场
         */
        override fun jumpToAppStore(jsonString: String) {
            val jumpAppStoreEntity: H5JumpAppStoreEntity = Gson().fromJson(jsonString, H5JumpAppStoreEntity::class.java)
            val jumpUrl: String = jumpAppStoreEntity.url
            try {
                val uri = "market://details?id=$jumpUrl"
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(uri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showToast("打开应用商店错误，请重试!")
            }

        }

        /**
         * 关闭当前页
         */
        override fun closeThisPage() {
            // activity!! throws if the fragment is no longer attached.
            this@IncomeFragment.activity!!.finish()
        }

        /**
         * 栈顶页面不属于本应用时返回 "1"，否则返回 "0"
         */
        override fun listenPageVisible(packageName: String): String {
            // Returns "0" when the task list is null or empty. It returns "1" only when the top
            // activity of the first running task belongs to a package other than this app's.
            val am = (this@IncomeFragment.activity)?.getSystemService(Context.ACTIVITY_SERVICE)
            val runningTaskInfo: List<ActivityManager.RunningTaskInfo>? = (am as? ActivityManager)?.getRunningTasks(1)
            if (runningTaskInfo == null || runningTaskInfo.isEmpty()) {
                return "0"
            }

            val taskTopActivity = runningTaskInfo[0].topActivity
            return if (taskTopActivity != null && (taskTopActivity.packageName != this@IncomeFragment.context!!.packageName)) {
                "1"
            } else
                "0"
        }

    }

    /**
     * authV2 blocks until the user finishes in Alipay, so it runs on a new thread. Its result map
     * reaches the handler as a message with what set to authMessageWhat.
     */
    private fun startAlipayAuth(authInfo: String) {
        LogUtil.d(TAG, "authInfo：$authInfo")
        val authRunnable = Runnable {
            val authTask = AuthTask(this@IncomeFragment.requireActivity())
            val result = authTask.authV2(authInfo, true)
            val msg = Message()
            msg.what = authMessageWhat
            msg.obj = result
            LogUtil.d(TAG, "授权结果：${result["resultStatus"]}")
            handler.sendMessage(msg)
        }
        // 在子线程中发起授权
        Thread(authRunnable).start()
    }

    /**
     * Message id that marks an Alipay auth result for the handler.
     */
    private val authMessageWhat = 2

    /**
     * Built without an explicit Looper, so the handler uses the Looper of the thread that
     * constructs the fragment. Auth results are therefore handled there, not on the worker thread.
     */
    private val handler: Handler = Handler(Handler.Callback { msg ->
        if (msg.what == authMessageWhat) {
            // The message object is the raw result map from authV2, cast without a type check.
            val authResult = AuthResult(msg.obj as Map<String?, String?>, true)
            val resultStatus = authResult.resultStatus
            // resultStatus 为“9000”且 result_code 为“200”时表示授权成功
            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                LogUtil.d(TAG, "授权成功")
                // If serialization fails, js stays empty and the page is called as
                // AlipayAuthorizationCallBack() with no argument.
                var js = ""
                val aliAuthParams = AliAuthParams()
                aliAuthParams.app_id = authResult.app_id
                aliAuthParams.auth_code = authResult.authCode
                aliAuthParams.result_code = authResult.resultCode
                aliAuthParams.scope = authResult.scope
                try {
                    js = Gson().toJson(aliAuthParams)
                    LogUtil.d(TAG, "授权成功   s  :  ***")
                } catch (e: Exception) {
                    LogUtil.d(TAG, "授权成功   异常  :  $e")
                    e.printStackTrace()
                }
                try {
                    // The JSON object is inlined as a JavaScript literal argument. The value the
                    // page returns is only logged.
                    this@IncomeFragment.mH5WebView.evaluateJavascript(
                        "javascript:AlipayAuthorizationCallBack($js)",
                        ValueCallback<String> { s ->
                            LogUtil.d(TAG, "---授权成功结果--->$s")
                        })
                } catch (e: Exception) {
                    LogUtil.d(TAG, "---刷新页面异常--->$e")
                }
            } else {
                LogUtil.d(TAG, "授权失败")
                // Covers every other combination, for example resultStatus "9000" with a
                // resultCode other than "200".
                ToastUtil.showToast("授权失败", 2000)
            }
        }

        true
    })

    override fun getLayoutId(): Int {
        return R.layout.fragment_income_h5
    }

    private fun loadIncomeUrl(url: String) {
        val mainActivity = this@IncomeFragment.activity is MainActivity
        if (mainActivity) {
            mH5WebView.loadUrl("$url?showTabbar=1")
        } else {
            mH5WebView.loadUrl("$url?showTabbar=0")
        }
        val baseJavascriptInterface = BaseJavascriptInterface()
        baseJavascriptInterface.setJavascriptInterfaceListener(jsCallback)
        mH5WebView.addPumpkinJavascriptInterface(baseJavascriptInterface)
    }


    override fun initView(savedInstanceState: Bundle?) {
        // The web view must be assigned here before any loading, since mH5WebView is lateinit.
        mH5WebView = findViewById(R.id.fragment_income_h5_web) as PumpkinBaseWebView
        mH5WebView.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Only back-key down events are consumed, and only when there is web history.
                // Otherwise false lets the host activity handle back.
                if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
                    if (mH5WebView.canGoBack()) {
                        mH5WebView.goBack() // 后退
                        return true// 已处理
                    }
                }
                return false
            }
        })


    }

    override fun getServerData() {
        // The application context may be null; it is passed on unchanged to the network check.
        val context = PumpkinLightApplication.application?.applicationContext
        if (NetworkUtils.isNetConnected(context)) {
            val h5Json = SPUtil.getWebConfigEntity()
            // The cached config is used only when it is non-empty and the web view exists.
            // Otherwise h5ConfigState is reset and the config is fetched, loading speed_income
            // from the callback's receiver.
            if (h5Json.isNotEmpty() && this@IncomeFragment.mH5WebViewInitialized()) {
                val h5Entity = Gson().fromJson(h5Json, H5Entity::class.java)
                loadIncomeUrl(h5Entity.speed_income.toString())
            } else {
                h5ConfigState = false
                getWebConfig {
                    loadIncomeUrl(this.speed_income.toString()) // the callback takes H5Entity as receiver, not as it
                }
            }
        } else {
            ToastUtil.showToast("请检查您的网络")
        }
    }

    /**
     * Each time the fragment becomes visible again, it calls the page's onIncomeLoad function. The
     * call is skipped when initView has not yet assigned the web view.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!mH5WebViewInitialized()) return
        if (!hidden)
        {
            mH5WebView.loadUrl("javascript:onIncomeLoad()")
        }
    }

    fun mH5WebViewInitialized(): Boolean {
        return ::mH5WebView.isInitialized
    }

    /**
     * 底部menu 切换时记录来源页面id
     */
    fun bottomMenuLogger(index: Int) {
        // Index 1 stores P0001 and index 2 stores P0002; any other index leaves the stored id
        // unchanged.
        when (index) {
            1 -> {
                SPUtil.setComeFromPageId("P0001")
            }
            2 -> {
                SPUtil.setComeFromPageId("P0002")
            }
        }
    }

    /**
     * 不在主页面中时显示返回按钮
     */
    fun showNavBackBtn(): Int {
        // Inverse of the tab bar flag: the back button shows only outside MainActivity.
        return if (activity is MainActivity) 0 else 1
    }


    /**
     * Assigned in initView; check mH5WebViewInitialized before use on paths that can run earlier.
     */
    private lateinit var mH5WebView: PumpkinBaseWebView


    private val trackNodeProperty: TrackNodeProperty<IncomeFragment> = track() // type argument was missing
    /**
     * The tracking model is delegated to trackNodeProperty, which is bound to this fragment type.
     */
    private val trackNode: TrackModel by trackNodeProperty


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tags this screen's tracking node once its view exists.
        trackNode["cur_page"] = "P0021"
    }
}
