@file:JvmName("OAuthApiServiceKt")

package com.belrafen.base.library

import com.belrafen.base.library.http.HttpManager
import com.belrafen.base.library.http.entity.MqttTokenEntity

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The oAuth server's API, on NetLibrary.oauthBaseUrl.
 */
interface OAuthApiService {
    /** The token MQTT connects with (MqttLibrary). */
    @GET("oauth/mqtt_token")
    fun getMqttToken(@Query("channel_name") channelName: String): Call<MqttTokenEntity>
}

/** Made on first use, after NetLibrary.init. */
val oAuthApiServiceInstance: OAuthApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    HttpManager.getRetrofitInstance(OAuthApiService::class.java, NetLibrary.oauthBaseUrl)
}
