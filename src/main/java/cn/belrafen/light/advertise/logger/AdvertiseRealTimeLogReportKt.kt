/*
 * Provides one shared AdvertiseRealTimeLogReport, created lazily under a lock on first call.
 */
package cn.belrafen.light.advertise.logger

private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {

    AdvertiseRealTimeLogReport()

}

fun getAdvertiseRealTimeLogReportInstance(): AdvertiseRealTimeLogReport {
    return instance
}
