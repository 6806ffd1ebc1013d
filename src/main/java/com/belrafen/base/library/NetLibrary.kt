/*
 * Lets the app configure the network layer and supply the values that layer needs. The companion
 * object implements DataGetter by forwarding each member to the DataSetter given to init. init
 * must therefore run before any member is read, or the lateinit fields throw. init also sets the
 * app type from the platform's channel name, lets the setter add interceptors to HttpManager, and
 * moves the old session. userId differs from plain forwarding because it prefers the session's
 * user id.
 */
package com.belrafen.base.library

import android.app.Application

import cn.belrafen.base.util_lib.UtilLibrary
import cn.belrafen.terminal.Version

import com.belrafen.base.library.http.HttpManager
import com.belrafen.base.library.http.interceptor.PdnsManager
import com.belrafen.base.library.http.interceptor.SessionManager

/**
 *
 *  1.业务初始化网络层,比如设置channel  域名
 *  2.以及给网络层提供一些必要的数据
 */
class NetLibrary {
    /**
     * Values and switches the host app supplies to the network layer; the companion forwards each
     * one to the registered implementation.
     */
    interface DataGetter {
        fun platform(): Int
        fun canUseCharles(): Boolean
        val isAgreePolicy: Boolean
        val apiBaseUrl: String
        val oauthBaseUrl: String
        val channel: String
        val cidFromSp: String
        fun setCidToSP(cid: String)
        val deviceId: String
        val userId: Int
        val userPhone: String
        val oldSessionId: String
        fun addBelrafenInterceptor(): Boolean
        /**
         * 是否需要打印http请求的log
         */
        fun openHttpLog(): Boolean
        val logBaseUrl: String
    }


    companion object : DataGetter {
        const val apiVersion = "5.1.9"//给服务器的api版本号
        /**
         * Holds the DataSetter passed to init; the same object also supplies the interceptor
         * hooks.
         */
        private lateinit var dataGetter: DataGetter
        private lateinit var appContext: Application

        //****************************************给BaseLibrary提供必要的数据
        // 按平台编号得到渠道名
        val channelName: String
            get() = when (platform()) {
                // Maps platform() to a channel name, e.g. 20 gives "cibn_tv"; any unlisted number
                // gives "UNKNOWN".
                4 -> "TV"
                1 -> "APH"
                2 -> "APD"
                20 -> "cibn_tv"
                21 -> "cibn_tv_green"
                31 -> "aph_lightning"
                18 -> "ar"
                19 -> "changcheng_car"
                101 -> "o_aph"
                else -> "UNKNOWN"
            }

        val applicationContext: Application
            get() = appContext

        override fun openHttpLog(): Boolean = dataGetter.openHttpLog()

        override fun addBelrafenInterceptor(): Boolean = dataGetter.addBelrafenInterceptor()

        override fun platform(): Int = dataGetter.platform()

        override fun canUseCharles(): Boolean = dataGetter.canUseCharles()

        override val isAgreePolicy: Boolean
            get() = dataGetter.isAgreePolicy

        override val apiBaseUrl: String
            get() = dataGetter.apiBaseUrl
        override val oauthBaseUrl: String
            get() = dataGetter.oauthBaseUrl
        override val channel: String
            get() = dataGetter.channel
        override val cidFromSp: String
            get() = dataGetter.cidFromSp

        override fun setCidToSP(cid: String) =
            dataGetter.setCidToSP(cid)

        override val deviceId: String
            get() = dataGetter.deviceId

        override val logBaseUrl: String
            get() = dataGetter.logBaseUrl

        /**
         * When the session manager reports 0, dataGetter.userId is returned instead; any non-zero
         * value is returned as is.
         */
        override val userId: Int//优先使用获取session时的userId
            get() = if (SessionManager.getUserIdForGetSession() != 0) SessionManager.getUserIdForGetSession() else dataGetter.userId
        override val userPhone: String
            get() = dataGetter.userPhone
        override val oldSessionId: String
            get() = dataGetter.oldSessionId

        fun initPdnsSdk(
            isNeedAliDnsPrase: Boolean
        ) {
            PdnsManager.isNeedAliDnsPrase = isNeedAliDnsPrase
            // Uses appContext, so this must be called after init.
            PdnsManager.initSdk(appContext)
        }


        fun init(
            appContext: Application,
            dataSetter: DataSetter
        ) {
            // dataGetter must be set first because channelName, read below, calls platform()
            // through it.
            Companion.dataGetter = dataSetter
            Companion.appContext = appContext
            UtilLibrary.initContext(appContext)
            Version.setAppType(channelName)

            // Inside run, this is HttpManager's companion, which is passed to both interceptor
            // hooks of the setter.
            HttpManager.run {
                dataSetter.addYourInterceptor(this)
                dataSetter.addYourNetInterceptor(this)
            }
            SessionManager.changeOldSessionLocation()
        }
    }

    /**
     * Extends DataGetter with two hooks that init calls, in this order, to add interceptors to
     * HttpManager.
     */
    interface DataSetter : DataGetter {
        fun addYourInterceptor(httpManager: HttpManager.Companion)
        fun addYourNetInterceptor(httpManager: HttpManager.Companion)
    }

}
