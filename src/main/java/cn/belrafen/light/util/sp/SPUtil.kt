/*
 * Wraps SharedInstance key-value storage with a getter and setter for each app setting. Each pair
 * shares a fixed string key, so a getter sees only what was stored under the same literal, and a
 * default applies when nothing was stored. The device id alone adds an in-memory cache, falling
 * back from the cache to storage and then to a newly created id.
 */
package cn.belrafen.light.util.sp

import cn.belrafen.base.util_lib.shared.SharedInstance
import cn.belrafen.light.log.PageIdType
import cn.belrafen.light.util.DeviceIdCreate

object SPUtil {
    fun setAgreePolicy(agree: Boolean) {
        SharedInstance.putBoolean("IS_AGREE_POLICY", agree)
    }

    /**
     * 隐私协议是否同意
     */
    fun isAgreePolicy(): Boolean {
        // Defaults to false, so consent counts as not given until setAgreePolicy(true) is stored.
        return SharedInstance.getBoolean("IS_AGREE_POLICY", false)
    }

    /**
     * 记录pureMode的状态
     */
    fun setPureMode(isReat: Boolean) {
        SharedInstance.putBoolean("IS_PURE_MODE", isReat)
    }

    /**
     * 获取纯净模式的状态
     */
    fun isPureMode(): Boolean {
        return SharedInstance.getBoolean("IS_PURE_MODE", false)
    }

    /**
     * 保存web页面总配置信息
     */
    fun setWebConfigEntity(config: String) {
        SharedInstance.putString("WEB_CONFIG_ENTITY", config)
    }

    /**
     * 获取web页面总配置信息
     */
    fun getWebConfigEntity(): String {
        return SharedInstance.getString("WEB_CONFIG_ENTITY", "")
    }

    /**
     * 设置api路由状态
     */
    fun setApiEnvironment(state: Int) {
        SharedInstance.putInt("API_CONTROL_ENVIRONMENT_SP", state)
    }

    /**
     * 获取api路由状态
     */
    @JvmOverloads
    fun getApiEnvironment(state: Int = 0): Int {
        // JvmOverloads also gives Java callers a no-argument form; the argument is only the
        // fallback returned when the key is absent, e.g. getApiEnvironment() then yields 0.
        return SharedInstance.getInt("API_CONTROL_ENVIRONMENT_SP", state)
    }


    /**
     * 设置跳转页的pageId
     */
    fun setJumpWherePage(@PageIdType pageId: String) {
        SharedInstance.putString("JUMP_WHERE_PAGE", pageId)
    }

    /**
     * 获取跳转页的pageId
     */
    fun getJumpWherePage(): String {
        // No default is passed here, so an absent key yields whatever SharedInstance.getString
        // returns by default.
        return SharedInstance.getString("JUMP_WHERE_PAGE")
    }

    /**
     * 设置页面跳转标识
     */
    fun setComeFromPageId(@PageIdType pageId: String) {
        SharedInstance.putString("COME_FROM_PAGE_ID", pageId)
    }

    /**
     * 获取页面跳转标识
     */
    fun getComeFromPageId(): String {
        return SharedInstance.getString("COME_FROM_PAGE_ID")
    }

    /**
     * 设置间隔时间
     */
    fun setIntervalsTime(intervalsTime: Long) {
        SharedInstance.putLong("INTERVALS_TIME", intervalsTime)
    }

    /**
     * 获取间隔时间
     */
    fun getIntervalsTime(): Long {
        return SharedInstance.getLong("INTERVALS_TIME")
    }

    /**
     * 设备id
     */
    private var deviceIdCache: String? = null
    fun getDeviceId(): String {
        // An empty string counts as null, so an empty stored id also falls through to creating a
        // new one.
        if (deviceIdCache.isNullOrEmpty()) {
            deviceIdCache = getDeviceIdFromSp()
            if (deviceIdCache.isNullOrEmpty()) {
                // The created id is kept only in deviceIdCache for this process; this method does
                // not write it under DEVICE_ID, which only setDeviceId does.
                deviceIdCache = DeviceIdCreate().createDevice()
            }
        }
        return deviceIdCache!!
    }

    fun getDeviceIdFromSp(): String {
        return SharedInstance.getString("DEVICE_ID", "")
    }

    fun setDeviceId(deviceId: String) {
        SharedInstance.putString("DEVICE_ID", deviceId)
    }

    /**
     * 青少年模式 设置未登录的青少年模式的密码
     */
    fun setTeenagerModelPwd(teenagerModelPwd: String) {
        SharedInstance.putString("NOT_LOGGED_IN_TEENAGER_MODE", teenagerModelPwd)
    }

    /**
     * 青少年模式 获取未登录的青少年模式的密码
     */
    fun getTeenagerModelPwd(): String {
        return SharedInstance.getString("NOT_LOGGED_IN_TEENAGER_MODE", "")
    }

    /**
     * 青少年模式 app启动提示
     */
    fun setTeenagerModelAppLaunchTips(teenagerModelAppLaunchTips: Boolean) {
        SharedInstance.putBoolean("TEENAGER_MODE_APP_LAUNCH_TIPS", teenagerModelAppLaunchTips)
    }

    /**
     * 青少年模式 获取app启动提示
     */
    fun getTeenagerModelAppLaunchTips(): Boolean {
        // Defaults to true, unlike the other flags, so the launch tip counts as enabled until
        // false is stored.
        return SharedInstance.getBoolean("TEENAGER_MODE_APP_LAUNCH_TIPS", true)
    }

}
