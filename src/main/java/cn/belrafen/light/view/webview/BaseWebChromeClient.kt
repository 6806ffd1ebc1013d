/*
 * Chrome client that confirms JavaScript alerts without showing them and hands every file-chooser
 * request to the BaseWebViewJSCallback given through setInterfaceProvider. Requests for several
 * files go to openAbles; the single-file overloads go to openAble and ignore acceptType and
 * capture.
 */
package cn.belrafen.light.view.webview

import android.net.Uri
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class BaseWebChromeClient : WebChromeClient() {

    private var interfaceProvider: BaseWebViewJSCallback? = null
    /**
     * 打开window.close()后的回调
     */
    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        // Confirming and returning true means no dialog appears and the page's alert returns at
        // once.
        result.confirm()
        return true
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        interfaceProvider?.openAbles(filePathCallback)
        // Returns true whether or not a provider is set.
        return true
    }

    fun openFileChooser(valueCallback: ValueCallback<Uri>?) {
        interfaceProvider?.openAble(valueCallback)
    }

    fun setInterfaceProvider(interfaceProvider: BaseWebViewJSCallback?) {
        this.interfaceProvider = interfaceProvider
    }

    fun openFileChooser(valueCallback: ValueCallback<Uri>?, acceptType: String?) {
        interfaceProvider?.openAble(valueCallback)
    }

    override fun openFileChooser(
        valueCallback: ValueCallback<Uri>?, acceptType: String?,
        capture: String?
    ) {
        interfaceProvider?.openAble(valueCallback)
    }
}
