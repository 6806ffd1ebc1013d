package com.belrafen.basic.view.game

import android.graphics.Canvas

/**
 * One thing on the GameView field. GameView draws it each frame and drops it once it is no
 * longer alive.
 */
interface GameElement {
    fun draw(canvas: Canvas)

    fun isAlive(): Boolean

    fun isKilled(): Boolean

    /** Whether a swipe at (x, y) hits it. */
    fun canKill(x: Int, y: Int): Boolean

    fun onKill()

    fun onStopTouch()
}
