/*
 * Presents the page's error state from an inflated layout with a refresh button. When connected, a
 * tap on the button asks the owner to retry. When the network is down, the tap instead shows a
 * network-check toast at most once every two seconds. showRetryView and hideRetryView only switch
 * visibility between VISIBLE and GONE.
 */
package cn.belrafen.light.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.state_view.PageState
import com.belrafen.basic.view.state_view.StateRetryView
import com.belrafen.basic.view.util.getColor

class LightningStateRetryView : FrameLayout, StateRetryView {

    private var refreshButton: TextView? = null
    private var lastToastTime: Long = 0

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    /**
     * Assigned by the page that owns this view; while it is null, taps made with a connection do
     * nothing.
     */
    override var retryListener: PageState.RetryClickListener? = null

    private fun initView(context: Context, attrs: AttributeSet?){
        LayoutInflater.from(context).inflate(R.layout.view_common_state_retry, this)
        refreshButton = findViewById(R.id.view_common_state_retry_refresh_btn)
        val refreshBackground = ShapeFactory.newInstanceStrokeGradient(
            36.getDp2Float(),
            getColor(R.color.transparency),
            2.getDp(),
            getColor(R.color.color_f86b3a)
        )
        refreshButton?.background = refreshBackground
        refreshButton?.setOnClickListener {
            if (!NetworkUtil.isNetWorkConnected) {
                // lastToastTime starts at 0, so the first offline tap always shows the toast. With
                // later taps at 1500 ms and 2100 ms after it, the 1500 ms tap is dropped and the
                // 2100 ms one shows it again.
                if (System.currentTimeMillis() - lastToastTime < 2000) {
                    return@setOnClickListener
                }
                lastToastTime = System.currentTimeMillis()
                ToastUtil.showToast("请检查您的网络")
                return@setOnClickListener
            }
            // Reached only when connected, so offline taps never reach the retry listener.
            retryListener?.onRetry()
        }
    }

    override fun hideRetryView() {
        visibility = View.GONE
    }

    override fun showRetryView() {
        visibility = View.VISIBLE
    }
}
