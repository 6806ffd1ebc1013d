/*
 * Shows a red packet icon with a countdown label, and keeps that label tied to the countdown held
 * by redPacketModelInstance. initView builds a fixed 70dp-high frame that holds a RelativeLayout
 * with the icon and, pinned bottom-centre, a small label on a gradient background. When the view
 * is attached and the user is logged in, it asks the model to count down from surplusTime. When it
 * is detached, it removes its listener from the model. mOnCountDownTimer is the single listener
 * passed to the model on every call: onTick rewrites the label as "Ns后消失", and onFinish hides the
 * whole view.
 */
package cn.belrafen.light.view.reward

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.belrafen.light.R
import cn.belrafen.light.request.RedPacketModel
import cn.belrafen.light.request.redPacketModelInstance
import cn.belrafen.light.util.user.UserManagerPumpkin

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.screen.dp2Float

/**
 * 红包按钮
 */
class RedPacketView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Both views are created in initView, which the init block runs, so they are set before any
     * other member uses them.
     */
    private lateinit var mImgRedPackage: ImageView
    private lateinit var mTxtCountDownTime: TextView

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            70.dp
        )
        val relativeLayout = RelativeLayout(context)
        relativeLayout.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            70.dp
        )
        mImgRedPackage = ImageView(context)
        mImgRedPackage.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        mTxtCountDownTime = TextView(context)
        // This local shadows the view's own layoutParams property. The rules added to it below
        // still take effect because the same object is changed before addView runs.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        mTxtCountDownTime.layoutParams = layoutParams
        mTxtCountDownTime.textSize = 10f
        mTxtCountDownTime.setTextColor(ContextCompat.getColor(context, R.color.white))
        mTxtCountDownTime.background = ShapeFactory.newInstanceGradient(
            15.dp2Float,
            ContextCompat.getColor(context, R.color.color_ff8837),
            ContextCompat.getColor(context, R.color.color_f7683a)
        )
        mTxtCountDownTime.setPadding(6.dp, 3.dp, 6.dp, 3.dp)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

        // The label is added after the icon, so it draws on top of the icon.
        relativeLayout.addView(mImgRedPackage)
        relativeLayout.addView(mTxtCountDownTime)
        addView(relativeLayout)
        mImgRedPackage.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.mipmap.icon_float_home_reward
            )
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If the user is not logged in, no countdown is started, and the label stays visible with
        // no text.
        if (UserManagerPumpkin.isLogin()) {
            val redPacketModel = redPacketModelInstance
            redPacketModel.startRedPacketCountDown(redPacketModel.surplusTime, mOnCountDownTimer)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the same listener instance that was registered stops the model from calling
        // back into a detached view.
        redPacketModelInstance.removeOnDownTimeListener(mOnCountDownTimer)
    }

    /**
     * The default is read again on each call, so start() uses the model's current surplusTime.
     */
    fun start(time: Int = redPacketModelInstance.surplusTime) {
        // Zero still counts: start(0) shows "0s后消失" and starts the countdown. A negative time
        // hides only the label; the icon and this view's own visibility are left as they were.
        if (time > -1) {
            visibility = View.VISIBLE
            mTxtCountDownTime.text = time.toString() + "s" + "后消失"
            redPacketModelInstance.startRedPacketCountDown(time, mOnCountDownTimer)
        } else {
            mTxtCountDownTime.visibility = View.GONE
        }
    }

    fun stop() {
        redPacketModelInstance.stopRedPacketCountDown()
    }

    /**
     * One instance is shared by attach, start and detach, so the listener removed is the same
     * object that was added.
     */
    val mOnCountDownTimer = object : RedPacketModel.MyOnDownTimeListener() {
        override fun onFinish() {
            super.onFinish()
            // Only start or a later onTick makes the view visible again.
            visibility = View.GONE
        }

        override fun onTick(time: Int) {
            super.onTick(time)
            visibility = View.VISIBLE
            // This also brings back a label that a negative start had hidden.
            mTxtCountDownTime.visibility = View.VISIBLE
            mTxtCountDownTime.text = time.toString() + "s" + "后消失"
        }
    }
}
