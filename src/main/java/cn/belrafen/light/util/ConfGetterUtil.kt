/*
 * Fetches remote configuration over Retrofit: the push privacy switch, the H5 web config and the
 * app update check. Each request sets its instance's in-flight flag before starting and clears it
 * in the callback, so a repeat call on the same instance while a request is pending returns at
 * once. Success and failure also set the top-level bindPushState and h5ConfigState, which the
 * top-level getters read to skip requests already done.
 */
package cn.belrafen.light.util

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.light.entity.H5Entity
import cn.belrafen.light.entity.PrivacySwitchItemEntity
import cn.belrafen.light.function.push.bindPushInner
import cn.belrafen.light.function.push.closePush
import cn.belrafen.light.function.update.UpdateManager
import cn.belrafen.light.log.player.time.MqttPlayTimeLooperManager
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Response

class ConfGetterUtil {

 //控制各接口 是否在请求中
    var isRequestingUpdate = false
    var isRequestingH5Config = false
    var isRequestingBindPush = false
    val TAG = "ConfGetterUtil"


    /**
     * 更新接口请求结束的回调实现
     */
    private fun runUpdateCheck(function: ((update: Boolean) -> Unit)?,confGetterUtil : ConfGetterUtil) {
        val updateManager = UpdateManager()
        // Needs a live active activity; the callback passes the result on first and only then
        // clears isRequestingUpdate.
        updateManager.getUpdateObservable(ActivityManagerBelrafen.activeActivity!!) { update: Boolean ->
            function?.invoke(update)
            confGetterUtil.isRequestingUpdate = false
        }

    }

    /**
     * 关于 push 的 开关请求
     */
    fun bindPush(){
        //正在请求的时候就不请
        if(isRequestingBindPush)
        {
            return
        }

        //标记请求中
        isRequestingBindPush = true
        //如果没有绑定用户 则不进行 push 操作
        if(UserManagerPumpkin.getUserId() <= 0)
        {
            // Push settings are only fetched for a logged-in user, meaning an id above zero.
            return
        }

        getApiServiceInstance().privacySwitchList.enqueue(object : BaseRetrofitCallBack<List<PrivacySwitchItemEntity>>(){
            override fun onSuccess(call: Call<List<PrivacySwitchItemEntity>>, response: Response<List<PrivacySwitchItemEntity>>, entity: List< PrivacySwitchItemEntity >)
            {

                //标记请求成功结束
                isRequestingBindPush = false

                // Marks push as handled so the top-level getters skip bindPush from now on.
                bindPushState = true

                // Only entries whose type is push act; if several are present each one runs in
                // order, so the last one decides.
                entity.forEach {

                    //获取 push
                    if("push" == it.secret_type)
                    {
                        //开启
                        if(it.isOpen_status)
                        {
                            bindPushInner()
                        }else
                        {
                            closePush()
                        }
                    }
                }

            }

            override fun isSkipErrorCodeAction(): Boolean {
                return true
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<List<PrivacySwitchItemEntity>>, t: Throwable) {
                //标记请求错误结束
                isRequestingBindPush = false

                // Reset so that a later top-level call tries the request again.
                bindPushState = false
            }


        })

    }

    /**
     * 获取 h5的配置信息
     */
    fun getH5Config(function: ((H5Entity:H5Entity) -> Unit)? = null){
        //正在请求 就不去请求服务器了
        if(isRequestingH5Config)return

        //标记请求中 正在请求
        isRequestingH5Config = true

        getApiServiceInstance().h5Activity.enqueue(object : BaseRetrofitCallBack<H5Entity>() {
            override fun onSuccess(call: Call<H5Entity>, response: Response<H5Entity>, entity: H5Entity) {
                //标记请求成功结束
                isRequestingH5Config = false

                h5ConfigState = true

                // Caches the whole config as JSON before using its fields.
                SPUtil.setWebConfigEntity(Gson().toJson(entity))

                //获取服务器端的日志上传时间间隔 并记录
                LogUtil.d(TAG,"设置实时日志上传间隔："+entity.play_mqtt_send_interval)
                // The server value replaces the interval at which the MQTT play-time loop sends.
                MqttPlayTimeLooperManager.MQTT_SEND_TIME = entity.play_mqtt_send_interval


                // The caller hears only of success; the failure path never calls it.
                function?.invoke(entity)
            }

            override fun isSkipErrorCodeAction(): Boolean {
                return true
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<H5Entity>, t: Throwable) {
                //标记请求错误结束
                isRequestingH5Config = false

                h5ConfigState = false
            }

        })
    }


    /**
    * 自动升级相关 的请求
    */
    fun getUpdate(function: ((update: Boolean) -> Unit)? = null){

        //检查是否正在请求中 若正在请求中 则跳过
        if(isRequestingUpdate)
        {
            return
        }

        //进行请求 标记正在请求中
        isRequestingUpdate = true

        //在主线程中执行
        val activeActivity = ActivityManagerBelrafen.activeActivity
        // With no active activity nothing is scheduled.
        activeActivity?.runOnUiThread{
            // Here this is the ConfGetterUtil, since the Runnable lambda has no receiver of its
            // own.
            runUpdateCheck(function , this)
        }
    }


}
