/*
 * Settings screen that routes taps on four views through one click handler: logging out through a
 * confirmation dialog, opening the cancellation and equipment screens, and closing. Every action
 * except back first checks NetworkUtil and only shows a toast when offline. A logout listener is
 * registered with UserManagerPumpkin in initView and removed in onDestroy. As a result, a logout
 * reported by the manager, including one started by this screen's own dialog, finishes the
 * activity. Each tap is reported through trackEvent.
 */
package cn.belrafen.light.activity

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.dialog.BaseCommonDialog
import cn.belrafen.light.util.user.UserManagerPumpkin

import com.belrafen.basic.view.drawable.ShapeFactory

class SettingActivity : BaseTrackActivity(), View.OnClickListener {

    /**
     * 退出按钮
     */
    private lateinit var exitButton: Button

    /**
     * 设备管理布局
     */
    private lateinit var equipmentLayout: ConstraintLayout

    /**
     * 注销布局
     */
    private lateinit var writtenOffLayout: ConstraintLayout

    /**
     * 返回按钮
     */
    private lateinit var backImage: ImageView

    /**
     * 注销登录事件
     */
    private val logoutListener = object : UserManagerPumpkin.OnLogoutListener {
        // This finish is what closes the screen after the dialog's confirm button calls
        // actionLogout, because that button only dismisses the dialog.
        override fun onLogout() {
            finish()
        }
    }

    /**
     * The lateinit views must be assigned here before any listener uses them, since reading one
     * unassigned throws.
     */
    override fun initView(savedInstanceState: Bundle?) {
        exitButton = findViewById(R.id.activity_setting_bt_exit)
        writtenOffLayout = findViewById(R.id.activity_setting_cl_cancellation)
        equipmentLayout = findViewById(R.id.activity_setting_cl_equipment)
        backImage = findViewById(R.id.activity_setting_back)
        // Builds a gradient drawable from two color resources with a radius of 10f; it is set as
        // the exit button's background at the end of this method.
        val exitBackground = ShapeFactory.newInstanceGradient(10f,
            resources.getColor(R.color.Color_FF8837), resources.getColor(R.color.Color_F7683A), false)

        exitButton.setOnClickListener(this)
        writtenOffLayout.setOnClickListener(this)
        equipmentLayout.setOnClickListener(this)
        backImage.setOnClickListener(this)
        // Paired with the removal in onDestroy, so the manager does not keep holding this
        // listener, and the activity with it, after the screen is gone.
        UserManagerPumpkin.addOnLogoutListener(logoutListener)
        exitButton.setBackgroundDrawable(exitBackground)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    /**
     * This screen loads nothing from the server.
     */
    override fun getServerData() {
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.activity_setting_bt_exit ->{
                // The network is checked before the dialog opens and again in the confirm button,
                // because the connection can drop while the dialog is showing.
                if(!NetworkUtil.isNetWorkConnected){
                    ToastUtil.showToast("请检查您的网络～")
                }else{
                    trackEvent(this,"C0059")
                    BaseCommonDialog.Builder(this)
                        .setTitle("提示")
                        .setContent("你确定要退出吗？")
                        .setCancelAble(true)
                        .setNegativeButton("取消"){
                            dialog: DialogInterface, which: Int ->
                            dialog.dismiss()
                            // Both dialog buttons report C0060 and differ only in the
                            // button_status value set just before it.
                            trackParams.set("button_status","取消")
                            trackEvent(this,"C0060")
                        }
                        .setPositiveButton("退出"){
                            dialog: DialogInterface, which: Int ->
                            if(!NetworkUtil.isNetWorkConnected){
                                ToastUtil.showToast("请检查您的网络～")
                            }else{
                                UserManagerPumpkin.actionLogout()
                                dialog.dismiss()
                                trackParams.set("button_status","确定")
                                trackEvent(this,"C0060")
                            }
                        }
                        .create()
                        .show()
                }
            }
            R.id.activity_setting_cl_cancellation ->{
                if(!NetworkUtil.isNetWorkConnected){
                    ToastUtil.showToast("请检查您的网络～")
                }else{
                    IntentUtil.jumpWrittenOffActivity(this)
                    trackEvent(this,"C0249")
                }
            }
            R.id.activity_setting_cl_equipment ->{
                if(!NetworkUtil.isNetWorkConnected){
                    ToastUtil.showToast("请检查您的网络～")
                }else{
                    IntentUtil.jumpEquipmentActivity(this,"SettingActivity")
                    trackEvent(this,"C0248")
                }
            }
            // Going back needs no network, so there is no check here.
            R.id.activity_setting_back ->{
                finish()
                trackEvent(this,"C0236")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        UserManagerPumpkin.removeOnLogoutListener(logoutListener)
    }

    override fun getCurPage(): String? {
        // Page code for this screen, used for tracking.
        return "P0065"
    }
}
