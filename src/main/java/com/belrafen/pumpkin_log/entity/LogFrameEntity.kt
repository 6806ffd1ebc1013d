package com.belrafen.pumpkin_log.entity

/**
 * 框架类型
 */
data class LogFrameEntity constructor(
    val t: CommonLoggerEntity,
    val a: List<ActionLog>
)
