/*
 * Shows a message page in the inherited H5 web view. When the device is online it asks the API for
 * a notify URL, loads it, attaches a JavaScript bridge and replaces the page's client listener;
 * when offline it shows a network toast instead. The back key is gated by the inherited
 * isCanSlideBack flag.
 */
package cn.belrafen.light.activity

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.entity.NotifyUrlEntity
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.view.webview.BaseJavascriptInterface
import com.belrafen.base.library.web_view.PumpkinBaseWebView
import com.belrafen.base.player.utils.NetworkUtils
import retrofit2.Call
import retrofit2.Response

/**
 * 消息列表
 */

class NewMessageActivity : H5Activity() {

    override fun getServerData() {
        // Offline, no request is sent and only the toast is shown.
        if (NetworkUtils.isNetConnected(this)) {
            //获取消息Url
            getApiServiceInstance()
                .notifyUrlAph("").enqueue(object : BaseRetrofitCallBack<NotifyUrlEntity>() {
                    @SuppressLint("JavascriptInterface")
                    override fun onSuccess(call: Call<NotifyUrlEntity>,
                                           response: Response<NotifyUrlEntity>,
                                           entity: NotifyUrlEntity) {
                        // An empty notify_url skips every step below, so nothing is loaded and no
                        // bridge or listener is attached.
                        val notify_url = entity.notify_url
                        if (notify_url != "") {
                            mH5Web.loadUrl(notify_url)
                            // The bridge forwards page script calls to the inherited
                            // onWebJsCallback. It is registered on mH5Web after loadUrl has
                            // already been issued.
                            val bji = BaseJavascriptInterface()
                            bji.setJavascriptInterfaceListener(onWebJsCallback)
                            mH5Web.addPumpkinJavascriptInterface(bji)
                            // Both shouldOverrideUrlLoading overloads answer true for every URL.
                            // shouldInterceptRequest answers null, so no request gets a substitute
                            // response. Page start and finish events are ignored.
                            mH5Web.setWebViewClientListener(object : PumpkinBaseWebView.WebViewClientListener {
                                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                                    return true
                                }

                                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                                    return true
                                }

                                override fun onPageStarted() {
                                }

                                override fun onPageFinished(isProgress: Boolean) {
                                }

                                override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                                    return null
                                }
                            })
                        }
                    }
                })
        } else
            ToastUtil.showToast("请检查网络是否正常")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //判断是否可以滑回上一页
        return run {
            // The back key is swallowed only when isCanSlideBack is the string "0". Any other
            // value, and every other key, falls through to H5Activity's handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && isCanSlideBack == "0"){
               true
            }else
                super.onKeyDown(keyCode, event)
        }
    }
}
