package cn.belrafen.light.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import cn.belrafen.base.util_lib.LogUtil

/**
 * Opens links and stores in other apps, and tells whether an app is installed.
 */
object StartOtherAppManager {
    private const val TAG = "StartOtherAppManager"

    /**
     * Opens an ad's jump link (a web address or another app's scheme) with whatever app handles it.
     * An empty link does nothing.
     */
    fun adJumpOtherLink(context: Context, url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        startView(context, url!!)
    }

    /**
     * Opens the app store page at url.
     */
    fun goToMarket(context: Context, url: String) {
        startView(context, url)
    }

    fun isTargetAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isWeixinAvilible(context: Context?): Boolean {
        return context != null && isTargetAppInstalled(context, "com.tencent.mm")
    }

    private fun startView(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtil.d(TAG, "no app opens $url")
        }
    }
}
