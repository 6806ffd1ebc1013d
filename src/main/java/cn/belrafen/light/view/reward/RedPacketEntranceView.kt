// Facade renamed: RedPacketEntranceViewKt.java already takes the default facade name (duplicate class).
@file:JvmName("RedPacketEntranceViewFile")
package cn.belrafen.light.view.reward

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.base.util_lib.app_lifecycle.AndroidForegroundBackgroundUtil
import cn.belrafen.base.util_lib.shared.SharedInstance
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.activity.LoginActivity
import cn.belrafen.light.activity.MainActivity
import cn.belrafen.light.activity.addOnLoginListener
import cn.belrafen.light.activity.removeLoginListener
import cn.belrafen.light.entity.LoginUserInfoEntity
import cn.belrafen.light.entity.RedPacketEntity
import cn.belrafen.light.entity.UserEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.function.teenager.TeenagerModeLiveData
import cn.belrafen.light.request.RedPacketModel
import cn.belrafen.light.request.redPacketModelInstance
import cn.belrafen.light.util.sp.SPUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import cn.belrafen.light.view.DragConstraintLayout
import cn.belrafen.light.view.reward.widget.OnRedPacketSnowListener
import cn.belrafen.light.view.reward.widget.RedPacketSnowView
import cn.belrafen.light.view.reward.widget.adapter.DefaultSnowRedPacketSnowAdapter
import com.belrafen.base.player.utils.NetworkUtils
import java.util.ConcurrentModificationException

/** 竖屏时 dragLayout 在x、y轴上的平移 */
private var entranceX = 0.0f
/**
 * Top-level values shared by every instance of this view for as long as the process lives, so a
 * recreated view restores the last dragged spot; in portrait, entranceX is written to translationX
 * and entranceWidth to translationY.
 */
private var entranceWidth = 0.0f

/** 横屏时 dragLayout 在x、y轴上的平移 */
private var entranceY = 0.0f
/**
 * In landscape, entranceY is written to translationX and entranceHeight to translationY;
 * onDragPosition fills whichever pair matches mIsHorizontal.
 */
private var entranceHeight = 0.0f

// 当前的红包
private var currentRedPacket: RedPacketEntity? = null

/**
 * 描述：控制红包显示逻辑
 *
 **/
