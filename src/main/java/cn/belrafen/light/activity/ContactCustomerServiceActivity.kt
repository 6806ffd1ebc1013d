/*
 * Opens the customer service page inside the H5 web view screen, using a URL fetched from the
 * server. getServerData checks the network, requests the config, and on success loads the URL,
 * adds a JavaScript bridge and hooks the web view's file-picker requests into the chooser page.
 * initView only shows the top bar with a fixed title, so the page title from the web view is not
 * used.
 */
package cn.belrafen.light.activity

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView

import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.entity.ContactCustomerServiceEntity
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance // declared as a function
import cn.belrafen.light.view.webview.BaseJavascriptInterface

import com.belrafen.base.library.web_view.PumpkinBaseWebView
import com.belrafen.base.player.utils.NetworkUtils

import retrofit2.Call
import retrofit2.Response

class ContactCustomerServiceActivity : H5Activity(){


    override fun getServerData() {
        // Without a connection the user gets a toast and no request is sent.
        if (!NetworkUtils.isNetConnected(this)) {
            ToastUtil.showToast("请检查您的网络")
            return
        }
        getApiServiceInstance().getCustomerConfig().enqueue(object : BaseRetrofitCallBack<ContactCustomerServiceEntity>() {
            @SuppressLint("JavascriptInterface")
            override fun onSuccess(
                call: Call<ContactCustomerServiceEntity>,
                response: Response<ContactCustomerServiceEntity>,
                entity: ContactCustomerServiceEntity) {
                val url = entity.url
                // When the URL is empty nothing is loaded and neither the bridge nor the chrome
                // client listener is attached.
                if (url != "") {
                    mH5Web.loadUrl(url)
                    val javascriptInterface = BaseJavascriptInterface()
                    javascriptInterface.setJavascriptInterfaceListener(onWebJsCallback)
                    mH5Web.addPumpkinJavascriptInterface(javascriptInterface)
                    mH5Web.setWebChromeClientListener(object : PumpkinBaseWebView.WebChromeClientListener {
                        // Handles the single-Uri form of the file request; the callback is kept so
                        // the chosen file can later be passed to it.
                        override fun openAble(uploadMsg: ValueCallback<Uri>?) {
                            uploadMessage = uploadMsg
                            showChooserPage()
                        }

                        // Handles the Uri-array form, stored in a separate field from the
                        // single-Uri callback.
                        override fun openAbles(filePathCallback: ValueCallback<Array<Uri>>?) {
                            uploadMessageAboveL = filePathCallback
                            showChooserPage()
                        }

                        override fun onTitleLoaded(view: WebView?, title: String?) {}
                        // The listener also declares the full-screen video pair; nothing to do here.
                        override fun onCustomViewShow() {}
                        override fun onHideCustomView() {}
                    })
                }
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The parent sets up the views first, since mH5Top and mH5Title are used right after.
        super.initView(savedInstanceState)
        mH5Top.visibility = View.VISIBLE
        mH5Title.text = "联系客服"
    }

}
