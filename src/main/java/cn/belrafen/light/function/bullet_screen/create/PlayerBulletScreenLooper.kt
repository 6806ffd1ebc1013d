/*
 * Releases bullets from a time-sorted list to a BulletScreenReceiver as the player's position
 * reaches each bullet's send_timestamp, working on its own HandlerThread. checkIndex queues a seek
 * message that binary-searches the list and sends everything already due, then schedules one
 * delayed message for the next future bullet. Each delayed message continues from nextIndex in the
 * same way, and every new schedule first cancels the old one, so at most one send waits at a time.
 * The on/off switch is read under a lock before scheduling.
 */
package cn.belrafen.light.function.bullet_screen.create

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.entity.BulletScreenEntity
import cn.belrafen.light.function.bullet_screen.receiver.BulletScreenReceiver
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary

/**
 * 根据播放器的播放位置，按弹幕的时间戳把弹幕列表依次发送给BulletScreenReceiver
 */
class PlayerBulletScreenLooper(val listener: BulletScreenReceiver) :
    Handler.Callback {

    val TAG = "BulletScreenManager_cr"

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Started at construction; list walking and receiver callbacks happen on this thread, not on
     * the main thread.
     */
    private val handlerThread = HandlerThread("Bullet screen").apply { start() }

    /**
     * 控制是否发送弹幕的开关
     *
     * */
    private var openBullet = true

    /**
     * 下一个应该要发送弹幕的index
     */
    private var nextIndex: Int = 0

    /**
     * 执行发送弹幕的handler
     */
    private val workHandler = Handler(handlerThread.looper, this)

    /**
     * 存放弹幕数据集合
     * 这个list应该是根据播放器position匹配时间戳来的
     */
    private var data: List<BulletScreenEntity>? = null

    /**
     * 当前的处理状态
     */
    var currentState: Int = 0

    /**
     * Handler的消息类型
     */
    companion object {
        /**
         * 发送下一条弹幕数据
         */
        private const val WHAT_SEND_NEXT = 988

        /**
         * 通过playerPosition计算出当前相应的index
         */
        private const val WHAT_SEEK_TO_POSITION = 989
    }

    /**
     * 交给子线程获取当前应该在什么位置
     * 利用二分查找匹配当前的index
     */
    private fun seekToPosition(playerCurrentTime: Int) {
        val data = this.data ?: return

        /**
         * 根据传过来的时间位置，搜寻应该从那个index开始发送
         */
        val findPosition = BulletScreenBinaryChop.search(playerCurrentTime, data)
        // A result of -1 starts sending at index 0; otherwise the found entry itself is passed
        // over and sending starts after it.
        LogUtil.d(TAG, "playerCurrentTime:$playerCurrentTime;find position:$findPosition")
        /**
         * 记录当前匹配到的位置
         */
        nextIndex = findPosition

        /**
         * 开始匹配出来后，紧接着发送
         */
        sendDueBullets(findPosition + 1)
    }//seek to position end


    /**
     * 让子线程根据播放器位置重新定位弹幕
     */
    private fun scheduleCheck(playerCurrentTime: Int) {
        // Cancels any waiting send and replaces any queued seek, so only the latest position is
        // searched; with no list, nothing is queued.
        cancelPending()
        val data = this.data
        if (data == null || data.isEmpty()) {
            return
        }
        workHandler?.removeMessages(WHAT_SEEK_TO_POSITION)
        workHandler?.obtainMessage(WHAT_SEEK_TO_POSITION, playerCurrentTime, 0)
            ?.sendToTarget()
    } //check index end


    /**
     * 发送指定时候后时间的Handler
     */
    private fun postDelayedSend(delayTime: Int) {
        cancelPending()
        // Shares the lock with updateOpenBulletState, so once the switch reads off, this path
        // queues nothing.
        synchronized(this) {
            if (!openBullet) {
                return
            }

            val msg = Message.obtain(workHandler, WHAT_SEND_NEXT)
            workHandler?.sendMessageDelayed(msg, delayTime.toLong())
        }
    }//postDelayedSend end

    /**
     * 移除等待发送的消息
     */
    private fun cancelPending() {
        workHandler?.removeMessages(WHAT_SEND_NEXT)
    } //pending end

    /**
     * 从startIndex开始发送已到时间的弹幕，遇到还没到时间的弹幕时延迟发送
     */
    private fun sendDueBullets(startIndex: Int) {
        val data = this.data ?: return
        // The position is read fresh rather than taken from the seek message, so bullets are
        // compared with where playback is now.
        val currentPlayerPosition = SinglePlayerPlayerLibrary.getCurrentPosition()
        val size = data.size
        for (i in startIndex until size) {
            val item = data[i]
            val sendTime = item.send_timestamp
            /*
             * sendTime小于等于了当前的时间，那么久应该马上发送
             */
            if (sendTime <= currentPlayerPosition) {
                // For example, at position 10000 with entries at 9800, 10000 and 10400, the first
                // two are sent in this pass, and the third is scheduled 400 ms later with
                // nextIndex pointing at it.
                listener.onReceiverBulletScreen(item)
                //反馈当前index和相对应的信息
                LogUtil.d(TAG, "根据播放器position:$currentPlayerPosition---发送了弹幕$item")
                continue
            } else {
                //反馈当前index和相对应的信息
                val computeTime = sendTime - currentPlayerPosition
                nextIndex = i
                LogUtil.d(TAG, "下一个弹幕会在:$computeTime ms后发送。 弹幕的时间是：$sendTime")
                // 延迟发送下一条
                postDelayedSend(computeTime)
                // 一个一个的发送，如果超过这个point，那么久循环等待听过handler延迟发送回调
                break
            }
        }
    }

    /**
     * After this, checkIndex queues nothing until setData supplies a list again.
     */
    fun clearData() {
        clearAction()
        data = null
    }


    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            WHAT_SEND_NEXT -> {
                // Resumes at the index saved when the delay was scheduled.
                sendDueBullets(nextIndex)
            }
            WHAT_SEEK_TO_POSITION -> {
                seekToPosition(msg.arg1)
            }
        }
        return true
    }

    /**
     * 状态置为1（正在检测），并根据播放器位置重新定位
     */
    fun checkIndex(currentPosition: Int) {
        LogUtil.d(TAG, "check player position:$currentPosition")
        currentState = 1
        scheduleCheck(currentPosition)
    }

    /**
     * 设置弹幕数据
     */
    fun setData(bulletScreenList: MutableList<BulletScreenEntity>) {
        // Replaces the list without resetting nextIndex or pending messages; PlayerBulletScreen
        // follows with checkIndex.
        data = bulletScreenList
    }

    fun clearAction() {
        cancelPending()
    }

    fun stop() {
        // Quitting drops queued messages, and the thread is not restarted, so this looper stays
        // stopped.
        handlerThread.quit()
        LogUtil.d(TAG, "stop:")
    }

    fun updateOpenBulletState(isOpenBullet: Boolean) {
        synchronized(this) {
            openBullet = isOpenBullet
        }
        // On re-enable, the position is located again rather than resumed from nextIndex, because
        // playback has moved while bullets were off.
        if (openBullet) {
            checkIndex(SinglePlayerPlayerLibrary.getCurrentPosition())
        } else {
            clearAction()
        }
    }
}
