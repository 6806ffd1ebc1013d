package cn.belrafen.light.entity

/**
 * 网络请求后的密码
 */
data class TeenagerModelPwdEntity(val teen_mode_password:String)
