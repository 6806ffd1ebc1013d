/*
 * Shows a full-screen tip image over the Activity's content view while a permission request is
 * pending, and calls onSure on every path. The overlay is looked up again by its view id, so
 * showing and dismissing share no field.
 */
package cn.belrafen.light.util.permission

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.belrafen.light.R

/**
 * 隐私合规用户确认
 */
object PrivacyComplianceUtil {

    /**
     * 显示权限说明提示图，然后调用申请权限
     */
    fun showPrivacyPermissionConfirmDialog(
        context: Context, //视图所在的上下文，来自于页面调用的地方
        privacyPermissionKeys: Array<String>,
        listener: PrivacyComplianceDialogClickListener?
    ) {
        val activity = (context as Activity)
        //如果授予了权限或者被永久拒绝，都不显示Dialog
        if (XXPermissions.isGranted(context, privacyPermissionKeys)) {
            listener?.onSure()
            return
        }

        // Permanently denied keys also skip the overlay; onSure still runs, so the caller's
        // request can report the denial.
        if (XXPermissions.isPermanentDenied(activity, privacyPermissionKeys)) {
            listener?.onSure()
            return
        }


        val rootView = activity.findViewById<FrameLayout>(android.R.id.content)
        val orientation = activity.resources.configuration.orientation

        val dialogView = ImageView(context).apply {
            id = R.id.permission_dialog
            setLayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            setBackgroundColor(-0x1)

        }
        //单个权限
        if (privacyPermissionKeys.size == 1) {
            val permissionKey = privacyPermissionKeys[0]

            val imgRes = ConstantsPrivacyPermission.permissionToTipImg(permissionKey, orientation)
            dialogView.setImageDrawable(ContextCompat.getDrawable(context, imgRes))
        }

        rootView.addView(dialogView)
        listener?.onSure()
    }

    fun dismiss(context: Context) {
        // Returns quietly when the context is not an Activity or no overlay is present, so a
        // second call does nothing.
        val activity = (context as? Activity) ?: return
        val dialogView = activity.findViewById<ImageView>(R.id.permission_dialog) ?: return
        val rootView = activity.findViewById<FrameLayout>(android.R.id.content)
        rootView.removeView(dialogView)
    }
}
