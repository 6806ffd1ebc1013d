/*
 * Carries one Int field, canSlideBack, as a data class.
 */
package cn.belrafen.light.entity

data class H5CanSlideBackEntity(
    val canSlideBack: Int
)
