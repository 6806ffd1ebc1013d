/*
 * Builds the JSON text of one action log: the caller's action, page and target maps go into an
 * ActionLoggerEntity with a role taken from the teenager-mode setting, and the shared Gson
 * serializes it.
 */
package cn.belrafen.light.log

import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.light.log.entity.ActionLoggerEntity
import com.google.gson.Gson
import java.util.HashMap

/**
 * @ClassName ActionLogTransform 日志转换
 */
object ActionLogTransform {

    val gson = Gson()

    /**
     * 标准的实体类转换
     */
    fun createActionLogJson(
        actionType: String,
        /**
         * 操作属性
         */
        actionContentMap: HashMap<String, String?>?,
        component_id: String,
        pageContentMap: HashMap<String, String?>,
        trackContentMap: HashMap<String, String?>,
    ): String {
        // The mode is read on every call, so a switch applies to the next record.
        val teenagerMode = if (TeenagersConfigWithService.isOpenTeenagersMode()) {
            "teenager"
        } else {
            "standard"
        }

        val actionLoggerEntity = ActionLoggerEntity(
            action_type = actionType,
            component_element = actionContentMap,
            component_id = component_id,
            page = pageContentMap,
            role_id = teenagerMode,
            target_page = trackContentMap,
        )
        // A null actionContentMap leaves out component_element, since plain Gson skips null
        // fields.
        return gson.toJson(actionLoggerEntity)
    }

}
