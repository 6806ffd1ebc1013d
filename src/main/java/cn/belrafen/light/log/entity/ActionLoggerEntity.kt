/*
 * Carries one action log record: its action type and role, an annotated component id, and optional
 * string maps for the component element, the page and the target page.
 */
package cn.belrafen.light.log.entity

import cn.belrafen.light.log.ComponentIdType

import java.util.HashMap

data class ActionLoggerEntity(
    val action_type: String,
    val component_element: HashMap<String, String?>?,
    @ComponentIdType
    val component_id: String,
    val page: HashMap<String, String?>?,
    val role_id: String,
    val target_page: HashMap<String, String?>?
)
