/*
 * Carries one user-action log record. The caller sets the action fields and then calls
 * UserActionBean() to fill in channel, device, platform, session, version and phone from app-wide
 * helpers. toString renders the record as text.
 */
package cn.belrafen.light.entity

import cn.belrafen.light.util.ChannelUtil
import cn.belrafen.light.util.user.UserManagerPumpkin

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.interceptor.SessionManager
import com.belrafen.base.library.util.AppUtil

/**
 * 用户行为
 */
class UserSlsLogBean {

    var action = 0
    var action_id = ""
    var action_content = ""
    var user_id = ""
    var page_type = ""
    var channel_id: String? = null
    var device_id: String? = null
    var device_info: String? = null
    var platform: String? = null
    var platform_name: String? = null
    var user_phone: String? = null
    var session_id: String? = null
    var version_code = 0

    /**
     * This is an ordinary method, not a constructor. Until it is called, the environment fields
     * stay null and version_code stays 0.
     */
    fun UserActionBean() {
        channel_id = ChannelUtil.getChannel()
        device_id = NetLibrary.deviceId
        device_info = "t_2"
        platform = NetLibrary.platform().toString()
        platform_name = "APH_LIGHTNING"//固定
        session_id = SessionManager.getSessionId()
        version_code = AppUtil.getAppVersionCode()
        // A failed phone lookup is only printed, so user_phone keeps its earlier value and the
        // other fields stay filled.
        try {
            user_phone = UserManagerPumpkin.getUserPhone()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The output is labelled UserActionBean and leaves out version_code.
     */
    override fun toString(): String {
        return "UserActionBean{" + "action=" + action + ", action_id='" + action_id + '\'' + ", action_content='" + action_content + '\'' + ", user_id='" + user_id + '\'' + ", page_type='" + page_type + '\'' + ", channel_id='" + channel_id + '\'' + ", device_id='" + device_id + '\'' + ", device_info='" + device_info + '\'' + ", platform='" + platform + '\'' + ", platform_name='" + platform_name + '\'' + ", user_phone='" + user_phone + '\'' + ", session_id='" + session_id + '\'' + '}'
    }
}
