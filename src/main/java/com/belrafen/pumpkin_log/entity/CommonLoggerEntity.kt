package com.belrafen.pumpkin_log.entity

/**
 * 通用日志的bean
 */
data class CommonLoggerEntity (
    // 终端类型
    val t_1:String,

    // 是否低内存设备
    val t_2:String,

    // 设备型号
    val t_3:String,

    // 系统版本 (Android_xxx)
    val t_4:String,

    // 渠道
    val t_5:String,

    // 设备id
    val t_6:String,

    // 用户手机号
    val t_7:String,

    // 用户状态
    val t_8:Int,

    // 应用版本
    val t_9 : String,

    // 系统版本号
    val t_10 : String,

    // 盒子编号
    val t_11 : String,

    // 用户id
    val t_12 : String,

    // OAID
    val t_13 : String,

    // 设备品牌
    val t_14 : String
    )
