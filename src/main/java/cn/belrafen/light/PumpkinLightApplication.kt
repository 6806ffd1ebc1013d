/*
 * Application subclass that sets up the app's libraries when the process starts. Its companion
 * init and onCreate run in a fixed order before any activity is created.
 */
package cn.belrafen.light

import android.app.Application

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.function.ViewLibraryManager
import cn.belrafen.light.function.vclogActionInit
import cn.belrafen.light.function.RefreshFrameStyleInit
import cn.belrafen.light.function.UMPreInit
import cn.belrafen.light.function.push.initCloud
import cn.belrafen.light.net.ApiControl
import cn.belrafen.light.net.getMqttClientInstance
import cn.belrafen.light.net.NetLibrarySetterImp
import cn.belrafen.light.track.core.Track
import cn.belrafen.light.track.provider.LoggerProvider
import cn.belrafen.light.util.getAliSlsLogInstance
import cn.belrafen.light.util.module_jump.short_cut.addShortcuts

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.player.config.PlayerLibrary
import com.belrafen.basic.view.ViewLibrary

class PumpkinLightApplication : Application() {

    companion object {
        var application: PumpkinLightApplication? = null

        /**
         * Runs once when the class is loaded, before any instance exists, so the refresh style and
         * the tracking provider are registered before onCreate runs.
         */
        init {
            RefreshFrameStyleInit()
            Track.registerProvider(LoggerProvider())

        }
    }

    fun initAliSlsLog() {
        getAliSlsLogInstance().initSdk(this, "SplashKt")
    }

    fun initSome() {
        vclogActionInit(this,
            1, 1000)
    }

    override fun onCreate() {
        super.onCreate()
        // application stays null until this line has run.
        application = this
        // Logging is set off before any of the library setup below runs.
        LogUtil.setEnableLog(false)
        // These calls run one after another on the main thread, in this order, each finishing
        // before the next starts.
        NetLibrary.init(this, NetLibrarySetterImp())
        ApiControl.initEnvironment()
        PlayerLibrary.init(this)
        ViewLibrary.init(this, ViewLibraryManager())
        getMqttClientInstance().initMqtt()
        initCloud(this)
        addShortcuts(this)
        UMPreInit(this)


    }


}
