/*
 * Turns a desktop shortcut launch intent into an AliExtBean and stores it in
 * ModuleJumpManager.moduleJumpEntity. The shortcut index picks a type code, and index 4 also
 * copies movie extras.
 */
package cn.belrafen.cinema.utils.module_jump.parser

import android.content.Intent

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.entity.AliExtBean
import cn.belrafen.light.util.module_jump.ModuleJumpConstants
import cn.belrafen.light.util.module_jump.ModuleJumpManager
import cn.belrafen.light.util.module_jump.parser.ModuleIntentParser

/**
 * 类的介绍：桌面快捷方式跳转
 */
class DesktopModuleIntentParser : ModuleIntentParser {

    val TAG: String = "ModuleJump_Function"

    override fun parser(intent: Intent) {
        val index = intent.getIntExtra(ModuleJumpConstants.SHORT_CUT_INDEX, -1)
        // A missing extra reads as -1, so an absent or negative index returns early and leaves the
        // stored entity unchanged.
        if (index < 0) {
            LogUtil.d(TAG, "desktop module parser error.index error")
            return
        }
        val jumpEntity = AliExtBean()
        jumpEntity.type = typeCodeOf(index)
        // Only index 4 reads the movie extras, and the category id goes into viewSource.
        if (index == 4) {
            val movieId = intent.getStringExtra(ModuleJumpConstants.MOVIE_ID)
            jumpEntity.movie_id = movieId
            val movieType = intent.getStringExtra(ModuleJumpConstants.MOVIE_TYPE)
            jumpEntity.movieType = movieType
            val categoryId = intent.getStringExtra(ModuleJumpConstants.CATEGORY_ID)
            jumpEntity.viewSource = categoryId
        }
        LogUtil.d(TAG, "desktop module parser complete:${jumpEntity}")
        // parser returns nothing, so this shared field is the only place the result is kept.
        ModuleJumpManager.moduleJumpEntity = jumpEntity
    }

    private fun typeCodeOf(index: Int): String {
        // Any index above 4 maps to "-1", and that entity is still stored.
        return when (index) {
            0 -> "68"
            1 -> "69"
            2 -> "74"
            3 -> "66"
            4 -> "11"
            else -> "-1"
        }
    }
}
