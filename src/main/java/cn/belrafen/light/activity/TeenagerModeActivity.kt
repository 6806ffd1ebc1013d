/*
 * Lets the user turn teenager mode on or off, depending on whether the "teenagerType" extra says
 * it is currently off ("0") or on. initView reads the extras and picks the title, button text,
 * icon and which tips are shown. A tap on the turn button either checks the locally stored
 * password (when the user id is 0) or asks TeenagerModel, whose result arrives in settingListener.
 * Both paths end in showing TeenagerPasswordLayout or in finishChooseTeenagerMode, which sets the
 * global flag, notifies TeenagerModeLiveData and jumps to the main activity. The back button and
 * the hardware back key both close the password layout first if it is showing.
 */
package cn.belrafen.light.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.base.util_lib.teenager.TeenagersLooperManager
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.entity.TeenagerModelPwdEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.teenager.TeenagerModeLiveData
import cn.belrafen.light.request.TeenagerModel
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.KeyWordUtils
import cn.belrafen.light.util.permission.PermissionUtils
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.view.TeenagerPasswordLayout

import com.belrafen.basic.view.drawable.SelectorFactory
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.screen.dp2Float
import com.belrafen.basic.view.util.getColor

class TeenagerModeActivity : BaseTrackActivity(),View.OnClickListener,PermissionUtils.PermissionGrantedListener {

    override fun getCurPage(): String? {
       return "P0073"
    }

    override fun getLayoutId(): Int = R.layout.activity_teenager_model

    /**
     * Compared against openValue and closeValue; both the UI set-up and settingListener branch on
     * it.
     */
    private var teenagerType = "0"
    private var source = "0"
    private val openValue = "1"
    private val closeValue = "0"
    private val teenagerModel = TeenagerModel()

    private lateinit var backButton: ImageView
    private lateinit var turnButton: TextView
    private lateinit var rulesIcon: ImageView
    private lateinit var titleText: TextView
    private lateinit var isOpenTips: TextView
    private lateinit var rulesTitle: TextView
    private lateinit var passwordLayout: TeenagerPasswordLayout
    private lateinit var showTeenagerCheckBox: CheckBox
    private lateinit var rulesPointOne: ImageView
    private lateinit var rulesPointTwo: ImageView
    private lateinit var rulesPointThree: ImageView
    private lateinit var permissionUtils:PermissionUtils

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra counts as closed, so the screen offers to turn the mode on; a missing
        // source becomes an empty string.
        teenagerType = intent?.getStringExtra("teenagerType") ?: closeValue
        source = intent?.getStringExtra("source") ?: ""
        backButton = findViewById(R.id.activity_teenager_mode_iv_back)
        rulesIcon = findViewById(R.id.activity_teenager_mode_iv_rules_icon)
        turnButton = findViewById(R.id.activity_teenager_mode_tv_turn)
        rulesTitle = findViewById(R.id.activity_teenager_mode_tv_teenager_rules_title)
        titleText = findViewById(R.id.activity_teenager_mode_title)
        isOpenTips = findViewById(R.id.activity_teenager_mode_tv_is_open_tips)
        showTeenagerCheckBox = findViewById(R.id.activity_teenager_mode_cb_is_show_teenager)
        passwordLayout = findViewById(R.id.activity_teenager_mode_teenager_pwd_layout)
        rulesPointOne = findViewById(R.id.activity_teenager_mode_iv_teenager_rules_one)
        rulesPointTwo = findViewById(R.id.activity_teenager_mode_iv_teenager_rules_two)
        rulesPointThree = findViewById(R.id.activity_teenager_mode_iv_teenager_rules_three)

        // One drawable shared by the three rule points
        val pointDrawable =
            ShapeFactory.newInstanceGradient(
                3.5F.dp,
                turnButton.getColor(R.color.color_ff8837),
                turnButton.getColor(R.color.color_f7683a),
                false
            )

        rulesPointOne.background = pointDrawable

        rulesPointTwo.background = pointDrawable

        rulesPointThree.background = pointDrawable

        turnButton.background =
            ShapeFactory.newInstanceGradient(
                2.dp2Float,
                turnButton.getColor(R.color.color_ff8837),
                turnButton.getColor(R.color.color_f7683a),
                false
            )

        isOpenTips.background = ShapeFactory.newInstance(
            2.dp2Float,
            turnButton.getColor(R.color.Color_F4F6FA)
        )

        showTeenagerCheckBox.background =
            SelectorFactory.newInstanceWithBitmap(
                this,
                R.mipmap.icon_teenager_checkbox_on,
                R.mipmap.icon_teenager_checkbox_off
            )

        // This activity is both context and listener, so the permission result comes back through
        // onGranted, onDenied or onDeniedNever.
        permissionUtils = PermissionUtils(this,this)


        backButton.setOnClickListener(this)
        turnButton.setOnClickListener(this)
        // A click listener runs after the CheckBox has toggled, so isChecked already holds the new
        // value that gets saved.
        showTeenagerCheckBox.setOnClickListener {
            if (showTeenagerCheckBox.visibility == View.VISIBLE){
                this.trackEvent("C0258")
            }
            SPUtil.setTeenagerModelAppLaunchTips(showTeenagerCheckBox.isChecked) // SPUtil has set/get functions
        }
        teenagerModel.settingTeenagerListener = settingListener
        passwordLayout.setTeenagerPwdListener(passwordListener)

