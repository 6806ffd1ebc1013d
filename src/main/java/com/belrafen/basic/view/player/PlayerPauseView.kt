/*
 * Image button that shows either a play or a pause icon, both taken from XML attributes.
 * setSignState records which one is showing and swaps the drawable, and isSignPause reports it
 * back.
 */
package com.belrafen.basic.view.player

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.belrafen.basic.view.R

/**
 * 暂停按钮
 */
class PlayerPauseView constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatImageView(context, attrs) {

    private var signPause = false
    /**
     * Both icon IDs stay 0 when no attributes are given, as with the one-argument constructor,
     * because readAttributes skips null attrs.
     */
    private var playIconResId = 0
    private var pauseIconResId = 0

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.PlayerPauseView)
            signPause = attributes.getBoolean(R.styleable.PlayerPauseView_is_sign_pause_icon, false)
            playIconResId = attributes.getResourceId(R.styleable.PlayerPauseView_play_icon, 0)
            pauseIconResId = attributes.getResourceId(R.styleable.PlayerPauseView_pause_icon, 0)
            attributes.recycle()
        }
    }

    /**
     * 是否显示暂停图标
     */
    fun isSignPause(): Boolean = signPause

    /**
     * 设置播放状态，是播放还是暂停状态
     */
    fun setSignState(isSignPauseIcon: Boolean) {
        signPause = isSignPauseIcon
        if (signPause) {
            setImageResource(pauseIconResId)
        } else {
            setImageResource(playIconResId)
        }
    }

    /**
     * Attributes must be read first, otherwise the initial icon would use the 0 IDs.
     */
    init {
        readAttributes(context, attrs)
        // 设置是否是暂停状态
        setSignState(signPause)
    }

    constructor(context: Context) : this(context, null)

}
