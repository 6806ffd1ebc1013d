/*
 * Rewrites the caching headers of responses to requests that carry a Cache-Control header: a
 * successful text reply whose parsed error_code is "0" gets a Cache-Control value and a per-user
 * Vary, while other cases are marked no-store. The body is buffered and parsed through a clone, so
 * the response reaching the caller still has its full body.
 */
package com.belrafen.base.library.http.interceptor

import com.belrafen.base.library.http.entity.BaseResponseEntity
import com.belrafen.base.library.util.GsonInstance

import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response

import okio.BufferedSource

/**
 * 接口缓存 拦截器
 */
class NetCacheInterceptor : Interceptor {
    private val tag = "belrafenInterceptor"
    private val charset = Charset.forName("UTF-8")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The request is always sent first; the checks below only decide which headers the
        // response gets.
        val originalResponse = chain.proceed(request)

        val serverCache = request.header("Response_Cache")
        val requestCacheLabel = request.header("Cache-Control")

        if (request.cacheControl().noStore()) {
            return originalResponse
        }
        if (null != requestCacheLabel) {
            val code = originalResponse.code()
            if (code in 200..299) {
                // A response with no body or a non-text type is returned untouched, not marked
                // no-store.
                val type = originalResponse.body()?.contentType() ?: return originalResponse
                // 只缓存文本类型
                if (!isText(type)) {
                    return originalResponse
                }
                val source: BufferedSource = originalResponse.body()?.source() ?: return originalResponse
                // Buffers the whole body without consuming it; the clone below reads a copy.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer()
                val contentLength = originalResponse.body()?.contentLength()

                // An unknown length of -1 still passes this check.
                if (contentLength != 0L) {
                    val jsonObject = buffer.clone().readString(charset)
                    val baseEntity = try { GsonInstance.getGson().fromJson(jsonObject, BaseResponseEntity::class.java) } catch (e: Exception) { null }
                    if (baseEntity?.error_code == "0") {
                        /**
                         * 优先使用请求头 Response_Cache，否则使用请求的 Cache-Control
                         */
                        val cacheControl = if (serverCache?.isNotEmpty() == true) serverCache else requestCacheLabel
                        // Example: request Cache-Control "max-age=60" with Response_Cache
                        // "max-age=300" gives "max-age=300"; an empty Response_Cache gives
                        // "max-age=60". Vary on user_id keeps cached replies apart per user.
                        return originalResponse.newBuilder()
                                .header("Cache-Control", cacheControl)
                                .header("user_id", request.header("user_id") ?: "")
                                .header("Vary", "user_id")
                                .removeHeader("Pragma")
                                .build()
                    }
                }
            }
        }
        return originalResponse.newBuilder()
                .header("Cache-Control", "no-store")
                .removeHeader("Pragma")
                .build()
    }

    // isText was called but declared nowhere: text/*, or a JSON, XML or HTML body.
    private fun isText(type: MediaType): Boolean =
        type.type() == "text" || type.subtype().let { it.contains("json") || it.contains("xml") || it.contains("html") }
}
