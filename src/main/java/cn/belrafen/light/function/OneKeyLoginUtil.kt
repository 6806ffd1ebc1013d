/*
 * Wraps the verify helper's one-key login. startOneKeyLogin installs a custom XML layout, applies
 * the auth page style, then requests a login token. Each result reaches tokenResultListener, which
 * parses the message into a UMTokenRet and routes its code to the UmLoginListener given to the
 * constructor, closing the page or the loading indicator when needed. Taps on the layout's back
 * and switch views, and any auth-page control click while offline, close the page through finish.
 * The helper is bound to the application instance at construction, and configureAuthUi does
 * nothing if that instance is null.
 */
package cn.belrafen.light.function

import android.content.Context
import android.graphics.Color
import android.view.View

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.R
import cn.belrafen.light.entity.H5Entity
import cn.belrafen.light.util.sp.SPUtil

import com.google.gson.Gson
import com.umeng.umverify.UMVerifyHelper
import com.umeng.umverify.listener.UMAuthUIControlClickListener
import com.umeng.umverify.listener.UMTokenResultListener
import com.umeng.umverify.model.UMTokenRet
import com.umeng.umverify.view.UMAbstractPnsViewDelegate
import com.umeng.umverify.view.UMAuthRegisterXmlConfig
import com.umeng.umverify.view.UMAuthUIConfig
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

/**
 * 一键登录
 */
class OneKeyLoginUtil(umLoginListener: UmLoginListener) {

    /**
     * Callbacks the caller supplies; on every back path, onBackClick fires first and onBackEvent
     * right after it.
     */
    interface UmLoginListener {
        //授权成功后，获取token
        fun onLoginResult(token: String?)

        //点击登录页其他方式登录
        fun onClickSwitch()

        //点击返回
        fun onBackEvent()

        //取消登录
        fun onBackClick()
    }

    private var loginListener: UmLoginListener? = null

    /**
     * Created once in init with tokenResultListener, so every token result for this instance goes
     * through that listener.
     */
    private var verifyHelper: UMVerifyHelper

    private val application: PumpkinLightApplication?

    val TAG = "OneKeyLoginUtil"

