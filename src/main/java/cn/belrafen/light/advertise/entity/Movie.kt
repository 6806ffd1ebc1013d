/*
 * A plain data class that pairs an integer trigger_condition with an integer advert_count.
 */
package cn.belrafen.light.advertise.entity

data class Movie(
    val trigger_condition: Int,

    val advert_count: Int
)
