/*
 * Pairs a url with a method string, both changeable after creation.
 */
package cn.belrafen.light.entity

data class ReferEntity(
    var url: String,
    var method: String
)
