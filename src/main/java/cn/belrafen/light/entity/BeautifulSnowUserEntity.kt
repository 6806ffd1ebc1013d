/*
 * Mutable user record whose fields all have defaults, so it can be built with no arguments.
 */
package cn.belrafen.light.entity

/**
 * Id, gender, name, image and phone fields default to null, the VIP states to 0, and the other
 * strings to "".
 */
data class BeautifulSnowUserEntity(
    var user_id: Int? = null,
    var user_gender: String? = null,
    var user_name: String? = null,
    var user_img: String? = null,
    var user_phone: String? = null,
    var user_phone_screat: String? = null,
    var random_code: String? = "",
    var end_data: String? = "",
    var old_vip_status: Int? = 0,
    var user_vip_state: Int? = 0,
    var received_red_packet_count: String? = "",
    var received_red_packet_count_unit: String? = "",
    var already_received_desc: String? = "",
)
