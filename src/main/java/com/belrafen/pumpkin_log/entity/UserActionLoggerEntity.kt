package com.belrafen.pumpkin_log.entity

import cn.belrafen.base.util_lib.ServerDateUtils

import com.google.gson.annotations.SerializedName

/**
 * 用户请求相关的 Entity
 */
class UserActionLoggerEntity constructor(
    actionDetail : String,
    position : String,
) {
    /**
     * 操作类型
     */
    @SerializedName("a_t")
    var actionType: String? = "2"

    /**
     * (数据类型非字符串需要加引号)日志记录时间
     */
    @SerializedName("a_0")
    var logRecordTime: String? = ServerDateUtils.getServerTime().toString()

    /**
     * 操作详情
     */
    @SerializedName("a_1")
    var actionDetail: String? = actionDetail

    /**
     * (数据类型非字符串需要加引号)操作开始时间
     */
    @SerializedName("a_2")
    var actionStartTime: String? = ServerDateUtils.getServerTime().toString()

    /**
     * (数据类型非字符串需要加引号)操作结束时间
     */
    @SerializedName("a_3")
    var actionEndTime: String? = ServerDateUtils.getServerTime().toString()

    /**
     * (数据类型非字符串需要加引号)操作状态 默认是0
     */
    @SerializedName("a_4")
    var actionStatus: String? = "0"

    /**
     * (数据类型非字符串需要加引号)操作位置
     */
    @SerializedName("a_5")
    var actionPosition: String? = position

}
