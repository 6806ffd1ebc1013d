package com.belrafen.base.library.cid

/** The cid sent with requests, MQTT messages and to H5 pages. */
object CidManagerFactory {
    @JvmStatic
    fun getCid(): String = CidManagerAph.getInstance().getId()
}