class RedPacketEntranceView @JvmOverloads
constructor(context: Context, attr: AttributeSet? = null)
    : ConstraintLayout(context, attr), OnRedPacketSnowListener, DefaultLifecycleObserver, RedPacketSnowView.OnItemClickListener, View.OnClickListener {

    // Set only when the host is an AppCompatActivity; otherwise initView returns early and this
    // and the other lateinit views stay unset.
    private lateinit var dragLayout: DragConstraintLayout

    /** 是否是横屏模式（该字段可以通过[setScreenDirection]函数进行配置） */
    var mIsHorizontal = false

    var listener: OnRewardClickListener? = null

    // Holds the last dialog shown, so that onRewardStart and onDestroy can dismiss it and
    // handleRewardClick can attach its receive listener.
    private var infoDialog: RedPacketInfoDialog? = null

    private lateinit var dragFloatView: RedPacketView
    private lateinit var redPacketSnowView: RedPacketSnowView

    private lateinit var defaultSnowRewardAdapter: DefaultSnowRedPacketSnowAdapter
    // While true, onTouchEvent consumes every touch on this layout; it is set in onRewardStart and
    // cleared in onRewardStop and on logout.
    var mIsDisAllowClick: Boolean = false

    private val tag = RedPacketEntranceView::class.java.simpleName

    // Flipped by backGroundListener; onSuccess starts the snow only while it is true.
    private var inForeground = true

    /**
     * 初始化View
     */
    private fun initView(context: Context, attr: AttributeSet?) {
        // Any other host hides the view and skips inflation, which is why init checks the same
        // condition before bindListeners.
        if (context !is AppCompatActivity) {
            visibility = View.GONE
            return
        }
        inflate(context, R.layout.view_reward_entrance, this)

        dragLayout = findViewById(R.id.view_reward_entrance_drag_layout)
        dragFloatView = findViewById(R.id.view_reward_entrance_float_view)
        redPacketSnowView = findViewById(R.id.view_reward_entrance_reward_view)

        dragFloatView.setOnClickListener(this)

        redPacketSnowView.setOnRewardListener(this)
        redPacketSnowView.setOnItemClickListener(this)

        defaultSnowRewardAdapter = DefaultSnowRedPacketSnowAdapter(context)
        // The adapter gets a single item, the value 0, so one red packet is fed to the snow view.
        val items = mutableListOf<Int>()
        // 添加1个view数据
        repeat(1) {
            items.add(it)
        }

        defaultSnowRewardAdapter.setNewData(items)
        redPacketSnowView.setAdapter(defaultSnowRewardAdapter)
        // 动态注册监听器 (registered once the adapter exists; added to a resumed activity, as the
        // full-screen cover's view is, the observer gets onResume at once, which reads the adapter)
        context.lifecycle.addObserver(this)
        // Applies the saved translation before the first layout, then toggleShowStatus hides the
        // whole view.
        updateLayoutPosition()
        toggleShowStatus()
    }

    private val backGroundListener = object : AndroidForegroundBackgroundUtil.BackGroundListener {
        override fun backForeground() {
            inForeground = true
        }

        override fun goInBackground() {
            inForeground = false
        }
    }

    /**
     * 更新位置属性到 dragLayout 和红包雪的 adapter
     */
    private fun updateLayoutPosition() {
        // Picks the pair of saved values that matches the current orientation, so portrait and
        // landscape each keep their own position.
        if (mIsHorizontal) {
            dragLayout.translationX = entranceY
            dragLayout.translationY = entranceHeight
        } else {
            dragLayout.translationX = entranceX
            dragLayout.translationY = entranceWidth
        }
        // The animation end point is offset 25 to the right of the drag layout; for translationX
        // 100 and translationY 300 it becomes (125, 300).
        defaultSnowRewardAdapter.setAnimEndPoint(dragLayout.translationX + 25, dragLayout.translationY)
        defaultSnowRewardAdapter.setScreenDirection(mIsHorizontal)
    }

    /**
     * 发起红包请求监听
     */
    private val rewardRequestListener = object : RedPacketModel.OnRewardListener {
        // The packet is stored only when the host is an AppCompatActivity and a user is logged in,
        // because onRewardStop and handleRewardClick later read currentRedPacket.
        override fun onSuccess(entity: RedPacketEntity) {
            val context = context
            if (context !is AppCompatActivity) {
                return
            }
            if (!UserManagerPumpkin.isLogin()) {
                return
            }
            LogUtil.d(tag, "是否在前台：$inForeground")
            currentRedPacket = entity
            // show is false when red_packet_show_time is null or empty, and then the snow never
            // starts.
            val show = !TextUtils.isEmpty(currentRedPacket?.red_packet_show_time)
            LogUtil.d(tag, "红包状态：${entity.red_packet_status} , 红包展示时间： ${currentRedPacket?.red_packet_show_time}")
            // All four checks must pass: the packet is active, it has a show time, this view's
            // activity is the active one, and the app is in the foreground, so snow runs only on
            // the screen the user can see.
            if (entity.red_packet_status
                    && show
                    && context == ActivityManagerBelrafen.getActiveActivity()
                    && inForeground) {
                // 开始进行红包雪花动画显示
                redPacketSnowView.start(true)
            }
        }

        override fun onFail() {

        }
    }


    // On logout, clearing the snow, zeroing the shared surplusTime and stopping the countdown
    // before initData stop a later initData from restarting an old countdown.
    private val logoutListener = object : UserManagerPumpkin.OnLogoutListener {
        override fun onLogout() {
            /** 用户退出登录，需要重置红包状态，取消红包计时 */
            mIsDisAllowClick = false
            redPacketSnowView.stopAndClear()
            redPacketModelInstance.surplusTime = 0
            dragFloatView.stop()
            toggleShowStatus()
            initData()
        }
    }


    // Registered for the whole life of the view, it refreshes state on any login and shows the
    // newcomer dialog (mIsNew = true) when old_vip_status is 0 and already_received_desc is empty.
    private val onLoginListener = object : LoginActivity.OnLoginListener {
        override fun onLoginSuccess(loginEntity: LoginUserInfoEntity, userEntity: UserEntity) {
            LogUtil.d(tag, "登录成功！！")
            // 刷新数据
            initData()
            // 用户第一次登录，需要显示获取新人红包弹窗
            if (loginEntity.old_vip_status == 0 && TextUtils.isEmpty(loginEntity.already_received_desc)) {
                // The dialog is built from the login response alone: the received count and its
                // unit become the coin amount and unit.
                val rewardEntity = RedPacketEntity().apply {
                    fixed_watch_coins_num = loginEntity.received_red_packet_count
                    amountUnit = loginEntity.received_red_packet_count_unit
                }
                infoDialog = RedPacketInfoDialog(context, rewardEntity, mIsNew = true)
                infoDialog?.show()
            }
        }

        override fun onLoginFail(errorCode: String) {
        }
    }


    /**
     * 主动 点击 红包login
     */
    private val clickRedPacketOnLoginListener = object : LoginActivity.OnLoginListener {
        // Added only when the user taps the float view; for a newcomer it returns early and stays
        // registered, leaving the dialog to onLoginListener. Otherwise it shows
        // already_received_desc, or "已领取" when that is empty, and then removes itself.
        override fun onLoginSuccess(loginEntity: LoginUserInfoEntity, userEntity: UserEntity) {
            /** 用户第一次登录，需要显示获取新人红包弹窗 */
            if (loginEntity.old_vip_status == 0 && TextUtils.isEmpty(loginEntity.already_received_desc)) {
                return
            }
            ToastUtil.showToast(if (!TextUtils.isEmpty(loginEntity.already_received_desc)) loginEntity.already_received_desc else "已领取")
            // It removes itself from inside the login callback, so the removal may run while the
            // listener list is being walked; that case is caught and only printed.
            try {
                removeLoginListener(this)
            } catch (e: ConcurrentModificationException) {
                e.printStackTrace()
            }
        }

        override fun onLoginFail(errorCode: String) {
        }
    }


    init {
        initView(context, attr)
        if (context is AppCompatActivity) {
            bindListeners()
        }
    }

    private fun bindListeners() {
        // Each drag stores the new position in the orientation's pair of shared values and moves
        // the snow end point using the same +25 x offset as updateLayoutPosition.
        dragLayout.setOnDragListener(object : DragConstraintLayout.OnDragListener {
            override fun onDragPosition(x: Float, y: Float) {
                if (mIsHorizontal) {
                    entranceY = x
                    entranceHeight = y
                } else {
                    entranceX = x
                    entranceWidth = y
                }
                defaultSnowRewardAdapter.setAnimEndPoint(x + 25, y)
            }
        })
        AndroidForegroundBackgroundUtil.addBackGroundListener(backGroundListener)
        redPacketModelInstance.addListener(rewardRequestListener)
        val context = context
        if (context is AppCompatActivity) {
            // The observer is bound to the activity lifecycle, so teenager-mode changes call
            // toggleShowStatus only while the activity is at least started.
            TeenagerModeLiveData.get().observe(context, Observer {
                onTeenagerModeChanged(it)
            })
        }
        addOnLoginListener(onLoginListener)
        UserManagerPumpkin.addOnLogoutListener(logoutListener)
    }

    /**
     * 切换青少年模式
     */
    private fun onTeenagerModeChanged(isTeenagerMode: Boolean?) {
        LogUtil.d(tag, "切换青少年模式， 是否是青少年模式：$isTeenagerMode")
        toggleShowStatus()
    }

    /**
     * 主动 点击 红包逻辑
     */
    private fun handleRewardClick() {
        // The cast holds because onClick and onItemClick can only be wired after initView passes
        // the AppCompatActivity check.
        val netConnected = NetworkUtils.isNetConnected(context as AppCompatActivity)
        if (!netConnected) {
            ToastUtil.showToast("请检查您的网络～")
            return
        }
        // A logged-out tap passes null to the outer listener and opens the login page with page id
        // "P0001"; the rest of the method is skipped.
        if (!UserManagerPumpkin.isLogin()) {
            listener?.onItemClick(null)
            SPUtil.setComeFromPageId("P0001")
            IntentUtil.jumpLoginActivity(context)
            return
        }
        // 登录了
        if (currentRedPacket != null) {
            // The snow is cleared before the status check, so an inactive packet still clears it
            // and then returns with no dialog.
            redPacketSnowView.stopAndClear()
            if (!currentRedPacket!!.red_packet_status) {
                return
            }
            // The dialog gets the shared remaining time; after onItemClick this equals the
            // packet's show time, which onItemClick has just written.
            val surplusTime = redPacketModelInstance.surplusTime
            infoDialog = RedPacketInfoDialog(context, currentRedPacket, surplusTime, false)
            infoDialog!!.show()
            listener?.onItemClick(currentRedPacket)
            dragLayout.visibility = View.GONE
        }
        // The receive listener is set on whatever dialog infoDialog holds, including an older one
        // when currentRedPacket is null.
        infoDialog?.setOnReceiveListener(object : RedPacketInfoDialog.OnReceiveListener {
            override fun onReceiveSuccess(show: Boolean) {
                // 领取红包成功后，停止悬浮红包View并隐藏dragLayout
                dragFloatView.stop()
                dragLayout.visibility = View.GONE
            }
        })
    }

    /**
     * 接收红包View的状态监听
     */
    override fun onRewardStart() {
        LogUtil.d(tag, "红包雪开始！！")
        // At snow start, clicks are blocked, the drag entrance is hidden and any open dialog is
        // dismissed, so nothing overlaps the animation.
        redPacketSnowView.visibility = View.GONE
        // 设置不允许用户进行点击操作
        mIsDisAllowClick = true
        // 播放的时候, 需要消失dragLayout
        dragLayout.visibility = View.GONE
        // 红包状态开始的时候, 如果dialog存在的，隐藏dialog
        infoDialog?.dismiss()
    }

    /**
     * 红包雪结束的动画监听
     */
    override fun onRewardStop() {
        // When logged out, the method returns at once, leaving the snow view and mIsDisAllowClick
        // as they were.
        if (!UserManagerPumpkin.isLogin()) {
            return
        }
        LogUtil.d(tag, "红包雪结束！！")
        // 红包结束后，消失覆盖在activity上层的layout
        redPacketSnowView.visibility = View.GONE
        mIsDisAllowClick = false

        dragLayout.visibility = View.GONE
        LogUtil.d(tag, "红包展示的时间：${currentRedPacket?.red_packet_show_time}")
        if (!TextUtils.isEmpty(currentRedPacket?.red_packet_show_time)) {
            // The show time string becomes the countdown length; "60" gives start(60). It falls
            // back to -1 only when the value becomes null after the empty check.
            val surplusTime = currentRedPacket?.red_packet_show_time?.toInt() ?: -1
            // 刷新红包倒计时View
            dragFloatView.stop()
            dragFloatView.start(surplusTime)
        }
    }

    /**
     * 给EntranceView添加的点击事件
     * 在mIsDisAllowClick为true的时候, 点击事件会消费
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning mIsDisAllowClick means touches reaching this layout are swallowed only during
        // the snow and pass through otherwise.
        return mIsDisAllowClick
    }

    /**
     * 更新屏幕旋转方向
     * 更新位置到 dragLayout
     */
    fun setScreenDirection(horizontal: Boolean) {
        // The flag is set first because updateLayoutPosition reads it to choose which saved pair
        // to apply.
        this.mIsHorizontal = horizontal
        updateLayoutPosition()
    }

    /**
     * 更新数据，判断显示红包view的逻辑
     */
    fun initData() {
        // 红包View显示逻辑
        val isLogin = UserManagerPumpkin.isLogin()
        // When logged out, both entrance views are hidden and the countdown is started with -1.
        if (!isLogin) {
            dragLayout.visibility = View.GONE
            dragFloatView.visibility = View.GONE
            dragFloatView.start(-1)
            return
        }
        // 登录状态下隐藏悬浮红包View
        dragFloatView.visibility = View.GONE
        val surplusTime = redPacketModelInstance.surplusTime
        LogUtil.d(tag, "恢复时间：$surplusTime")
        // A positive surplusTime, e.g. 30, resumes the countdown with start(30); zero or negative
        // leaves it untouched, and in both branches the drag layout stays hidden.
        if (surplusTime > 0) {
            // 正在进行中，先不进行显示
            dragLayout.visibility = View.GONE
            dragFloatView.start(surplusTime)
        } else {
            // 隐藏dragLayout
            dragLayout.visibility = View.GONE
        }
    }

    override fun onItemClick(view: View, position: Int, t: Any?) {
        // Reward handling waits for the clear animation to end, and runs only when the current
        // packet has a show time.
        redPacketSnowView.stopAndClear(object : RedPacketSnowView.OnStopOrClearAnimEndListener {
            override fun onAnimEnd() {
                // 动画结束的回调
                if (!TextUtils.isEmpty(currentRedPacket?.red_packet_show_time)) {
                    // 重置剩余时间
                    val surplusTime = currentRedPacket?.red_packet_show_time?.toInt() ?: -1
                    // The shared surplusTime is reset to the full show time before
                    // handleRewardClick reads it for the dialog.
                    redPacketModelInstance.surplusTime = surplusTime
                    handleRewardClick()
                }
            }
        })
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // onResume refreshes the countdown state and reapplies the position each time the activity
        // returns to the front, and also at once when the observer is added to a resumed activity.
        initData()
        updateLayoutPosition()
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.view_reward_entrance_float_view -> {
                // 请求红包数据
                handleRewardClick()
                // The click listener is added after handleRewardClick, so a login started by this
                // tap reports back to clickRedPacketOnLoginListener.
                addOnLoginListener(clickRedPacketOnLoginListener)
            }
        }
    }

    /**
     * lifecycle 生命周期监听
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Unregisters from every process-wide source bound in bindListeners and onClick, so no
        // callback reaches this view after its activity is destroyed.
        AndroidForegroundBackgroundUtil.removeBackGroundListener(backGroundListener)
        UserManagerPumpkin.removeOnLogoutListener(logoutListener)
        removeLoginListener(onLoginListener)
        removeLoginListener(clickRedPacketOnLoginListener)
        redPacketModelInstance.removeListener(rewardRequestListener)
        redPacketSnowView.stopAndClear()
        // 关闭dialog
        infoDialog?.dismiss()
        dragLayout.visibility = View.GONE
        // The countdown is stopped here only when the host is MainActivity.
        if (context is MainActivity) {
            LogUtil.d(tag, "是否是MainActivity")
            dragFloatView.stop()
        }
    }


    /**
     * 领取红包需要传入的主页面的红包即时时间点击回调
     */
    interface OnRewardClickListener {
        fun onItemClick(entity: RedPacketEntity?)
    }

    /**
     * 控制显示的总逻辑，在切换青少年模式、退出登录时也会调用
     */
    fun toggleShowStatus() {
        // The first-launch flag and teenager mode are read, yet the whole view is set to GONE in
        // every case.
        val isFirstSplash = SharedInstance.getBoolean("IS_FIRST_START_APP_SPLASH", true)
        val isTeenagerMode = TeenagersConfigWithService.isOpenTeenagersMode()

        // 目前统一隐藏
        visibility = View.GONE
    }
}
