/*
 * Gathers device, app and user values into a CommonLoggerEntity, whose fields are named only by
 * position, t_1 to t_13. The user values come from the stored row in the logger user table, read
 * through the database singleton. Both the builder and the getters therefore need the application
 * already set. Each getter runs its own query.
 */
package cn.belrafen.light.log.entity

import android.os.Build

import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.log.database.LoggerDatabase
import cn.belrafen.light.util.ChannelUtil
import cn.belrafen.light.logger.utils.MemoryUtil
import cn.belrafen.light.util.sp.SPUtil

import com.belrafen.base.library.http.security.HttpHeadersSaver
import com.belrafen.base.library.util.AppUtil

/**
 * Missing user data falls back to an empty string, or to 0 for the state, and t_1 is always the
 * literal "31".
 */
fun createCommonLoggerEntity(): CommonLoggerEntity {
    val is_low_ram_device: String = MemoryUtil.isLowRamDeviceValue(PumpkinLightApplication.application!!)
    val terminal_model_number: String = android.os.Build.MODEL ?: ""
    val terminal_system_version: String = android.os.Build.VERSION.RELEASE ?: ""
    val client_channel_no: String = ChannelUtil.getChannelNo(PumpkinLightApplication.application!!)
    val subscriber_sn: String = SPUtil.getDeviceId()
    // The local user_id holds the stored phone number (t_7), while ndd below holds the stored user
    // id (t_12).
    val user_id: String = getUserPhone() ?: ""
    val user_state: Int = getUserState() ?: 0
    val client_version_no: String = AppUtil.getVersion()
    val os_ver: String = android.os.Build.SERIAL
    val ndd: String = getUserId() ?: ""
    val oaid: String = HttpHeadersSaver.oaId()
    return CommonLoggerEntity(
        "31",
        is_low_ram_device,
        terminal_model_number,
        terminal_system_version,
        client_channel_no,
        subscriber_sn,
        user_id,
        user_state,
        client_version_no,
        terminal_system_version,
        os_ver,
        ndd,
        oaid
    )
}

/**
 * Each t_ field is filled by constructor position, so the order of arguments in
 * createCommonLoggerEntity decides what each field holds.
 */
data class CommonLoggerEntity(
    val t_1: String,
    val t_2: String, // 记录当前设备是内存是否足够
    val t_3: String, // 当前设备的型号
    val t_4: String, // 手机系统版本号
    val t_5: String, //渠道号
    val t_6: String, //设备ID号
    val t_7: String, // 用户手机号
    val t_8: Int,
    val t_9: String, //客户端版本号
    val t_10: String, //客户端安卓版本号
    val t_11: String,
    val t_12: String, // 用户ID
    val t_13: String, //当前设备的oaid
)


fun getUserEntity(): CommonLoggerUserEntity? {
    /**
     * Returns null when the DAO finds no stored user, and each getter below makes this call again.
     */
    return LoggerDatabase.getInstance().commonLoggerDao().getLoggerInfo()
}

fun getUserId(): String? {
    return getUserEntity()?.user_id
}

fun getUserPhone(): String? {
    return getUserEntity()?.user_phone
}

fun getUserState(): Int? {
    return getUserEntity()?.user_status
}
