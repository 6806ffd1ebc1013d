/*
 * Room entity for the user_info table that stores one user's profile, phone numbers and membership
 * state in mutable fields.
 */
package cn.belrafen.light.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 用户信息存储在数据库中
 */
@Entity(tableName = "user_info")
class UserEntity {
    /**
     * Primary key for the row; it defaults to "0", so entities saved without setting it all share
     * that key.
     */
    @PrimaryKey
    var user_id = "0"
    //用户昵称
    var user_name: String? = null
    //用户头像
    var user_img: String? = null
    //用户手机号
    var user_phone: String? = null
    //用户手机号（加密）
    var user_phone_screat: String? = null
    //用户性别
    var user_gender: String? = null
    // 会员状态
    var user_vip_state = 0
    // 会员到期时间
    var end_date: String? = null

}
