/*
 * Passes the launching intent to the parser, lets the manager act with this activity as context,
 * and closes within onCreate.
 */
package cn.belrafen.light.activity

import android.app.Activity
import android.os.Bundle

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.util.module_jump.ModuleJumpManager
import cn.belrafen.light.util.module_jump.parser.ModuleJumpParser

/**
 * 桌面快捷方式与 scheme 的入口：解析 intent 后交给 ModuleJumpManager 跳转，自身不显示界面。
 */
class ModuleJumpActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d(ModuleJumpActivityKt.MODULE_JUMP_TAG, "ModuleJumpActivity start:${intent.action}")
        ModuleJumpParser().parser(intent)
        ModuleJumpManager.dealModuleJumpInfo(this)
        // Finishing at once leaves no screen of this activity behind.
        finish()
    }
}
