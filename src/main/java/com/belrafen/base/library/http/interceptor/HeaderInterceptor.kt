/*
 * Adds client, device and session headers to outgoing OkHttp requests, plus a signature header
 * and, once the privacy policy is agreed, a token derived from the request body. intercept seeds a
 * builder with the original headers, lets buildHeaders append to it, and sends a rebuilt request.
 * buildHeaders reads shared state from NetLibrary, TokenManager, SessionManager and the device
 * helpers, and feeds the same local values to both the headers and the signature.
 */
package com.belrafen.base.library.http.interceptor

import android.os.Build

import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.terminal.basic.Base64
import cn.belrafen.terminal.security.PumpkinAPISignature
import cn.belrafen.terminal.security.PumpkinAPISignature.ApiSignatureParam

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.cid.CidManagerFactory
import com.belrafen.base.library.http.security.AliWebSecurityManager
import com.belrafen.base.library.http.security.HttpHeadersSaver
import com.belrafen.base.library.util.AppUtil
import com.belrafen.base.library.util.device.DeviceInfoGetter

import java.nio.charset.Charset
import java.util.UUID

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

class HeaderInterceptor : Interceptor {

    private val tag = "belrafenInterceptor"

    //拦截请求，增加请求头
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // The builder starts with every original header, so add appends a second value when a name
        // is already present, while set replaces it.
        val headersBuilder = originalRequest.headers().newBuilder()

        val headers = buildHeaders(originalRequest, headersBuilder)

        val authorised = originalRequest.newBuilder().headers(headers.build())
        val request = authorised.build()
        val response = chain.proceed(request)

