/*
 * Routes an incoming Intent to one of three parsers. If the "extraMap" string extra is non-empty,
 * PushModuleIntentParser handles it and nothing else runs. Otherwise an intent with no action is
 * dropped, and the "cn.belrafen.cinema.module_jump" action goes to DesktopModuleIntentParser.
 * ACTION_VIEW and every other action go to SchemeModuleIntentParser. Each branch creates a new
 * parser for each call.
 */
package cn.belrafen.light.util.module_jump.parser

import android.content.Intent

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.utils.module_jump.parser.DesktopModuleIntentParser

class ModuleJumpParser : ModuleIntentParser{

    val TAG = "ModuleJump_Function"

    //尝试推送
    private fun tryParsePush(intent : Intent) : Boolean{
        val extraJson = intent.getStringExtra("extraMap")
        // A null extra and an empty extra both fall through to the action-based routing.
        if(extraJson.isNullOrEmpty()) return false

        LogUtil.d(TAG,"push parse:$extraJson")
        PushModuleIntentParser().parser(intent)
        return true
    }

    override fun parser(intent : Intent) {
        //第一步尝试推送
        if(tryParsePush(intent)) return

        val action = intent.action ?: return

        if(action == Intent.ACTION_VIEW){
            SchemeModuleIntentParser().parser(intent)
        } else if(action == "cn.belrafen.cinema.module_jump"){
            DesktopModuleIntentParser().parser(intent)
        } else {
            //其余的action都按scheme解析
            SchemeModuleIntentParser().parser(intent)
        }

    }


}
