/*
 * Drags and flings a view horizontally by changing its scrollX, with resistance past the edges and
 * an animated return into 0..getViewMaxScroll(). The host view forwards both its intercept and
 * touch events. The intercept step claims the gesture after the touch slop, onTouchEvent tracks
 * velocity and drags, and on release the view either flings or snaps back. Both animations go
 * through the OverScroller, and run() is posted once per animation frame to copy its position into
 * the view until it finishes. downX and downScrollX, set on each down event, anchor every move.
 */
package cn.belrafen.light.util

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 横向滚动辅助类。
 * @param targetView 目标view
 * @param scrollerListener 滚动监听，主要是获取最大滚动距离
 */
class ScrollerHelper(private val targetView: View, private val scrollerListener: ScrollListener) :
    Runnable {
    val TAG: String = "ScrollerHelper"
    private val context: Context = targetView.context//上下文
    private val scroller: OverScroller = OverScroller(context, LinearOutSlowInInterpolator())
    private val viewConfiguration: ViewConfiguration = ViewConfiguration.get(context)
    private var downX: Float = 0F
    private var downScrollX = 0
    /**
     * Allowed fling overshoot, a third of the screen width, measured once at construction.
     */
    private val screenThirdWidth = ScreenUtilsLibrary.getScreenWidth() / 3

    // 滑动速度计算类
    private var velocityTracker: VelocityTracker = VelocityTracker.obtain();
    private var pendingScroll: Int = 0

    interface ScrollListener {
        /**
         * Queried on every bound check rather than cached, so the limit may change between
         * gestures.
         */
        fun getViewMaxScroll(): Int;
    }

    fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x;
                downScrollX = targetView.scrollX
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                // Past the touch slop the gesture is taken: any running animation stops and
                // ancestors are told not to intercept, so this view gets the rest.
                if (Math.abs(dx) >= viewConfiguration.scaledTouchSlop) {
                    stopScroll();
                    targetView.parent.requestDisallowInterceptTouchEvent(true);
                    return true
                }
            }
        }
        return false
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Cleared on each down so the velocity covers only the current gesture.
            velocityTracker.clear();
        }
        velocityTracker.addMovement(event);

        // 计算滑动距离
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //停止正在进行的滚动
                stopScroll();
                //记录当前位置
                downX = event.x
                downScrollX = targetView.scrollX
                // Returning true on down keeps the move and up events coming; every later event
                // returns false.
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Example: down at x=200 with scrollX 100, finger now at 150, gives 200 - 150 +
                // 100 = 150, so dragging left scrolls right.
                val distance = downX - event.x + downScrollX
                //累计的偏移
                scrollWithResistance(distance.toInt());
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Inside the range the release velocity carries the content on; at or past an edge
                // it animates back.
                if (isScrollWithinBounds()) {
                    startFling()
                } else {
                    snapBack();
                }
            }
        }
        return false
    }


    /**
     * 快速滑动处理
     */
    private fun startFling() {
        // Velocity in pixels per second, capped at the system maximum fling speed.
        velocityTracker.computeCurrentVelocity(
            1000,
            viewConfiguration.scaledMaximumFlingVelocity.toFloat()
        );

        //获取X轴方向的滑动速度,大于0向右滑动，小于0向左滑动
        val velocity = -velocityTracker.xVelocity.toInt();
        // Negated because a finger moving right (positive xVelocity) must lower scrollX, then kept
        // within plus or minus the maximum fling velocity.
        val speed =
            max(-viewConfiguration.scaledMaximumFlingVelocity, min(velocity, viewConfiguration.scaledMaximumFlingVelocity))
        //OverScroller调用fling()方法模拟滑动，参数：起点x,y，速度x,y，x的最小值和最大值，y的最小值和最大值，越界距离x,y
        scroller.fling(
            targetView.scrollX,
            0,
            speed,
            0,
            0,
            scrollerListener.getViewMaxScroll(),
            0,
            0,
            screenThirdWidth,
            0
        )
        // The fling may overshoot either bound by up to screenThirdWidth, and run() follows the
        // scroller as it returns into range.
        scheduleNextFrame();
    }

    /**
     * 滚动位置是否在0到最大滚动距离之间（不含最大值）
     */
    private fun isScrollWithinBounds(): Boolean {
        // until excludes the maximum, so a view resting exactly at the end counts as out of bounds
        // and snapBack animates zero distance.
        return targetView.scrollX in 0 until scrollerListener.getViewMaxScroll()
    }

    private fun snapBack() {
        startScrollTo(if (targetView.scrollX < 0) 0 else scrollerListener.getViewMaxScroll());
    }

    private fun scheduleNextFrame() {
        // Removing first leaves at most one pending frame callback.
        targetView.removeCallbacks(this);
        ViewCompat.postOnAnimation(targetView, this);
    }

    //带阻尼的滚动，越界部分的滚动距离会减小
    private fun scrollWithResistance(toScrollX: Int) {
        var scroll = toScrollX
        //处理右边缘，未达到最大值时线性变化，超过最大值的部分变为原来的三分之一
        if (scroll > scrollerListener.getViewMaxScroll()) {

            // Example: with a maximum of 300, a drag to 420 becomes (420 - 300) / 3 + 300 = 340.
            val maxOverScroll = (abs(scroll) - scrollerListener.getViewMaxScroll()) / 3 + scrollerListener.getViewMaxScroll()
            scroll = maxOverScroll
            LogUtil.d(TAG,"右方向over scroll:${scroll}")
        }
        if (scroll < 0) {
            // Left-edge overshoot is halved: -90 becomes -45.
            scroll /= 2;
            LogUtil.d(TAG,"反方向over scroll:${scroll}")
        }
        LogUtil.d(TAG,"scrollTo:${scroll}")
        targetView.scrollTo(scroll,0)
    }

    private fun startScrollTo(targetScroll: Int, duration: Int = 500) {
        // 限制目标位置在0到最大滚动距离之间
        var target = targetScroll

        // Example: scrollX 100 and target 350 with a maximum of 300 clamps to 300, an animated
        // move of 200 px.
        if (target < 0) {
            target = 0
        } else if (target > scrollerListener.getViewMaxScroll()) {
            target = scrollerListener.getViewMaxScroll();
        }
        scroller.startScroll(targetView.scrollX, 0, target - targetView.scrollX, 0, duration)
        scheduleNextFrame();
    }

    fun rSmoothScrollTo(x: Int) {
        // Relative to the current position and clamped by startScrollTo, over 300 ms.
        val target = targetView.scrollX + x;
        startScrollTo(target, 300);

    }

    private fun stopScroll() {
        targetView.removeCallbacks(this);
        // With the frame callback removed, the view keeps the offset from the last frame it
        // received.
        scroller.abortAnimation();
    }

    /**
     * 处理fling的惯性滚动
     */
    override fun run() {
        // computeScrollOffset returns false once the animation has ended, which stops the
        // reposting.
        if (scroller.computeScrollOffset()) {
            val currX = scroller.currX;
            LogUtil.d(TAG,"computeScrollOffset:${currX}")
            targetView.scrollTo(currX,0)
            scheduleNextFrame();
        }

    }

}
