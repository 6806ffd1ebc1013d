package cn.belrafen.light.entity

/**
 * 通知信息 地址
 * 还有聊天的地址
 * */
data class NotifyUrlEntity(
    val notify_url: String,
    val chat_url: String
)
