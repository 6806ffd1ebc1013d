package com.belrafen.basic.view.util

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Colour of a resource, resolved with the view's context.
 */
@ColorInt
fun View.getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

/** Two-argument form; the JVM name differs from the extension's, which has the same signature. */
@ColorInt
@JvmName("getColorOfView")
fun getColor(view: View, @ColorRes colorRes: Int): Int = view.getColor(colorRes)
