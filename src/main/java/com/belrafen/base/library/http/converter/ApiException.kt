package com.belrafen.base.library.http.converter

/**
 * A reply whose error_code is not "0": the call fails with this, and the caller reads errorCode.
 */
class ApiException(val errorCode: String, message: String?) : RuntimeException(message)
