package cn.belrafen.light.net

import com.belrafen.base.library.NetLibrary

/**
 * Every base URL the app calls. They come from Java system properties, so tests and the start
 * command can point them at a server of their own: `light.server` (default
 * http://127.0.0.1:8080/) serves them all, and `light.server.<name>` (api, update, advertise,
 * advertise_report, post_log, sls_log, oauth) overrides one of them alone.
 * The values are read once, when this object is first used.
 */
object ApiControl {
    private val server: String = System.getProperty("light.server") ?: "http://127.0.0.1:8080/"

    // Retrofit needs a base URL that ends with "/".
    private fun url(name: String): String {
        val value = System.getProperty("light.server.$name") ?: server
        return if (value.endsWith("/")) value else "$value/"
    }

    @JvmField val HTTP_SERVER: String = url("api")
    @JvmField val HTTP_UPDATE_SERVER: String = url("update")
    @JvmField val ADVERTISE_SERVER: String = url("advertise")
    @JvmField val ADVERTISE_REPORT_SERVER: String = url("advertise_report")
    @JvmField val POST_LOG: String = url("post_log")
    @JvmField val SLS_LOG: String = url("sls_log")
    @JvmField val OAUTH_BASE_URL: String = url("oauth")

    /** MQTT uses the development broker and topics unless `light.mqtt.debug` is "false". */
    @JvmField val MQTT_RUN_ON_DEBUG: Boolean = System.getProperty("light.mqtt.debug", "true").toBoolean()

    /**
     * Sets up the network environment after NetLibrary.init: the hosts come from the settings
     * above, so names are resolved by the system DNS, not by the PDNS service.
     */
    fun initEnvironment() {
        NetLibrary.initPdnsSdk(false)
    }
}
