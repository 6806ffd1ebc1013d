/*
 * Places a red packet entrance view and a profit entrance view from the cover_reward layout over
 * the player. Both are looked up when the receiver is bound. Only the red packet view is then
 * configured: it is given a screen direction of true and told to initialise its data. Player,
 * receiver and error events are ignored.
 */
package cn.belrafen.light.function.cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.belrafen.light.R
import cn.belrafen.light.view.reward.ProfitEntranceView
import cn.belrafen.light.view.reward.RedPacketEntranceView
import com.belrafen.base.player.receiver.BaseCover

class RedPacketCover(context: Context) : BaseCover(context) {

    var mRedPacketView: RedPacketEntranceView? = null

    var mProfitEntranceView: ProfitEntranceView? = null
    var frameLayout: FrameLayout? = null


    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
    }

    override fun onCreateCoverView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.cover_reward, null)
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        mRedPacketView = findViewById(R.id.cover_reward_view)
        mProfitEntranceView = findViewById(R.id.cover_profit_view)
        // Safe calls skip configuration when the lookup found no view.
        mRedPacketView?.setScreenDirection(true)
        mRedPacketView?.initData()
    }

    /**
     * Reports layer 64 and priority 1 to the cover host.
     */
    override fun getCoverLayer(): Int {
        return 64
    }

    override fun getCoverPriority(): Int {
        return 1
    }
}
