/*
 * WebViewClient that reports page start and finish to an optional listener and lets it decide URL
 * loading. The listener is fixed at construction. Without a listener, string URLs are loaded in
 * the same view, and request-based calls fall back to the platform default.
 */
package cn.belrafen.light.view.webview

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class BaseWebViewClient(mListener: OnBaseWebViewClientListener?) : WebViewClient() {

    private val listener: OnBaseWebViewClientListener? = mListener

    interface OnBaseWebViewClientListener {
        fun onPageFinished(canGoBack: Boolean)
        fun onPageStarted()
        fun shouldOverrideUrlLoading(url: String): Boolean
        fun shouldOverrideUrlLoading(request: WebResourceRequest): Boolean
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // Also passes whether the view can navigate back.
        listener?.onPageFinished(view.canGoBack())
    }


    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener?.onPageStarted()
    }

    /**
     * 对于webview中加载http，https都会触发此方法
     * 有监听时交由监听处理，否则在当前webview中加载
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

        // With a listener, its result decides. Without one, the URL loads in this view and true is
        // returned.
        return listener?.shouldOverrideUrlLoading(url) ?: run {
            view.loadUrl(url)
            true
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {

        // The request is forced non-null for the listener. Without a listener the platform default
        // handles it.
        return listener?.shouldOverrideUrlLoading(request!!) ?: super.shouldOverrideUrlLoading(view, request)

    }
}
