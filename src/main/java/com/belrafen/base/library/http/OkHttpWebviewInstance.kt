package com.belrafen.base.library.http

import com.belrafen.base.library.http.interceptor.PDnsImpl

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * The client that loads WebView requests when they are taken over (WebviewShouldInterceptRequestUtil);
 * it resolves names through PDnsImpl.
 */
object OkHttpWebviewInstance {
    val mOkHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .dns(PDnsImpl.INSTANCE)
        .build()
}
