package cn.belrafen.light.log.entity

import cn.belrafen.base.util_lib.ServerDateUtils

import com.google.gson.annotations.SerializedName

/**
 * 发送用户行为日志的实体类
 */
class UserActionLoggerEntity constructor(
    actionDetail: String,
    position: String
) {
    //行为细节
    @SerializedName("a_1")
    var actionDetail: String? = actionDetail

    //行为页面栈
    @SerializedName("a_5")
    var actionPosition: String? = position

    /**
     * 行为类型
     */
    @SerializedName("a_t")
    var actionType: String? = "2"

    /**
     * 客户端的服务器时间
     */
    @SerializedName("a_0")
    var logRecordTime: String? = ServerDateUtils.getServerTime().toString()

    /**
     * 行为开始时间
     */
    @SerializedName("a_2")
    var actionStartTime: String? = ServerDateUtils.getServerTime().toString()

    /**
     * 行为结束时间 
     */
    @SerializedName("a_3")
    var actionEndTime: String? = ServerDateUtils.getServerTime().toString()

    /**
     * 行为状态
     */
    @SerializedName("a_4")
    var actionStatus: String? =
        "0"

}
