/*
 * Drives a phone-number and SMS-code login dialog for an Activity. showLoginDialog inflates an
 * orientation-specific layout, shows it, then calls initView, which binds the fields and routes
 * every click to onClick. A login runs in this order: attemptLogin validates, postLogin sends the
 * code, and on success getUserInfoFromServer fetches and saves the user. Results go both to the
 * single per-instance listener and to the static listener lists in the companion object, so
 * registrations there are shared by every instance until removed. The dialog field is set only by
 * showDialog, so onClick and the network callbacks depend on a dialog having been shown first.
 */
package cn.belrafen.light.util.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.R
import cn.belrafen.light.entity.LoginPostEntity
import cn.belrafen.light.entity.LoginSeedCodeEntity
import cn.belrafen.light.entity.LoginUserInfoEntity
import cn.belrafen.light.entity.UserEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.net.getMqttClientInstance
import cn.belrafen.light.track.core.TrackParams
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.ClickEventUtils
import cn.belrafen.light.util.RegexUtil
import cn.belrafen.light.util.bindPush
import cn.belrafen.light.util.getAliSlsLogInstance
import cn.belrafen.light.util.user.UserManagerPumpkin
import com.aliyun.utils.DeviceInfoUtils
import com.belrafen.base.library.http.security.HttpHeadersSaver
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float
import retrofit2.Call
import retrofit2.Response

/**
 * Every view field stays null until initView runs; the `!!` uses on dialog and mCode mean clicks
 * are only expected after showDialog has set them.
 */
class LoginDialogUtils(private val activity: Activity) : View.OnClickListener {
    private var dialog: Dialog? = null
    var mUser: EditText? = null
    var mCode: EditText? = null
    var mImageCheckout: ImageView? = null
    var mCheckAgreement: TextView? = null
    var mLogin: Button? = null
    var mService: TextView? = null
    var mPrivacy: TextView? = null
    var mCodeButton: Button? = null
    /**
     * This per-instance callback is notified alongside every entry in the static loginListeners
     * list, never in place of it.
     */
    private var loginListener: OnLoginListener? = null
    private var loginBtnClickListener: OnDialogLoginBtnClick? = null
    private var dismissListener: OnDialogDismiss? = null
    /**
     * Starts false on each new instance; only checkImageView flips it, and the login-button
     * styling and attemptLogin both read it.
     */
    private var agreed: Boolean = false

    interface OnLoginListener {
        fun onLoginSuccess(loginEntity: LoginUserInfoEntity, userEntity: UserEntity);

        fun onLoginFail(errorCode: String);
    }

    /**
     * Called for every dialog from any instance, because its listeners live in the companion
     * object.
     */
    interface OnLoginShowStatusListener {
        fun onShowing()
        fun onDismiss()
    }


    interface OnDialogLoginBtnClick {
        fun onLoginBtnClick(phone: String);
    }
    interface OnDialogDismiss{
        fun onDismiss();
    }

    fun setOnDialogDismissListener(onDialogDismiss: OnDialogDismiss) {
        dismissListener = onDialogDismiss
    }

    fun setOnDialogLoginBtnClickListener(onDialogLoginBtnClick: OnDialogLoginBtnClick) {
        loginBtnClickListener = onDialogLoginBtnClick
    }

    fun setOnLoginListener(onLoginListener: OnLoginListener) {
        loginListener = onLoginListener
    }

