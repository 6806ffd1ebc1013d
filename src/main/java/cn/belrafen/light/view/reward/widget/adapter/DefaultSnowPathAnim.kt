/*
 * Moves a view along a Path. Each frame puts the view's horizontal centre and its top on the point
 * at the same fraction of the path's length and turns the view by that fraction of viewRotation.
 * Once the view nears the parent's bottom, it turns back and shrinks.
 */
package cn.belrafen.light.view.reward.widget.adapter

import android.graphics.Path
import android.graphics.PathMeasure
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

import cn.belrafen.light.view.reward.widget.RedPacketSnowView

class DefaultSnowPathAnim(val parent: RedPacketSnowView, val animPath: Path, val viewRotation: Float, val view: View) : Animation() {

    val pathMeasure: PathMeasure
    val pathMeasurePoint: FloatArray
    val pathMeasureTan: FloatArray
    var isParentBottom: Boolean = false

    init {
        this.pathMeasure = PathMeasure(animPath, false)
        this.pathMeasurePoint = FloatArray(2)
        this.pathMeasureTan = FloatArray(2)
        this.isParentBottom = false

    }

    override fun applyTransformation(interpolatedTime: Float,
                                     t: Transformation?) {
        //Transformation t: 表示测量插入动画的状态
        //interpolatedTime:: 先算出当前时间动画的测量值, 0-1之间
        //关联Path:
        pathMeasure.getPosTan(pathMeasure.length * interpolatedTime, pathMeasurePoint, pathMeasureTan)
        view.x = pathMeasurePoint[0] - view.measuredWidth / 2
        view.y = pathMeasurePoint[1]

        val bottomHeight = parent.height - view.measuredHeight * 2
        // Example: a parent 1000 high and a view 100 high give bottomHeight 800; once that is
        // crossed, isParentBottom keeps the else branch for the rest of the run.
        if (view.y < bottomHeight && !isParentBottom) {
            view.rotation = viewRotation * interpolatedTime
        } else {
            //到达底部后回转并缩小
            view.rotation = viewRotation * (1 - interpolatedTime)

            isParentBottom = true
            // Scale runs from 1.5 toward 0.5; at interpolatedTime 0.8 it is 0.7.
            view.scaleX = 1.5f - interpolatedTime
            view.scaleY = 1.5f - interpolatedTime
        }

        //动画结束时重置状态
        if (java.lang.Float.compare(interpolatedTime, 1.0f) == 0) {
            // This reset lets the same instance start upright and in the upper branch if it runs
            // again.
            view.rotation = 0f
            isParentBottom = false
        }
    }
}
