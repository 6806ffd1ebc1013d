/*
 * A bottom menu bar for the home screen with two tab buttons and a center progress button, which
 * shrinks and expands as a linked RecyclerView scrolls. A scroll event with dy above 20 calls
 * smallState, and one below -20 calls bigState. When scrolling stops, a check 500 ms later expands
 * the bar only if the list's first visible item is position 0, and every shrink also schedules an
 * unconditional expand after 3000 ms. The isBig flag stops either transition from repeating, and
 * isHomePage, set by clicks, blocks shrinking away from the home tab.
 */
package cn.belrafen.light.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.util.user.UserManagerPumpkin

import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.IconAndTextView
import com.belrafen.basic.view.ProgressCircleView
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.util.getColor

/**
 * 首页底部菜单
 */
class HomeBottomMenuView : FrameLayout, View.OnClickListener {
    val TAG = "HomeBottomMenuView"
    private lateinit var scaleLayoutView: View
    private lateinit var mainBtnView: IconAndTextView
    private lateinit var mineBtnView: IconAndTextView
    private lateinit var centerProgressCircleView: ProgressCircleView
    private lateinit var centerImageView: ImageView

    /**
     * Values used with it are 1 and 2 for the tab buttons and 3 for the center button, as passed
     * in onClick and read in setMenuState.
     */
    annotation class MenuType

    /**
    大的菜单样式
     **/
    private var isBig = true
    /**
     * 当前是首页的底部菜单
     */
    var isHomePage = true

    /**
     * Stays null until setLinkageRecyclerView runs, and bigStateRunnable does nothing while it is
     * null.
     */
    private var linkageRecyclerView: RecyclerView? = null
    /**
     * The cast throws if the linked list uses a layout manager that is not a LinearLayoutManager.
     */
    private val bigStateRunnable = Runnable {
        linkageRecyclerView?.let {
            val layoutManager = it.layoutManager as LinearLayoutManager
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                bigState()
            }
        }
    }
    /**
     * Unlike bigStateRunnable, this expands the bar whatever the list's scroll position.
     */
    private val delayedBigStateRunnable = Runnable {
        bigState()
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            LogUtil.d(TAG, "onScrolled:" + dy)
            // For example, dy = 25 shrinks the bar, dy = -25 expands it, and any dy from -20 to 20
            // leaves it unchanged.
            if (dy > 20) {
                smallState()
            } else if (dy < -20) {
                bigState()
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            //如果当前是停止状态，那么设置下一个放大的条件
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scheduleExpand()
            }
        }
    }

    var menuClickListener: MenuClickListener? = null

    fun interface MenuClickListener {
        fun onMenuItemClick(@HomeBottomMenuView.MenuType menuType: Int)
    }

    /**
     * Removing the pending runnable first means repeated idle events leave one check, run 500 ms
     * after the last event.
     */
    internal fun scheduleExpand() {
        if (isBig) return
        val delayMs: Long = 500
        removeCallbacks(bigStateRunnable)
        postDelayed(bigStateRunnable, delayMs)
    }

    constructor(context: Context) : this(context, null)

    /**
     * Only this constructor calls initViews, and the one-argument constructor delegates here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_home_bottom_menu, this)
        centerProgressCircleView =
            findViewById<ProgressCircleView>(R.id.view_home_bottom_menu_center_bg_btn)
        // Starts the ring empty with no animation.
        centerProgressCircleView.setProgress(0f, false)
        scaleLayoutView = findViewById(R.id.view_home_bottom_menu_scale_layout)
        mainBtnView = findViewById(R.id.view_home_bottom_menu_main_btn)
        mineBtnView = findViewById(R.id.view_home_bottom_menu_mine_btn)
        centerImageView = findViewById(R.id.view_home_bottom_menu_center_image)

        val drawable = ShapeFactory.newInstanceShadowDrawable(
            getDp2Float(40),
            resources.getColor(R.color.white),
            getColor(R.color.color_4D121C3E),
            getDp2Float(13)
        )
        scaleLayoutView.background = drawable
        mainBtnView.setOnClickListener(this)
        mineBtnView.setOnClickListener(this)
        centerProgressCircleView.setOnClickListener(this)
        // The bar itself listens too, so its taps go to onClick and stop there unless its id
        // matches a branch.
        setOnClickListener(this)
    }

    /**
     * Reposting restarts the 3000 ms wait on each shrink.
     */
    private fun scheduleAutoExpand() {
        val delayMs: Long = 3000//延时恢复
        removeCallbacks(delayedBigStateRunnable)
        postDelayed(delayedBigStateRunnable, delayMs)
    }

    /**
     * 设置中心圆形进度
     */
    fun setProgress(progressTime: Float, hasAnimation: Boolean = true) {
        centerProgressCircleView.setProgress(progressTime, hasAnimation)
    }


    fun bigState() {
        if (isBig) return
        // A pending end-of-scroll check is no longer needed once the bar expands.
        removeCallbacks(bigStateRunnable)
        isBig = true
        centerImageView.setImageResource(R.mipmap.icon_home_bottom_menu_red_image)
        // Cancelling first lets a half-finished shrink reverse from its current rotation and
        // scale.
        centerImageView.animate().cancel()
        centerImageView.animate().rotationY(0f).setDuration(300).start()

        scaleLayoutView.animate().cancel()
        scaleLayoutView.animate().scaleX(1f).scaleY(1f).setDuration(300).start()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.view_home_bottom_menu_main_btn -> {
                isHomePage = true
                menuClickListener?.onMenuItemClick(1)
            }
            R.id.view_home_bottom_menu_mine_btn -> {
                isHomePage = false
                menuClickListener?.onMenuItemClick(2)
            }
            R.id.view_home_bottom_menu_center_bg_btn -> {
                // Without a network connection, the bar stays as it is and the listener is not
                // called.
                if (NetworkUtils.isNetConnected(context)) {
                    bigState()
                    // When logged in, isHomePage becomes false, so smallState ignores scrolling
                    // until a tab button sets it back.
                    isHomePage = !UserManagerPumpkin.isLogin()
                    menuClickListener?.onMenuItemClick(3)
                } else {
                    ToastUtil.showToast("请检查您的网络")
                }
            }
        }
    }

    fun setLinkageRecyclerView(recyclerView: RecyclerView) {
        linkageRecyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }


    /**
     * This only changes the checked marks, not isHomePage.
     */
    fun setMenuState(@MenuType menuType: Int) {
        when (menuType) {
            1 -> {
                mainBtnView.setChecked(true)
                mineBtnView.setChecked(false)
            }
            2 -> {
                mainBtnView.setChecked(false)
                mineBtnView.setChecked(true)
            }
            else -> {
                mainBtnView.setChecked(false)
                mineBtnView.setChecked(false)
            }
        }
    }

    fun smallState() {
        // Shrinks only on the home page and only from the big state.
        if (!isHomePage) return
        if (!isBig) return
        isBig = false
        centerImageView.setImageResource(R.mipmap.icon_home_bottom_menu_red_image_open)

        centerImageView.animate().cancel()
        centerImageView.animate().rotationY(720f).setDuration(300).start()

        scaleLayoutView.animate().cancel()
        // Shrinks the width much more than the height: 10% against 30%.
        scaleLayoutView.animate().scaleX(0.1f).scaleY(0.3f).setDuration(300).start()
        // If bigState runs first, this runnable still fires later but returns at once because
        // isBig is true.
        scheduleAutoExpand()
    }


}
