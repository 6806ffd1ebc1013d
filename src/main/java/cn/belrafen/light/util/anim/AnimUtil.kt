/*
 * Flips a container between two child views with a two-stage Y-axis rotation built from
 * RotateYAnim. frontAndBackAnim runs the first stage on frontView's parent. That stage turns the
 * container edge-on while its depth offset grows. Its end listener then calls startFlipAnim, which
 * swaps the two views' visibility. It then turns the container from the opposite edge-on angle
 * back to face-on while the depth shrinks. The swap happens while the container is edge-on, so the
 * change is never seen face-on.
 */
package cn.belrafen.light.util.anim

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator

object AnimUtil {

    private val accelerateInterpolator = AccelerateInterpolator()
    private val decelerateInterpolator = DecelerateInterpolator()

    /**
     * @param flipDuration 翻转动画的时间
     * @param flipRotation 翻转动画在 Z 轴上的深度
     */
    internal fun startFlipAnim(toBack: Boolean, group: ViewGroup, frontView: View, backView: View,
                                      flipDuration: Long = 500, flipRotation: Float = 500f) {
        // 第二个动画的起始角度和结束角度
        val start: Float
        val end: Float
        // toBack 时隐藏正面、显示背面，否则相反
        if (toBack) {
            frontView.visibility = View.GONE
            backView.visibility = View.VISIBLE
            // Restarting at 270 instead of continuing past 90 keeps the same turning direction and
            // ends at 360, which looks the same as 0, so the newly shown face is not drawn
            // mirrored.
            start = 270F
            end = 360F
        } else {
            frontView.visibility = View.VISIBLE
            backView.visibility = View.GONE
            start = 90F
            end = 0F
        }

        val rotateAnimation = RotateYAnim(start, end, flipRotation, false)

        rotateAnimation.duration = flipDuration
        rotateAnimation.fillAfter = true
        rotateAnimation.interpolator = decelerateInterpolator

        group.startAnimation(rotateAnimation)
    }

    fun frontAndBackAnim(frontView: View, backView: View, duration: Long = 500, depthZ: Float = 600f) {
        // The cast throws if frontView has no ViewGroup parent; the whole parent is rotated, so
        // both faces move together.
        val group = frontView.parent as ViewGroup

        // Only "front visible and back gone" counts as showing the front; any other pair of
        // visibilities flips toward the front.
        val toBack = frontView.visibility == View.VISIBLE && backView.visibility == View.GONE

        val from = if (toBack) 0F else 360F
        val to = if (toBack) 90F else 270F

        val rotateAnimation = RotateYAnim(from, to, depthZ, true)
        rotateAnimation.duration = duration
        rotateAnimation.fillAfter = true
        rotateAnimation.interpolator = accelerateInterpolator
        rotateAnimation.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Duration and depth are passed on so the second stage matches the first; a full
                // flip takes twice the duration, e.g. 1000 ms with the default 500.
                startFlipAnim(toBack, group, frontView, backView, rotateAnimation.duration, depthZ)
            }
        })

        group.startAnimation(rotateAnimation)
    }
}
