/*
 * WebView subclass whose constructors apply a fixed set of settings and install a
 * BaseWebChromeClient. addOnWebJsCallback then gives one callback to both the JavaScript bridge
 * and that chrome client, so page calls and file-chooser requests reach the same handler.
 */
package cn.belrafen.light.view.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

class BaseWebView :
    WebView {

    private var context: Context? = null

    /**
     * Assigned in initSettings, which every constructor runs, so it is set before
     * addOnWebJsCallback can use it.
     */
    private lateinit var baseWebChromeClient: BaseWebChromeClient

    /**
     * Delegates to the two-argument constructor so the settings are still applied.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        initSettings()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.context = context
        initSettings()
    }

    private fun initSettings() {
        //initview的时候，对webview进行一系列的设置
        val setting = this.settings
        // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
        setting.javaScriptEnabled = true
        // 设置自适应屏幕，两者合用
        setting.useWideViewPort = true
        // 缩放至屏幕的大小
        setting.loadWithOverviewMode = true
        // 不支持缩放
        setting.setSupportZoom(false)
        setting.domStorageEnabled = true
        setting.mediaPlaybackRequiresUserGesture = false
        setting.allowFileAccess = true
        // Always loads from the network instead of the cache.
        setting.cacheMode = WebSettings.LOAD_NO_CACHE
        setting.databaseEnabled = true
        // 設置 UA
        setting.userAgentString = setting.userAgentString + ";" + "PumpkinLightning"
        // 支持http
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets HTTPS pages load some HTTP subresources; the setting exists only from API 21.
            setting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        setting.builtInZoomControls = false

        baseWebChromeClient = BaseWebChromeClient()
        webChromeClient = baseWebChromeClient
    }

    @SuppressLint("JavascriptInterface")
    fun addOnWebJsCallback(callback: BaseWebViewJSCallback) {
        val bji = BaseJavascriptInterface()
        bji.setJavascriptInterfaceListener(callback)
        baseWebChromeClient.setInterfaceProvider(callback)
        // Exposed to page scripts as jsObj; the bridge appears in pages loaded after this call.
        addJavascriptInterface(bji, "jsObj")
    }
}
