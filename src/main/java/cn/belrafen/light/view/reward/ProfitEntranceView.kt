/*
 * Floating reward entrance: a draggable badge with a circular progress ring and a gold-coin
 * animation. Construction inflates the layout, sets visibility from teenager mode and pure mode,
 * and, under an AppCompatActivity, observes teenager-mode changes. While attached to a window, it
 * listens to the shared profit model, which reports progress ticks and coin awards. Drag callbacks
 * keep the coin animation over the badge, and size changes reset the badge to the top right. A tap
 * on the red-packet area notifies the listener, then checks network and login before opening the
 * income screen.
 */
package cn.belrafen.light.view.reward

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.entity.RedPacketEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.teenager.TeenagerModeLiveData
import cn.belrafen.light.log.player.action.PlayerLogCreater
import cn.belrafen.light.request.ProfitModel
import cn.belrafen.light.request.profitModelInstance
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.view.DragConstraintLayout
import cn.belrafen.light.view.coins.GoldCoinsView
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.ProgressCircleView
import com.belrafen.basic.view.screen.dp2Float
import com.belrafen.basic.view.util.getColor

class ProfitEntranceView : ConstraintLayout, DragConstraintLayout.OnDragListener, ProfitModel.OnProfitListener, View.OnClickListener {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context, attributeSet)
        observeTeenagerMode()
    }

    private fun observeTeenagerMode() {
        // Observation starts only when the context is an AppCompatActivity. With any other
        // context, visibility is set once in initView and does not follow later mode changes.
        val activity = context
        if (activity is AppCompatActivity) {
            TeenagerModeLiveData.get().observe(activity, { isOpenTeenagers ->
                onTeenagerModeChanged(this,isOpenTeenagers)
            })
        }
    }


    /**
     * The LiveData value is only logged. Visibility is recomputed from TeenagersConfigWithService
     * inside toggleShowStatus.
     */
    private fun onTeenagerModeChanged(profitView: ProfitEntranceView, isOpenTeenagers: Boolean?) {
        LogUtil.d(simpleClassName, "切换青少年模式， 是否是青少年模式：$isOpenTeenagers")
        profitView.toggleShowStatus()
    }

    interface OnProfitEntranceClickListener {
        fun onItemClick()
    }
    /**
     * Called on every red-packet tap, before the network and login checks, so it fires even when
     * navigation is then blocked.
     */
    var listener: OnProfitEntranceClickListener? = null

    private val simpleClassName = ProfitEntranceView::class.java.simpleName

    private lateinit var mProgressBar: ProgressCircleView
    private lateinit var mDragLayout: DragConstraintLayout
    private lateinit var mGoldCoinsView: GoldCoinsView
    private lateinit var mRedpacketLayout: RelativeLayout

    interface OnProfitEntranceLoginClickListener {
        fun onLoginBtnClick(outInfo: String)
        fun onDismiss()
    }
    var loginListener: OnProfitEntranceLoginClickListener? = null
    private fun initView(context: Context, attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_profit_entrance, this)

        mDragLayout = findViewById(R.id.view_profit_entrance_drag_layout)
        mProgressBar = findViewById(R.id.view_profit_entrance_bg_btn)
        mGoldCoinsView = findViewById(R.id.view_profit_entrance_gold_coins_view)
        mRedpacketLayout = this.findViewById(R.id.view_profit_entrance_redpacket_layout)
        // Only the red-packet area uses this view as its click listener, which is why onClick
        // handles just that id.
        mRedpacketLayout.setOnClickListener (this)
        // 设置UI
        toggleShowStatus()
    }

    //---------------------------------------------- public method -----------------------------------------------

    fun dismiss() { visibility = View.GONE }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This registration is paired with the removal in onDetachedFromWindow, so the shared
        // model stops calling back once the view leaves the window.
        profitModelInstance.addOnProfitListeners(this)
        mDragLayout.setOnDragListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.view_profit_entrance_redpacket_layout -> {
                listener?.onItemClick()
                // Network is checked before login, so an offline user gets the toast and never
                // reaches the login check.
                if (!NetworkUtils.isNetConnected(context)) {
                    ToastUtil.showToast("请检查您的网络～")
                    return
                }
                // A false result from judgeLogin ends the tap without logging or navigation.
                if (!UserManagerPumpkin.judgeLogin(context)) {
                    return
                }
                PlayerLogCreater.otherStopPlayLogNumber7()
                IntentUtil.jumpToIncomeActivity(context)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        profitModelInstance.removeOnProfitListeners(this)
    }

    override fun onDragPosition(x: Float, y: Float) {
        // The coin animation follows the badge's drag position.
        mGoldCoinsView.translationX = x
        mGoldCoinsView.translationY = y
    }

    /**
     * When teenager mode is on, the award is ignored entirely, including the progress reset.
     */
    override fun onNewData(profit: RedPacketEntity?) {
        //如果开了青少年模式 就不展示金币的动画了
        if (TeenagersConfigWithService.isOpenTeenagersMode()) return
        // Progress resets to 0 without animation on each award, even when the coin count then
        // turns out to be zero.
        mProgressBar.setProgress(0F, false)
        var quantity = 0
        // A null entity or field becomes "0", and an unparsable string leaves quantity at 0. For
        // example, "15" shows the animation, while "abc" or "-3" return early.
        try {
            quantity  = Integer.parseInt(profit?.fixed_watch_coins_num ?: "0")
        } catch (ex: Exception) {
        }
        if (quantity <= 0) {
            return // 0金币不显示
        }
        // The original string is passed to the coin view, not the parsed number.
        mGoldCoinsView.setGoldCount(profit?.fixed_watch_coins_num)
        mGoldCoinsView.start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Width greater than height counts as landscape. For example, 1920x1080 uses a 100dp top
        // offset and a transparent ring background, while 1080x1920 or a square uses 70dp and
        // white.
        if (w > h) {
            // 横屏
            setDefaultPosition(w.toFloat(), 100.dp2Float)
            mProgressBar.setBgColor(this.getColor(R.color.transparent_background))
        } else {
            // 竖屏
            setDefaultPosition(w.toFloat(), 70.dp2Float)
            mProgressBar.setBgColor(this.getColor(R.color.white))
        }
    }


    override fun onTimeRefresh(total: Int, current: Int) {
        // The current/total ratio gives the ring fraction, animated. For example, 15 of 60 gives
        // 0.25.
        mProgressBar.setProgress(current.toFloat() / total.toFloat(), true)
    }

    /**
     * Shifting by the parent width minus the badge's measured width puts the badge's right edge at
     * the parent's right edge. For example, 1080 - 150 = 930.
     */
    fun setDefaultPosition(parentWidth: Float, margin: Float) {
        // 默认在右上角
        mDragLayout.translationX = parentWidth - mDragLayout.measuredWidth
        mDragLayout.translationY = margin
        // The coin view copies the badge position so that its animation starts over the badge.
        mGoldCoinsView.translationX = mDragLayout.translationX
        mGoldCoinsView.translationY = mDragLayout.translationY
    }

    //控制显示逻辑
    fun toggleShowStatus() {
        // Teenager mode is checked before pure mode, and either one hides the whole view. Only
        // when both are off does the view become visible, which also undoes dismiss().
        if (TeenagersConfigWithService.isOpenTeenagersMode()) {
            this.visibility = View.GONE
            return
        }
        if (SPUtil.isPureMode()) {
            this.visibility = View.GONE
            return
        }
        this.visibility = View.VISIBLE
    }
}
