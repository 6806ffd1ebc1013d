/*
 * Shows a red packet reward dialog whose front face offers the reward and whose back face shows
 * the amount received. onCreate binds the views, fills the text from the entity, and starts
 * observing the receive result, in that order. New users flip to the back face locally when they
 * tap receive. Other users send a request through the per-dialog model, and the observer flips the
 * card or reports failure. Two countdown jobs, one for the packet's lifetime and one for auto
 * close, are shared with dismiss, which cancels and clears both.
 */
package cn.belrafen.light.view.reward

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.entity.RedPacketEntity
import cn.belrafen.light.request.RedPacketModel
import cn.belrafen.light.request.redPacketModelInstance
import cn.belrafen.light.track.util.track
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.util.ClickEventUtils
import cn.belrafen.light.util.countDownTime
import cn.belrafen.light.util.anim.AnimUtil
import kotlinx.coroutines.Job

/**
 * mIsNew picks the local flip instead of a network request; receive results are only observed when
 * mContext is an AppCompatActivity.
 */
class RedPacketInfoDialog(
    var mContext: Context,
    var mRedPacketEntity: RedPacketEntity? = null,
    var mCountDownTime: Int = 0,
    var mIsNew: Boolean = true
) : Dialog(mContext, R.style.dialog_fully_transparent_style), View.OnClickListener {
    private lateinit var firstRewardName: TextView
    private lateinit var firstRewardTip: TextView
    private lateinit var secondRewardName: TextView
    private lateinit var secondRewardAmount: TextView
    private lateinit var secondRewardAmountUnit: TextView
    private lateinit var secondRewardTip: TextView
    /**
     * The back face counts down from this many seconds before the dialog closes itself.
     */
    private var autoCloseSeconds: Int = 5
    private lateinit var firstView: LinearLayout
    private lateinit var secondView: LinearLayout
    private var rewardCountDownJob: Job? = null
    private var autoCloseJob: Job? = null
    /**
     * A model owned by this dialog whose LiveData carries receive results; it is separate from
     * redPacketModelInstance, which is only stopped in dismiss.
     */
    private val redPacketModel = RedPacketModel()
    private lateinit var closeImg: ImageView
    private lateinit var receiveBtn: ImageView
    private lateinit var receiveSuccessBtn: ImageView
    /**
     * Set on a receive tap and cleared on failure, so the first countdown ending mid-request does
     * not close the dialog.
     */
    private var isReceiving = false

    private  var receiveListener: OnReceiveListener? = null


    /**
     * With autoCloseSeconds 5, the tip ticks 5s, 4s… and then dismiss runs.
     */
    private fun startAutoCloseCountDown() {
        autoCloseJob = countDownTime(autoCloseSeconds,{
            //倒计时时间
            secondRewardTip.text = "${it}s后自动关闭"
        }, {
            //倒计时完成时执行
            dismiss()
        })
    }

    /**
     * 埋点模型
     */
    private val trackNode by track()

    /**
     * Cancelling and nulling both jobs means a countdown that finishes after close cannot act on
     * the dialog again.
     */
    override fun dismiss() {
        super.dismiss()
        redPacketModelInstance.stopRedPacketCountDown()
        autoCloseJob?.cancel()
        rewardCountDownJob?.cancel()

        autoCloseJob = null
        rewardCountDownJob = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_reward_info)
        // The back key and outside taps cannot close it; only the buttons or the countdowns can.
        setCancelable(false)
        initViews()
        // Must follow initViews, because the lateinit views would throw if read before they are
        // assigned.
        setRewardText()
        observeReceiveResult()
    }

 private  fun initViews(){
     isReceiving = false
        firstView = findViewById(R.id.dialog_reward_info_first)
        secondView = findViewById(R.id.dialog_reward_info_second)
        closeImg = findViewById(R.id.dialog_reward_close_img)
        firstRewardName = findViewById(R.id.dialog_reward_info_reward_name_txt)
        receiveBtn = findViewById(R.id.dialog_reward_info_receive_btn)
        firstRewardTip = findViewById(R.id.dialog_reward_info_first_tip_txt)
        receiveSuccessBtn = findViewById(R.id.dialog_reward_info_receive_success_btn)

        secondRewardName = findViewById(R.id.dialog_reward_info_reward_name_second_txt)
        secondRewardAmount = findViewById(R.id.dialog_reward_info_amount_txt)
        secondRewardAmountUnit = findViewById(R.id.dialog_reward_info_amount_unit_txt)
        secondRewardTip = findViewById(R.id.dialog_reward_info_second_tip_txt)
     secondView.setOnClickListener(this)
     closeImg.setOnClickListener(this)
     receiveBtn.setOnClickListener(this)
     receiveSuccessBtn.setOnClickListener(this)
    }


    /**
     * New users get the fixed amount and no countdown. For other users, a type other than "1" or
     * "2" keeps the layout's default name.
     */
    private  fun setRewardText() {
        if (mIsNew) {
            firstRewardName.text = "新人专享大红包"
            secondRewardName.text = "新人专享大红包"
            firstRewardTip.text = "仅限新用户"
            secondRewardAmount.text = mRedPacketEntity?.fixed_watch_coins_num ?: ""
            secondRewardAmountUnit.text = mRedPacketEntity?.amountUnit ?: ""
        } else {
            startFirstCountDown()
            if (mRedPacketEntity?.red_packet_type == "1") {
                firstRewardName.text = "准时准点大红包"
                secondRewardName.text = "准时准点大红包"
            } else if (mRedPacketEntity?.red_packet_type == "2") {
                firstRewardName.text = "幸运观影大红包"
                secondRewardName.text = "幸运观影大红包"
            }
        }
    }

    private  fun startFirstCountDown() {
        // A zero or negative time leaves rewardCountDownJob null, so the packet never expires and
        // a failed receive never closes the dialog.
        if (mCountDownTime <= 0) return
         // 开始倒计时
          rewardCountDownJob = countDownTime(mCountDownTime,
              {
                  firstRewardTip.text = "${it}s后红包消失"

              },
              {
                  // E.g. with 10s, a tap at 8s left followed by a slow reply means the countdown
                  // reaches 0 without closing; the reply then decides.
                  if (!isReceiving) {
                      dismiss()
                  }
              })

    }


    @SuppressLint("SetTextI18n")
    private  fun observeReceiveResult() {
        if (mContext is AppCompatActivity) {
            // The observer is tied to the activity's lifecycle, so results stop arriving once it
            // is destroyed.
            redPacketModel.receiveRedPacketEntity.observe(mContext as AppCompatActivity) { receiveEntity ->
                if (receiveEntity.status) {
                    receiveEntity.let {
                        // The amount returned by the server replaces whatever amount was shown
                        // before.
                        secondRewardAmount.text = "${it.coin_num}"
                        AnimUtil.frontAndBackAnim(firstView, secondView)
                        startAutoCloseCountDown()
                        receiveListener?.onReceiveSuccess(mIsNew)
                    }
                } else {
                    ToastUtil.showToast("领取失败")
                    isReceiving = false
                    // This closes the dialog only when the lifetime countdown already ran out
                    // during the request; otherwise the user may tap receive again.
                    if (rewardCountDownJob?.isCompleted == true) {
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_reward_close_img -> dismiss()
            R.id.dialog_reward_info_receive_success_btn -> {
                trackReceiveClick()
                dismiss()
            }
            R.id.dialog_reward_info_receive_btn -> {
                // The double-click guard runs before isReceiving is set and before tracking, so
                // rapid taps send one request.
                if (ClickEventUtils.isFastDoubleClick()) return
                isReceiving = true
                trackReceiveClick()
                // New users flip without a request, and the receive listener is not called for
                // them.
                if (mIsNew) {
                    AnimUtil.frontAndBackAnim(firstView, secondView)
                    startAutoCloseCountDown()
                } else {
                    redPacketModel.requestRedPacke(mRedPacketEntity?.red_packet_code)
                }

            }
        }
    }
    private fun trackReceiveClick() {
        trackNode["cur_page"] = "P0014"
        // Both the type field and the button field take red_packet_type; with a null entity, every
        // field is set to null.
        trackNode["red_package_type"] = mRedPacketEntity?.red_packet_type
        trackNode["package_button"] = mRedPacketEntity?.red_packet_type
        trackNode["red_package_id"] = mRedPacketEntity?.red_packet_code
        trackEvent("C0232")
    }
    interface OnReceiveListener {
        fun onReceiveSuccess( isNew: Boolean)
    }

    fun setOnReceiveListener(onReceiveListener: OnReceiveListener) {
        this.receiveListener = onReceiveListener
    }
}
