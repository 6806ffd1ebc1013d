/*
 * Immutable pair of a type string and a URL string.
 */
package cn.belrafen.light.entity

data class ContactCustomerServiceEntity(val type: String, val url: String) {
}
