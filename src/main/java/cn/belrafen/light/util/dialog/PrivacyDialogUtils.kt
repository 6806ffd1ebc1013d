/*
 * Shows a privacy consent dialog on first launch and runs deferred initialisation once the user
 * agrees. showFirstDialog reads the IS_FIRST_START_APP_SPLASH flag. On first launch it keeps the
 * listener and shows the first layout; otherwise it runs initCloudChannel and realInitUmeng and
 * calls ok at once. Declining the first layout opens a second layout, and declining that calls
 * cancel. Agreeing needs a network connection; it then clears the flag, calls
 * SPUtil.setPureMode(false), runs the same initialisation and calls ok.
 */
package cn.belrafen.light.util.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.shared.SharedInstance
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.R
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.realInitUmeng
import cn.belrafen.light.function.push.initCloudChannel
import cn.belrafen.light.util.sp.SPUtil
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.ScreenUtilsLibrary

/**
 * 隐私采集权限弹框
 */

class PrivacyDialogUtils(private val activity: Activity) : View.OnClickListener {
    /**
     * Holds the dialog currently on screen; each showDialog call replaces it with a new one.
     */
    private var dialog: Dialog? = null
    private var loginListener: LoginDialogClickListener? = null
    /**
     * Decides whether a decline opens the second dialog or reports cancel.
     */
    private var showingFirstDialog = true
    private var pureMode = true

    /**
     * Both layouts must contain all four clickable ids and dialog_cl_privacy, since a missing view
     * would make the calls below throw.
     */
    private fun showDialog(layout: Int) {
        dialog = Dialog(activity, R.style.dialog_transparent_style)
        val view: View = LayoutInflater.from(activity).inflate(layout, null)
        dialog!!.setContentView(view)
        // Not cancelable, so back presses and outside touches cannot close it and the user must
        // press a button.
        dialog!!.setCancelable(false)
        val width = ScreenUtilsLibrary.getScreenWidth()
        val dialogWindow = dialog!!.window
        val lp = dialogWindow!!.attributes
        // Width is 280/375 of the screen width using integer math, e.g. 1080 px gives 806.
        lp.width = (width * 280 / 375)
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog!!.window!!.attributes = lp

        view.findViewById<View>(R.id.service_term).setOnClickListener(this)
        view.findViewById<View>(R.id.private_policy).setOnClickListener(this)
        view.findViewById<View>(R.id.bt_cancel_and_exit).setOnClickListener(this)
        view.findViewById<View>(R.id.bt_ok_and_agree).setOnClickListener(this)

        val drawable = ShapeFactory.newInstance(
                40f,
                activity.resources.getColor(R.color.Color_FFFFFF)
        )
        view.findViewById<View>(R.id.dialog_cl_privacy).setBackgroundDrawable(drawable)

        val btOkAndAgreeBg = ShapeFactory.newInstanceGradient(
            10f,
            activity.resources.getColor(R.color.Color_FF8837),
            activity.resources.getColor(R.color.Color_F7683A))
        view.findViewById<View>(R.id.bt_ok_and_agree).setBackgroundDrawable(btOkAndAgreeBg)

        val btCancelAndExitBg = ShapeFactory.newInstance(
            10f,
            activity.resources.getColor(R.color.Color_9FA2AB))
        view.findViewById<View>(R.id.bt_cancel_and_exit).setBackgroundDrawable(btCancelAndExitBg)

        if (!dialog!!.isShowing) dialog!!.show()
    }

    private fun showSecondDialog() {
        showingFirstDialog = false
        showDialog(R.layout.dialog_privacy_second)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bt_ok_and_agree -> {
                if (!NetworkUtils.isNetConnected(activity)) {
                    ToastUtil.showToast("请检查您的网络～")
                    return
                }
                // The dialog closes only after the network check passes, so without a connection
                // it stays open.
                dialog!!.cancel()
                // The listener is set only on the first-launch path, which is also the only path
                // that shows a dialog.
                if (loginListener != null) {
                    SharedInstance.putBoolean("IS_FIRST_START_APP_SPLASH", false)
                    SPUtil.setPureMode(false)
                    initCloudChannel(PumpkinLightApplication.application)
                    realInitUmeng(PumpkinLightApplication.application)
                    loginListener!!.ok()
                }
            }
            R.id.bt_cancel_and_exit -> {
                dialog!!.cancel()
                // A first decline leads to a second chance; only declining the second dialog
                // reaches cancel.
                if (showingFirstDialog) {
                    showSecondDialog()
                } else {
                    loginListener?.cancel()
                }
            }
            R.id.service_term -> {
                // The links open their pages only when connected; otherwise a toast is shown and
                // the dialog stays open.
                if (!NetworkUtil.isNetWorkConnected) {
                    ToastUtil.showToast("请检查您的网络～")
                    return
                }
                IntentUtil.jumpPrivacyActivity(activity)
            }
            R.id.private_policy -> {
                if (!NetworkUtil.isNetWorkConnected) {
                    ToastUtil.showToast("请检查您的网络～")
                    return
                }
                IntentUtil.jumpServiceActivity(activity)
            }
        }
    }

    fun showFirstDialog(pureMode: Boolean, listener: LoginDialogClickListener) {
        this.pureMode = pureMode
        // The flag defaults to true when never written, so a fresh install shows the dialog; it
        // becomes false only after the user agrees.
        if (SharedInstance.getBoolean("IS_FIRST_START_APP_SPLASH", true)) {
            loginListener = listener
            showDialog(R.layout.dialog_privacy_first)
        } else {
            initCloudChannel(PumpkinLightApplication.application)
            realInitUmeng(PumpkinLightApplication.application)
            listener.ok()
        }
    }

    /**
     * ok fires after agreement or immediately on later launches; cancel fires only after both
     * dialogs are declined.
     */
    interface LoginDialogClickListener {
        /**
         * 点击退出
         */
        fun cancel()


        /**
         * 点击确认
         */
        fun ok()
    }
}
