/*
 * Models one scrolling bullet-screen item: its x position starts at the right edge and drops by a
 * fixed per-frame offset on each moving() call. The manager asks it whether it has left room
 * behind it on its line and whether it has fully left the view. The first draw() records the view
 * width and restarts the item at the right edge.
 */
package cn.belrafen.light.function.bullet_screen.instance

import android.graphics.Canvas
import android.graphics.Paint

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.function.bullet_screen.BulletScreenConfig

import com.belrafen.basic.view.screen.ScreenUtilsLibrary

abstract class BaseBulletScreen(color: String,
                                private val self: Boolean,
                                content: String
) : BulletScreen {

    private val tag = "BaseBulletScreen"

    private var lineValue: Int = 1

    override fun getLine(): Int = lineValue

    override fun setLine(line: Int) {
        lineValue = line
    }

    var mWidth = 0f

    var color = color
    var content = content

    var mCurrentDrawX = ScreenUtilsLibrary.getScreenWidth().toFloat()

    var viewWidth = 0

    val isSelf: Boolean
        get() = self

    override fun draw(canvas: Canvas, paint: Paint, baseLine: Float, viewWidth: Int) {
        if (this.viewWidth == 0) {
            this.viewWidth = viewWidth
            mCurrentDrawX = viewWidth.toFloat()
        }
    }

    /**
     * 这一行的最后一个item 是否移动了足够的单位
     */
    override fun isMovedEnough(): Boolean {
        // With viewWidth 1000 and mWidth 200, this holds once x drops below 800 minus the item
        // spacing, leaving a gap behind the text.
        val max = viewWidth - mWidth - BulletScreenConfig.BULLET_ITEM_SPEC
        if (mWidth == 0f) {
            return false
        }
        return mCurrentDrawX < max
    }

    override fun isMovingComplete(): Boolean {
        // This reduces to mCurrentDrawX <= -mWidth, so with mWidth 200 the text has left the view
        // once x reaches -200.
        val complete = viewWidth - mCurrentDrawX >= viewWidth + mWidth
        if (complete) {
            LogUtil.d(tag, "isMovingComplete:$content")
        }
        return complete
    }

    override fun moving() {
        mCurrentDrawX -= BulletScreenConfig.ONE_FRAME_OFFSET
    }
}