    /**
     *友盟提供服务的相关回调
     */
    private val tokenResultListener: UMTokenResultListener = object : UMTokenResultListener {
        // Parses the failure message. Code 700000 fires both back callbacks. Code 600011 shows a
        // toast asking the user to log in by phone number, then closes the page. Every parsed
        // failure also hides the loading indicator. A parse exception is only printed, so the
        // caller gets no callback in that case.
        override fun onTokenFailed(msg: String?) {
            LogUtil.d(TAG, "um failure：" + msg);
            var tokenRet: UMTokenRet? = null
            try {
                tokenRet = UMTokenRet.fromJson(msg);
                if ("700000" == tokenRet.code) {
                    LogUtil.d(TAG, "onClick:取消登录")
                    notifyBackClick()
                    loginListener?.onBackEvent()
                }
                if ("600011" == tokenRet.code) {
                    ToastUtil.showToast("一键登录失败,请使用手机号登录！")
                    hideLoginLoading()
                    finish()
                }
                hideLoginLoading()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // Only code 600000 forwards the token, and 700000 fires the same back callbacks as on
        // failure. Any other code, or a parse exception, produces no callback at all.
        override fun onTokenSuccess(msg: String?) {
            var tokenRet: UMTokenRet? = null
            try {
                tokenRet = UMTokenRet.fromJson(msg)
                LogUtil.d(TAG, "检测一键登录是否可用：" + tokenRet.code)
                // code 600000代表流程成功
                if ("600000" == tokenRet.code) {
                    loginListener?.onLoginResult(tokenRet.token)
                }
                LogUtil.d(TAG, "onClick:取消登录")
                if ("700000" == tokenRet.code) {
                    LogUtil.d(TAG, "onClick:取消登录")
                    notifyBackClick()
                    loginListener?.onBackEvent()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    init {
        this.loginListener = umLoginListener
        application = PumpkinLightApplication.application
        verifyHelper = UMVerifyHelper.getInstance(application, tokenResultListener)
        // Set once per instance, before any getLoginToken call made by startOneKeyLogin.
        verifyHelper.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SDK_INFO")
    }

    /**
     * 配置授权页面
     */
    private fun configureAuthUi() {
        // Returns early because the checkbox drawables below are loaded through the application's
        // resources; the helper then keeps whatever UI config it already had.
        if (application == null) {
            return
        }
        // The privacy links come from the stored web config; when that config is missing, both
        // links become empty strings.
        val h5Entity = readH5Config()
        verifyHelper.setAuthUIConfig(
            UMAuthUIConfig.Builder()
                .setNavHidden(true)
                .setLightColor(true)
                .setSloganHidden(true)
                .setNumberColor(Color.parseColor("#222222"))
                .setNumberSize(24)
                .setNumFieldOffsetY(166)
                .setLogBtnTextColor(Color.parseColor("#ffffff"))
                .setLogBtnTextSize(17)
                .setLogBtnWidth(312)
                .setLogBtnHeight(40)
                .setLogBtnBackgroundDrawable(
                     ShapeFactory.newInstanceGradient(getDp2Float(20), Color.parseColor("#ff8837"), Color.parseColor("#f7683a"), false)
                )
                .setSwitchAccHidden(true) //自定义隐私一
                .setAppPrivacyOne("《服务条款》",  h5Entity?.speed_serve_privacy ?: "")
                .setAppPrivacyTwo(
                    "《隐私保护指引》",
                    h5Entity?.speed_private_privacy ?: ""
                ) //自定义隐私颜色
                .setAppPrivacyColor(Color.parseColor("#9FA2AB"), Color.parseColor("#F86B3A"))
                .setPrivacyOffsetY(350)
                .setPrivacyTextSize(13)
                .setPrivacyBefore("登录即同意")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyOffsetY_B(20)
                .setPrivacyConectTexts(arrayOf("\n", "和"))
                .setUncheckedImgDrawable(application.resources.getDrawable(R.mipmap.icon_ischeck_false))
                .setCheckedImgDrawable(application.resources.getDrawable(R.mipmap.icon_ischeck_true))
                .setAuthPageActIn("in_activity", "out_activity")
                .create()

        )
    }

    //一键登录的自定义布局
    private fun addAuthRegisterLayout() {
        // Clearing earlier XML and view configs before adding this one means repeated
        // startOneKeyLogin calls register just this single layout.
        verifyHelper.removeAuthRegisterXmlConfig()
        verifyHelper.removeAuthRegisterViewConfig()
        verifyHelper.addAuthRegisterXmlConfig(
            UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.view_login_one_key, object : UMAbstractPnsViewDelegate() {
                    override fun onViewCreated(view: View) {
                        // Listeners are attached only once the SDK has inflated the layout, since
                        // its views do not exist before then.
                        initViewListeners(view)
                    }
                }).build()
        )
    }

    /**
     * Returns null when the stored string is empty. A non-empty but malformed string makes Gson
     * throw, and this method does not catch that.
     */
    private fun readH5Config(): H5Entity? {
        val webConfigEntity = SPUtil.getWebConfigEntity()
        return if (webConfigEntity.isNotEmpty()) {
            Gson().fromJson(webConfigEntity, H5Entity::class.java)
        } else null
    }

    private fun notifyBackClick() {
        loginListener?.onBackClick()
    }

    private fun initViewListeners(view: View) {
        // Any auth-page control click while offline shows a toast, hides the loading indicator and
        // closes the page; clicks while online are left to the SDK.
        verifyHelper.setUIClickListener(UMAuthUIControlClickListener { _, _, _ ->
            if (!NetworkUtil.isNetWorkConnected) {
                ToastUtil.showToast("请检查您的网络")
                hideLoginLoading()
                finish()
            }
        })
        val onClickListener = View.OnClickListener { v ->
            when (v.id) {
                // Back closes the page first, then fires onBackClick and onBackEvent.
                R.id.view_login_one_key_back -> {
                    finish()
                    notifyBackClick()
                    loginListener?.onBackEvent()
                }
                // Switch closes the page and asks the caller to offer the other login method.
                R.id.view_login_onekey_phonenum_switch -> {
                    finish()
                    loginListener?.onClickSwitch()
                }
            }
        }
        view.findViewById<View>(R.id.view_login_one_key_back).setOnClickListener(onClickListener)
        view.findViewById<View>(R.id.view_login_onekey_phonenum_switch)
            .setOnClickListener(onClickListener)
    }

    /**
     * 关闭授权页面
     */
    fun finish() {
        verifyHelper.quitLoginPage()
    }

    /**
     * 关闭 Loading 页面
     */
    fun hideLoginLoading() {
        verifyHelper.hideLoginLoading()
    }

    //开始一键登录
    fun startOneKeyLogin() {
        // The layout and style are registered before getLoginToken so they are in place when the
        // request runs; 5000 is the timeout in milliseconds.
        addAuthRegisterLayout()
        configureAuthUi()
        verifyHelper.getLoginToken(application, 5000)
    }
}
