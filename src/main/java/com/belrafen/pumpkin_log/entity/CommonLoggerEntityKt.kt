/*
 * Builds the common attribute block attached to log records: device, system, app, channel and user
 * values. They are gathered from PumpkinLogLibrary, LoggerCommonDataGetter, Build, AppUtil and
 * HttpHeadersSaver, and nullable lookups get a fallback before they reach the data class.
 */
package com.belrafen.pumpkin_log.entity

import android.os.Build
import com.belrafen.base.library.http.security.HttpHeadersSaver
import com.belrafen.base.library.util.AppUtil
import com.belrafen.pumpkin_log.LoggerCommonDataGetter
import com.belrafen.pumpkin_log.PumpkinLogLibrary

fun createCommonLoggerEntity(userId: String): CommonLoggerEntity {
    var phone: String? = null
    var userState: Int? = null
    var boxNumber: String? = null


    // All three lookups share one try. If getUserPhone throws, userState and boxNumber stay null
    // as well, and fall back to "", 4 and Build.SERIAL.
    try {
        phone = PumpkinLogLibrary.getUserPhone()
        userState = LoggerCommonDataGetter.getUserState()
        boxNumber = LoggerCommonDataGetter.getBoxNumber()
    } catch (e: Exception) { }


    var terminalCategory = LoggerCommonDataGetter.getTerminal_category()
    terminalCategory = terminalCategory ?: ""



    var lowRamDevice = LoggerCommonDataGetter.isLowRamDeviceValue()
    lowRamDevice = lowRamDevice ?: ""



    var model = Build.MODEL
    model = model ?: ""


    val osRelease = Build.VERSION.RELEASE




    // For example, RELEASE "10" gives "Android_10", while t_10 below receives the bare "10".
    val osVersion = "Android_$osRelease"



    val channelValue = PumpkinLogLibrary.getChannel()


    val deviceId = PumpkinLogLibrary.getDeviceId()


    var userPhoneValue = phone  ?: ""

    // A missing user state is stored as 4.
    var userStateValue : Int = userState ?: 4


    val appVersion = AppUtil.getVersion()


    // When no box number is available, the device serial is used in its place.
    var  boxNumberValue =  boxNumber ?: Build.SERIAL

    // 终端类型为101或106时使用专用的日志用户id
    var  userIdValue :String = if(PumpkinLogLibrary.getTerminal_category() == "101" || PumpkinLogLibrary.getTerminal_category() == "106") {
                                    // For these two terminal categories the userId parameter is
                                    // ignored.
                                    PumpkinLogLibrary.getLogUserIdForXmovie()
                                }else{
                                    userId
                                }



    val oaIdValue : String = HttpHeadersSaver.oaId()

    val  brandValue =  Build.BRAND ?: ""

    val commonLoggerEntity = CommonLoggerEntity(

        t_1 = terminalCategory,

        t_2 = lowRamDevice,

        t_3 = model,

        t_4 = osVersion,

        t_5 = channelValue,

        t_6 = deviceId,

        t_7 = userPhoneValue,

        t_8 = userStateValue,

        t_9 = appVersion,

        t_10 = osRelease ?: "",

        t_11 = boxNumberValue,

        t_12 =  userIdValue,

        t_13 = oaIdValue,

        t_14 = brandValue

    )
    return commonLoggerEntity
}
