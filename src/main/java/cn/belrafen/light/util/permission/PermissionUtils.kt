/*
 * Requests Android runtime permissions in two stages: the array first goes to
 * PrivacyComplianceUtil, which may cover the screen with a tip image, and its onSure callback then
 * starts the real XXPermissions request. Results reach PermissionGrantedListener. The overlay is
 * removed on a full grant or on any denial. Permanent denial also opens a dialog leading to the
 * app's system settings page. hostContext must be an Activity, because both this class and the
 * overlay helper cast it.
 */
package cn.belrafen.light.util.permission

import android.app.Activity
import android.content.Context
import cn.belrafen.light.util.dialog.BaseCommonDialog

/**
 * 权限申请工具类
 */
class PermissionUtils(private val hostContext: Context, private val grantedListener: PermissionGrantedListener) {

    /**
     * 显示权限申请弹窗
     * 权限申请之前，展示隐私合规用户确认，然后调起系统的权限申请弹窗
     * @param permissionArray Array<String> 要申请的权限
     */
    fun checkPermissions(permissionArray: Array<String>) {
        PrivacyComplianceUtil.showPrivacyPermissionConfirmDialog(
            hostContext,
            permissionArray, object : PrivacyComplianceDialogClickListener {
                override fun onSure() {
                    // Runs after the overlay is added, or at once without one when the permissions
                    // are already granted or permanently denied.
                    XXPermissions.with(hostContext)
                        .permission(permissionArray)
                        .request(object : OnPermissionCallback {

                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                // A callback for only part of the list does nothing here; the
                                // listener hears of success only when every requested permission
                                // was granted.
                                if (all) {
                                    grantedListener.onGranted(permissions)
                                    PrivacyComplianceUtil.dismiss(hostContext)

                                }
                            }

                            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                // The denied list is checked directly rather than through the
                                // never flag, so onDeniedNever and the settings dialog replace the
                                // plain onDenied call.
                                if (XXPermissions.isPermanentDenied(hostContext as Activity, permissions)) {
                                    grantedListener.onDeniedNever(permissions)
                                    // 如果是被永久拒绝就弹窗引导到应用权限系统设置页面
                                    showSettingsDialog(permissions)
                                } else {
                                    grantedListener.onDenied(permissions)
                                }
                                PrivacyComplianceUtil.dismiss(hostContext)
                            }
                        })
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * 显示授权Dialog
     */
    private fun showSettingsDialog(list: MutableList<String>) {
        var str = ""
        var pter = ""//申请的权限
        var pterDetail = ""
        when {
            // List equality compares elements, so only a list holding exactly this one permission
            // matches; any other list, such as both permissions together, leaves the three strings
            // empty in the message.
            list == listOf("android.permission.WRITE_EXTERNAL_STORAGE") -> {
                str = "存储权限"
                pter = "存储"
                pterDetail = "\n·播放器截图功能\n·图片保存到相册\n·图片下载\n·更换头像\n·播放器内截图"
            }
            list == listOf("android.permission.CALL_PHONE") -> {
                str = "电话权限"
                pter = "电话"
                pterDetail = "\n·联系客服"
            }
        }

        BaseCommonDialog.Builder(hostContext)
            .setTitle("权限申请")
            .setContent(" 要允许过影使用'$str'才能正常使用,该权限用于:$pterDetail\n\n点击'去设置'到过影引用信息权限一栏中开启'$pter'权限")
            .setCancelAble(true)
            .setNegativeButton("去设置") { dialog, _ ->
                // 跳转到系统权限设置页面
                XXPermissions.startPermissionActivity(hostContext, list)
                // 关闭提示框
                dialog.dismiss()
            }.setPositiveButton("取消") { dialog, _ ->
                // 取消操作
                dialog.dismiss()
            }.create()
            .show()
    }

    interface PermissionGrantedListener {
        // List, not MutableList: both implementers override with List<String>.
        fun onGranted(list: List<String>)
        fun onDenied(list: List<String>)

        //禁止并且不再询问
        fun onDeniedNever(list: List<String>)
    }
}
