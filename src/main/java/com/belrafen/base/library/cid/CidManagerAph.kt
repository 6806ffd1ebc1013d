package com.belrafen.base.library.cid

import android.os.Build

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.security.HttpHeadersSaver

import java.security.MessageDigest
import java.util.UUID

/**
 * The cid (device id of the phone platforms): the one NetLibrary kept (cidFromSp), or else the MD5
 * of the Android id and the model, or a random one when the Android id can't be read. A new one is
 * handed to NetLibrary.setCidToSP.
 */
class CidManagerAph private constructor() {
    private var cid: String = ""

    @Synchronized
    fun getId(): String {
        if (cid.isEmpty()) {
            cid = NetLibrary.cidFromSp
            if (cid.isEmpty()) {
                val androidId = HttpHeadersSaver.getAndroidId() ?: ""
                val seed = if (androidId.isEmpty()) UUID.randomUUID().toString() else androidId + Build.MODEL
                cid = MessageDigest.getInstance("MD5").digest(seed.toByteArray()).joinToString("") { "%02x".format(it) }
                NetLibrary.setCidToSP(cid)
            }
        }
        return cid
    }

    companion object {
        private val instance = CidManagerAph()

        @JvmStatic
        fun getInstance(): CidManagerAph = instance
    }
}
