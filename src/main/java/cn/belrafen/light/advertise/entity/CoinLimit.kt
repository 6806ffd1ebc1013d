/*
 * Carries a single boolean status flag for a coin limit.
 */
package cn.belrafen.light.advertise.entity

data class CoinLimit(
    val status: Boolean
)
