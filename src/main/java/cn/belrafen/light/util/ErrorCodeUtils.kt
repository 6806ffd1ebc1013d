/*
 * Reacts to a 12-character server error code with a toast, a blocking dialog or a navigation, and
 * runs logout from the dialog buttons. dealErrorCode first filters by length and a 2-second
 * window. It then tests the character at index 4 for a toast and the one at index 5 for the
 * removed-device dialog, and finally matches whole codes. While errorDialog is set, no toast or
 * further dialog is shown, and only the two logout handlers clear it; bannedDialog is cleared only
 * by its logout button. A SplashActivity gets showDialog(true) before a dialog is built and
 * showDialog(false) when a logout button is pressed.
 */
package cn.belrafen.light.util

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.app.Activity
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.base.util_lib.toast.showToast
import cn.belrafen.light.activity.SplashActivity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.util.dialog.BaseCommonDialog
import cn.belrafen.light.util.permission.PermissionUtils
import cn.belrafen.light.util.user.UserManagerPumpkin

/**
 * 处理服务器返回的12位错误码：
 * 第5位为'1'时提示错误信息，第6位为'2'时弹出设备已被移除的弹窗，
 * 其余按具体的错误码处理。2秒内只处理一次。
 */
object ErrorCodeUtils {
    /**
     * Holds the removed-device or deregistered dialog; non-null means it has not been confirmed
     * yet, which suppresses toasts and new dialogs.
     */
    private var errorDialog: BaseCommonDialog? = null
    /**
     * Banned-account dialog, guarded apart from errorDialog so neither blocks the other.
     */
    private var bannedDialog: BaseCommonDialog? = null
    /**
     * Time in milliseconds of the last accepted code, used for the 2-second throttle.
     */
    var dealTime = 0L

    @JvmStatic
    fun dealErrorCode(errorCode: String,errorMessage:String) {
        // Codes of any other length are ignored and leave dealTime untouched, so they never start
        // a throttle window.
        if (errorCode.length != 12) return
        // Example: a code accepted at 10000 ms blocks calls until 12000 ms; a call at 11500 gives
        // 1500 < 2000 and is dropped.
        if (System.currentTimeMillis() - dealTime < 2000) {
            return
        }

        // The window is reset before any check, so an accepted code that ends up showing nothing
        // still blocks the next 2 seconds.
        dealTime = System.currentTimeMillis()
        val errorCodeArray = errorCode.toCharArray()

        // The toast branch does not return, so a code with '1' at index 4 also goes on to the
        // index-5 test and the whole-code match.
        if (errorCodeArray[4] == '1') {
            if (errorDialog != null) {
                return
            }
            ToastUtil.showToast(errorMessage)

        }

        if (errorCodeArray[5] == '2') {
            if (errorDialog != null) {
                return
            }
            // Without an active activity there is nothing to attach the dialog to, and the code is
            // lost because dealTime is already updated.
            val activity = ActivityManagerBelrafen.getActiveActivity() ?: return
            if (activity is SplashActivity) {
                activity.showDialog(true)
            }

            // 当前设备已被移除，弹窗后退出登录
            errorDialog = BaseCommonDialog.Builder(activity)
                .setTitle("提示")
                .setContent(" 您当前设备已被移除 \n登录信息已失效")
                .setNegativeButton("确定") { dialog: DialogInterface, i: Int ->
                    logoutFromRemovedDevice(activity, dialog, i)
                }.setCancelAble(false).create()
            errorDialog?.show()
            // Returning keeps codes with '2' at index 5 out of the match below; none of the three
            // matched codes has '2' there, e.g. "121401900010" has '1' at index 5.
            return

        }

        // 具体的错误码
        when(errorCode){
            "121401900010"->{
                //账号已注销
                if (errorDialog != null) {
                    return
                }
                val activity = ActivityManagerBelrafen.getActiveActivity() ?: return
                if (activity is SplashActivity) {
                    activity.showDialog(true)
                }
                // Only a logged-in user gets the blocking dialog and logout; otherwise the server
                // message is shown as a toast.
                if(UserManagerPumpkin.isLogin()){
                    errorDialog = BaseCommonDialog.Builder(activity)
                        .setTitle("提示")
                        .setContent("您已注销此账号!")
                        .setNegativeButton("确定") { dialog: DialogInterface, i: Int ->
                            logoutFromDeregistered(activity, dialog, i)
                        }.setCancelAble(false).create()
                    errorDialog?.show()
                }else{
                    showToast(errorMessage)
                }

            }
            "131501900009"->{
                //跳转到设备页
                IntentUtil.jumpEquipmentActivity(ActivityManagerBelrafen.getActiveActivity(),"errorCode")

            }
            "120140110002"->{

                if (bannedDialog != null || bannedDialog?.isShowing == true) {
                    return
                }
                val activity = ActivityManagerBelrafen.getActiveActivity() ?: return
                if (activity is SplashActivity) {
                    activity.showDialog(true)
                }
                // Calling customer service leaves this dialog open and bannedDialog set, while the
                // logout button dismisses it and clears the field.
                bannedDialog = BaseCommonDialog.Builder(activity)
                    .setTitle("提示")
                    .setContent("账号异常，已被禁止使用")
                    .setNegativeButton("联系客服") { dialog, i ->
                        callCustomerService(activity, dialog, i)
                    }
                    .setPositiveButton("退出登录") { dialog, i ->
                        logoutAndJumpToMain(dialog, i)
                    }.setCancelAble(false).create()
                bannedDialog?.show()

            }
        }

    }

