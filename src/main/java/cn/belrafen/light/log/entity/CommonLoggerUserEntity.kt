package cn.belrafen.light.log.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

//# Desp：用户信息的实体类
@Entity(tableName = "logger_user_info")
data class CommonLoggerUserEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    var user_phone: String,     //user_phone which is the user tel
    var user_status: Int,
    var user_id: String
)
