package com.belrafen.base.library.http.entity

/**
 * The envelope of every server reply; NetCacheInterceptor caches only replies with error_code "0".
 */
class BaseResponseEntity {
    var error_code: String? = null
}
