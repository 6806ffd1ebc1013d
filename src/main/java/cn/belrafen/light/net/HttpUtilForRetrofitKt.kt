/*
 * Holds the shared Retrofit Request service built once against NetLibrary.apiBaseUrl. Also
 * provides a failure helper that logs the throwable, shows a network toast for
 * UnknownHostException, and returns the ApiException error code, or null for any other throwable.
 */
@file:JvmName("HttpUtilForRetrofitKt")

package cn.belrafen.light.net

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.toast.ToastUtil

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.HttpManager
import com.belrafen.base.library.http.converter.ApiException

import java.net.UnknownHostException

/**
 * Built once, when the file's top-level members are first initialized, and reused by every caller.
 */
private val apiService: Request = HttpManager.getRetrofitInstance(Request::class.java,NetLibrary.apiBaseUrl)


fun getApiServiceInstance(): Request {
    return apiService
}

fun dealFailure( throwable: Throwable, url: String? = null): String? {
    throwable.printStackTrace()
    if(throwable is UnknownHostException){
        ToastUtil.showToast("请检查您的网络！")
    }
    if (throwable is ApiException) {
        LogUtil.d("HttpLogDetail", "HttpManager,error:${throwable.errorCode}")
        val errorCode = throwable.errorCode
        when (errorCode){
            "270100000000" -> {
            }
            else -> {
            }
        }
        return errorCode
    } else {
        LogUtil.e("HttpLogDetail", "HttpManager,error:${throwable.message}")
    }
    return null
}
