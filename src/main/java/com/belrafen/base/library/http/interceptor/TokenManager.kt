package com.belrafen.base.library.http.interceptor

import android.content.Context

import cn.belrafen.terminal.basic.Base64

import com.belrafen.base.library.NetLibrary

import java.util.UUID

/**
 * The signing token of this install: made once and kept in SharedPreferences. Requests are signed
 * with it (PumpkinAPISignature), and it reaches the server as verify_info (its Base64 form).
 */
object TokenManager {
    @Synchronized
    fun getToken(): String {
        val sp = NetLibrary.applicationContext.getSharedPreferences("belrafen_session", Context.MODE_PRIVATE)
        var token = sp.getString("token", "") ?: ""
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "")
            sp.edit().putString("token", token).apply()
        }
        return token
    }

    fun getVerifyInfo(): String? = Base64.encode(getToken().toByteArray())
}
