package com.belrafen.pumpkin_log.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * @param id 自增主键
 * @param user_phone 当前登录的手机号码
 * @param user_status 当前用户的登录状态
 * @param user_id 当前用户的ID
 *
 */
@Entity(tableName = "logger_user_info")
data class CommonLoggerUserEntity (
    @PrimaryKey(autoGenerate = true)
    val id : Int = 0,
    var user_phone : String,
    var user_status : Int,
    var user_id : String
)
