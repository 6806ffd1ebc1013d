package com.belrafen.base.library.http.entity

/** Reply of OAuthApiService.getMqttToken. */
class MqttTokenEntity {
    var token: String? = null
}
