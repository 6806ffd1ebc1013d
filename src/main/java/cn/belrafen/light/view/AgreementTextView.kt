/*
 * Compound view that inflates the agreement layout into itself and forwards taps on its service
 * and privacy text views to a single onLoginAgreement listener.
 */
package cn.belrafen.light.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import cn.belrafen.light.R

/**
 * 协议内容
 */
class AgreementTextView : LinearLayout {

    /**
     * Null until setLoginAgreementListener is called; taps made before then are ignored.
     */
    private var loginAgreementListener : onLoginAgreement? = null

    lateinit  var loginTvService: TextView
    lateinit  var loginTvPrivacy: TextView
    constructor (context:Context) : this(context,null)

    constructor(context:Context,set : AttributeSet?) :super(context,set){

        // Both constructors end here, so the child views are bound before any caller can reach the
        // lateinit fields.
        init(context, set)
    }
    fun init(context:Context,set : AttributeSet?){
        inflate(context, R.layout.view_text_agreement,this)
        loginTvService = findViewById(R.id.login_tv_service)
        loginTvPrivacy = findViewById(R.id.login_tv_privacy)
        loginTvService.setOnClickListener {
            loginAgreementListener?.onClickService()
        }
        loginTvPrivacy.setOnClickListener {
            loginAgreementListener?.onClickPrivacy()
        }
    }

    /**
     * Replaces any previous listener, because only one is held.
     */
    fun setLoginAgreementListener(onLoginAgreement: onLoginAgreement){
        loginAgreementListener = onLoginAgreement
    }

    /**
     * 用户协议的监听
     */
    interface onLoginAgreement{
        fun onClickService()//点击服务协议
        fun onClickPrivacy()//点击隐私相关
    }
}
