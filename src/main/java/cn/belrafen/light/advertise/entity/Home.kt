/*
 * Defaults advert_count to 1 and trigger_condition to 0 when omitted.
 */
package cn.belrafen.light.advertise.entity

data class Home(
    val advert_count: Int = 1,
    val trigger_condition: Int = 0
)
