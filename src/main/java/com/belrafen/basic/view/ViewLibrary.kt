/*
 * Keeps the application and a ViewConfigSetter in static state, so library views can get the app
 * context and the default loading, retry and error view classes. init must run before any getter
 * or applicationContext is read, or the lateinit fields throw; calling it again replaces both
 * values.
 */
package com.belrafen.basic.view

import android.app.Application

import com.belrafen.basic.view.state_view.StateErrorView
import com.belrafen.basic.view.state_view.StateLoadingView
import com.belrafen.basic.view.state_view.StateRetryView

class ViewLibrary {
    companion object {
        private lateinit var appContext: Application
        private lateinit var configSetter: ViewConfigSetter
        val applicationContext: Application
            get() = appContext

        /** 获取默认加载界面 */
        fun getDefaultStateLoadingView() = configSetter.defaultStateLoadingView()

        /** 获取默认重试界面 */
        fun getDefaultStateRetryView() = configSetter.defaultStateRetryView()

        /** 获取默认报错界面 */
        fun getDefaultStateErrorView() = configSetter.defaultStateErrorView()

        /**
         * Each getter hands back whatever this configSetter returns, including null.
         */
        fun init(appContext: Application, configSetter: ViewConfigSetter) {
            this.appContext = appContext
            this.configSetter = configSetter
        }
    }

    /** 库内部配置 */
    interface ViewConfigSetter {
        /** 获取默认加载界面 */
        fun defaultStateLoadingView(): Class<out StateLoadingView>?

        /** 获取默认重试界面 */
        fun defaultStateRetryView(): Class<out StateRetryView>?

        /** 获取默认报错界面 */
        fun defaultStateErrorView(): Class<out StateErrorView>?
    }
}
