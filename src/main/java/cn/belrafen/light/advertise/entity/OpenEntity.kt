package cn.belrafen.light.advertise.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 开屏Entity
 */
@Entity(tableName = "splash_advertise_info")
data class OpenEntity(
    val logo_url: String?,
    @PrimaryKey
    val ad_id: String,
    val cache_status: Int,
    val image_size: String?,
    val jump_type: Int,
    val jump_url: String?,
    val cover_url: String?,
    val link_url: String?,
    val resources_type: Int,
    val skip_video_duration: Int,
    val title: String?,
    val video_duration: Int,
    val logo_show_status: Int
)
