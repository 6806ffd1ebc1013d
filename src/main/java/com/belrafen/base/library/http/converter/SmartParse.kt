package com.belrafen.base.library.http.converter

/**
 * On a Retrofit method: its reply may come without the {error_code, message, content} envelope,
 * and is then read whole as the method's type (see ApiConverterFactory).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SmartParse(val value: Boolean = true)
