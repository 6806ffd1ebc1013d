/*
 * Keeps shared timestamps to spot repeated taps and to exit on a second back press within two
 * seconds.
 */
package cn.belrafen.light.util

import android.content.Context
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.base.util_lib.toast.ToastUtil

object ClickEventUtils {

    private var lastClickTime = 0L

    /**
     * 是否是快速连续的双击
     */
    fun isFastDoubleClick(intervalMillis: Int = 1000): Boolean {
        val time = System.currentTimeMillis()
        val interval = time - lastClickTime
        val timeD = interval < intervalMillis
        // Updated on every call, so each call is compared with the previous one; the very first
        // call compares with zero and returns false.
        lastClickTime = time
        return timeD
    }

	private var lastBackPressTime = 0L
	/**
     * 方法名：onBackPressed
     * 功   能：返回按钮，两次内连按则退出
     * 参   数：@param context : 上下文
     */
	fun onBackPressed(context: Context) {
        // A press exactly 2000 ms after the last one still counts as the second press.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {

			ToastUtil.showToast("再按一次退出")
            lastBackPressTime = System.currentTimeMillis()
        } else {
            ActivityManagerBelrafen.finishAll()
        }
    }
}
