/*
 * Holds the state of one falling item: its view, adapter position, flight path, animation and
 * start time.
 */
package cn.belrafen.light.view.reward.widget.adapter

import android.graphics.Path
import android.view.View
import android.view.animation.Animation

open class BaseHolder(val view: View) {
    //adapter位置
    var position: Int = 0
    //path小路
    var path: Path? = null
    //动画
    var anim: Animation? = null
    //开始的时间
    var startTime: Long = 0
}
