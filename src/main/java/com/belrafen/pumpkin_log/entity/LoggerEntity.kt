package com.belrafen.pumpkin_log.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

import cn.belrafen.light.log.type.LoggerType

/**
 * 日志表
 */
@Entity(tableName = "logger_info")
data class LoggerEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    /**
     * 日志类型
     */
    @LoggerType
    val loggerType : String,

    /**
     * 保存日志对象的 json 数据
     */
    val loggerJson : String)
