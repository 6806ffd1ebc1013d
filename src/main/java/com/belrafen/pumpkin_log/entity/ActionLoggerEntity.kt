package com.belrafen.pumpkin_log.entity

import java.util.HashMap

//bean 传参类
data class ActionLoggerEntity(

    val action_type :String,

    val component_element:HashMap<String, String>?,

    val component_id :String,

    val page :HashMap<String, String>?,

    val role_id:String,

    val target_page:HashMap<String, String>?

)
