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
        action_type: String,
        /**
         * 操作属性
         */
        action_data: HashMap<String, String>?,
        component_id: String,
        page: HashMap<String, String>,
        target_page: HashMap<String, String>,
    ): String {
        // The mode is read on every call, so each log records whether teenager mode is on at the
        // moment it is built.
        val teenagerMode = if (TeenagersConfigWithService.isOpenTeenagersMode()) {
            "teenager"
        } else {
            "standard"
        }

        val actionLoggerEntity = ActionLoggerEntity(
            action_type = action_type,
            action_data = action_data,
            component_id = component_id,
            page = page,
            teenagerMode = teenagerMode,
            targetPage = target_page,
        )
        // action_data may be null, and Gson by default leaves null fields out of the JSON.
        return gson.toJson(actionLoggerEntity)
    }

}
