package cn.belrafen.light.log.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 失败日志
 */
@Entity(tableName = "failed_logger")
data class FailedLoggerEntity constructor(
        @PrimaryKey(autoGenerate = true)
        val id: Int = 0,
		//失败日志的具体转换后得JSON字符串
        var failedLogger: String,
)
