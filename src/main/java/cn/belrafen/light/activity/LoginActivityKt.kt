package cn.belrafen.light.activity

/**
 * Process-wide; a listener stays held until removeLoginListener is called.
 * Internal (was private) so that LoginActivity, now in its own file, can notify it.
 */
internal val loginListeners = mutableListOf<LoginActivity.OnLoginListener>()

fun addOnLoginListener(onLoginListener: LoginActivity.OnLoginListener) {
    // A repeated add keeps a single entry.
    if (loginListeners.contains(onLoginListener).not()) {
        loginListeners.add(onLoginListener)
    }
}

fun removeLoginListener(onLoginListener: LoginActivity.OnLoginListener) {
    if (loginListeners.contains(onLoginListener)) {
        loginListeners.remove(onLoginListener)
    }
}
