/*
 * Shows a login prompt over the player while the user is not logged in, and opens the login page
 * when its button is tapped. Visibility follows UserManagerPumpkin.isLogin() and is refreshed on
 * attach, on login success through a listener, on the host activity's resume and on receiver event
 * 500. That event's "bool_data" flag also chooses the prompt's vertical offset, animating it to 0
 * or -77dp over 300 ms. The views are looked up in onCoverViewCreated, so the lateinit fields must
 * be set before any of these refreshes run.
 */
package cn.belrafen.light.function.cover

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.activity.LoginActivity
import cn.belrafen.light.activity.addOnLoginListener
import cn.belrafen.light.entity.LoginUserInfoEntity
import cn.belrafen.light.entity.UserEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.track.core.TrackParams
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

/**
 * 用户为未登录状态的时候展示
 * 当点击登录按钮之后，跳转到登录页面
 */
class LoginCover(context: Context?) : BaseCover(context), View.OnClickListener, DefaultLifecycleObserver {

    val TAG: String = LoginCover::class.java.simpleName
    private lateinit var layout: ConstraintLayout
    private lateinit var loginButton: TextView

    override fun onCreateCoverView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.cover_horizontal_login, null)
    }

    override fun onCoverViewCreated() {
        super.onCoverViewCreated()
        layout = findViewById(R.id.cover_horizontal_login_layout)
        loginButton = findViewById(R.id.cover_horizontal_login_login_bt)
        loginButton.setOnClickListener(this)
        loginButton.background = ShapeFactory.newInstanceGradient(
            getDp2Float(36),
            ContextCompat.getColor(context, R.color.Color_FF8837),
            ContextCompat.getColor(context, R.color.Color_F7683A)
        )
        // Registers for lifecycle callbacks only when the context is an AppCompatActivity, so
        // onResume refreshes visibility only in that case.
        if (context is AppCompatActivity){
            (context as AppCompatActivity).lifecycle.addObserver(this)
        }

        // Starts the prompt at the -77dp offset until a receiver event says otherwise.
        sign()
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
        if (eventCode == 500) {
            // A null bundle ends handling here, before visibility is refreshed or the offset
            // changes.
            val dataNoNull = bundle ?: return
            updateVisibility()
            if (dataNoNull.getBoolean("bool_data")) {
                hide()
            } else {
                sign()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cover_horizontal_login_login_bt -> {
                // Without a network connection the tap only shows a toast, so no track event is
                // sent and no page opens.
                if (!NetworkUtils.isNetConnected(context)) {
                    ToastUtil.showToast("请检查您的网络\uff5e")
                    return
                }
                val params = TrackParams()
                params.set("page","P0055")
                params.set("page_id","P0003")
                // Sends click event C0005 with the page values set just above before leaving for
                // login.
                trackEvent(context as Activity, "C0005", params)
                jumpToLogin()
            }
        }
    }

    /**
     * 跳转到登录页
     */
    private fun jumpToLogin() {

        // Outside an AppCompatActivity context, nothing happens here: the stored jump page stays
        // unchanged and no login page opens.
        if (context !is  AppCompatActivity){
            return
        }
        SPUtil.setJumpWherePage("P0007")
        IntentUtil.jumpLoginActivity(context)

    }

    /**
     * 添加监听 检测登录状态
     */
    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        addOnLoginListener(loginListener)
        updateVisibility()
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        LogUtil.d(TAG, "LoginCover ---> onCoverDetachedToWindow")
    }

    private fun updateVisibility() {
        // Hidden entirely with GONE once logged in, whatever its current offset.
        layout.visibility =
            if (UserManagerPumpkin.isLogin()) View.GONE else View.VISIBLE
    }

    private fun hide() {
        layout.animate().apply {
            // Cancelling first stops a running animation, so quick successive events end at the
            // latest target.
            cancel()
            translationY(getDp2Float(0))
            duration = 300
            start()
        }
    }

    private fun sign() {
        layout.animate().apply {
            cancel()
            translationY(getDp2Float(-77))
            duration = 300
            start()
        }
    }

    override fun getCoverLayer(): Int {
        return 0
    }


    override fun getCoverPriority(): Int {
        return 0
    }

    /**
     * 登录时候的监听
     */
    private val loginListener = object : LoginActivity.OnLoginListener{
        override fun onLoginSuccess(loginEntity: LoginUserInfoEntity, userEntity: UserEntity) {
            updateVisibility()
        }

        override fun onLoginFail(errorCode: String) {

        }

    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        LogUtil.d(TAG, "LoginCover ---> onResume")
        updateVisibility()
    }
}
