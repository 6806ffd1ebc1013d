/*
 * Rotates a view about its vertical centre line. Each frame interpolates the angle linearly and
 * adds a Camera Z offset, which grows from 0 to mDepthZ when mReverse is set and shrinks from
 * mDepthZ to 0 otherwise.
 */
package cn.belrafen.light.util.anim

import android.graphics.Camera
import android.view.animation.Animation
import android.view.animation.Transformation

class RotateYAnim(
        var mFromDegrees: Float, var mToDegrees: Float,
        var mDepthZ: Float = 0F,
        var mReverse: Boolean) : Animation() {

    private var pivotX = 0F
    private var pivotY = 0F
    private var camera: Camera = Camera()

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)

        // Integer division, so a 101 px wide view gets pivot 50.
        pivotX = (width / 2).toFloat()
        pivotY = (height / 2).toFloat()
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime

        val matrix = t.matrix

        // save and restore keep the camera translation and rotation from piling up across frames.
        camera.save()
        if (mReverse) {
            camera.translate(0F, 0F, mDepthZ * interpolatedTime)
        } else {
            camera.translate(0F, 0F, mDepthZ * (1F - interpolatedTime))
        }
        camera.rotateY(degrees)
        camera.getMatrix(matrix)
        camera.restore()

        // Moving the pivot to the origin before and back after makes the camera rotation turn
        // about the view's centre rather than its top-left corner.
        matrix.preTranslate(-pivotX, -pivotY)
        matrix.postTranslate(pivotX, pivotY)
    }

}
