package com.belrafen.basic.view.game.element

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.belrafen.basic.view.game.GameElement
import com.belrafen.basic.view.screen.dp2Float
import kotlin.random.Random

/**
 * A fruit thrown up from the bottom of a width x height field, falling back under gravity. It is
 * alive until it drops below the field; a hit fruit shrinks away.
 */
class FruitGameElement(context: Context, private val width: Int, private val height: Int) : GameElement {

    private val radius = 24.dp2Float
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(Random.nextInt(128, 256), Random.nextInt(64, 200), Random.nextInt(0, 80))
    }
    private var x = Random.nextInt(width.coerceAtLeast(1)).toFloat()
    private var y = height + radius
    private var speedX = (Random.nextFloat() - 0.5f) * 8f
    // Enough upward speed to reach roughly the upper part of the field.
    private var speedY = -Math.sqrt(2.0 * GRAVITY * height * (0.6 + Random.nextDouble() * 0.3)).toFloat()
    private var killed = false
    private var scale = 1f

    override fun draw(canvas: Canvas) {
        x += speedX
        y += speedY
        speedY += GRAVITY
        if (killed) scale -= 0.1f
        if (scale > 0f) canvas.drawCircle(x, y, radius * scale, paint)
    }

    override fun isAlive(): Boolean = scale > 0f && !(speedY > 0 && y - radius > height)

    override fun isKilled(): Boolean = killed

    override fun canKill(x: Int, y: Int): Boolean {
        if (killed) return false
        val dx = x - this.x
        val dy = y - this.y
        return dx * dx + dy * dy <= radius * radius
    }

    override fun onKill() {
        killed = true
    }

    override fun onStopTouch() {}

    companion object {
        private const val GRAVITY = 0.5f
    }
}
