/*
 * Throttles toast requests before passing them to ToastInstance.INSTANCE. The resource-id form and
 * the default duration both lead into the string form, and startTime and stopTime are shared by
 * every caller.
 */
package cn.belrafen.base.util_lib.toast

import android.text.TextUtils
import android.widget.Toast

import androidx.annotation.StringRes

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.UtilLibrary

object ToastUtil {

    val TAG = ToastUtil::class.java.simpleName

    var startTime = 0L
    var stopTime = 0L


    fun showToast(@StringRes resourceId: Int?, duration: Int = Toast.LENGTH_SHORT) {

        // A null id shows nothing and logs nothing.
        resourceId?.let {
            val resource: String? = UtilLibrary.getApp().applicationContext?.getString(resourceId)
            showToast(resource, duration)
        }

    }

    fun showToast(msg: String?, duration: Int = Toast.LENGTH_SHORT) {
        startTime = System.currentTimeMillis()
        // Throttled or empty messages are not shown
        if (!TextUtils.isEmpty(msg) && startTime - stopTime > 2000) {
            ToastInstance.INSTANCE.showToast(msg, duration)
            // stopTime is set 2000 ms past the show time, so with the check above the next toast
            // needs more than 4000 ms. A toast shown at 10000 sets stopTime to 12000, and only a
            // call after 14000 passes.
            stopTime = startTime + 2000
        } else {
            LogUtil.e(tag = TAG, msg = "Toast的message不能为空")
        }
    }

    fun cancelToast() {
        ToastInstance.INSTANCE.cancelToast()
    }
}

/** Top-level form imported by some callers; same as ToastUtil.showToast. */
fun showToast(msg: String?, duration: Int = Toast.LENGTH_SHORT) = ToastUtil.showToast(msg, duration)
