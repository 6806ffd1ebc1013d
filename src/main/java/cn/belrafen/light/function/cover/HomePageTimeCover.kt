/*
 * Shows the player's position as "current/total" text in a rounded grey label, refreshing it from
 * timer callbacks only while an internal flag allows it. Player events set and clear that flag and
 * reset the label to zeros, and on attach the flag is also set when the player reports state 3 or
 * 4. One event restarts playback from zero and notifies replayListener. On the start event, the
 * start position is moved to zero when the saved start lies within ten seconds of the end.
 */
package cn.belrafen.light.function.cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.belrafen.base.util_lib.PlayerTimeFormatUtil
import cn.belrafen.light.R
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import kotlin.math.absoluteValue

/**
 * 封装播放器的time的显示
 */
class HomePageTimeCover(context: Context?) :
    BaseCover(context), OnTimerUpdateListener {

    private lateinit var timeStrTextView : TextView
    /**
     * Gates onTimerUpdate. It starts false, so the label keeps its reset text until an enabling
     * event or the attach-time state check sets it.
     */
    private var timeUpdateEnabled: Boolean = false
    var replayListener : OnReplayListener? = null

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        // Resets the label before the state check, so a reattached cover never shows stale time.
        resetStatus()
        //检测下默认
        getPlayerStateGetter()?.apply {
            if(state == 3 || state == 4){
                timeUpdateEnabled = true
            }
        }
    }

    override fun onCreateCoverView(context: Context?): View {
        val inflate = LayoutInflater.from(context).inflate(R.layout.cover_home_page_time, null)
        timeStrTextView = inflate.findViewById(R.id.cover_home_page_time_view)
        timeStrTextView.background = ShapeFactory.newInstance(
            getDp2Float(2),
            getContext().resources.getColor(R.color.color_444444)
        )
        return inflate
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99050, -99007, -99001 -> {
                timeUpdateEnabled = false
                resetStatus()
            }
            -99018, -99015, -99006, -99004 -> timeUpdateEnabled = true
            -99016 -> {
                // Seeks to 0 and resumes through the shared player library, and notifies the
                // listener between the two calls.
                requestSeek(0)
                replayListener ?.onStartReplay()
                SinglePlayerPlayerLibrary.resume()
            }
            -99005 -> timeUpdateEnabled = false
        }
        if (eventCode == -99018) {
            // 起播位置离结尾不足10秒时从头播放
            SinglePlayerPlayerLibrary.run {
                // Inside run, mDataSource and duration belong to SinglePlayerPlayerLibrary; the
                // return leaves onPlayerEvent entirely when there is no data source.
                val dataSourceInstance = mDataSource ?: return
                // Uses the absolute gap, so a start of 95000 with a duration of 100000 gives 5000,
                // below 10000, and playback is set to start at 0.
                if ((dataSourceInstance.startPos - duration).absoluteValue < 10000) {
                    setStartPosition(0)
                }
            }
        }
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onTimerUpdate(current: Int, duration: Int, bufferPercentage: Int) {
        if (!timeUpdateEnabled) {
            return
        }
        val currentTime = PlayerTimeFormatUtil.formatMillisecondTimeStr(current)
        val totalTime = PlayerTimeFormatUtil.formatMillisecondTimeStr(duration)
        timeStrTextView.text = "$currentTime/$totalTime"
    }

    fun resetStatus() {
        timeStrTextView.text = "00:00/00:00"
    }

    interface OnReplayListener{
        fun onStartReplay()
    }

}
