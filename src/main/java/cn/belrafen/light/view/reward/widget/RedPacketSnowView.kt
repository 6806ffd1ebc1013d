/*
 * Plays a staggered run of item views from a BaseRedPacketSnowAdapter, one view per data item.
 * start posts rewardRunnable after 500ms. Each run calls dispatchNextReward, which checks that
 * items remain and then calls addRewardView. addRewardView inflates and binds a holder, starts its
 * animation and posts the next run, so the chain goes on until adapterPosition passes the last
 * item. When an animation ends, its view is removed and the listeners are told once all items are
 * done. stopAndClear and detaching cancel the pending run and remove every child.
 */
package cn.belrafen.light.view.reward.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.view.reward.widget.adapter.BaseHolder
import cn.belrafen.light.view.reward.widget.adapter.BaseRedPacketSnowAdapter

class RedPacketSnowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val TAG = RedPacketSnowView::class.java.simpleName

    var redPacketSnowAdapter: BaseRedPacketSnowAdapter<*>? = null
    var listener: OnRedPacketSnowListener? = null
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Index of the next item to show. start resets it to 0, each added view copies it into
     * holder.position, and it is then incremented.
     */
    var adapterPosition = 0

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {

    }

    fun <T> setAdapter(adapter: BaseRedPacketSnowAdapter<T>) {
        this.redPacketSnowAdapter = adapter
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnRewardListener(listener: OnRedPacketSnowListener) {
        this.listener = listener
    }

    /**
     * A single stored Runnable lets removeCallbacks cancel exactly the pending step.
     */
    val rewardRunnable = Runnable {
        dispatchNextReward(this)
    }

    fun start(isClear: Boolean = false) {
        // With no adapter, start only logs and returns, so no state is changed.
        if (redPacketSnowAdapter == null) {
            LogUtil.d(TAG, "没有适配器就开始不了！！")
            return
        }
        if (isClear) {
            stopAndClear()
        }

        adapterPosition = 0
        // The pending run is removed before posting, so calling start again does not run two
        // chains in parallel.
        removeCallbacks(rewardRunnable)
        postDelayed(rewardRunnable, 500)
    }

    /**
     * 停止并清除动画
     */
    fun stopAndClear(listener: OnStopOrClearAnimEndListener? = null) {
        // The default argument of null clears any listener set by an earlier call.
        mOnStopOrClearAnimEndListener = listener
        this.visibility = View.GONE
        removeCallbacks(rewardRunnable)
        if (childCount > 0) {
            for (i in childCount - 1 downTo 0) {
                val view = getChildAt(i)
                view?.clearAnimation()
            }
        }
        removeAllViews()
    }

    var mOnStopOrClearAnimEndListener: OnStopOrClearAnimEndListener? = null

    interface OnStopOrClearAnimEndListener{
        fun onAnimEnd()
    }

    /**
     * Offset in ms of the item added most recently. It turns each item's offset into a delay
     * relative to the previous one.
     */
    private var lastStartTime: Long = 0

    private fun dispatchNextReward(view: RedPacketSnowView) {
        view.visibility = View.VISIBLE
        val redPacketSnowAdapter = view.redPacketSnowAdapter
        val rewardCount = redPacketSnowAdapter?.datas?.size
        // The chain ends here because nothing new is posted. With 3 items, position 3 is greater
        // than 2, so it returns. A null list makes isNullOrEmpty true, which short-circuits before
        // the !! is reached.
        if (rewardCount == 0 || redPacketSnowAdapter?.datas.isNullOrEmpty() || view.adapterPosition > rewardCount!!.minus(
                1
            )
        ) {
            return
        }

        redPacketSnowAdapter?.let { addRewardView(it) }

        invalidate()
    }

    /**
     * 展示一个礼物
     */
    private fun addRewardView(redPacketSnowAdapter: BaseRedPacketSnowAdapter<*>) {

        if (adapterPosition == 0) {
            listener?.onRewardStart()
        }

        val view = LayoutInflater.from(context)
            .inflate(redPacketSnowAdapter.layoutId, this, false)

        // If the adapter returns null, a plain BaseHolder wraps the inflated view.
        var holder = redPacketSnowAdapter.onCreateViewHolder(view)
        if (null == holder) {
            holder = BaseHolder(view)
        }
        holder.position = adapterPosition
        addView(holder.view)

        redPacketSnowAdapter.onBindViewHolder(this, holder)

        holder.anim = redPacketSnowAdapter.onBindViewHolderAnim(this, holder)

        holder.anim?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {

                //动画结束后删除view
                removeView(holder.view)

                //如果礼物全部展示完了
                val rewardCount = redPacketSnowAdapter.datas?.size ?: 0
                // The stop callbacks fire when no children remain, or when the item that ended is
                // the last one. For example, with 3 items, position 2 gives 3 <= 3.
                if (0 == childCount
                    || rewardCount <= holder.position + 1
                ) {
                    //礼物全部显示完之后，可以停止layout
                    listener?.onRewardStop()
                    mOnStopOrClearAnimEndListener?.onAnimEnd()
                }

            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        // Each item is offset by position times an even share of the animation duration, using
        // integer division. For example, a 3000ms duration and 5 items give 600ms steps, so item 2
        // starts at 1200.
        holder.startTime = adapterPosition *
                ((holder.anim?.duration ?: 0) / (redPacketSnowAdapter.datas?.size ?: 1))
        holder.view.startAnimation(holder.anim)

        holder.view.setOnClickListener {
            handleItemClick(this, holder, redPacketSnowAdapter, it)
        }
        // The next item is scheduled by the gap for the current item. In the 600ms example, item 0
        // posts with 0ms delay, so item 1 follows at once. Item 1 then posts 600ms, and so on.
        postDelayed(rewardRunnable, holder.startTime - lastStartTime)
        lastStartTime = holder.startTime
        adapterPosition++


    }

    private fun handleItemClick(
        view: RedPacketSnowView,
        holder: BaseHolder,
        redPacketSnowAdapter: BaseRedPacketSnowAdapter<*>,
        clickedView: View
    ) {
        // The click passes the data item at the holder's position, or null if the adapter's datas
        // is null.
        onItemClickListener?.onItemClick(
            holder.view,
            holder.position,
            redPacketSnowAdapter.datas?.get(holder.position)
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing on detach stops queued runs from adding views to a view that is no longer
        // shown.
        stopAndClear()
    }

    /**
     * 礼物项的点击监听
     */
    interface OnItemClickListener {

        fun onItemClick(giftModuleView: View, position: Int, item: Any?)
    }
}
