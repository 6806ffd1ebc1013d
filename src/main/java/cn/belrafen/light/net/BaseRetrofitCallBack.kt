/*
 * Base Retrofit callback that sends both HTTP errors and transport failures down one failure path.
 * onResponse passes a 2xx response with a body to onSuccess and turns any other status into an
 * IllegalStateException handed to onFailure. onFailure calls requestFinish and derives an error
 * code through dealFailure. Unless refresh_status=0, it then hands the code to ErrorCodeUtils
 * (unless the subclass opts out) and to onFailureWithErrorMessage.
 */
package cn.belrafen.light.net

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.util.ErrorCodeUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BaseRetrofitCallBack<T>: Callback<T> {

    open fun onFailureWithErrorMessage(errorCode:String,call: Call<T>, throwable: Throwable){
    }

    open fun requestFinish(){}

    /**
     * 请求参数 refresh_status 为 0 时，失败不做处理
     */
    private fun isRefreshStatusZero(call: Call<T>):Boolean{
        // Reads only the URL query; a missing parameter returns false, so failures are handled
        // normally.
        val refreshStatus = call.request()?.url()?.queryParameter("refresh_status") ?: return false
        return "0" == refreshStatus
    }

    final override fun onFailure(call: Call<T>, throwable: Throwable) {
        // Runs before the refresh_status check, so it fires even when the rest of the failure
        // handling is suppressed.
        requestFinish()
        val url = call.request().url().toString()
        // Anything other than ApiException yields null, passed on as an empty code.
        val errorCode =dealFailure(throwable,url) ?: ""
        if (isRefreshStatusZero(call)){
            return
        }
        if(!isSkipErrorCodeAction()){
            ErrorCodeUtils.dealErrorCode(errorCode, throwable.message ?: "")
        }

        onFailureWithErrorMessage(errorCode,call, throwable)
    }

    final override fun onResponse(call: Call<T>, response: Response<T>) {
        val code = response.code()
        when (code) {
            in 200..299 -> {
                val body = response.body()
                // A 2xx with no body is only logged, so neither onSuccess nor any failure hook
                // runs.
                if (body == null) {
                    LogUtil.e("HttpLogDetail", "request error:content is null")
                } else {
                    onSuccess(call, response, body)
                }
            }

            else -> {
                // E.g. a 404 becomes an IllegalStateException, which dealFailure maps to null, so
                // the error code is "".
                onFailure(call, IllegalStateException("request response code is $code"))
                LogUtil.e("HttpLogDetail", "request error:http code is$code")
            }
        }
    }

    abstract fun onSuccess(call: Call<T>, response: Response<T>, body: T)

    open fun isSkipErrorCodeAction():Boolean{
        return false
    }
}
