/*
 * An Animation that moves each coin along its hideAnimPath and shrinks its radius over two seconds
 * with acceleration. It invalidates the host view so that the coins are redrawn from the updated
 * entity fields. initialize records each coin's starting radius and builds one PathMeasure per
 * coin. applyTransformation then reads both lists by index, so the entity list must keep the same
 * size and order between the two calls.
 */
package cn.belrafen.light.view.coins

import android.graphics.PathMeasure
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation

class GoldCoinsAnimator(var view: View, var goldCoinsEntities: List<GoldCoinsEntity>) : Animation() {
    /**
     * Starting radii, captured in initialize, with the same indexes as goldCoinsEntities.
     */
    private val startRadius: MutableList<Float> = ArrayList()
    private val pathMeasures: MutableList<PathMeasure> = ArrayList()
    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation?) {
        super.applyTransformation(interpolatedTime, transformation)
        for ((index, goldCoinsEntity) in goldCoinsEntities.withIndex()) {
            val currentPos = FloatArray(2)
            val tan = FloatArray(2)
            val pathMeasure: PathMeasure = pathMeasures.get(index)
            // The distance along the path is proportional to interpolatedTime. For a path 200
            // long, time 0.5 places the coin at distance 100.
            pathMeasure.getPosTan(pathMeasure.length * interpolatedTime, currentPos, tan)
            goldCoinsEntity.x = currentPos[0]
            goldCoinsEntity.y = currentPos[1]
            val startRadiu: Float = startRadius.get(index)
            // The radius falls linearly from its start value to zero, so a start of 10 at time
            // 0.25 gives 7.5. A radius of exactly 1, the entity default, is left unchanged.
            goldCoinsEntity.radius = if (startRadiu == 1f) 1f else (startRadiu + (-startRadiu) * interpolatedTime)
            view.invalidate()
        }
    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        duration = 2000
        interpolator = AccelerateInterpolator()
        for (goldCoinsEntity in goldCoinsEntities) {
            startRadius.add(goldCoinsEntity.radius)
            pathMeasures.add(PathMeasure(goldCoinsEntity.hideAnimPath, false))
        }
    }


}
