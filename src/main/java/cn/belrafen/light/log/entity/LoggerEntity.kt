package cn.belrafen.light.log.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

import cn.belrafen.light.log.type.LoggerType

/**
 * 日志Bean类 所持有的实体类
 */
@Entity(tableName = "logger_info")
data class LoggerEntity(
		@PrimaryKey(autoGenerate = true)
		val id: Int = 0,
		@LoggerType
		val loggerType: String,
		//将BaseLoggerEntity 转成JSON格式的字符串进行持久化
		val loggerJson: String
)
