/*
 * Measures the soft keyboard with an invisible PopupWindow: zero width, full height, shown over
 * the activity's content view with adjustResize, so its window shrinks when the keyboard opens. On
 * each global layout of the popup content, it compares the display height with the bottom of the
 * visible frame. It then reports the gap and the orientation to the observer. Callers set an
 * observer, call start once the content view has a window token, and call close to drop the
 * observer and dismiss the popup.
 */
package cn.belrafen.light.view

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import cn.belrafen.light.R

class KeyboardHeightProvider  // 构造方法
    (private val activity: Activity) : PopupWindow(activity) {
    // popup内部布局的根View
    private var popupContentView: View? = null

    // 计算得到的软键盘高度
    private var landscapeKeyboardHeight: Int = 0
    private var portraitKeyboardHeight: Int = 0

    // 显示PopupWindow的父View
    private val parentView: View

    //软键盘高度监听对象
    private var heightObserver: KeyboardHeightObserver? = null

    init {
        val inflator =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater //加载布局
        this.popupContentView =
            inflator.inflate(R.layout.popupwindow_keyboard, null, false)

        // 设置PopupWindow的内容View
        contentView = popupContentView

        //自适应屏幕
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        // 设置PopupWindow的弹出方式，INPUT_METHOD_NEEDED指明PopupWindow显示时要占据输入法位置
        inputMethodMode = INPUT_METHOD_NEEDED
        // 设置PopupWindow要显示在哪个View之上（这里是Activity的content视图）
        parentView = activity.findViewById<View>(android.R.id.content)
        // 设置PopupWindow的宽为0，高为match
        width = 0
        // Zero width keeps the popup from covering anything, while full height lets its visible
        // frame end at the keyboard's top edge.
        height = WindowManager.LayoutParams.MATCH_PARENT

        // 监听popup内部view树变化，以便可以获取popup内部布局显示后的位置
        popupContentView?.viewTreeObserver?.addOnGlobalLayoutListener {
            checkKeyboardHeight()
        }
    }

    private fun getOrientation(): Int {
        return activity.resources.configuration.orientation
    }

    /**
     * 视图树变化时回调，在这里计算软键盘高度
     */
    private fun checkKeyboardHeight() {
        val screenSize = Point()
        activity.windowManager.defaultDisplay
            .getSize(screenSize)
        val rect = Rect()
        popupContentView?.getWindowVisibleDisplayFrame(rect)
        //获取屏幕的方向
        val orientation = getOrientation()
        //计算软键盘的高度，为负时即底部虚拟按键的高度
        val height = screenSize.y - rect.bottom
        // Example: a display height of 2000 and a visible bottom of 1200 give 800 as the keyboard
        // height. A bottom of 2100 gives -100, reported as 100 of virtual bottom height.
        if (height < 0) {
            heightObserver?.onVirtualBottomHeight(-height)
        }

        //如果高度为0，则说明没有有效的，直接通知其为0即可
        if (height == 0) {
            // A zero gap is reported as 0 and leaves both cached heights unchanged.
            notifyKeyboardHeight(0, orientation)
            return
        }

        //根据不同的横竖屏模式分别缓存一下欧~
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The last non-zero height is kept separately for each orientation.
            portraitKeyboardHeight = height
            notifyKeyboardHeight(height, orientation)
        } else {
            landscapeKeyboardHeight = height
            notifyKeyboardHeight(height, orientation)
        }
    }

    private fun notifyKeyboardHeight(
        keyboardHeight: Int,
        orientation: Int
    ) {
        if (heightObserver != null) {
            heightObserver!!.onKeyboardHeightChanged(keyboardHeight, orientation)
        }
    }

    /**
     * 停止监听并关闭PopupWindow
     */
    fun close() {
        // The observer is cleared before dismissing, so layout passes during dismissal notify no
        // one.
        this.heightObserver = null
        this.dismiss()
    }

    /**
     * 设置软键盘高度变化监听对象
     */
    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        this.heightObserver = observer
    }

    /**
     * 启动PopupWindow，开始监听软键盘
     */
    fun start() {
        // Does nothing before the content view is attached, so a call made too early must be
        // repeated later. A call while already showing is ignored.
        if (!isShowing && parentView.windowToken != null) {
            // ColorDrawable(0) is fully transparent.
            setBackgroundDrawable(ColorDrawable(0))
            // 在parentView中显示PopupWindow
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
        }
    }
}
