/*
 * Wraps one Boolean; hashCode returns 1 when true, 0 when false.
 */
package cn.belrafen.light.entity

data class IsSetTeenagerModelEntity(
    val teen_mode_status: Boolean
) {
    override fun hashCode(): Int {
        return if (teen_mode_status) 1 else 0
    }
}
