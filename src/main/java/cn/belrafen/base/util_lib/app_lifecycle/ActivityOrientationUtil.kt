/*
 * Locks an activity to landscape or portrait through requestedOrientation.
 */
package cn.belrafen.base.util_lib.app_lifecycle

import android.app.Activity
import android.content.pm.ActivityInfo

object ActivityOrientationUtil {

    /** Landscape when horizontal is true, else portrait. */
    fun setOrientation(activity: Activity, horizontal: Boolean) {
        activity.requestedOrientation = if (horizontal) {
            // The sensor variant lets the screen follow the device between both landscape sides.
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
