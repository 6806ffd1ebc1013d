/*
 * Fills the inherited WebView with the feedback page. If the network is connected, it requests the
 * feedback entity with the app version. On success it loads feedback_url and attaches a JavaScript
 * interface wired to onWebJsCallback; without a network it only shows a toast.
 */
package cn.belrafen.light.activity

import android.annotation.SuppressLint

import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.entity.HomeFeedbackEntity
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.view.webview.BaseJavascriptInterface

import com.belrafen.base.library.util.AppUtil
import com.belrafen.base.player.utils.NetworkUtils

import retrofit2.Call
import retrofit2.Response

class FeedBackActivity : H5Activity() {

    override fun getServerData() {

        //请求数据
        if (NetworkUtils.isNetConnected(this)) {
            val developerApiService = getApiServiceInstance()
            val params = AppUtil.getVersion()
            developerApiService.getHomeFeedback(params).enqueue(object : BaseRetrofitCallBack<HomeFeedbackEntity>() {

                @SuppressLint("JavascriptInterface")
                override fun onSuccess(call: Call<HomeFeedbackEntity>, response: Response<HomeFeedbackEntity>,
                        entity: HomeFeedbackEntity) {

                    //加载反馈意见链接
                    entity.feedback_url.also {

                        // An empty URL loads nothing and attaches no interface.
                        if (it != "") {
                            mH5Web.loadUrl(it)

                            // Each successful response creates and attaches a new interface
                            // object.
                            var customWebJsInterface = BaseJavascriptInterface()
                            customWebJsInterface.setJavascriptInterfaceListener(onWebJsCallback)
                            mH5Web.addPumpkinJavascriptInterface(customWebJsInterface)
                        }

                    }
                }

            })

        } else {
            ToastUtil.showToast("请检查您的网络")
        }

    }

}
