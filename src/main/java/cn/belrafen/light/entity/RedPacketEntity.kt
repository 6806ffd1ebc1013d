/*
 * Carries one user's red packet state, with its timing fields kept as strings or numbers.
 */
package cn.belrafen.light.entity

class RedPacketEntity {
    var red_packet_status: Boolean = false
    var user_id: String? = ""

    /**
     * 下次请求时间
     */
    var next_required_time: String? = ""
    /**
     * Stays 0 until something sets it.
     */
    var lastRequestTime: Long = 0
    var last_required_time: Int = 0

    /**
     * red_packet_show_time
     * 红包展示时间
     */
    var red_packet_show_time: String? = ""

    var red_packet_type: String? = ""

    var red_packet_code: String? = ""

    /**
     * 固定的观影币数量
     */
    var fixed_watch_coins_num: String? = ""
    var amountUnit: String =""
}
