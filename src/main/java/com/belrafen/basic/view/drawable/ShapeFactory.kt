package com.belrafen.basic.view.drawable

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

/**
 * Builds rounded-rectangle GradientDrawables (solid, gradient, stroked) and shadow drawables.
 * Radii and widths are in pixels.
 */
object ShapeFactory {

    fun newInstance(radius: Float, @ColorInt shapeColorInt: Int): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(shapeColorInt)
        }
    }

    fun newInstance(radius: Int, @ColorInt shapeColorInt: Int): Drawable = newInstance(radius.toFloat(), shapeColorInt)

    /** Two-colour gradient, left to right when isLeftToRight, else top to bottom. */
    fun newInstanceGradient(radius: Float, @ColorInt startColor: Int, @ColorInt endColor: Int, isLeftToRight: Boolean = false): Drawable {
        return gradient(radius, intArrayOf(startColor, endColor), isLeftToRight)
    }

    fun newInstanceGradient(radius: Int, @ColorInt startColor: Int, @ColorInt endColor: Int, isLeftToRight: Boolean = false): Drawable {
        return newInstanceGradient(radius.toFloat(), startColor, endColor, isLeftToRight)
    }

    /** Three-colour gradient through middleColor. */
    fun newInstanceGradient(radius: Float, @ColorInt startColor: Int, @ColorInt middleColor: Int, @ColorInt endColor: Int, isLeftToRight: Boolean): Drawable {
        return gradient(radius, intArrayOf(startColor, middleColor, endColor), isLeftToRight)
    }

    private fun gradient(radius: Float, colors: IntArray, isLeftToRight: Boolean): Drawable {
        val orientation = if (isLeftToRight) GradientDrawable.Orientation.LEFT_RIGHT else GradientDrawable.Orientation.TOP_BOTTOM
        return GradientDrawable(orientation, colors).apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
        }
    }

    /** Rounded fill with a shadow of shadowRadius around it; the shape is inset by shadowRadius. */
    fun newInstanceShadowDrawable(radius: Float, @ColorInt color: Int, @ColorInt shadowColor: Int, shadowRadius: Float): Drawable {
        return ShadowDrawable(RectF(shadowRadius, shadowRadius, shadowRadius, shadowRadius), radius, color, shadowRadius, 0f, 0f, shadowColor)
    }

    /** Rounded fill with a stroke of strokeWidth px. */
    fun newInstanceStrokeGradient(radius: Float, @ColorInt fillColor: Int, strokeWidth: Int, @ColorInt strokeColor: Int): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(fillColor)
            setStroke(strokeWidth, strokeColor)
        }
    }

    /** As newInstanceStrokeGradient, with the eight corner radii of GradientDrawable.setCornerRadii. */
    fun newInstanceStrokeGradientWidth(radii: FloatArray, @ColorInt fillColor: Int, strokeWidth: Int, @ColorInt strokeColor: Int): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = radii
            setColor(fillColor)
            setStroke(strokeWidth, strokeColor)
        }
    }
}
