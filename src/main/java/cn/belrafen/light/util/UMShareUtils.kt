/*
 * Shows a share dialog whose WeChat, WeChat Moments and Weibo choices each send a titled web link
 * through a ShareAction. shareUrl stores a fresh progress dialog and share dialog in this object.
 * The single shareListener then drives that pair: it shows the progress dialog when sharing
 * starts, and closes it and the share dialog on success, error or cancel. Only a successful share
 * notifies the registered result listener, and releaseOnDestroy clears the stored dialogs when
 * their Activity is destroyed.
 */
package cn.belrafen.light.util

import android.app.Activity
import android.app.Application
import android.app.ProgressDialog
import android.os.Bundle
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.util.dialog.UMShareDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.utils.SocializeUtils

object UMShareUtils {
    private val TAG = "UMShareUtils"
    private const val DEBUG = false

    /**
     * Both dialogs are replaced on every shareUrl call and released when that Activity is
     * destroyed. The shared listener below always acts on the most recent pair.
     */
    private var progressDialog: ProgressDialog? = null
    private var shareDialog: UMShareDialog? = null

    /**
     * Invoked only from shareListener.onResult, after a share reports success.
     */
    interface OnUMShareResultListener {
        fun onUMResult()
    }

    /**
     * Single slot shared by all callers. Each setter call replaces the previous listener, and
     * passing null stops notifications.
     */
    private var resultListener: OnUMShareResultListener? = null

    fun setOnUMShareResultListener(l: OnUMShareResultListener?) {
        this.resultListener = l
    }

    /**
     * Creates no dialogs of its own, so the listener works on whatever pair the last shareUrl call
     * stored. If shareUrl never ran, that pair is null.
     */
    fun share(
        activity: Activity,
        shareUrl: String,
        title: String,
        thumbUrl: String,
        description: String,
        share_media: SHARE_MEDIA
    ) {
        val web = UMWeb(shareUrl)
        web.setTitle(title)
        web.setThumb(UMImage(activity, thumbUrl))
        web.setDescription(description)
        // Every platform's outcome is routed to the one shared listener, not to a per-call
        // callback.
        ShareAction(activity).withMedia(web).setPlatform(share_media).setCallback(shareListener)
            .share()
    }

    fun shareUrl(
        activity: Activity,
        shareUrl: String,
        title: String,
        thumbUrl: String,
        description: String
    ) {
        // Assigned before the dialog is shown, because shareListener.onStart shows this progress
        // dialog once the user picks a target.
        progressDialog = ProgressDialog(activity)
        shareDialog = UMShareDialog(activity)
        // Passes this particular dialog so that cleanup can later tell whether a newer shareUrl
        // call has replaced it.
        releaseOnDestroy(activity, shareDialog)
        shareDialog?.setShareListener(object : UMShareDialog.UMShareDialogListener {
            override fun shareWechat() {
                share(activity, shareUrl, title, thumbUrl, description, SHARE_MEDIA.WEIXIN)
            }

            override fun shareWechatMoments() {
                share(activity, shareUrl, title, thumbUrl, description, SHARE_MEDIA.WEIXIN_CIRCLE)
            }

            override fun shareWeiBo() {
                share(activity, shareUrl, title, thumbUrl, description, SHARE_MEDIA.SINA)
            }

            override fun shareLink() {

            }
        })
        shareDialog?.showDialog()
    }

    private fun releaseOnDestroy(activity: Activity, dialog: UMShareDialog?) {
        val app = activity.application
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(a: Activity) {
                // Lifecycle callbacks fire for every Activity in the app, so other activities are
                // ignored. The callback unregisters itself on the first match and runs only once.
                if (a !== activity) return
                app.unregisterActivityLifecycleCallbacks(this)
                // Identity check: if Activity B called shareUrl after Activity A did, then
                // destroying A leaves B's newer dialogs in place.
                if (shareDialog === dialog) {
                    progressDialog = null
                    shareDialog = null
                }
            }

            override fun onActivityCreated(a: Activity, b: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
        })
    }


    /**
     * Every outcome closes the progress dialog first, and the share dialog is cancelled only if it
     * is still showing.
     */
    private val shareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {
            LogUtil.d(TAG, "onStart")
            SocializeUtils.safeShowDialog(progressDialog)
        }

        override fun onResult(platform: SHARE_MEDIA) {
            LogUtil.d(TAG, "onResult")
            SocializeUtils.safeCloseDialog(progressDialog)
            resultListener?.onUMResult()
            if (shareDialog?.isShowing() == true) {
                shareDialog?.cancel()
            }
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            LogUtil.d(TAG, "onError")
            SocializeUtils.safeCloseDialog(progressDialog)
            // For WeChat targets, an error toast says the client is not installed when it is
            // missing, and otherwise shows the generic failure text. Each toast is passed 2000 as
            // its duration.
            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE || platform == SHARE_MEDIA.WEIXIN_FAVORITE) {
                val isWeixinAvilible =
                    StartOtherAppManager.isWeixinAvilible(PumpkinLightApplication.application)
                if (!isWeixinAvilible) {
                    ToastUtil.showToast("未安装微信客户端！", 2000)
                } else {
                    ToastUtil.showToast("分享失败啦", 2000)
                }
            } else {
                ToastUtil.showToast("分享失败啦", 2000)
            }
            if (shareDialog?.isShowing() == true) {
                shareDialog?.cancel()
            }
        }

        // A cancel closes both dialogs without notifying resultListener, the same as an error.
        override fun onCancel(platform: SHARE_MEDIA) {
            LogUtil.e(TAG, "onCancel")
            SocializeUtils.safeCloseDialog(progressDialog)
            if (shareDialog?.isShowing() == true) {
                shareDialog?.cancel()
            }
        }
    }
}
