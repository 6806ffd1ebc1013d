package cn.belrafen.light.activity

import android.os.Bundle

import cn.belrafen.light.R
import cn.belrafen.light.entity.LoginUserInfoEntity
import cn.belrafen.light.entity.UserEntity
import cn.belrafen.light.function.OneKeyLoginUtil
import cn.belrafen.light.util.dialog.LoginDialogUtils

/**
 * 登录页：短信验证码登录框先显示，再尝试一键登录；一键登录失败、切换或无结果时，用户回到验证码登录框。
 * LoginDialogUtils 负责请求与 UserManagerPumpkin.saveUser，本页只把结果转告 addOnLoginListener 注册的监听。
 */
class LoginActivity : BaseTrackActivity() {

    interface OnLoginListener {
        fun onLoginSuccess(loginEntity: LoginUserInfoEntity, userEntity: UserEntity)

        // Default body: RedPacketEntranceView's click listener overrides only onLoginSuccess.
        fun onLoginFail(errorCode: String) {}
    }

    private lateinit var loginDialogUtils: LoginDialogUtils

    private var oneKeyLoginUtil: OneKeyLoginUtil? = null

    private val dialogLoginListener = object : LoginDialogUtils.OnLoginListener {
        override fun onLoginSuccess(loginEntity: LoginUserInfoEntity, userEntity: UserEntity) {
            // A copy is walked, since a listener may remove itself inside its callback.
            loginListeners.toList().forEach { it.onLoginSuccess(loginEntity, userEntity) }
        }

        override fun onLoginFail(errorCode: String) {
            loginListeners.toList().forEach { it.onLoginFail(errorCode) }
        }
    }

    /**
     * The dialog closes on back, outside tap and login; the page has nothing else to show.
     */
    private val dialogShowStatusListener = object : LoginDialogUtils.OnLoginShowStatusListener {
        override fun onShowing() {}

        override fun onDismiss() {
            finish()
        }
    }

    private val umLoginListener = object : OneKeyLoginUtil.UmLoginListener {
        // No server request takes a one-key token, so the SMS-code dialog stays the way in.
        override fun onLoginResult(token: String?) {
            oneKeyLoginUtil?.finish()
        }

        // The one-key page has closed itself; the SMS-code dialog is beneath it.
        override fun onClickSwitch() {}

        override fun onBackEvent() {
            finish()
        }

        override fun onBackClick() {}
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView(savedInstanceState: Bundle?) {
        loginDialogUtils = LoginDialogUtils(this)
        loginDialogUtils.setOnLoginListener(dialogLoginListener)
        LoginDialogUtils.addOnLoginShowStatusListener(dialogShowStatusListener)
        loginDialogUtils.showLoginDialog()
        oneKeyLoginUtil = OneKeyLoginUtil(umLoginListener)
        oneKeyLoginUtil?.startOneKeyLogin()
    }

    override fun getServerData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginDialogUtils.removeOnLoginShowStatusListener(dialogShowStatusListener)
    }

    override fun getCurPage(): String? {
        return "P0003"
    }
}
