/*
 * Shows toast messages from any thread through one shared instance. showToast posts work to a
 * Handler on the main looper, and that work builds and shows a Toast from the application context
 * while holding the lock. The same lock guards the toast field, so cancelToast can run on another
 * thread and still cancel the most recent toast and clear the reference. Only the newest toast is
 * held, because each show replaces the reference.
 */
package cn.belrafen.base.util_lib.toast

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.UtilLibrary

class ToastInstance {
    private var toast: Toast? = null

    private val tag = ToastInstance::class.java.simpleName
    private val handler = Handler(Looper.getMainLooper())

    private val lock = Any()

    companion object {
        val INSTANCE: ToastInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ToastInstance()
        }

        private fun showToastInternal(instance: ToastInstance, text: String?,
                                      duration: Int) {
            synchronized(instance.lock) {
                if (!TextUtils.isEmpty(text)) {
                    instance.toast = Toast.makeText(UtilLibrary.getApp().applicationContext, text, duration)
                    instance.toast?.show()
                } else {
                    LogUtil.e(tag = instance.tag, msg = "Toast的message不能为空")
                }
            }
        }
    }

    fun showToast(msg: String?, duration: Int) {
        handler.post { showToastInternal(this, msg, duration) }
    }


    /**
     * The string is resolved on the calling thread, and only the display step moves to the main
     * thread.
     */
    fun showToast(resId: Int, duration: Int) {
        if (UtilLibrary.getApp().applicationContext != null) {
            val resource = UtilLibrary.getApp().applicationContext.getString(resId)
            showToast(resource, duration)
        }
    }

    fun cancelToast() {
        if (toast != null) {
            synchronized(lock) {
                toast?.let {
                    it.cancel()
                    toast = null
                }
            }
        }
    }
}
