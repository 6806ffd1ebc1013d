/*
 * Registers, for a qualifying activity, a teenager-mode time listener that raises a blocking
 * dialog in the restricted night window or once the daily limit is used up. A saved preference
 * must allow the tips and teenager mode must be on, and the splash and teenager-mode screens are
 * skipped. Each callback rebuilds its dialog unless the previous one is still showing, and shows
 * it only while the activity is alive. The dialog's button opens the teenager-mode screen and
 * dismisses the dialog.
 */
package cn.belrafen.light.util

import androidx.appcompat.app.AppCompatActivity
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.base.util_lib.teenager.TeenagersLooperManager
import cn.belrafen.light.activity.SplashActivity
import cn.belrafen.light.activity.TeenagerModeActivity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.util.dialog.BaseCommonDialog
import cn.belrafen.light.util.sp.SPUtil
import android.content.DialogInterface

/**
 * Both dialog fields are shared across calls and activities; they hold the most recent dialog and
 * serve only as the is-showing guard.
 */
object TeenagersModeLooperUtil {
    // 22点到6点之间的提示弹窗
    var dialogTimeBetween22And6Clock: BaseCommonDialog? = null

    //单日使用时间超过40分钟的提示弹窗
    var dialogWatchedFourthMin: BaseCommonDialog? = null

    fun showTeenagersModeTipsDialog(activity: AppCompatActivity) {
        if (SPUtil.getTeenagerModelAppLaunchTips() ) {
            // 青少年模式开启时，监听使用时间并弹出提示
            if (TeenagersConfigWithService.isOpenTeenagersMode() && activity !is SplashActivity && activity !is TeenagerModeActivity) {
                TeenagersConfigWithService.setTeenagerLookTimeListener(object : TeenagersLooperManager.TimeLooperListener {
                    // 处于22点到6点之间
                    override fun onTimeBetween22And6Clock() {
                        // A dialog already on screen suppresses a second one; a dismissed one is
                        // replaced by a fresh dialog.
                        if (dialogTimeBetween22And6Clock?.isShowing == true) {
                            return
                        }
                        dialogTimeBetween22And6Clock = BaseCommonDialog.Builder(activity)
                            .setTitle("TeenagerModel")
                            .setContent("青少年模式下仅支持\n早上6:00:00-晚上22:00:00使用").setNegativeButton("确定") { dialog: DialogInterface, i: Int ->
                                confirmTimeRestrictionDialog(activity, dialog, i)
                            }.setCancelAble(false).create()
                        // The dialog is built even for a finishing or destroyed activity, but
                        // shown only while the activity is alive.
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            dialogTimeBetween22And6Clock?.show()
                        }
                    }

                    // 已使用超过40分钟
                    override fun onWatchedFourthMin() {

                        if (dialogWatchedFourthMin?.isShowing == true) {
                            return
                        }
                        dialogWatchedFourthMin = BaseCommonDialog.Builder(activity)
                            .setTitle("TeenagerModel")
                            .setContent(
                                "青少年模式下单日使用时间不超过\n40分钟,你已经使用40分钟,请明日\n再次尝试"
                            ).setNegativeButton("确定") { dialog: DialogInterface, i: Int ->
                                confirmWatchLimitDialog(activity, dialog, i)
                            }.setCancelAble(false).create()

                        if (!activity.isFinishing && !activity.isDestroyed) {
                            dialogWatchedFourthMin?.show()
                        }
                    }

                    //青少年模式:点击确定按钮，跳转到青少年模式页面并关闭弹窗
                    private fun confirmTimeRestrictionDialog(
                        activity: AppCompatActivity,
                        dialog: DialogInterface,
                        i: Int
                    ) {
                        // Opens the teenager-mode screen before dismissing; both confirm handlers
                        // pass the same arguments and differ only in the dialog they serve.
                        IntentUtil.jumpTeenagerModelActivity(
                            activity, "MainFragment", "1"
                        )
                        dialog.dismiss()
                    }

                    //青少年模式:点击确定按钮，跳转到青少年模式页面并关闭弹窗
                    private fun confirmWatchLimitDialog(
                        activity: AppCompatActivity,
                        dialog: DialogInterface,
                        i: Int
                    ) {
                        IntentUtil.jumpTeenagerModelActivity(
                            activity, "MainFragment", "1"
                        )
                        dialog.dismiss()
                    }


                })
            }
        }
    }
}
