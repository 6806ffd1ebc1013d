/*
 * Turns push data into an AliExtBean stored in the shared ModuleJumpManager.moduleJumpEntity and
 * sends logs for it. The Intent path reads the bean as JSON from "extraMap", tags it with
 * viewSource "-23" and startLogSource "300", and sends a startup log with the bean's logId as
 * pushId. It then sends an action log. The Map path, used for cold-start pushes, builds the bean
 * from the "k" and "link_value" keys and sends only the action log. sendPushLog reads the shared
 * entity, so it must run after the entity is assigned.
 */
package cn.belrafen.light.util.module_jump.parser

import android.content.Intent

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.light.entity.AliExtBean
import cn.belrafen.light.function.home_scroll_play.HomePagePlayForScrollState
import cn.belrafen.light.log.LoggerGlobal
import cn.belrafen.light.log.entity.StartUpLoggerEntity
import cn.belrafen.light.util.module_jump.ModuleJumpManager

import com.belrafen.base.library.util.GsonInstance

class PushModuleIntentParser : ModuleIntentParser{

    val TAG = "ModuleJump_Function"

    override fun parser(intent : Intent){
        //如果是推送，第一时间把该值置为true
        HomePagePlayForScrollState.havePush = true

        // Cleared before parsing, so if the JSON parse throws, no entity from an earlier jump
        // stays behind; the catch block returns without logging.
        ModuleJumpManager.moduleJumpEntity = null

        val extraJson = intent.getStringExtra("extraMap")
        try {
            val gson = GsonInstance.getGson()
            val entity : AliExtBean = gson.fromJson(extraJson,AliExtBean::class.java)
            entity.viewSource = "-23"
            entity.startLogSource = "300"
            ModuleJumpManager.moduleJumpEntity = entity
            val startUpLoggerEntity = StartUpLoggerEntity()
            startUpLoggerEntity.startKind = "300"
            startUpLoggerEntity.startTime = ServerDateUtils.getServerTime().toString()
            startUpLoggerEntity.pushId = entity.logId
            startUpLoggerEntity.gps = ""
            startUpLoggerEntity.packageNames = ""
            LoggerGlobal.sendStarUpLogger(startUpLoggerEntity)
            sendPushLog()

            LogUtil.d(TAG,"push parser complete")
        } catch (e: Exception) {
            return
        }
    }

    /**
     * 专供推送使用,用于应用冷启动时的push数据
     */
    fun parser(map : Map<String, String>){
        LogUtil.d(TAG,"应用冷启动的push详情:$map")
        val entity = AliExtBean()
        // A missing key leaves the field null, and the action log then carries "null" as the id.
        entity.logId = map["k"]
        entity.link_value = map["link_value"]
        entity.startLogSource = "300"
        entity.viewSource = "-23"
        LogUtil.d(TAG,"parser over entity is:$entity")
        ModuleJumpManager.moduleJumpEntity = entity
        sendPushLog()
    }

    private fun sendPushLog(){
        // The action log has the form "PUSH|goHome|logId". For example, isGoHomed false with logId
        // "abc" gives "PUSH|0|abc". Nothing is sent when no entity is stored.
        val goHome = if(ModuleJumpManager.isGoHomed) "1" else "0"

        //push发过来的是什么，就统计什么
        ModuleJumpManager.moduleJumpEntity?.apply {
            LoggerGlobal.sendActionLogger("PUSH|${goHome}|$logId")
        }
    }
}