    /**
     * @description 当前设备已被移除，退出登录
     */
    private fun logoutFromRemovedDevice(
        activity: Activity, // the active activity comes as a plain Activity
        dialog: DialogInterface,
        i: Int
    ) {
        // The splash check uses the activity active at click time, which can differ from the one
        // captured when the dialog was built; logout uses the captured one.
        val activity1 = ActivityManagerBelrafen.getActiveActivity()
        if (activity1 is SplashActivity) {
            activity1.showDialog(false)
        }
        UserManagerPumpkin.actionLogout(activity)
        dialog.dismiss()
        // Cleared after dismissing so the next removed-device or deregistered code can show a
        // dialog again.
        errorDialog = null
    }
    /**
     * @description 账号已注销
     */
    private fun logoutFromDeregistered(
        activity: Activity, // the active activity comes as a plain Activity
        dialog: DialogInterface,
        i: Int
    ) {
        val activity1 = ActivityManagerBelrafen.getActiveActivity()
        if (activity1 is SplashActivity) {
            activity1.showDialog(false)
        }
        UserManagerPumpkin.actionLogout(activity)
        dialog.dismiss()
        errorDialog = null
    }

    /**
     * @description 联系客服
     */
    private fun callCustomerService(
        activity: Activity, // the active activity comes as a plain Activity
        dialog: DialogInterface,
        i: Int
    ) {
        //获取拨号权限后直接拨打客服电话
        PermissionUtils(activity, object : PermissionUtils.PermissionGrantedListener {
            override fun onGranted(permissionName: List<String>) {
                // Runs only once CALL_PHONE is granted; ACTION_CALL dials the tel: URI directly
                // from the captured activity.
                val intent = Intent(Intent.ACTION_CALL)
                val data = Uri.parse("tel:4000000000")
                intent.data = data
                activity.startActivity(intent)
            }
            // Denial, including permanent denial, does nothing and the banned dialog stays up.
            override fun onDenied(permissionName: List<String>) {

            }
            override fun onDeniedNever(permissionName: List<String>) {

            }
        }).checkPermissions(arrayOf(Manifest.permission.CALL_PHONE))

    }

    /**
     * @description 退出登录，跳转到主页或Splash页面
     */
    private fun logoutAndJumpToMain(dialog: DialogInterface, i: Int) {
        val activity1 = ActivityManagerBelrafen.getActiveActivity()
        if (activity1 is SplashActivity) {
            activity1.showDialog(false)
        }
        // Unlike the other two handlers, this logout call passes no activity.
        UserManagerPumpkin.actionLogout()
        dialog.dismiss()
        // 根据当前页面跳转到主页或Splash页面
        jumpMainOrSplashAcitivity()
        bannedDialog = null
    }




    /**
     * @description 当前页面不是SplashActivity时跳转到主页，否则跳转到SplashActivity
     */
    fun jumpMainOrSplashAcitivity() {
        // With no active activity, nothing navigates.
        val activeActivity =
            ActivityManagerBelrafen.getActiveActivity() ?: return
        if (activeActivity !is SplashActivity) {
            IntentUtil.jumpMainActivity(activeActivity)
        } else {
            // In this branch the active activity is a SplashActivity, so showDialog(false) runs
            // before the splash jump.
            val activity = ActivityManagerBelrafen.getActiveActivity()
            if (activity is SplashActivity) {
                activity.showDialog(false)
            }
            IntentUtil.jumpSplashActivity(activeActivity)
        }
    }
}
