/*
 * Pairs a msgType string with a ParamsJsonStr value as data.
 */
package cn.belrafen.light.entity

data class MessageEntity(
    val msgType:String,
    val paramsJsonStr:ParamsJsonStr
)
