/*
 * Wraps the teenager-mode password requests for the current user and reports each outcome through
 * one of two listener interfaces. Every method sends the user id from UserManagerPumpkin as a
 * string, enqueues the call, and on failure passes the throwable's message to the listener and
 * logs the error code. The two verify methods do not send the typed password; they fetch the
 * stored one and compare it on the device. Results go only to whichever listener is set when the
 * callback runs, so a null listener drops them silently.
 */
package cn.belrafen.light.request

import android.text.TextUtils
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.entity.TeenagerModelPwdEntity
import cn.belrafen.light.entity.TeenagerPwdEntity
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import retrofit2.Call
import retrofit2.Response

/**
 * Holds no request state, so calls can overlap and their callbacks may arrive in any order.
 */
class TeenagerModel {
    val TAG: String = "TeenagerModel"
    /**
     * Receives the add, update and both verify results; it must be set before a request completes
     * or that result is lost.
     */
    var listener: VerifyTeenagerPwdListener? = null
    /**
     * Used only by getTeenagerModelPwd.
     */
    var settingTeenagerListener:SettingTeenagerListener? = null

    fun addTeenagerPwd(password:String) {
        getApiServiceInstance().addTeenagerPwd(UserManagerPumpkin.getUserId().toString(),password).enqueue(object :BaseRetrofitCallBack<TeenagerPwdEntity>() {
            override fun onSuccess(call: Call<TeenagerPwdEntity>, response: Response<TeenagerPwdEntity>,entity: TeenagerPwdEntity) {
                listener?.onAddTeenagerPwdSuccess(entity)
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<TeenagerPwdEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                // A null throwable message turns into the text "null" rather than a missing value.
                listener?.onAddTeenagerPwdFailure(throwable.message.toString())
                LogUtil.d(TAG,"添加青少年模式密码，请求失败:$errorCode")
            }
        })
    }


    fun updateTeenagerPwd(oldPassword:String,password:String) {
        // Both the old and the new password are sent to the server.
        getApiServiceInstance().updateTeenagerPwd(UserManagerPumpkin.getUserId().toString(),oldPassword,password).enqueue(object : BaseRetrofitCallBack<TeenagerPwdEntity>() {
            override fun onSuccess(call: Call<TeenagerPwdEntity>, response: Response<TeenagerPwdEntity>,entity: TeenagerPwdEntity) {
                listener?.onUpdateTeenagerPwdSuccess(entity)
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<TeenagerPwdEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                listener?.onUpdateTeenagerPwdFailure(throwable.message.toString())
                LogUtil.d(TAG,"更新青少年模式密码，请求失败:$errorCode")
            }
        })
    }

    /**
     * This is the same request and comparison as verifyTeenagerPwd, but it reports through the
     * OldPwd callbacks so the listener can tell the two flows apart.
     */
    fun verifyTeenagerOldPwd(password:String) {
        getApiServiceInstance().getTeenagerModelPwd(UserManagerPumpkin.getUserId().toString()).enqueue(object : BaseRetrofitCallBack<TeenagerModelPwdEntity>() {
            override fun onSuccess(call: Call<TeenagerModelPwdEntity>, response: Response<TeenagerModelPwdEntity>,entity: TeenagerModelPwdEntity) {
                // TextUtils.equals treats two nulls as equal and a single null as not equal, so a
                // null stored password only matches null input.
                if (TextUtils.equals(password,entity.teen_mode_password)) {
                    listener?.onVerifyTeenagerOldPwdSuccess(true)
                } else {
                    // A mismatch is still reported on the success callback with false; the failure
                    // callback is only for a failed request.
                    listener?.onVerifyTeenagerOldPwdSuccess(false)
                }
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<TeenagerModelPwdEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                listener?.onVerifyTeenagerOldPwdFailure(throwable.message.toString())
                LogUtil.d(TAG,"验证青少年模式密码，请求失败:$errorCode")
            }
        })
    }

    fun verifyTeenagerPwd(password: String) {
        getApiServiceInstance().getTeenagerModelPwd(UserManagerPumpkin.getUserId().toString()).enqueue(object : BaseRetrofitCallBack<TeenagerModelPwdEntity>() {
            override fun onSuccess(call: Call<TeenagerModelPwdEntity>, response: Response<TeenagerModelPwdEntity>,entity: TeenagerModelPwdEntity) {
                // A true or false result means the request succeeded; only the boolean tells
                // whether the password matched.
                if (TextUtils.equals(password,entity.teen_mode_password)) {
                    listener?.onVerifyTeenagerPwdSuccess(true)
                } else {
                    listener?.onVerifyTeenagerPwdSuccess(false)
                }
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<TeenagerModelPwdEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                listener?.onVerifyTeenagerPwdFailure(throwable.message.toString())
                LogUtil.d(TAG,"验证青少年模式密码，请求失败:$errorCode")
            }
        })
    }

    fun getTeenagerModelPwd() {
        getApiServiceInstance().getTeenagerModelPwd(UserManagerPumpkin.getUserId().toString()).enqueue(object : BaseRetrofitCallBack<TeenagerModelPwdEntity>() {
            override fun onSuccess(call: Call<TeenagerModelPwdEntity>, response: Response<TeenagerModelPwdEntity>,entity: TeenagerModelPwdEntity) {
                // The listener is called before the password is cached, so code inside the
                // callback reading SPUtil still sees the previous value.
                settingTeenagerListener?.onSettingTeenagerSuccess(entity)
                SPUtil.setTeenagerModelPwd(entity.teen_mode_password)
            }
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<TeenagerModelPwdEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                settingTeenagerListener?.onSettingTeenagerFailure(throwable.message.toString())
                LogUtil.d(TAG,"获取用户是否设置过青少年模式，请求失败:$errorCode")
            }
        })
    }

    /**
     * Each of the four operations has a success and a failure callback, and every failure receives
     * a message string.
     */
    interface VerifyTeenagerPwdListener{
        fun onVerifyTeenagerPwdSuccess(isSuccess:Boolean)
        fun onVerifyTeenagerPwdFailure(throwable: String)
        fun onVerifyTeenagerOldPwdSuccess(isSuccess:Boolean)
        fun onVerifyTeenagerOldPwdFailure(throwable: String)
        fun onUpdateTeenagerPwdSuccess(entity: TeenagerPwdEntity)
        fun onUpdateTeenagerPwdFailure(throwable:String)
        fun onAddTeenagerPwdSuccess(entity: TeenagerPwdEntity)
        fun onAddTeenagerPwdFailure(throwable: String)
    }

    /**
     * Pairs with getTeenagerModelPwd, whose success hands over the whole fetched entity.
     */
    interface SettingTeenagerListener{
        fun onSettingTeenagerSuccess(entity: TeenagerModelPwdEntity)
        fun onSettingTeenagerFailure(throwable: String)
    }
}
