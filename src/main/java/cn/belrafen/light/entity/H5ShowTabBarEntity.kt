package cn.belrafen.light.entity

/**
 * 显示底部导航栏
 */
data class H5ShowTabBarEntity(
    val showTabbar: String
)