        // Setting isChecked from code does not fire the click listener, so restoring the saved
        // value records no event and writes nothing back.
        showTeenagerCheckBox.isChecked = SPUtil.getTeenagerModelAppLaunchTips()
        rulesTitle.text = if (teenagerType == closeValue) "青少年模式未开启" else "青少年模式已开启"
        // The button text also acts as state: onClick compares it with the exit label to choose
        // between verifying and enabling.
        turnButton.text = if (teenagerType == closeValue) "开启青少年模式" else "退出青少年模式"
        rulesIcon.setImageResource(if (teenagerType == closeValue) R.mipmap.icon_teenager_mode_umbrella_normal else R.mipmap.icon_teenager_mode_umbrella)
        showTeenagerCheckBox.visibility = if (teenagerType == closeValue) View.VISIBLE else View.GONE
        isOpenTips.visibility = if (teenagerType == closeValue) View.VISIBLE else View.GONE
    }

    override fun getServerData() {

    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.activity_teenager_mode_iv_back -> {
                if (TextUtils.equals("MineFragment",source)){
                    this.trackEvent("C0236")
                }
                if (passwordLayout.visibility == View.VISIBLE){
                    passwordLayout.onBackPress()
                }else{
                    finish()
                }
            }
            R.id.activity_teenager_mode_tv_turn -> {
                if (teenagerType == closeValue){
                    // Tracking params are changed only on the enable path, before the event is
                    // sent.
                    trackParams["page_id"] = "P0074"
                    this.trackEvent("C0257")
                }
                // Without a user id the password is checked locally, otherwise it is requested
                if (UserManagerPumpkin.getUserId() == 0){
                    if (SPUtil.getTeenagerModelPwd().isEmpty()){
                        if(turnButton.text == "退出青少年模式"){
                            titleText.text = "验证密码"
                            showPasswordLayout(1)
                        }else{
                            showPasswordLayout(2)
                        }
                    }else{
                        if(turnButton.text == "退出青少年模式"){
                            titleText.text = "验证密码"
                            showPasswordLayout(1)
                        }else{
                            finishChooseTeenagerMode(true)
                        }
                    }
                }else{
                    // No UI change happens here; the reply is handled in settingListener.
                    teenagerModel.getTeenagerModelPwd()
                }

            }
        }
    }


    /**
     * Callers pass 1 after setting the title to verify and 2 when a password still has to be set
     * up.
     */
    private fun showPasswordLayout(type:Int){
        passwordLayout.visibility = View.VISIBLE
        passwordLayout.setModel(type)
    }

    private val passwordListener = object :TeenagerPasswordLayout.TeenagerPwdListener{
        // Hiding the layout returns to the rules view without leaving the activity.
        override fun back() {
            passwordLayout.visibility = View.GONE
        }

        override fun callPhone() {
            permissionUtils.checkPermissions(arrayOf("android.permission.CALL_PHONE"))
        }

        // The keyboard is closed before leaving, because the password layout may still have input
        // focus.
        override fun exitTeenagerModel() {
            KeyWordUtils.closeInputMethod(this@TeenagerModeActivity,rulesTitle)
            finishChooseTeenagerMode(false)
        }

        override fun goTeenagerModel() {
            KeyWordUtils.closeInputMethod(this@TeenagerModeActivity,rulesTitle)
            finishChooseTeenagerMode(true)
        }

    }

    private val settingListener = object :TeenagerModel.SettingTeenagerListener{
        // Branches on the launch extra, not the button text. Enabling with a server password turns
        // the mode on directly; without one, set-up opens. Exiting with a password asks for
        // verification.
        override fun onSettingTeenagerSuccess(data: TeenagerModelPwdEntity) {
            when(teenagerType){
                closeValue -> {
                    if (data.teen_mode_password != ""){
                        finishChooseTeenagerMode(true)
                    }else{
                        showPasswordLayout(2)
                    }
                }
                openValue -> {
                    if (data.teen_mode_password != ""){
                        titleText.text = "验证密码"
                        showPasswordLayout(1)
                    }else{
                        // With no server password, exiting skips verification: the looper listener
                        // and the stored password are cleared before the mode is turned off.
                        TeenagersLooperManager.listener = null // a Kotlin var
                        SPUtil.setTeenagerModelPwd("")
                        finishChooseTeenagerMode(false)
                    }
                }
            }
        }

        // A failed request does nothing; the screen stays as it is and no message is shown.
        override fun onSettingTeenagerFailure(msg: String) {

        }
    }

    /**
     * The flag is set first because the LiveData notification reads it back, and only then does
     * the app jump to the main activity.
     */
    fun finishChooseTeenagerMode(open:Boolean){
        TeenagersConfigWithService.isOpenTeenagersMode = open
        TeenagerModeLiveData.get().teenagerModeChange(TeenagersConfigWithService.isOpenTeenagersMode)
        IntentUtil.jumpMainActivity(this)
    }

    /**
     * Only an ordinary denial shows a toast; a permanent denial is silent.
     */
    override fun onDenied(permissionName: List<String>) {
        ToastUtil.showToast("您拒绝了电话权限")
    }

    override fun onDeniedNever(permissionName: List<String>) {

    }

    override fun onGranted(permissionName: List<String>) {
        // Any exception from startActivity is logged and shown as a toast, so a call that cannot
        // start still gives feedback.
        try {
            // ACTION_CALL dials without user confirmation, which is why CALL_PHONE is requested in
            // callPhone first.
            val aIntent = Intent("android.intent.action.CALL")
            aIntent.data = Uri.parse("tel:4000000000")
            startActivity(aIntent)
        }catch (e:Exception){
            Log.e("TeenagerModeActivity", "call failed", e)
            ToastUtil.showToast("无法拨打电话")
        }
    }

    /**
     * Mirrors the back button without its tracking; returning true consumes the key, so the
     * default back handling never runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (passwordLayout.visibility == View.VISIBLE){
                passwordLayout.onBackPress()
            }else{
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
