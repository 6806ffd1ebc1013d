/*
 * Supplies NetLibrary with app-side values through getters. Device id, user id and phone, channel,
 * base URLs and the policy flag are fetched on every read from preference, user and config
 * helpers. Because they are not stored, NetLibrary sees login or preference changes without
 * re-registering this setter. The cid and old session id are empty strings, and setCidToSP does
 * nothing with its argument. HTTP logging and proxy debugging are off, the library's built-in
 * interceptor is on, and both interceptor hooks add nothing.
 */
package cn.belrafen.light.net

import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.logger.Constants
import cn.belrafen.light.util.ChannelUtil
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.HttpManager

class NetLibrarySetterImp : NetLibrary.DataSetter {
    override val cidFromSp: String
        get() = ""

    override val deviceId: String
        get() = SPUtil.getDeviceId()
    override val userId: Int
        get() = UserManagerPumpkin.getUserId()
    override val userPhone: String
        get() = UserManagerPumpkin.getUserPhone()

    override val oldSessionId: String
        get() = ""

    /**
     * 获取渠道
     * @return String
     */
    override val channel: String
        get() = ChannelUtil.getChannelNo(PumpkinLightApplication.application)

    /**
     * 网络库的接口地址
     * @return String
     */
    override val apiBaseUrl: String
        get() = ApiControl.HTTP_SERVER

    /**
     * 日志库的接口地址
     * @return String
     */
    override val logBaseUrl: String
        get() = Constants.POST_LOG

    /**
     * 网络库的接口地址
     * @return String
     */
    override val oauthBaseUrl: String
        get() = Constants.OAUTH_BASE_URL

    /**
     * 平台
     * @return Int
     */
    override fun platform(): Int {
      return 31
    }

    /**
     * 是否同意隐私政策
     * @return Boolean
     */
    override val isAgreePolicy: Boolean
        get() = SPUtil.isAgreePolicy()

    override fun openHttpLog(): Boolean {
        return false
    }

    override fun canUseCharles(): Boolean {
        return false
    }

    /**
     * 使用vcinema自带的拦截器
     */
    override fun addBelrafenInterceptor(): Boolean {
        return true
    }

    override fun addYourNetInterceptor(manager: HttpManager.Companion) {

    }

    override fun addYourInterceptor(manager: HttpManager.Companion) {

    }

    override fun setCidToSP(cid: String) {

    }
}
