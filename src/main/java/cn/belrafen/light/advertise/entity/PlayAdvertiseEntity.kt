package cn.belrafen.light.advertise.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**功能描述：播放广告实体*/
@Entity(tableName = "play_advertise_info")
data class PlayAdvertiseEntity constructor(
    @PrimaryKey
    val ad_id: String,//广告id
    val cache_status: Int,//缓存状态
    val image_size: String?,//image_size  分辨率大小
    val jump_type: Int,//广告跳转类型
    val jump_url: String?,//jump_url       跳转地址
    val link_url: String?,//link_url  点击广告图,跳转链接
    val cover_url: String?,//封面地址
    val resources_type: Int,//resources_type 资源类型
    val skip_video_duration: Int,//可跳过视频的时长
    val title: String?,//标题
    val video_duration: Int//视频资源得播放时长
)