    /**
     * Toggles the agreement state, swaps the checkbox icon and restyles the login button. The
     * checked branch hides the agreement hint and shows the enabled gradient only when the trimmed
     * phone field and the code field are both non-empty. For example, checking the box with an
     * empty code field leaves the faded button as it was. Unchecking always applies the faded
     * gradient and clears the selected flag that onClick reports to tracking.
     */
    fun checkImageView() {
        agreed = !agreed
        agreed = if (agreed) {
            mImageCheckout?.setImageResource(R.mipmap.icon_ischeck_true)
            mImageCheckout?.setSelected(true)
            true
        } else {
            mImageCheckout?.setImageResource(R.mipmap.icon_ischeck_false)
            false
        }
        if (agreed) {
            mCheckAgreement?.setVisibility(View.GONE)
            val enableDrawable = ShapeFactory.newInstanceGradient(10f, activity.resources.getColor(R.color.Color_FF8837), activity.resources.getColor(R.color.Color_F7683A), false)
            if (mUser?.getText().toString().trim().isNotEmpty()) {
                if (mCode?.getText().toString().isNotEmpty()) {
                    if (agreed) {
                        mLogin?.setBackgroundDrawable(enableDrawable)
                    }
                }
            }
        } else {
            val disableDrawableNormal = ShapeFactory.newInstanceGradient(10f, activity.resources.getColor(R.color.Color_70FF8837), activity.resources.getColor(R.color.Color_70F7683A), false)
            mLogin?.setBackgroundDrawable(disableDrawableNormal)
            mImageCheckout?.setSelected(false)
        }
    }

