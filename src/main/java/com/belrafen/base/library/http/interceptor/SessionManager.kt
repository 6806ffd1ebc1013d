package com.belrafen.base.library.http.interceptor

import android.content.Context
import android.content.SharedPreferences

import com.belrafen.base.library.NetLibrary

import java.util.UUID

/**
 * The session sent as session_id with every request. It is made on first use, kept in the
 * library's SharedPreferences with the user id it was made for, and dropped by deleteSession
 * (logout).
 */
object SessionManager {
    private const val KEY_SESSION = "session_id"
    private const val KEY_USER = "session_user_id"

    private val sp: SharedPreferences
        get() = NetLibrary.applicationContext.getSharedPreferences("belrafen_session", Context.MODE_PRIVATE)

    @Synchronized
    fun getSessionId(): String {
        var sessionId = sp.getString(KEY_SESSION, "") ?: ""
        if (sessionId.isEmpty()) {
            sessionId = UUID.randomUUID().toString().replace("-", "")
            sp.edit().putString(KEY_SESSION, sessionId).putInt(KEY_USER, NetLibrary.userId).apply()
        }
        return sessionId
    }

    /** The user id the session was made for; 0 when there is none. */
    fun getUserIdForGetSession(): Int = sp.getInt(KEY_USER, 0)

    /** Moves a session the app kept itself (NetLibrary.oldSessionId) here, unless one is kept already. */
    @Synchronized
    fun changeOldSessionLocation() {
        val old = NetLibrary.oldSessionId
        if (old.isNotEmpty() && sp.getString(KEY_SESSION, "").isNullOrEmpty()) {
            sp.edit().putString(KEY_SESSION, old).apply()
        }
    }

    @Synchronized
    fun deleteSession(onDeleted: () -> Unit) {
        sp.edit().remove(KEY_SESSION).remove(KEY_USER).apply()
        onDeleted()
    }
}
