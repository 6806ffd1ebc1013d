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

/*
 * Function forms of the units above, as Kotlin callers write them: 50.getDp() and getDp(50).
 * Their JVM names differ so the property getters keep getDp/getDp2Float/getSp for Java.
 */
@JvmName("intGetDp")
fun Int.getDp(): Int = this.dp

@JvmName("floatGetDp")
fun Float.getDp(): Int = this.dp

@JvmName("getDpOf")
fun getDp(value: Int): Int = value.dp

@JvmName("intGetDp2Float")
fun Int.getDp2Float(): Float = this.dp2Float

@JvmName("getDp2FloatOf")
fun getDp2Float(value: Int): Float = value.dp2Float

@JvmName("intGetSp")
fun Int.getSp(): Float = this.sp

@JvmName("getSpOf")
fun getSp(value: Int): Float = value.sp

/**
 * Screen size in pixels, from the same system display metrics as the units above.
 */
object ScreenUtilsLibrary {

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}
