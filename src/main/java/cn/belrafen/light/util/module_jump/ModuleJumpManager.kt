/*
 * Holds one pending jump entity that other classes fill in and, once the home screen has been
 * reached, turns its type code into a screen launch. dealModuleJumpInfo decides whether to jump
 * now or to open the splash screen first. jumpByType performs the launch and then clears the
 * entity, so a given entity is launched at most once.
 */
package cn.belrafen.light.util.module_jump

import android.content.Context
import android.content.Intent

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.light.activity.H5Activity
import cn.belrafen.light.entity.AliExtBean
import cn.belrafen.light.function.IntentUtil

/**
 * 模块化跳转处理管理类
 */
object ModuleJumpManager {
    //用于uri和阿里推送的消息解析
    var moduleJumpEntity: AliExtBean? = null
    var isStarted = false
    var isFromOtherApp = false
    /**
     * While false, dealModuleJumpInfo opens the splash screen instead of jumping.
     */
    var isGoHomed = false

    //用户当前启动应用的入口来源
    var viewSource = ""
    //记录用户离开这个应用时的url
    var backUrl = ""

    //已进入首页时执行跳转，否则先打开启动页
    @JvmOverloads
    fun dealModuleJumpInfo(context: Context, started:Boolean = false) {
        if(moduleJumpEntity == null){
            LogUtil.d("ModuleJump_Function","jump action,but jump entity is null")
            return
        }
        LogUtil.d("ModuleJump_Function","ModuleJumpManager deal info and isStarted:${isStarted},isGoHomed:$isGoHomed")
        LogUtil.d("ModuleJump_Function","jump code   :    ${moduleJumpEntity?.type} ")
        // Before home is reached, the entity is kept and the splash activity opens, so a later
        // call can still use the entity. In teenager mode the entity is also kept, but nothing
        // opens.
        if (isGoHomed) {
            //青少年模式下不执行跳转
            if (!TeenagersConfigWithService.isOpenTeenagersMode()) {
                jumpByType(context)
            }
        } else {
            IntentUtil.jumpSplashActivity(context)
        }
    }

    //拿到跳转code之后，执行对应的跳转
    private fun jumpByType(context: Context) {
        // Takes a single non-null copy of the shared entity for the when below.
        val entity = moduleJumpEntity ?: return
        when (entity.type) {
            "1" -> {
                IntentUtil.jumpMainActivity(context, screenType = 1, havePush = true) // jumpMainActivity names these screenType and havePush
            }
            "2" -> {
                IntentUtil.jumpIncomePage(context)
            }
            "3" -> {
                IntentUtil.jumpMineAcitivity(context, null)
            }
            "4" -> {
                IntentUtil.jumpSystemMessageActivity(context)
            }
            "5" -> {
                val webUrl = entity.web_url
                val intent = Intent(context, H5Activity::class.java)
                intent.putExtra("page_type", 9)
                // Set so that the launch also works from a context that is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("url", webUrl)
                context.startActivity(intent)
            }
            "6" -> {
                val value = entity.movie_id
                LogUtil.d("ModuleJump_Function", "jump detail :" + value)
                IntentUtil.jumpMovieDetailActivity(context, value, "-114")
            }
            ModuleJumpConstants.TO_HISTORY -> IntentUtil.jumpMovieHistoryActivity(context)
            ModuleJumpConstants.TO_FAVORITE -> IntentUtil.jumpMovieCollectionActivity(context)
        }
        // Cleared after every type, including codes that match no branch, so a later
        // dealModuleJumpInfo call does not repeat the jump.
        moduleJumpEntity = null
    }
}
