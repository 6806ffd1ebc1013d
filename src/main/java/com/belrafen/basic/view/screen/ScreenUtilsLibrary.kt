package com.belrafen.basic.view.screen

import android.content.res.Resources
import android.graphics.Paint
import android.util.TypedValue

/**
 * Uses the system display metrics, not this context's, and toInt truncates. At density 1.5, 3.5f
 * gives 5.25, which becomes 5.
 */
val Float.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    ).toInt()

val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

val Float.dp2Float: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

val Int.dp2Float: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

/**
 * 获取文字的baseline偏移量,不包含paddingBottom和paddingTop
 */
fun Paint.getBaseLineOffsetCenter(): Float {
    val fontMetrics = this.fontMetrics
    val bottom = fontMetrics.bottom
    val top = fontMetrics.top
    val height = bottom - top
    // Add this to a vertical centre to get the baseline. With top -10 and bottom 3: height 13, so
    // 6.5 - 3 = 3.5.
    return height / 2 - bottom
}

/**
 * SP also applies the user's font scale, unlike dp.
 */
val Int.sp: Float
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
        )
    }
