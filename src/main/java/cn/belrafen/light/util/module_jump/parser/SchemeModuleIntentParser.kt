/*
 * Reads jump parameters from a URI's query string into an AliExtBean kept in
 * ModuleJumpManager.moduleJumpEntity, and also sets the shared backUrl and isFromOtherApp values.
 * The Intent entry point takes the URI from intent.data, runs dealUri, then sends a startup log
 * whose startKind is the stored entity's viewSource. The String entry point only parses the URI
 * and runs dealUri, with no log.
 */
package cn.belrafen.light.util.module_jump.parser

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.light.entity.AliExtBean
import cn.belrafen.light.log.LoggerGlobal
import cn.belrafen.light.log.entity.StartUpLoggerEntity
import cn.belrafen.light.util.module_jump.ModuleJumpManager

import java.net.URLDecoder

class SchemeModuleIntentParser : ModuleIntentParser{

    val TAG = "ModuleJump_Function"

    //处理解析后的uri
    fun dealUri(schemeUri : Uri){
        // Missing parameters get defaults: type becomes "-1", movie_id becomes "0", and the rest
        // become empty strings.
        var type : String = schemeUri.getQueryParameter("type") ?: "-1"
        var id : String = schemeUri.getQueryParameter("id") ?: ""
        val mViewSource : String = schemeUri.getQueryParameter("viewsource") ?: ""
        val backUrl : String = schemeUri.getQueryParameter("backurl") ?: ""
        val value : String = schemeUri.getQueryParameter("value") ?: ""
        val movie_id : String = schemeUri.getQueryParameter("movie_id") ?: "0"
        val web_url : String = schemeUri.getQueryParameter("web_url") ?: ""


        try {
            val entity = AliExtBean()
            entity.type = type
            // "id" takes priority over "movie_id". For example, ?id=12&movie_id=34 stores "12",
            // and with neither parameter present "0" is stored.
            if(TextUtils.isEmpty(id)){
                entity.movie_id = movie_id
            }else{
                entity.movie_id = id
            }
            entity.web_url = web_url
            // The single "viewsource" parameter fills both source fields.
            entity.startLogSource = mViewSource
            entity.viewSource = mViewSource
            entity.value = value

            // ModuleJumpManager.backUrl is only overwritten when a backurl is present, so an
            // earlier value survives a URI that has none.
            if(backUrl.isNotEmpty()){ //解码返回地址
                val decode = URLDecoder.decode(backUrl)
                ModuleJumpManager.backUrl = decode
            }

            // Only type "1" sets isFromOtherApp, and nothing here sets it back to false.
            if(type == "1"){
                ModuleJumpManager.isFromOtherApp = true
            }

            LogUtil.d(TAG,"parser over entity is:$entity")
            ModuleJumpManager.moduleJumpEntity = entity

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun parser(intent : Intent) {
        LogUtil.d(TAG,"scheme parser start")
        // An intent without data returns before any entity is built or any log is sent.
        val schemeUri = intent.data ?: return
        LogUtil.d(TAG,"schemeUri:$schemeUri")

        dealUri(schemeUri)

        //发送启动日志
        val startUpLoggerEntity = StartUpLoggerEntity()
        // dealUri does not clear the entity, so if it throws before assigning, the entity from an
        // earlier jump supplies startKind. "UNKNOWN" is used only when no entity is stored at all.
        val startKind = ModuleJumpManager.moduleJumpEntity?.viewSource ?: "UNKNOWN"
        startUpLoggerEntity.startKind = startKind
        startUpLoggerEntity.startTime = ServerDateUtils.getServerTime().toString()
        startUpLoggerEntity.pushId = ""
        startUpLoggerEntity.gps = ""
        startUpLoggerEntity.packageNames = ""
        LoggerGlobal.sendStarUpLogger(startUpLoggerEntity)
    }

    //解析字符串形式的scheme
    fun parser(stringUri : String){
        val schemeUri = Uri.parse(stringUri)
        dealUri(schemeUri)
    }
}
