/*
 * Carries one Int field, hideStatusBar, with generated data class members.
 */
package cn.belrafen.light.entity

data class H5HideStatusBarEntity(
    /**
     * 是否隐藏状态栏
     */
    val hideStatusBar: Int
)