        return response
    }


    private fun buildHeaders(originalRequest: Request, headersBuilder: Headers.Builder): Headers.Builder {
        //获取新版本接口不追加请求头
        if (originalRequest.url().toString().contains("software/rest/soft/getNewApp/")) {
            return headersBuilder
        }
        // Any exception below stops further headers from being added, but the ones already added
        // stay and the request is still sent. For example, a null from getVerifyInfo makes the !!
        // throw, so no signature or wToken header follows.
        try {
            val isAgreePolicy = NetLibrary.isAgreePolicy
            //platform 为 1 或 2 且已同意隐私政策时才添加设备标识
            if ((NetLibrary.platform() == 1 || NetLibrary.platform() == 2) && isAgreePolicy) {
                HttpHeadersSaver.initOaid(NetLibrary.applicationContext)
                val androidID = HttpHeadersSaver.getAndroidId()
                val oaId = HttpHeadersSaver.oaId()
                val imei = HttpHeadersSaver.getIMEI()
                //各个设置id的唯一标识符
                headersBuilder.add("androidId",androidID)
                headersBuilder.add("oaid", oaId)
                headersBuilder.add("imei",imei)
            }

            //渠道
            val channel = NetLibrary.channel
            //格式
            val from = "JSON"
            //版本名
            val versionName = AppUtil.getVersion()
            //版本code
            val versionCode = AppUtil.getAppVersionCode()
            //用户id
            val userId = NetLibrary.userId.toString()
            //设备id
            val deviceId = NetLibrary.deviceId
            //随机字符串
            val nonce =  UUID.randomUUID().toString()
            //时间戳
            val timestamp = ServerDateUtils.getServerTime().toString()
            //会话id
            val sesstionId = SessionManager.getSessionId()
            //api版本号
            val apiVersion = "5.1.9"
            //新设备ID
            val cid = CidManagerFactory.getCid()

            // nonce, timestamp, deviceId, format, apiVersion, sessionId, cid and versionName are
            // sent here and also passed to buildSignatureParam, so each header value and its
            // signature input come from the same local.
            headersBuilder.add("channel", channel)

            headersBuilder.add("format", from)

            headersBuilder.add("app_version", versionName)

            headersBuilder.add("app_version_code", versionCode.toString())

            headersBuilder.add("platform", NetLibrary.platform().toString())

            headersBuilder.add("platform_name",NetLibrary.channelName)

            headersBuilder.add("signature_nonce", nonce)

            headersBuilder.add("device_id", deviceId)

            headersBuilder.add("cid", cid)

            headersBuilder.add("timestamp", timestamp)

            // os_version is the numeric SDK level, such as 33, while device_os_version carries the
            // release string Base64-encoded.
            headersBuilder.add("os_version",android.os.Build.VERSION.SDK_INT.toString())
            //base64 转码
            headersBuilder.add("device_os_version",Base64.encode(Build.VERSION.RELEASE.toByteArray()))

            headersBuilder.add("device_type",DeviceInfoGetter.getDeviceType())

            headersBuilder.add("device_info",DeviceInfoGetter.getDeviceInfo())

            headersBuilder.add("device_brand",DeviceInfoGetter.getDeviceBrand())
            headersBuilder.add("api_version", apiVersion)

            headersBuilder.add("session_id", sesstionId)

            // set, not add, so any verify_info the caller supplied is replaced rather than
            // duplicated.
            headersBuilder.set("verify_info", TokenManager.getVerifyInfo()!!)


            val action = if (originalRequest.url().toString().contains(NetLibrary.apiBaseUrl)) {
                oldAction(originalRequest.url().toString())
            } else {
                originalRequest.url().encodedPath()
            }

            val apiSignatureParam = buildSignatureParam(action, from, userId, deviceId, nonce, timestamp,
                    apiVersion, sesstionId, cid, versionName)
            // Computed from the method, the packed parameters, the version name and the current
            // token; when it comes back null the header is left out.
            val secret = PumpkinAPISignature.apiSignatureV3(originalRequest.method(), apiSignatureParam, versionName, TokenManager.getToken())

            if (secret != null) {
                headersBuilder.add("signature_secret", secret)
            }
            //已同意隐私政策时才进行安全签名
            if(isAgreePolicy){
                AliWebSecurityManager.getInstance().initWebSecurity(NetLibrary.applicationContext,NetLibrary.userId)

                // Only a non-empty decoded body is signed; readRequestBody gives "" for a request
                // with no body and null when the body has no content type, and both skip wToken.
                val body = readRequestBody(originalRequest.body())
                if (null != body && body.isNotEmpty()) {
                    // A null result becomes "", so a failed signing adds no wToken header.
                    var safeToken = AliWebSecurityManager.getInstance().avmpSign(body) ?: ""
                    if (safeToken.isNotEmpty()) {
                        headersBuilder.add("wToken", safeToken)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return headersBuilder
    }

    /**
     * Packs the signature inputs into an ApiSignatureParam, one setter per argument, with the app
     * version set on the finished chain.
     */
    private fun buildSignatureParam(action: String, format: String, userId: String, deviceId: String,
                                    signatureNonce: String, timestamp: String,
                                    apiVersion: String, sessionId: String, cid: String,versionName:String): ApiSignatureParam {
        val param = ApiSignatureParam()
                .setAction(action)
                .setFormat(format)
                .setUserId(userId)
                .setDeviceId(deviceId)
                .setSignatureNonce(signatureNonce)
                .setTimestamp(timestamp)
                .setApiVersion(apiVersion)
                .setSessionId(sessionId)
                .setCid(cid)
        param.setAppVersion(versionName)
        return param
    }

    /**
     * Serializes the body into a separate in-memory Buffer and decodes it with the content type's
     * charset, falling back to UTF-8 when the type names none.
     */
    private fun readRequestBody(requestBody: RequestBody?): String? {
        if (requestBody == null) return ""
        val buffer = Buffer()
        requestBody.writeTo(buffer)

        var charset: Charset = Charset.forName("UTF-8")

        // A body without a content type yields null, so it is never signed even if it has bytes.
        val contentType = requestBody.contentType() ?: return null
        charset = contentType.charset(charset) ?: return null

        return buffer.readString(charset)
    }

    /**
     * Keeps the part of the URL after the first occurrence of apiBaseUrl, prefixes "/" and drops
     * the query. If the base is absent, index 1 throws and "" is returned.
     */
    fun oldAction(url: String): String {
        var action = ""
        try {
            action = url.split(NetLibrary.apiBaseUrl)[1]
            action = "/$action"
            action = action.split("?")[0]
        } catch (e: Exception) {
        }

        return action
    }
}
