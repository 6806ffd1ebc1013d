/*
 * Runs a touch game that redraws itself continuously. onDraw draws each GameElement, drops dead
 * ones, refills the list and paints the score. onTouchEvent kills elements that a moving finger
 * touches. Setting loop to false stops the redraws.
 */
package com.belrafen.basic.view.game

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.belrafen.basic.view.R
import com.belrafen.basic.view.game.element.FruitGameElement
import com.belrafen.basic.view.screen.getSp

class GameView : View {
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var score = 0
    private var missCount = 0

    var loop = true

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        initPaint(context, attrs)
    }

    private fun initPaint(context: Context, attrs: AttributeSet?) {
        textPaint.apply {
            color = resources.getColor(R.color.color_white)
            textSize = 18.getSp().toFloat()
        }
    }

    private val elementList = arrayListOf<GameElement>()
    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(resources.getColor(R.color.color_black))

        val itor = elementList.iterator()
        while (itor.hasNext()) {
            val element = itor.next()
            element.draw(canvas)
            val alive = element.isAlive()
            val killed = element.isKilled()
            // Removing through the iterator lets the list shrink during the loop; an element that
            // dies without being killed counts as a miss.
            if (!alive) {
                itor.remove()
                if (!killed) {
                    missCount++
                }
            }
        }

        //场上元素不足时补充新的水果
        if (elementList.size <= 2) {
            // Adds at most one element per frame; a list left with one element takes two frames to
            // get back to three.
            elementList.add(FruitGameElement(context, measuredWidth, measuredHeight))
        }
        canvas.drawText("得分：${score}，失误：${missCount}", 100f, 100f, textPaint)

        // Calling invalidate() inside onDraw schedules the next frame, which forms the game loop.
        if (loop) {
            invalidate()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        var count = 0
        // The do-while runs for count 0 and 1, so each size change adds two more elements.
        do {
            elementList.add(FruitGameElement(context, w, h))
            count++
        } while (count <= 1)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val currentX = event.x
        val currentY = event.y
        val itor = elementList.iterator()
        while (itor.hasNext()) {
            val element = itor.next()
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (element.canKill(currentX.toInt(), currentY.toInt())) {
                        element.onKill()
                        score++
                    }
                }
                MotionEvent.ACTION_UP -> element.onStopTouch()
            }
        }

        // Returning true for every event, ACTION_DOWN included, keeps the following MOVE and UP
        // events coming to this view.
        return true
    }
}
