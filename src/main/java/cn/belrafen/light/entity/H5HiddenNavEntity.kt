/*
 * Carries one Int field, isHiddenNav, as a data class.
 */
package cn.belrafen.light.entity

data class H5HiddenNavEntity(
    val isHiddenNav: Int
)
