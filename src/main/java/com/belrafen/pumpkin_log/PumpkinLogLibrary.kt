/*
 * Holds the host application's context and data provider and exposes them through the companion,
 * which itself implements DataGetter by forwarding each call to the provider given to init. init
 * must be called before any getter or getApplicationContext, since both backing fields are
 * lateinit and reading them earlier throws.
 */
package com.belrafen.pumpkin_log

import android.app.Application
import com.belrafen.base.library.http.HttpManager
import com.belrafen.base.library.http.interceptor.SessionManager

class PumpkinLogLibrary {
    companion object : DataGetter {
        const val apiVersion = "5.1.9"
        private lateinit var appContext: Application
        fun getApplicationContext(): Application {
            return appContext
        }

        private lateinit var dataGetter: DataGetter
        /**
         * The setter is stored only under its DataGetter type, and its interceptor methods are not
         * called here. A second call replaces both values.
         */
        fun init(appContext: Application, dataSetter: DataSetter) {
            this.dataGetter = dataSetter
            this.appContext = appContext
        }

        override fun getIp() = dataGetter.getIp()
        /**
         * A non-zero session user id wins; the host provider answers only when the session reports
         * 0. For example, session 0 and provider 42 gives 42.
         */
        override fun getUserId(): Int {
            if (SessionManager.getUserIdForGetSession() != 0) {
                return SessionManager.getUserIdForGetSession()
            }
            return dataGetter.getUserId()
        }

        override fun getUserPhone() = dataGetter.getUserPhone()
        override fun getUserState() = dataGetter.getUserState()
        override fun getDeviceId() = dataGetter.getDeviceId()
        override fun getNetworkType() = dataGetter.getNetworkType()
        override fun getLogBaseUrl() = dataGetter.getLogBaseUrl()
        override fun getLogUserIdForXmovie() = dataGetter.getLogUserIdForXmovie()
        override fun getTotalMemory() = dataGetter.getTotalMemory()
        override fun getFreeMemory() = dataGetter.getFreeMemory()
        override fun getChannel() = dataGetter.getChannel()
        override fun getIspName() = dataGetter.getIspName()
        override fun isLowRamDeviceValue() = dataGetter.isLowRamDeviceValue()
        override fun getTerminal_category() = dataGetter.getTerminal_category()
    }

    interface DataGetter {
        fun getIp(): String
        fun getUserId(): Int
        fun getUserPhone(): String
        fun getUserState(): Int
        fun getDeviceId(): String
        fun getNetworkType(): String
        fun getLogBaseUrl(): String
        fun getLogUserIdForXmovie(): String
        fun getTotalMemory(): String
        fun getFreeMemory(): String
        fun getChannel(): String
        fun getIspName(): String
        fun isLowRamDeviceValue(): String
        fun getTerminal_category(): String
    }

    /**
     * Extends DataGetter with two hooks that receive HttpManager.Companion, so one host object
     * supplies both the data and the interceptors.
     */
    interface DataSetter : DataGetter {
        fun addYourInterceptor(builder: HttpManager.Companion)
        fun addYourNetInterceptor(builder: HttpManager.Companion)
    }
}