    /**
     * Takes the views from the dialog and hooks the listeners on the inflated view; both lookups
     * hit the same content view, because showDialog sets it as the dialog's content. The layout
     * must contain every id used here, or mCode!! and the findViewById calls fail.
     */
    fun initView(view: View, dialog: Dialog) {
        mUser = dialog.findViewById(R.id.dialog_login_edit_user)
        mCode = dialog.findViewById(R.id.dialog_login_edit_pwd)
        mImageCheckout = dialog.findViewById(R.id.dialog_login_iv_checkout)
        mCheckAgreement = dialog.findViewById(R.id.dialog_login_tv_agreenment)
        mLogin = dialog.findViewById(R.id.dialog_login_bt_login)
        mCodeButton = dialog.findViewById(R.id.dialog_login_but_code)
        mService = dialog.findViewById(R.id.dialog_login_tv_service)
        mPrivacy = dialog.findViewById(R.id.dialog_login_tv_privacy)
        // Installed before the inputType change; setting inputType does not touch this filter
        // array.
        setEditTextInhibitInputSpace(mCode!!)
        view.findViewById<View>(R.id.dialog_login_tv_service).setOnClickListener(this)
        view.findViewById<View>(R.id.dialog_login_tv_privacy).setOnClickListener(this)
        view.findViewById<View>(R.id.dialog_login_iv_back).setOnClickListener(this)
        view.findViewById<View>(R.id.dialog_login_but_code).setOnClickListener(this)
        view.findViewById<View>(R.id.dialog_login_bt_login).setOnClickListener(this)
        view.findViewById<View>(R.id.dialog_login_iv_checkout).setOnClickListener(this)
        view.findViewById<View>(R.id.dialog_login_edit_user).setOnClickListener(this)
        view.findViewById<View>(R.id.dialog_login_edit_pwd).setOnClickListener(this)


        // The full-opacity gradient marks an active button and the faded gradient an inactive one.
        // Only the background changes, so the login button stays clickable and attemptLogin
        // repeats the checks.
        val enableDrawable = ShapeFactory.newInstanceGradient(10f, activity.resources.getColor(R.color.Color_FF8837), activity.resources.getColor(R.color.Color_F7683A), false)
        view.findViewById<View>(R.id.dialog_login_but_code).setBackgroundDrawable(enableDrawable)

        val disableDrawable = ShapeFactory.newInstanceGradient(10f, activity.resources.getColor(R.color.Color_70FF8837), activity.resources.getColor(R.color.Color_70F7683A), false)
        view.findViewById<View>(R.id.dialog_login_bt_login).setBackgroundDrawable(disableDrawable)

        mUser?.inputType = InputType.TYPE_CLASS_NUMBER
        mCode?.inputType = InputType.TYPE_CLASS_NUMBER
        // Both watchers apply the same three-part rule as checkImageView. A change to either field
        // re-evaluates the button, so deleting the last code digit falls through to the faded
        // drawable.
        mUser?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (mUser?.getText().toString().trim().isNotEmpty()) {
                    if (mCode?.getText().toString().isNotEmpty()) {
                        if (agreed) {
                            mLogin?.setBackgroundDrawable(enableDrawable)
                            return
                        }
                    }
                }
                mLogin?.setBackgroundDrawable(disableDrawable)
            }
        })
        mCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (mUser?.getText().toString().trim().isNotEmpty()) {
                    if (mCode?.getText().toString().isNotEmpty()) {
                        if (agreed) {
                            mLogin?.setBackgroundDrawable(enableDrawable)
                            return
                        }
                    }
                }
                mLogin?.setBackgroundDrawable(disableDrawable)
            }
        })
    }

    override fun onClick(view: View?) {
        // A null view or an unlisted id matches no branch and does nothing.
        when (view?.id) {
            R.id.dialog_login_iv_back -> {
                // dismiss also fires the OnDismissListener set in showDialog, so show-status
                // listeners hear about it as well as dismissListener.
                dialog!!.dismiss()
                dismissListener?.onDismiss()
            }
            R.id.dialog_login_but_code -> {
                // Returning here skips everything below, including the countdown, so the button
                // stays available for another try.
                if (!NetworkUtil.isNetWorkConnected) {
                    ToastUtil.showToast("请检查您的网络")
                    return;
                }
                // Moves focus to the code field before validation, so focus shifts even when the
                // number is rejected.
                mCode!!.isFocusable = true
                mCode!!.isFocusableInTouchMode = true
                mCode!!.requestFocus()
                val phone = mUser?.getText().toString().trim()

                // Needs at least 11 characters after trimming and a match in RegexUtil.checkPhone;
                // anything else only shows the format toast.
                if (mUser?.getText().toString().trim().length >= 11 && RegexUtil.checkPhone(phone)) {
                    //手机号码
                    val trackParams = TrackParams()
                    trackParams.set("phone_number_text_box", phone)
                    trackParams.set("cur_page", "P0003")
                    dialog!!.trackEvent("C0022", trackParams)

                    // The fade and the countdown do not wait for requestLoginCode, whose callbacks
                    // are empty, so the timer runs whether or not the SMS request succeeds.
                    val disableDrawable = ShapeFactory.newInstanceGradient(10f, activity.resources.getColor(R.color.Color_70FF8837), activity.resources.getColor(R.color.Color_70F7683A), false);
                    mCodeButton?.setBackgroundDrawable(disableDrawable)
                    if (phone != "") {
                        requestLoginCode(phone)
                    }
                    try {
                        // 61 seconds with 1-second ticks. The first onTick arrives almost at once
                        // with about 61000 ms left, and integer division gives 61; later ticks
                        // count down to about 1, then onFinish restores the label, the enabled
                        // look and clickability.
                        object : CountDownTimer((1000 * 61).toLong(), 1000) {
                            override fun onTick(l: Long) {
                                mCodeButton?.setText((l / 1000).toString() + "s后重发")
                                // The button is disabled inside onTick rather than before start,
                                // which works because the first tick comes immediately.
                                mCodeButton?.setEnabled(false)
                            }

                            override fun onFinish() {
                                val enableDrawable = ShapeFactory.newInstanceGradient(10f, activity.resources.getColor(R.color.Color_FF8837), activity.resources.getColor(R.color.Color_F7683A), false);
                                mCodeButton?.setBackgroundDrawable(enableDrawable)
                                cancel()
                                mCodeButton?.setText("获取验证码")
                                mCodeButton?.setEnabled(true)
                            }
                        }.start()
                    } catch (e: Exception) {
                    }
                } else {
                    ToastUtil.showToast("手机号码格式不正确，请重新输入!")
                }
            }
            R.id.dialog_login_iv_checkout -> {
                checkImageView()
                val trackParams = TrackParams()
                // The reported status comes from the view's selected flag, which checkImageView
                // sets to match agreed.
                trackParams.set("privacy_agreement_status", if (mImageCheckout?.isSelected == true) "1" else "0")
                trackParams.set("cur_page", "P0003")
                dialog!!.trackEvent("C0019", trackParams)
            }
            // The service and privacy branches share the same shape: network check, a tracking
            // event tagged with the page id, then a jump through IntentUtil.
            R.id.dialog_login_tv_service -> {
                //服务协议
                if (!NetworkUtils.isNetConnected(activity)) {
                    ToastUtil.showToast("请检查您的网络～")
                    return;
                }

                val trackParams = TrackParams()
                trackParams.set("cur_page", "P0003")
                dialog!!.trackEvent("C0030", trackParams)

                IntentUtil.jumpPrivacyActivity(activity)
            }
            R.id.dialog_login_tv_privacy -> {
                //隐私协议
                if (!NetworkUtils.isNetConnected(activity)) {
                    ToastUtil.showToast("请检查您的网络～")
                    return;
                }

                val trackParams = TrackParams()
                trackParams.set("cur_page", "P0003")
                dialog!!.trackEvent("C0052", trackParams)

                IntentUtil.jumpServiceActivity(activity)
            }
            R.id.dialog_login_bt_login -> {
                // This check uses NetworkUtils with the activity, and attemptLogin checks again
                // through NetworkUtil, so both have to report a connection.
                if (!NetworkUtils.isNetConnected(activity)) {
                    ToastUtil.showToast("请检查您的网络～")
                    return;
                }
                attemptLogin()
            }
            R.id.dialog_login_edit_user -> {
                val trackParams = TrackParams()
                trackParams.set("cur_page", "P0003")
                trackParams.set("phone_number_text_box", mUser?.getText().toString().trim())
                dialog!!.trackEvent("C0001", trackParams)
            }
            R.id.dialog_login_edit_pwd -> {
                val trackParams = TrackParams()
                trackParams.set("cur_page", "P0003")
                // Records the orientation at the moment of the click, which can differ from the
                // one the layout was chosen for.
                trackParams.set("page_type", if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "横屏" else "竖屏")
                dialog!!.trackEvent("C0259", trackParams)
            }
        }
    }

    /**
     * Builds the login request from device identifiers held by HttpHeadersSaver plus the phone and
     * code. On success it dismisses the dialog and chains into getUserInfoFromServer; login is not
     * reported as successful until that second call succeeds.
     */
    private fun postLogin(code: String, phone: String) {

        val devicesType = HttpHeadersSaver.getDeviceType();
        val errorMessage = HttpHeadersSaver.errorMessage();
        val android_id = HttpHeadersSaver.getAndroidId();
        val imei = HttpHeadersSaver.getIMEI();
        val oaId = HttpHeadersSaver.oaId();
        val osVersion = DeviceInfoUtils.getOSVersion(); //系统
        val postEntity = LoginPostEntity()
        postEntity.android_id = android_id;
        postEntity.code = code;
        postEntity.imei = imei;
        postEntity.os = "Android";
        postEntity.os_version = osVersion;
        postEntity.oaid = oaId;
        postEntity.error_message = errorMessage;
        postEntity.mac_address = "";
        postEntity.send_mqtt_status = "0";
        postEntity.device_type = devicesType;
        postEntity.android_id = android_id;
        postEntity.phone = phone;
        postEntity.invite_code = ""
        getApiServiceInstance().getLogin(postEntity).enqueue(object : BaseRetrofitCallBack<LoginUserInfoEntity>() {
            override fun onSuccess(call: Call<LoginUserInfoEntity>, response: Response<LoginUserInfoEntity>, entity: LoginUserInfoEntity) {
                dialog?.dismiss()
                getUserInfoFromServer(entity);
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<LoginUserInfoEntity>, throwable: Throwable) {
                // This one error code dismisses the dialog without the toast; every other code
                // keeps the dialog open and shows the toast. Both paths then notify failure.
                if (errorCode == "120140110002") {
                    dialog?.dismiss()
                } else {
                    ToastUtil.showToast("登录失败，请验证手机号和验证码是否正确")
                }
                loginListener?.onLoginFail(errorCode);
                for (listener in loginListeners) {
                    listener.onLoginFail(errorCode);
                }
            }

        })
    }

    /**
     * Public, so it can also be called with an existing login response. It copies end_date and
     * user_vip_state from the login response onto the fetched user before saving, because the
     * saved user is built from this second response.
     */
    fun getUserInfoFromServer(loginEntity: LoginUserInfoEntity) {
        getApiServiceInstance().getUserInfo(loginEntity.user_id).enqueue(object : BaseRetrofitCallBack<UserEntity>() {
            override fun onSuccess(call: Call<UserEntity>, response: Response<UserEntity>, entity: UserEntity) {

                entity.end_date = loginEntity.end_date;
                entity.user_vip_state = loginEntity.user_vip_state;
                // The save runs before any listener hears of success, and the push, MQTT,
                // device-count and log setup run after all of them.
                UserManagerPumpkin.saveUser(entity);
                loginListener?.onLoginSuccess(loginEntity, entity);
                for (listener in loginListeners) {
                    listener.onLoginSuccess(loginEntity, entity);
                }
                //推送
                bindPush();
                //Mqtt登录
                getMqttClientInstance().initMqtt();
                //查询设备管理数量
                UserManagerPumpkin.isDevicesManagerExceed(activity);
                PumpkinLightApplication.application?.initAliSlsLog()
                getAliSlsLogInstance().updateUserId(entity.user_id)
                getAliSlsLogInstance().initSdk(activity, "upDataUserId")
            }

            // By this point the login call has already dismissed the dialog, so this failure
            // arrives with no dialog on screen.
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<UserEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                loginListener?.onLoginFail(errorCode);
                for (listener in loginListeners) {
                    listener.onLoginFail(errorCode);
                }
            }
        })
    }

    /**
     * Fire-and-forget: neither result reaches the UI, and the caller's countdown has already
     * started.
     */
    private fun requestLoginCode(phoneNumber: String) {
        getApiServiceInstance().getLoginCode(phoneNumber).enqueue(object : BaseRetrofitCallBack<LoginSeedCodeEntity>() {
            override fun onSuccess(call: Call<LoginSeedCodeEntity>, response: Response<LoginSeedCodeEntity>, entity: LoginSeedCodeEntity) {
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<LoginSeedCodeEntity>, throwable: Throwable) {
            }
        })
    }

    /**
     * The checks run in a fixed order: double-click guard, empty fields, agreement, network, so a
     * rapid second tap returns before any toast. TextUtils.isEmpty treats a null view's text as
     * empty.
     */
    private fun attemptLogin() {

        if (ClickEventUtils.isFastDoubleClick()) {
            return;
        }

        if (TextUtils.isEmpty(mUser?.getText()) || TextUtils.isEmpty(mCode?.getText())) {
            ToastUtil.showToast("请输入用户名或验证码!")
            return
        }
        if (!agreed) {
            // Showing the hint is the only feedback for an unchecked agreement; no request is
            // made.
            mCheckAgreement?.setVisibility(View.VISIBLE)
            return
        } else {
            mCheckAgreement?.setVisibility(View.GONE)
        }
        if (!NetworkUtil.isNetWorkConnected) {
            ToastUtil.showToast("请检查您的网络")
            return;
        }
        // loginBtnClickListener hears the trimmed phone before the request goes out, whatever the
        // server then replies.
        loginBtnClickListener?.onLoginBtnClick(mUser?.getText().toString().trim());
        val phoneNumber: String = mUser?.getText().toString().trim()
        postLogin(mCode?.getText().toString().trim(), phoneNumber)
    }

    /**
     * 显示dialog
     */
    private fun showDialog(layoutResID: Int) {
        // Each call builds a new Dialog and replaces the field, so later clicks and callbacks act
        // on the newest one. The dialog is shown before initView, and both branches wire the views
        // only after show.
        val view: View;
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            dialog = Dialog(activity, R.style.dialog_fully_transparent_style);
            view = LayoutInflater.from(activity).inflate(layoutResID, null)

            dialog!!.setContentView(view);
            dialog!!.setCancelable(false);
            ScreenUtilsLibrary.getScreenWidth()
            val windows = dialog!!.window
            //固定写法
            val lp = windows!!.attributes
            // Landscape uses a fixed 350x275 dp window centred on screen with an 8 dp rounded
            // white background.
            lp.width = getDp(350)
            lp.height = getDp(275)
            lp.gravity = Gravity.CENTER
            dialog!!.getWindow()!!.setAttributes(lp)
            if (!dialog!!.isShowing) {
                dialog!!.show()
            }
            dialog!!.setCanceledOnTouchOutside(true)
            initView(view, dialog!!)
            val bcground = ShapeFactory.newInstance(getDp2Float(8), activity.resources.getColor(R.color.Color_FFFFFF))
            val layout = view.findViewById<View>(R.id.cl_dialog_login)
            layout.setBackgroundDrawable(bcground)
        } else {
            dialog = Dialog(activity, R.style.CustomDialog);
            view = LayoutInflater.from(activity).inflate(layoutResID, null)

            dialog!!.setContentView(view);
            dialog!!.setCancelable(false);

            val windows = dialog!!.window

            //固定写法
            val lp = windows!!.attributes;
            // Portrait spans the full width as a bottom sheet; in the radii array the first four
            // values round only the top corners.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            dialog!!.getWindow()!!.setAttributes(lp);
            if (!dialog!!.isShowing) {
                dialog!!.show();
            }
            dialog!!.setCanceledOnTouchOutside(true);

            initView(view, dialog!!)
            val bcground = ShapeFactory.newInstanceStrokeGradientWidth(floatArrayOf(50f, 50f, 50f, 50f, 0f, 0f, 0f, 0f), activity.resources.getColor(R.color.Color_FFFFFF), getDp(0), 0)
            val layout = view.findViewById<View>(R.id.cl_dialog_login)

            layout.setBackgroundDrawable(bcground)
        }

        // onShowing fires once per showDialog call, after the dialog is displayed and wired.
        for (listener in loginShowStatusListeners) {
            listener.onShowing();
        }
        // Registered after show, and it covers every way the dialog closes: back icon, outside
        // touch or a login result.
        dialog?.setOnDismissListener {
            notifyDismiss(it)
        }

    }

    /**
     * The filter drops input only when the inserted text is exactly one space; returning null
     * keeps the input unchanged. A paste such as "12 34" passes because its source is not exactly
     * " ". Assigning the array replaces any filters the EditText already had.
     */
    fun setEditTextInhibitInputSpace(editText: EditText) {
        val filter = InputFilter { source, start, end, dest, dstart, dend -> if (" " == source) "" else null }
        editText.filters = arrayOf(filter)
    }

    /**
     * The layout is picked from the orientation at call time, and showDialog reads it again for
     * window sizing, so the two should always agree.
     */
    fun showLoginDialog() {
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            showDialog(R.layout.dialog_login_full_screen);
        } else {
            showDialog(R.layout.dialog_login_bottom_screen);

        }
    }

    /**
     * The DialogInterface argument is unused; every registered show-status listener is told
     * regardless of which dialog closed.
     */
    private fun notifyDismiss(di: DialogInterface) {
        for (listener in loginShowStatusListeners) {
            listener.onDismiss();
        }
    }

    companion object {
        /**
         * Held statically, so listeners outlive any one instance or activity until
         * removeOnLoginListener is called; internal visibility allows access from the same module.
         */
        internal var loginListeners = mutableListOf<OnLoginListener>()
        private val loginShowStatusListeners = mutableListOf<OnLoginShowStatusListener>()
        /**
         * contains relies on equals, so adding an equal listener twice keeps a single entry and it
         * is notified once per event.
         */
        fun addOnLoginListener(onLoginListener: OnLoginListener) {
            if (!loginListeners.contains(onLoginListener)) {
                loginListeners.add(onLoginListener)
            }
        }

        fun addOnLoginShowStatusListener(onLoginShowStatusListener: OnLoginShowStatusListener) {
            if (!loginShowStatusListeners.contains(onLoginShowStatusListener)) {
                loginShowStatusListeners.add(onLoginShowStatusListener)
            }
        }

        /**
         * Removing a listener that was never added leaves the list unchanged.
         */
        fun removeOnLoginListener(onLoginListener: OnLoginListener) {
            loginListeners.remove(onLoginListener)
        }

        fun removeOnLoginShowStatusListener(onLoginShowStatusListener: OnLoginShowStatusListener) {
            loginShowStatusListeners.remove(onLoginShowStatusListener)
        }
    }


}
