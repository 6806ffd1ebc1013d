/*
 * Switches the status bar icons to dark by setting a system UI flag on the decor view.
 */
package cn.belrafen.base.util_lib.screen

import android.app.Activity
import android.os.Build
import android.view.View

object StatusBarUtil {

    /** Dark status bar icons and text, for light backgrounds. */
    fun setStatusBarTextDark(activity: Activity?) {
        // The light-status-bar flag exists only from API 23, so older devices and a null activity
        // are left unchanged.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
