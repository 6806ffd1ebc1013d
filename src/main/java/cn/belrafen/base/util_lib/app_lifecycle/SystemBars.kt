package cn.belrafen.base.util_lib.app_lifecycle

import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows (true) or hides (false) the status bar, e.g. for full-screen play.
 */
fun setStatusBar(activity: AppCompatActivity, show: Boolean) {
    if (show) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    } else {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}

/**
 * Shows (true) or hides (false) the navigation bar; hidden, it comes back by a swipe.
 */
fun setNavigationBar(activity: AppCompatActivity, show: Boolean) {
    val decorView = activity.window.decorView
    val hideFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    decorView.systemUiVisibility = if (show) {
        decorView.systemUiVisibility and hideFlags.inv()
    } else {
        decorView.systemUiVisibility or hideFlags
    }
}
