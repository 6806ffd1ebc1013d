/*
 * Sends a WebView resource request through an OkHttp client instead of the system network stack.
 * This happens only on API 21 or later, and only when PdnsManager.isNeedAliDnsPrase is set. The
 * request's URL, method and headers are copied into an OkHttp request, and extra headers are
 * added. Any body stored in PostRequestWebview is attached for methods that take a body. The
 * OkHttp response stream, media type and headers are wrapped in a WebResourceResponse. A null
 * return leaves the request to the WebView.
 */
package com.belrafen.base.library.util

import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.base.library.cid.CidManagerAph
import com.belrafen.base.library.http.OkHttpWebviewInstance
import com.belrafen.base.library.http.interceptor.PdnsManager
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.internal.http.HttpMethod

/**
 *
 * 类描述： webview的shouldInterceptRequest内部处理公用
 *
 */
object WebviewShouldInterceptRequestUtil {

    val TAG = "WebviewShouldInterceptRequestUtilTag"

    /**
     * 处理webview的shouldInterceptRequest请求
     *
     * 使用okhttp接管webview的网络请求
     *
     */
    fun dealRequestData(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        var response: WebResourceResponse? = null
        //系统版本低于5.0或无需DNS解析时返回null,由系统自行处理网络请求
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && PdnsManager.isNeedAliDnsPrase) {
            val url = request.url.toString()

            LogUtil.d(TAG,"---webview网络请求okhttp处理--->$url")

            LogUtil.d("nihao_zmq", "${request.method}---pay _ url --->${url}")
            try {
                val httpClient = OkHttpWebviewInstance.mOkHttpClient
                val builder = okhttp3.Request.Builder()
                builder.url(url)
                for ((key, value) in request.requestHeaders) {
                    builder.addHeader(key, value)
                }
                builder.addHeader("credentials", "include")
                //在接口中统一加cid
                builder.addHeader("fingerprint", CidManagerAph.getInstance().getId())
                //注意post请求
                val requestMethod = request.method
                // The body is whatever PostRequestWebview stored under a key contained in this
                // URL, or an empty string when none matches.
                val requestBody: RequestBody? = RequestBody.create(MediaType.parse("application/json"),PostRequestWebview.getRequestData(url))
                // requiresRequestBody is true for methods such as POST and PUT. For GET the body
                // is dropped, because OkHttp rejects a body on GET.
                builder.method(requestMethod,if (HttpMethod.requiresRequestBody(requestMethod)) requestBody else null)
                // execute() runs the call synchronously on the calling thread.
                val response_webview = httpClient.newCall(builder.build()).execute()
                val body: ResponseBody? = response_webview.body()
                if (body != null) {
                    val data = body.byteStream()
                    val responseMediaType: MediaType? = body.contentType()
                    // For "text/html; charset=utf-8" this gives mimeType text/html and encoding
                    // UTF-8. A missing content type gives empty strings for both.
                    val charsetString = responseMediaType?.charset()?.toString() ?: ""
                    val mimeType = if (responseMediaType == null) "" else (responseMediaType.type() + "/" + responseMediaType.subtype())
                    response = WebResourceResponse(mimeType, charsetString, data)

                    val responseHeader = HashMap<String, String?>()
                    val headerSet = response_webview.headers()

                    for (i in 0 until headerSet.size()) {
                        val key = headerSet.name(i)
                        // get(name) returns the last value for that name, so a repeated header
                        // collapses to a single entry.
                        val value = headerSet.get(key)
                        responseHeader[key] = value
                    }
                    response.responseHeaders = responseHeader
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return response
        }else{
            LogUtil.d(TAG,"---webview网络请求系统处理--->")
        }
        return null
    }



}
