package cn.belrafen.light.entity

/**
 * 描述：遇到网络错误H5处理接口失败或接口超时是否显示错误页面
 */
data class H5DealErrorCodeEntity(
    val dealErrorCode: String
)
