/*
 * Hosts a web page in a PumpkinBaseWebView and connects the page's JavaScript calls to native
 * actions. getServerData reads the "page_type" extra and gets the web config, either from SPUtil
 * or by fetching it. loadPageByType then loads the matching URL and installs the JavaScript
 * interface, the chrome listener and the client listener. The onWebJsCallback object is the
 * bridge: it closes or leaves pages, shares, checks installed apps and starts authorization. For
 * authorization, startAuth runs AuthTask on a worker thread and handler returns the result to the
 * page on the main looper. File picks go from the chrome listener through showChooserPage and
 * onActivityResult into whichever of the two pending ValueCallbacks is set.
 */
package cn.belrafen.light.activity

import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import anet.channel.util.Utils

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.entity.AliAuthParams
import cn.belrafen.light.entity.AuthResult
import cn.belrafen.light.entity.H5CanSlideBackEntity
import cn.belrafen.light.entity.H5DealErrorCodeEntity
import cn.belrafen.light.entity.H5Entity
import cn.belrafen.light.entity.H5HiddenNavEntity
import cn.belrafen.light.entity.H5JumpAppStoreEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.util.ErrorCodeUtils
import cn.belrafen.light.util.StartOtherAppManager
import cn.belrafen.light.util.UMShareUtils
import cn.belrafen.light.util.getWebConfig
import cn.belrafen.light.util.h5ConfigState
import cn.belrafen.light.util.module_jump.LightningJumpManager
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.view.webview.BaseJavascriptInterface
import cn.belrafen.light.view.webview.BaseWebViewJSCallback

import com.alipay.sdk.app.AuthTask
import com.google.gson.Gson
import com.umeng.socialize.bean.SHARE_MEDIA
import com.belrafen.base.library.web_view.PumpkinBaseWebView
import com.belrafen.base.player.utils.NetworkUtils

import kotlin.system.exitProcess

// open: ContactCustomerServiceActivity, FeedBackActivity and NewMessageActivity subclass it.
open class H5Activity : BaseActivity(), View.OnClickListener {
    /**
     * Tag used by every LogUtil call in this class, including those from the bridge object.
     */
    val TAG = "H5Activity"
    /**
     * 支付宝授权handler响应
     */
    private val AUTH_MESSAGE_WHAT = 2
    /** file upload **/
    var uploadMessage : ValueCallback<Uri>? = null
    /**
     * Array form of the pending upload callback; onActivityResult prefers it over uploadMessage,
     * and both are set back to null after delivery so a later pick starts clean.
     */
    var uploadMessageAboveL : ValueCallback<Array<Uri>>? = null
    /**
     * Sent with the picker intent and checked again in onActivityResult and
     * handleFileChooserResult to recognise the picker's result.
     */
    private val CHOOSER_REQUEST_CODE = 10000      // 选择文件的请求值

