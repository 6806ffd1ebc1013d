/*
 * Keeps the signed-in user for the app. The record is cached in memory and loaded from the user
 * database on first use. The numeric user id derived from it is the only login test, with 0
 * meaning signed out. saveUser and updataUser write the cache, the user table and a matching row
 * in the logger database together. actionLogout disconnects MQTT, clears the stored user, the
 * cache and the session, and notifies registered OnLogoutListener instances; it resets home and
 * playback state only if a user had been logged in.
 */
package cn.belrafen.light.util.user

import android.content.Context
import cn.belrafen.light.activity.SplashActivity
import cn.belrafen.light.database.UserInfoDatabase
import cn.belrafen.light.entity.DeviceEntity
import cn.belrafen.light.entity.UserEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.push.closePush
import cn.belrafen.light.log.database.LoggerDatabase
import cn.belrafen.light.log.entity.CommonLoggerUserEntity
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.net.getMqttClientInstance
import cn.belrafen.light.request.MainFragmentModel
import com.belrafen.base.library.http.interceptor.SessionManager
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import retrofit2.Call
import retrofit2.Response

/**
 * 用户信息管理
 */
object UserManagerPumpkin {

    /**
     * Cached user; null means either not loaded yet or signed out, and in both cases getUser falls
     * back to the database.
     */
    private var currentUser : UserEntity? = null
    /**
     * Listeners that actionLogout notifies in registration order; addOnLogoutListener keeps
     * duplicates out.
     */
    private val logoutListeners  = mutableListOf<OnLogoutListener>()

    /**
     * 获取当前登录用户的信息
     */
    fun getUser() : UserEntity? {
        // Only a null cache triggers a database read, so once a user is loaded it is served from
        // memory; if the database has no user, every call queries it again.
        if (null == currentUser){
            currentUser =  UserInfoDatabase.getInstance().userInfoDao().getUserInfo()
        }
        return currentUser
    }
    fun getUserId() : Int {
        // A missing user or user_id becomes "0", so being signed out yields 0; a non-numeric
        // user_id makes toInt throw NumberFormatException.
        return  (getUser()?.user_id?:"0").toInt()
    }
    @Throws(ZeroUserIdException::class)
    fun getUserIdHaveException(context: Context) : Int{
        return getUserId().apply {
            // The login screen is opened before the throw, so callers only need to catch the
            // exception and stop.
            if (this == 0) {
                IntentUtil.jumpLoginActivity(context   )
                throw  ZeroUserIdException("user id is zero")
            }
        }
    }
    fun getUserPhone() : String {
        return  getUser()?.user_phone?:""
    }
    /**
     * 是否已登录
     */
    fun isLogin() : Boolean{
        return getUserId()!=0
    }
    /**
     * 用户判断是否登录，未登录直接跳转
     */
    fun judgeLogin(context: Context?) : Boolean{
        return isLogin().also {
            if (!it){
                IntentUtil.jumpLoginActivity(context)
            }
        }
    }

    /**
     * 判断设备数量是否超出最大值
     */
    fun isDevicesManagerExceed(context: Context){
        if (isLogin()){
            getApiServiceInstance()
                .getDeviceActivity(getUserId().toString(), 0, 30)
                .enqueue(object : BaseRetrofitCallBack<List<DeviceEntity>>(){
                    override fun onSuccess(
                        call: Call<List<DeviceEntity>>,
                        response: Response<List<DeviceEntity>>,
                        entity: List<DeviceEntity>
                    ) {
                        // Five or more devices sends the user to the equipment screen with the
                        // source "HomePage"; fewer devices do nothing.
                        if (entity.size >= 5){
                            IntentUtil.jumpEquipmentActivity(context, "HomePage")
                        }
                    }

                    override fun onFailureWithErrorMessage(
                        errorCode: String,
                        call: Call<List<DeviceEntity>>,
                        throwable: Throwable
                    ) {
                        // Failure handling is left entirely to the base callback.
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                    }
                })
        }
    }
    /**
     * 存储登录用户信息
     */
    fun saveUser(userInfo : UserEntity){
        // The cache is set first, so getUser returns the new user without a database read.
        currentUser = userInfo
        UserInfoDatabase.getInstance().userInfoDao().insert(userInfo)
        LoggerDatabase.getInstance().commonLoggerDao().deleteAll()//删除旧的日志上报信息，重新生成
        // The logger table is emptied and then refilled, so it ends up holding one row that
        // describes the current user.
        LoggerDatabase.getInstance().commonLoggerDao().insert(
            CommonLoggerUserEntity(
                // The entity keeps the user's state in user_status and has no platform_id.
                user_status = userInfo.user_vip_state,
                user_phone = userInfo.user_phone.toString(),
                user_id = userInfo.user_id
            )
        )
    }
    /**
     * 更新用户信息
     */
    fun updataUser(userInfo : UserEntity){
        currentUser = userInfo
        UserInfoDatabase.getInstance().userInfoDao().update(userInfo)
        // Unlike saveUser, the logger row is updated in place rather than deleted and reinserted.
        LoggerDatabase.getInstance().commonLoggerDao().update(
            CommonLoggerUserEntity(
                // The entity keeps the user's state in user_status and has no platform_id.
                user_status = userInfo.user_vip_state,
                user_phone = userInfo.user_phone.toString(),
                user_id = userInfo.user_id
            )
        )
    }
    /**
     * 删除本地用户信息
     */
    fun deleteUserInfo(){
        // Clears only the memory cache; a later getUser reloads the stored row unless it was
        // deleted, which is why actionLogout empties the user table as well.
        currentUser = null
    }

    /**
     * 退出登录，删除登录信息、推送、回到主页
     */
    fun actionLogout(context: Context? = null){
        // Read before anything is cleared, because afterwards isLogin would always report false;
        // it gates the home and playback reset below.
        val isLogin = isLogin()
        //断开并注销用户  断开mqtt连接
        getMqttClientInstance().disConnectMqtt()
        //退出登录
        UserInfoDatabase.getInstance().userInfoDao().deleteAll()
        deleteUserInfo()
        SessionManager.deleteSession {  }
        //回调所有的退出登录方法
        logoutListeners.forEach {
            it.onLogout()
        }
        //如果有上下文，跳转到首页
        context?.let {
            // A splash screen is not redirected to the main screen.
            if (it !is SplashActivity)  IntentUtil.jumpMainActivity(it)
        }
        if (isLogin){
            //清除首页标签以及数据
            MainFragmentModel.reset()
            // Home categories are requested again right after the reset, when the user id already
            // reads 0.
            MainFragmentModel.getHomeCategoryList()
            //清除播放数据源的sid
            SinglePlayerPlayerLibrary.mDataSource?.sid = ""
            //清除用户推送
            closePush()
        }
    }

    /**
     * 退出登录接口
     */
    interface OnLogoutListener{
        fun onLogout()//退出登录
    }

    /**
     * 添加退出登录的监听
     */
    fun addOnLogoutListener(onLogoutListener: OnLogoutListener){
        // The contains check makes a repeated registration harmless, so each listener is called
        // once per logout.
        if (!logoutListeners.contains(onLogoutListener)){
            logoutListeners.add(onLogoutListener)
        }
    }
    /**
     * 删除退出登录的监听
     */
    fun removeOnLogoutListener(onLogoutListener: OnLogoutListener){
        logoutListeners.remove(onLogoutListener)
    }
}
