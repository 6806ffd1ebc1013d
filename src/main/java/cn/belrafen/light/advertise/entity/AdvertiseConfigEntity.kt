/*
 * Holds ad settings: several Home placement lists, an interval, and movie ads.
 */
package cn.belrafen.light.advertise.entity

data class AdvertiseConfigEntity(
    val home_list: List<Home>,
    val intervals_time: Long,
    val movie_list: List<Movie>,
    val component_between_list:List<Home>,
    val component_in_list:List<Home>
)
