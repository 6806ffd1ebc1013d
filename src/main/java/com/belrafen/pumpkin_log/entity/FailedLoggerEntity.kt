package com.belrafen.pumpkin_log.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * @param id id
 * @param failedLogger 如果日志上传失败，就吧上传的日志放入到这里
 */
@Entity(tableName = "failed_logger")
data class FailedLoggerEntity constructor(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    var failedLogger: String
)
