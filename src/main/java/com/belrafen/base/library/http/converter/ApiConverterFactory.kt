package com.belrafen.base.library.http.converter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Gson converter for the servers' replies, which come as {"error_code": "0", "message": "...",
 * "content": <the method's type>}. error_code "0" gives content, any other code fails the call
 * with an ApiException. A method marked @SmartParse(true) may also get a reply without the
 * envelope, which is then read whole. Request bodies are written by Retrofit's Gson converter.
 */
class ApiConverterFactory(private val gson: Gson) : Converter.Factory() {
    private val gsonFactory = GsonConverterFactory.create(gson)

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        val smart = annotations.any { it is SmartParse && it.value }
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                val json: JsonElement = JsonParser.parseString(it.string())
                val envelope = json.isJsonObject && json.asJsonObject.has("error_code")
                when {
                    envelope -> {
                        val obj = json.asJsonObject
                        val errorCode = obj.get("error_code").asString
                        if (errorCode != "0") {
                            throw ApiException(errorCode, obj.get("message")?.takeIf { m -> m.isJsonPrimitive }?.asString)
                        }
                        gson.fromJson<Any?>(obj.get("content"), type)
                    }
                    smart -> gson.fromJson<Any?>(json, type)
                    else -> throw JsonParseException("reply has no error_code")
                }
            }
        }
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>,
                                      methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? =
        gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
