package com.belrafen.base.library.http

import cn.belrafen.base.util_lib.LogUtil

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.converter.ApiConverterFactory
import com.belrafen.base.library.http.interceptor.HeaderInterceptor
import com.belrafen.base.library.http.interceptor.NetCacheInterceptor
import com.belrafen.base.library.http.interceptor.PDnsImpl
import com.belrafen.base.library.util.GsonInstance

import java.io.File
import java.net.Proxy
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Builds the Retrofit services. The shared client is made on first use, after NetLibrary.init:
 * it carries the library's own interceptors (when NetLibrary.addBelrafenInterceptor()), those the
 * app added through the DataSetter hooks, an HTTP cache, and PDnsImpl as its Dns.
 */
class HttpManager {
    companion object {
        private val interceptors = ArrayList<Interceptor>()
        private val netInterceptors = ArrayList<Interceptor>()

        /** For NetLibrary.DataSetter.addYourInterceptor: adds an application interceptor. */
        fun addInterceptor(interceptor: Interceptor) {
            interceptors.add(interceptor)
        }

        /** For NetLibrary.DataSetter.addYourNetInterceptor: adds a network interceptor. */
        fun addNetInterceptor(interceptor: Interceptor) {
            netInterceptors.add(interceptor)
        }

        private val client: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val builder = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .dns(PDnsImpl.INSTANCE)
                .cache(Cache(File(NetLibrary.applicationContext.cacheDir, "http_cache"), 10L * 1024 * 1024))
                .addInterceptor(CacheTimeInterceptor())
            // Without Charles the system proxy is not used.
            if (!NetLibrary.canUseCharles()) builder.proxy(Proxy.NO_PROXY)
            if (NetLibrary.addBelrafenInterceptor()) {
                builder.addInterceptor(HeaderInterceptor())
                builder.addNetworkInterceptor(NetCacheInterceptor())
            }
            interceptors.forEach { builder.addInterceptor(it) }
            netInterceptors.forEach { builder.addNetworkInterceptor(it) }
            if (NetLibrary.openHttpLog()) {
                builder.addInterceptor { chain ->
                    val response = chain.proceed(chain.request())
                    LogUtil.d("HttpLogDetail", "${chain.request().method()} ${chain.request().url()} -> ${response.code()}")
                    response
                }
            }
            builder.build()
        }

        fun <T> getRetrofitInstance(service: Class<T>, baseUrl: String): T =
            getRetrofitInstance(service, baseUrl, client)

        fun <T> getRetrofitInstance(service: Class<T>, baseUrl: String, okHttpClient: OkHttpClient): T =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(ApiConverterFactory(GsonInstance.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service)
    }

    /**
     * A request with the header cache_time (set by the Request methods that take a cacheTime) is
     * first answered from the HTTP cache when cache_time is "1", and such a reply carries the
     * header isFromCache: true. cache_time "0", or nothing cached, goes to the server.
     */
    private class CacheTimeInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val cacheTime = request.header("cache_time") ?: return chain.proceed(request)
            val builder = request.newBuilder().removeHeader("cache_time")
            if (cacheTime == "1") {
                val cached = chain.proceed(builder.cacheControl(CacheControl.FORCE_CACHE).build())
                // OkHttp answers 504 when nothing usable is cached.
                if (cached.code() != 504) return cached.newBuilder().header("isFromCache", "true").build()
                cached.close()
            }
            return chain.proceed(builder.cacheControl(CacheControl.FORCE_NETWORK).build())
        }
    }
}