    /**
     * Null only when the intent has no extras; a missing key in existing extras gives 0. A null or
     * unknown value matches no branch in loadPageByType, so no URL loads.
     */
    private var pageType: Int? = 0
    /**
     * Last value the page sent through canSlideBack, kept as text; starts as "1".
     */
    var isCanSlideBack: String = "1"
    /**
     * 网页Activity 标题栏部分的返回按钮
     * 网页Activity 标题栏部分的title
     */
    lateinit var mH5Back: ImageView
    /**
     * Shown only on the page type 9 path, where it replaces the back arrow.
     */
    lateinit var mH5Close: TextView
    lateinit var mH5Title: TextView
    /**
     * These lateinit views must be bound by initView before loadPageByType or any bridge call
     * touches them, otherwise access throws.
     */
    lateinit var mH5Web: PumpkinBaseWebView
    lateinit var mH5Top: RelativeLayout
    /**
     * Bridge called from page script; methods that change views post the change with
     * runOnUiThread, because bridge calls may arrive off the UI thread.
     */
    val onWebJsCallback: BaseWebViewJSCallback = object : BaseWebViewJSCallback { // an interface: no constructor call
        // Always yields 1, because the activity method it delegates to returns a constant.
        override fun showNavBackBtn() = this@H5Activity.showNavBackBtn()
        override fun onH5NavBack() {}



        override fun jumpOtherPage(uri: String) {
            LightningJumpManager.jumpUri(uri)
        }

        override fun goBack() {
            finish()
        }

        // Returns "1" when the top activity of the most recent task belongs to another package,
        // and "0" otherwise, including when the task list is empty; invokeMethod is not used.
        override fun listenPageVisible(invokeMethod: String): String {
            val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val cn = am.getRunningTasks(1)
            if (cn.isNotEmpty()) {
                val name = cn[0].topActivity
                // Utils.context is force-unwrapped here, so a null context throws instead of
                // returning "0".
                if (name != null && name.packageName != Utils.context!!.packageName) {
                    return "1"
                }
            }
            return "0"
        }

        override fun closeThisPage() {
            finish()
        }

        // The page is finished first, then the main activity is opened with no tab argument.
        override fun logout() {
            finish()
            IntentUtil.jumpMainActivity(this@H5Activity)
        }

        // Reopens the main activity with tab argument 1 when this page was opened as type 6, and
        // with 3 for every other type.
        override fun closeToHome() {
            finish()
            if (pageType != 6) {
                IntentUtil.jumpMainActivity(this@H5Activity, 3)
            } else {
                IntentUtil.jumpMainActivity(this@H5Activity, 1)
            }
        }

        // Order matters: the page closes, the user session is cleared, then the logout page opens.
        override fun clearUser() {
            finish()
            UserManagerPumpkin.actionLogout()
            IntentUtil.jumpLogoutPage(this@H5Activity)
        }

        // Finishes every activity tracked by ActivityManagerBelrafen and then ends the process
        // with status 0; nothing after this call runs.
        override fun quitApp() {
            ActivityManagerBelrafen.finishAll()
            exitProcess(0)
        }

        override fun jumpToAppStore(str: String) {
            // The page sends JSON; only its url field is used, and it is passed on to the market
            // launcher.
            val h5JumpAppStoreEntity = Gson().fromJson(str, H5JumpAppStoreEntity::class.java)
            val url = h5JumpAppStoreEntity.url
            StartOtherAppManager.goToMarket(this@H5Activity, url)

        }

        override fun isInstallOtherApp(packageName: String): String {
            val isTargetInstalled = StartOtherAppManager.isTargetAppInstalled(this@H5Activity, packageName)
            // Bridge results are strings, so true becomes "1" and false becomes "0".
            return if (isTargetInstalled) {
                "1"
            } else {
                "0"
            }

        }

        override fun canSlideBack(str: String) {
            runOnUiThread {
                // Parsing and storing both happen on the UI thread, so isCanSlideBack is only
                // written there.
                val canSBack = Gson().fromJson(str, H5CanSlideBackEntity::class.java)
                isCanSlideBack = canSBack.canSlideBack.toString()
            }
        }

        override fun jumpOtherApp(uri: String) {
            // An empty uri is ignored. Otherwise the uri is opened with NEW_TASK, and if no app
            // handles it the failure is only logged.
            if (TextUtils.isEmpty(uri)) {
                return
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                LogUtil.d(TAG, "no app can open $uri : $e")
            }
        }

        override fun dealErrorCode(str: String) {
            runOnUiThread {
                // The parsed code goes to ErrorCodeUtils with an empty second argument, on the UI
                // thread.
                val h5DealErrorCodeEntity = Gson().fromJson(str, H5DealErrorCodeEntity::class.java)
                val errorCode = h5DealErrorCodeEntity.dealErrorCode
                ErrorCodeUtils.dealErrorCode(errorCode, "")
            }

        }

        override fun isAppUrlInstance(str: String): String {
            // Returns an empty string for every input.
            return ""
        }

        override fun showTabbar(str: String) {
        }

        // The page's string is passed unchanged to startAuth as the auth info.
        override fun alipayAuthorization(str: String) {
            /** 开始调用支付宝授权三步走 **/
            /** 第一. 交互传值 **/
            /** 第二. 将调起支付宝的三方代码按照官方文档，写在Activity中的方法里 **/
            /** 第三. 写handler 让主线程响应三方调起结果 **/
            startAuth(str)
        }

        // Fixed value returned to the page on every call.
        override fun getTerminalCode(): String {
            return "30001"
        }

        override fun isHiddenNav(str: String) {
            //（0显示navbar 1隐藏navbar）
            val hiddeBar = Gson().fromJson(str, H5HiddenNavEntity::class.java)
            val hiddenNav = hiddeBar.isHiddenNav
            runOnUiThread {
                // Compared as text, so only a value whose text is exactly "1" hides the bar (for
                // example 1 gives GONE, 0 gives VISIBLE).
                mH5Top.visibility = if (TextUtils.equals(hiddenNav.toString(), "1")) View.GONE else View.VISIBLE
            }
        }

        override fun hideStatusBar(str: String) {
            /** 此方法可以不作操作 **/
        }

        override fun getP2pToid(): String {
            return "30007"
        }

        override fun comeFromPageid(): String {
            // Returns the page id that SPUtil has stored, unchanged.
            return SPUtil.getComeFromPageId()
        }

        override fun showRedBag(str: String) {
        }

        override fun showShareWindow(shareTitle: String, shareDesc: String, shareLogoImage: String, shareWillOpenUrl: String, showShareType: String) {
            // showShareType picks the target. "0" shares to SINA, "1" to WEIXIN and "2" to
            // WEIXIN_CIRCLE. "3" and any unmatched value do nothing, and "openweixin" opens the
            // app instead of sharing.
            when (showShareType) {
                "0" -> {
                    UMShareUtils.share(this@H5Activity, shareWillOpenUrl, shareTitle, shareLogoImage, shareDesc, SHARE_MEDIA.SINA)
                }
                "1" -> {
                    UMShareUtils.share(this@H5Activity, shareWillOpenUrl, shareTitle, shareLogoImage, shareDesc, SHARE_MEDIA.WEIXIN)
                }
                "2" -> {
                    UMShareUtils.share(this@H5Activity, shareWillOpenUrl, shareTitle, shareLogoImage, shareDesc, SHARE_MEDIA.WEIXIN_CIRCLE)
                }
                "3" -> {
                }
                "openweixin" -> {
                    // Launches the app's explicit launcher component in a new task only when the
                    // installed check passes; otherwise a toast is shown for 2000.
                    val isWeixinInstall = StartOtherAppManager.isWeixinAvilible(this@H5Activity)
                    if (isWeixinInstall) {
                        val intent = Intent(Intent.ACTION_MAIN);
                        val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.component = cmp;
                        this@H5Activity.startActivity(intent)
                    } else {
                        ToastUtil.showToast("未安装微信客户端！",2000)
                    }
                }
            }
        }
    }


