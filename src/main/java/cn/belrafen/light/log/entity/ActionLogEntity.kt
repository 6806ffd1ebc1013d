/*
 * Immutable record of one user action: its type, component id and role, plus optional maps for the
 * element, current page and target page.
 */
package cn.belrafen.light.log.entity

import cn.belrafen.light.log.ComponentIdType

data class ActionLogEntity(
        val action_type: String,
        val component_element: HashMap<String, String>?,
        @ComponentIdType val component_id: String,
        val page: HashMap<String, String>?,
        val role_id: String,
        val target_page: HashMap<String, String>?
)
