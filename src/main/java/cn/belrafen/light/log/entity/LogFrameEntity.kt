package cn.belrafen.light.log.entity

/**
 * 用户操作日志和 公共参数格式 所对应的实体类
 */
data class LogFrameEntity(
		//公共日志的格式
		val t: CommonLoggerEntity,
		//用户的行为日志
		val a: List<ActionLog>
)
