/*
 * Open, mutable holder for a user's id, membership state and red-packet reward text, with non-null
 * defaults on every field.
 */
package cn.belrafen.light.entity

open class UserInfoEntity {
    var user_id = "0"
    var random_code = ""
    var end_date = ""
    var user_vip_state = 0
    var old_vip_status = 0
    //登录立即领取返回的红包数
    var received_red_packet_count = ""
    //红包数的单位
    var received_red_packet_count_unit = ""
    //已经领过红包时显示的文案
    var already_received_desc = ""

}
