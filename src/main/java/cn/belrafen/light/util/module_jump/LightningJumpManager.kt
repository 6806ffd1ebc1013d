/*
 * Turns an incoming uri into a pending module jump and runs it at once from the foreground
 * activity. Parsing must come before the dispatch, because the dispatch reads only
 * ModuleJumpManager.moduleJumpEntity.
 */
package cn.belrafen.light.util.module_jump

import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.light.util.module_jump.parser.SchemeModuleIntentParser

/**
 * 闪电渠道，跳转uri的管理类
 */
object LightningJumpManager {
    @JvmOverloads
    fun jumpUri(uri: String) {
        //保存跳转实体类
        SchemeModuleIntentParser().parser(uri)
        //执行跳转
        val activity = ActivityManagerBelrafen.getActiveActivity()!!
        ModuleJumpManager.dealModuleJumpInfo(activity)
    }
}
