/*
 * Creates an instance through the receiver's Context constructor; a null context, null receiver or
 * non-View result gives null.
 */
package com.belrafen.basic.view.util

import android.content.Context
import android.view.View

fun <T : Any> Class<T>?.newInstanceStateView(context: Context?): T? {
    if (context == null) return null
    val fromConstructor = (this?.getConstructor(Context::class.java))?.newInstance(context)
    if (fromConstructor !is View) return null
    return fromConstructor as T
}
