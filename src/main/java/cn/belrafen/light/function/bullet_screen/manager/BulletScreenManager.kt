/*
 * Schedules bullet-screen items across a fixed number of text lines. Received entities wait in
 * readyQueue, are placed on a line when that line is free or its last item has moved far enough,
 * then scroll in movingQueue until they leave the view. onDraw() paints every moving item on its
 * line's baseline and, unless paused, posts one frame step to a background HandlerThread; that
 * step moves all items, drops finished ones and fills free lines. createBaseLine() must run before
 * onDraw(), and refreshReceiver is asked to redraw when items arrive or drawing resumes.
 */
package cn.belrafen.light.function.bullet_screen.manager

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.HandlerThread
import android.util.SparseArray

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.entity.BulletScreenEntity
import cn.belrafen.light.function.bullet_screen.BulletScreenConfig
import cn.belrafen.light.function.bullet_screen.instance.BulletScreen
import cn.belrafen.light.function.bullet_screen.instance.BulletScreenParser
import cn.belrafen.light.function.bullet_screen.receiver.BulletScreenReceiver

import java.util.LinkedList

class BulletScreenManager : BulletScreenReceiver {

    private val logTag = "BulletScreenManager_sign"

    private var parser: BulletScreenParser = BulletScreenParser()

    private val readyQueue: LinkedList<BulletScreen> = LinkedList()

    private val movingQueue: LinkedList<BulletScreen> = LinkedList()

    private var lineCount = 3

    private var hidden = false

    private val handlerThread = HandlerThread("bulletScreen")

    private var running = true

    private val drawRunnable = Runnable { runFrame() }

    /**
     * 行数对应的 当前显示在某一行的Logic对象
     */
    private val lineScreens: SparseArray<BulletScreen> = SparseArray(5)

    private val baseLines = SparseArray<Float>(5)

    private var lineSpacing = 0f

    var refreshReceiver : RefreshReceiver?= null
    init {
        handlerThread.start()
    }

    /**
     * Declared after the init block so the thread has already started and its looper exists when
     * this initializer runs.
     */
    private val handler = Handler(handlerThread.looper, null)

    @Synchronized
    private fun addBulletScreen(line : Int,screen: BulletScreen) {
        LogUtil.d(logTag,"addBulletScreenToList:$screen")

        lineScreens.put(line, screen)
        movingQueue.add(screen)
        // The line index is read by onDraw() to pick the baseline and by removeFinished() to free
        // the slot.
        screen.line = line
    }


    /**
     * Runs on the handler thread, and each step takes the lock separately, so an offer or a draw
     * can run between steps.
     */
    private fun runFrame() {
        moveAll()
        removeFinished()
        refreshLines()
    }

    @Synchronized
    private fun moveAll() {
        movingQueue.forEach {
            it.moving()
        }
    }

    @Synchronized
    private fun offerBulletScreen(entity: BulletScreenEntity) : Boolean {
        if (hidden) {
            LogUtil.d(logTag, "manager is hide.")
            return false
        }

        val item = parser.newInstance(entity)
        // When the backlog passes the configured limit, everything waiting is discarded before the
        // new item is added, so the newest item always survives.
        if (readyQueue.size > BulletScreenConfig.BULLET_SCREEN_TO_MATCH_AND_ALL_DELETE_NUMBER) {
            readyQueue.clear()
            LogUtil.d(logTag, "offerBulletScreen,to match ,all delete")
        }
        readyQueue.offer(item)

        LogUtil.d(logTag, "offerBulletScreen:$entity")


        // With nothing moving, no frame step is posted, so the item is placed on a line here
        // instead.
        if (movingQueue.isEmpty()) {
            assignReadyScreens()
        }
        refreshReceiver?.needRefresh()
        return true
    }

    @Synchronized
    private fun removeFinished() {
        val iterator = movingQueue.iterator()
        while (iterator.hasNext()) {
            val screen = iterator.next()
            if (screen.isMovingComplete()) {
                // Clear the slot only if it still points at this item, because a newer item on the
                // same line must keep it.
                if (screen == lineScreens[screen.line]) {
                    LogUtil.d(logTag, "delete bullet screen item is in lines array:${screen.line}")
                    lineScreens.put(screen.line,null)
                }
                iterator.remove()
            }
        }
    }

    @Synchronized
    private fun assignReadyScreens() {
        if (readyQueue.isEmpty()) {
            return
        }
        for (i in 0 until lineCount) {
            val list = lineScreens[i]
            if (list == null || list.isMovedEnough()) {
                val screen = try {
                    readyQueue.poll()
                } catch (e: Exception) {
                    null
                }
                if (screen == null){
                    return
                }
                addBulletScreen(i, screen)
                if (readyQueue.isEmpty()) {
                    LogUtil.d(logTag,"readyQueue is null ,break for")
                    break
                }
            }
        }
    }

    private fun refreshLines() {
        assignReadyScreens()
    }

    @Synchronized
    fun clear() {
        handler.removeCallbacks(drawRunnable)
        movingQueue.clear()
        readyQueue.clear()
        lineScreens.clear()
    }

    fun createBaseLine(offset: Float, lineSpacing: Float, step: Float) {
        this.baseLines.clear()
        this.lineSpacing = lineSpacing
        for (index in 0 until lineCount) {
            // With offset 0, spacing 20 and step 10, the baselines are 20, 50 and 80.
            val value = offset + (index + 1) * lineSpacing + index * step
            LogUtil.d(logTag, "createBaseLine:index:$index--->base line:$value")
            baseLines.put(index, value)
        }
    }

    fun hide() {
        clear()
        hidden = true
    }

    @Synchronized
    fun onDraw(canvas: Canvas, paint: Paint, viewWidth: Int) : Boolean {
        if (movingQueue.isEmpty()) {
            LogUtil.d(logTag,"onDraw:moving queue is null")
            return false
        }
        movingQueue.forEach {
            val baseLine = baseLines[it.line]
            it.draw(canvas, paint, baseLine, viewWidth)
        }

        // A paused manager still paints current positions but stops advancing them.
        if (!running) {
            return false
        }

        LogUtil.d(logTag,"post new runnable")

        handler.post(drawRunnable)
        return true
    }

    override fun onReceiverBulletScreen(entity: BulletScreenEntity) {
        offerBulletScreen(entity)
    }

    fun pause() {
        running = false
        handler.removeCallbacks(drawRunnable)
        LogUtil.d(logTag,"pause:and remove runnable")
    }

    fun resume() {
        running = true
        refreshReceiver?.needRefresh()
    }

    fun sign() {
        hidden = false
    }

    fun stop() {
        LogUtil.d(logTag,"mHandlerThread quit")
        clear()
        handlerThread.quit()
    }
}
