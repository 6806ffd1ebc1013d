package cn.belrafen.light.entity

/***
 * 返回字段
 * home_page_open_status 1表示开启，0表示未开启
 * feedback_url 跳转链接
 */
data class HomeFeedbackEntity(
    val feedback_url: String,
    val home_page_open_status: String
)