    /**
     * authV2 blocks until the user finishes, so it runs on a new thread each call. Its result map
     * is sent to handler with AUTH_MESSAGE_WHAT rather than touching views from that thread.
     */
    private fun startAuth(authInfo: String) {
        LogUtil.d(TAG, "authInfo：$authInfo")
        val authRunnable = Runnable {
            // 构造AuthTask 对象
            val authTask = AuthTask(this@H5Activity)
            // 调用授权接口，获取授权结果
            val result = authTask.authV2(authInfo, true)
            val msg = Message()
            msg.what = AUTH_MESSAGE_WHAT
            msg.obj = result
            LogUtil.d(TAG, "授权结果：$result")
            // Hands the result to the main looper, where evaluateJavascript and toasts can run.
            this@H5Activity.handler.sendMessage(msg)
        }
        val authThread = Thread(authRunnable)
        authThread.start()
    }

    /**
     * Created while the activity is constructed on the main thread, so it uses the main looper. It
     * returns true for every message, and a what other than AUTH_MESSAGE_WHAT is ignored.
     */
    private val handler = Handler(Handler.Callback { msg ->
        if (msg.what == AUTH_MESSAGE_WHAT) {
            @Suppress("UNCHECKED_CAST")
            val msgObj = msg.obj as Map<String?, String?>
            // Wraps the raw result map so status, code and token fields can be read by name.
            val result = AuthResult(msgObj, true)
            val resultStatus: String = result.resultStatus

            // 判断resultStatus 为“9000”且result_code
            // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(result.resultCode, "200")) {
                LogUtil.d(TAG, "授权成功")

                // Four fields are copied into AliAuthParams, serialised to JSON and passed as an
                // object literal to the page's AlipayAuthorizationCallBack function.
                val aliAuthParams = AliAuthParams()
                aliAuthParams.app_id = result.app_id
                aliAuthParams.auth_code = result.authCode
                aliAuthParams.result_code = result.resultCode
                aliAuthParams.scope = result.scope
                // Stays empty if toJson throws, in which case the page function is called with no
                // argument.
                var s = ""

                try {
                    val gson = Gson()
                    s = gson.toJson(aliAuthParams)
                    LogUtil.d(TAG, "授权成功   s  :  $s")
                } catch (e: Exception) {
                    LogUtil.d(TAG, "授权成功   异常  :  $e")
                    e.printStackTrace()
                }
                try {
                    // The value the page function returns comes back in this lambda and is only
                    // logged.
                    mH5Web.evaluateJavascript("javascript:AlipayAuthorizationCallBack($s)") {value ->
                        LogUtil.d(TAG, "---授权成功结果--->$value")
                    }
                } catch (e: Exception) {
                    LogUtil.d(TAG, "---刷新页面异常--->$e")
                }
            } else {
                // 其他状态值则为授权失败
                LogUtil.d(TAG, "授权失败")
                // Any other status or code pair lands here, and the page itself is not notified.
                ToastUtil.showToast("授权失败",2000)
            }


        }
        true
    })

    /**
     * Maps pageType to one H5Entity URL field; for example, type 3 loads speed_withdraw and type
     * 10 loads speed_icp_license. The JavaScript interface and both listeners are installed after
     * the load call, for every page type.
     */
    private fun loadPageByType(entity: H5Entity) {
        when (pageType) {
            0 -> mH5Web.loadUrl(entity.speed_income.toString())
            1 -> mH5Web.loadUrl(entity.speed_serve_privacy.toString())
            2 -> mH5Web.loadUrl(entity.speed_private_privacy.toString())
            3 -> mH5Web.loadUrl(entity.speed_withdraw.toString())
            4 -> mH5Web.loadUrl(entity.speed_invite.toString())
            5 -> mH5Web.loadUrl(entity.speed_written_off.toString())
            6 -> mH5Web.loadUrl(entity.speed_logout.toString())
            7 -> mH5Web.loadUrl(entity.speed_about_us.toString())
            8 -> mH5Web.loadUrl(entity.speed_software_license.toString())
            // Type 9 takes its URL from the "url" extra and shows the top bar with the close
            // button instead of the back arrow. A missing or empty url loads nothing, but the
            // listeners below are still installed.
            9 -> {
                val bundle = intent.extras
                val url = bundle?.getString("url")
                if (url != null && url.isNotEmpty()) {
                    mH5Top.visibility = View.VISIBLE
                    mH5Close.visibility = View.VISIBLE
                    mH5Back.visibility = View.GONE
                    mH5Web.loadUrl(url)
                }
            }
            10 -> mH5Web.loadUrl(entity.speed_icp_license.toString())
        }

        // A new interface instance bound to onWebJsCallback is added on each call.
        val baseJavascriptInterface = BaseJavascriptInterface()
        baseJavascriptInterface.setJavascriptInterfaceListener(onWebJsCallback)
        mH5Web.addPumpkinJavascriptInterface(baseJavascriptInterface)

        /** 截获客户端js回调 **/
        mH5Web.setWebChromeClientListener(object : PumpkinBaseWebView.WebChromeClientListener {
            // The listener also declares the full-screen video pair; this page does nothing on it.
            override fun onCustomViewShow() {}
            override fun onHideCustomView() {}
            override fun onTitleLoaded(view: WebView?, title: String?) {
                /** 加载标题 **/
                mH5Title.text = title
            }

            // Older single-file picker: the callback is stored before the picker opens, and
            // onActivityResult answers it later.
            override fun openAble(uploadMsg: ValueCallback<Uri>?) {
                uploadMessage = uploadMsg
                showChooserPage()
            }

            // Array form of the same flow; handleFileChooserResult answers it.
            override fun openAbles(uploadMsg: ValueCallback<Array<Uri>>?) {
                uploadMessageAboveL = uploadMsg
                showChooserPage()
            }
        })

        mH5Web.setWebViewClientListener(object : PumpkinBaseWebView.WebViewClientListener {
            override fun onPageStarted() {}
            override fun onPageFinished(success: Boolean) {}

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? = null

            // Returns false only for page type 9, which opens an arbitrary external URL, and true
            // for all other types.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return pageType != 9
            }

            // Same rule as the request-based overload, so behaviour is the same whichever overload
            // the WebView calls.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return pageType != 9
            }
        })
    }

    /**
     * pageType is read first, because loadPageByType depends on it. Offline, only a toast appears.
     * With a cached config the page loads at once; otherwise h5ConfigState is cleared and the
     * config is fetched, and the page loads in the callback.
     */
    override fun getServerData() {
        val bundle = intent.extras
        pageType = bundle?.getInt("page_type")
        val isConnected = NetworkUtils.isNetConnected(this)
        if (isConnected) {
            val entity = SPUtil.getWebConfigEntity()
            if (entity.isNotEmpty()) {
                val webConfigEntity = Gson().fromJson(entity, H5Entity::class.java)
                loadPageByType(webConfigEntity)
            } else {
                h5ConfigState = false
                getWebConfig { loadPageByType(this) } // the callback takes H5Entity as receiver, not as it
            }
        } else {
            ToastUtil.showToast("请检查您的网络")
        }
    }

    /**
     * Binds the views and routes both header buttons to onClick. The top bar stays hidden until
     * isHiddenNav or the type 9 path shows it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mH5Back = findViewById(R.id.activity_h5_back)
        mH5Close = findViewById(R.id.h5_close)
        mH5Title = findViewById(R.id.activity_h5_title)
        mH5Web = findViewById(R.id.activity_h5_web)
        mH5Top = findViewById(R.id.h5_relativeLayout)
        mH5Back.setOnClickListener(this)
        mH5Close.setOnClickListener(this)
        /** 默认隐藏顶部导航栏 **/
        mH5Top.visibility = View.GONE
    }

    /**
     * Returns early when neither upload callback is pending. The single form receives intent.data
     * only on RESULT_OK with an intent; otherwise it receives null, which tells the WebView the
     * pick was cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when(requestCode) {
            CHOOSER_REQUEST_CODE -> {
                if(uploadMessage == null && uploadMessageAboveL == null) return
                var result: Uri? = null
                if(intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.data
                }
                if(uploadMessageAboveL != null) {
                    handleFileChooserResult(requestCode, resultCode, intent)
                } else if( uploadMessage != null){
                    uploadMessage!!.onReceiveValue(result)
                    uploadMessage = null
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both header buttons close the activity outright rather than stepping back through
            // web history.
            R.id.activity_h5_back, R.id.h5_close -> finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_h5

    /**
     * 需要展示返回按钮的界面直接在该方法中回传 1 其余不传（内部识别）
     */
    fun showNavBackBtn(): Int = 1


    /**
     * A back key press with web history goes back one page and is consumed. Key-up events, other
     * keys and an empty history fall through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
            // 再判断是否是安卓返回按钮
            if (event.action != KeyEvent.ACTION_DOWN) return super.onKeyDown(keyCode, event)   // 不是按下动作
            // 是按下动作并且web能够退回
            return if (mH5Web.canGoBack()) {    // webView退回
                mH5Web.goBack()
                true
            } else super.onKeyDown(keyCode, event)
        } else super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate runs: the keyboard starts hidden and the window resizes when
        // the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onCreate(savedInstanceState)
    }

    /**
     *  选择文件
     */
    fun showChooserPage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf<String>("video/*", "image/*"))
        startActivityForResult(Intent.createChooser(intent, "请选择"),
                CHOOSER_REQUEST_CODE)
    }

    /**
     * Builds the Uri array for the pending array callback. Clip data gives one entry per item, but
     * a data string, when present, replaces that array with its single Uri (three clip items plus
     * a data string give an array of one). Null is delivered when the result is not OK.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun handleFileChooserResult(requesCode: Int, responCode: Int, intent: Intent?) {
        if (requesCode != CHOOSER_REQUEST_CODE || uploadMessageAboveL == null)
            return

        var results: Array<Uri>? = null

        if (responCode == Activity.RESULT_OK) {
            val dataString = intent?.dataString
            val clipData = intent?.clipData
            if (clipData != null) {
                results = Array<Uri>(clipData.itemCount) { i -> clipData.getItemAt(i).uri }
            }
            if (dataString != null)
                results = arrayOf(Uri.parse(dataString))
        }

        uploadMessageAboveL?.onReceiveValue(results)
        // Cleared so a later chooser result cannot reach a callback that has already been
        // answered.
        uploadMessageAboveL = null
    }
}
