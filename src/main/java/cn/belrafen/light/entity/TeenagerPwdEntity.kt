/*
 * Holds a single status flag as an immutable data class.
 */
package cn.belrafen.light.entity

data class TeenagerPwdEntity(val status:Boolean)
