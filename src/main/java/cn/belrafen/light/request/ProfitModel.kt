/*
 * Turns playback time of the shared player into red-packet reward requests and reports progress to
 * registered OnProfitListeners. init registers login and logout listeners that onDestroy removes,
 * and monitorProfitFun is meant to be called repeatedly, adding one unit of viewing time per call
 * while the player is playing. For a logged-in user, the next_required_time of the last
 * RedPacketEntity sets the target, and passing it triggers requestRedPacket. The result goes to
 * listeners through onNewData, and qualifying red packets are also handed to
 * redPacketModelInstance. Logged-out users get a fixed 15-tick countdown instead.
 */
package cn.belrafen.light.request

import android.text.TextUtils

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.light.activity.LoginActivity
import cn.belrafen.light.activity.addOnLoginListener
import cn.belrafen.light.activity.removeLoginListener
import cn.belrafen.light.entity.LoginUserInfoEntity
import cn.belrafen.light.entity.RedPacketEntity
import cn.belrafen.light.entity.UserEntity
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.util.ChannelUtil
import cn.belrafen.light.util.user.UserManagerPumpkin

import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary

import java.util.HashMap

import retrofit2.Call
import retrofit2.Response

/**
 * 收益相关控制类
 */
class ProfitModel {

    private val logTag = ProfitModel::class.java.simpleName

    /**
     * Counts ticks while playing. It is reset to zero on login, on logout, after every request
     * result and when the logged-out countdown passes 15.
     */
    private var viewingTime = 0

    /**
     * Set before enqueuing and cleared in both callbacks, so requestRedPacket returns early while
     * a call is in flight.
     */
    private var requesting = false//是否正在请求，防止多次请求

    var call: Call<RedPacketEntity>? = null
    /**
     * Null until the first success. A failure leaves the previous value in place.
     */
    var redPacketEntity: RedPacketEntity? = null//拿到的最新的RedPacketEntity

    private val profitListeners = mutableListOf<OnProfitListener>()

    /**
     * A newly logged-in user starts counting from zero.
     */
    private val loginListener = object : LoginActivity.OnLoginListener {
        override fun onLoginSuccess(loginEntity: LoginUserInfoEntity, userEntity: UserEntity) {
            viewingTime = 0
        }

        override fun onLoginFail(errorCode: String) {
        }
    }

    private val logoutListener = object : UserManagerPumpkin.OnLogoutListener {
        override fun onLogout() {
            viewingTime = 0
        }
    }

    /**
     * 如果播放器正在播放，
     * 则累加观影时间并刷新倒计时，
     * 超过15次则重置并返回一个空的RedPacketEntity给界面
     */
    private fun tickViewingTime() {
        // Ticks count only during playback. For example, ticks 1 to 15 send onTimeRefresh(15, n),
        // and the 16th gives 16 > 15, so the count resets and listeners get onNewData(null).
        if (SinglePlayerPlayerLibrary.isPlaying) {
            if (++viewingTime > 15) {
                viewingTime = 0
                profitListeners.forEach {
                    it.onNewData(null)
                }
            } else {
                profitListeners.forEach {
                    it.onTimeRefresh(15, viewingTime)
                }
            }
        }
    }

    /**
     * 请求获取各种红包相关数据
     * @param sid 播放的电影的sid
     */
    private fun requestRedPacket(sid: String) {
        if (!UserManagerPumpkin.isLogin()) return
        if (requesting) return
        requesting = true

        val map = HashMap<String, String>()
        map["user_id"] = UserManagerPumpkin.getUserId().toString() + ""
        map["timestamp"] = System.currentTimeMillis().toString() + ""
        map["channel"] = ChannelUtil.getChannel()
        map["movie_id"] = sid
        call?.cancel()
        call = getApiServiceInstance().getRedPacketCalculate(map)
        call?.enqueue(object : BaseRetrofitCallBack<RedPacketEntity>() {
            override fun isSkipErrorCodeAction(): Boolean = true

            override fun onSuccess(call: Call<RedPacketEntity>, response: Response<RedPacketEntity>, entity: RedPacketEntity) {
                requesting = false
                // Resetting here makes the next countdown start from the new entity's
                // next_required_time.
                viewingTime = 0
                redPacketEntity = entity
                profitListeners.forEach {
                    it.onNewData(entity)
                }
                LogUtil.d(logTag, "请求 : onSuccess , 是否是红包：${entity.red_packet_status}")
                // Only a packet with a true status and non-empty type and code is time-stamped,
                // sent to redPacketModelInstance listeners and stored there. Other responses still
                // reach profit listeners above.
                if (entity.red_packet_status && !TextUtils.isEmpty(entity.red_packet_type) && !TextUtils.isEmpty(entity.red_packet_code)) {
                    entity.lastRequestTime = System.currentTimeMillis()//记录请求的时间
                    redPacketModelInstance.onRewardRequestListeners.forEach {
                        it.onSuccess(entity)
                    }
                    redPacketModelInstance.redPacketDataEntity = entity
                }
            }

            // The old redPacketEntity is kept, the count is reset and listeners are told there is
            // no data.
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<RedPacketEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                LogUtil.d(logTag, "请求 : onFailureWithErrorMessage")
                requesting = false
                viewingTime = 0
                profitListeners.forEach {
                    it.onNewData(null)
                }
            }
        })
    }

    fun addOnProfitListeners(onProfitListener: OnProfitListener) {
        // Duplicates are ignored, so each listener is notified once per event.
        if (!profitListeners.contains(onProfitListener)) {
            profitListeners.add(onProfitListener)
        }
    }

    fun init() {
        addOnLoginListener(loginListener)
        UserManagerPumpkin.addOnLogoutListener(logoutListener)
    }

    fun monitorProfitFun() {
        try {
            // Logged-out users only get the fixed local countdown and no network request.
            if (!UserManagerPumpkin.isLogin()) {
                tickViewingTime()
                return
            }
            //监测
            if (!NetworkUtil.isNetWorkConnected) return
            val mDataSource = SinglePlayerPlayerLibrary.getMDataSource()
            val sid = mDataSource?.sid
            if (TextUtils.isEmpty(sid)) return

            val mNextRequiredTime = redPacketEntity?.next_required_time

            // Without an entity or a required time there is nothing to count toward, so a request
            // is made straight away.
            if (redPacketEntity == null || TextUtils.isEmpty(mNextRequiredTime)) {
                requestRedPacket(sid!!)
                return
            }
            if (SinglePlayerPlayerLibrary.isPlaying) {
                viewingTime++
                LogUtil.d(logTag, "mOnProfitListeners数量：${profitListeners.size} mViewingTime ： $viewingTime" +
                        ", 总时间：${Integer.parseInt(redPacketEntity!!.next_required_time!!)}")
                // For example, with next_required_time "30", ticks 1 to 30 only refresh, and tick
                // 31 gives 31 > 30 and requests. A total of 0 never requests. Non-numeric text
                // throws from parseInt, first in the log line above, and is caught below.
                val totalTime = if (mNextRequiredTime != null) Integer.parseInt(mNextRequiredTime) else 0
                profitListeners.forEach {
                    it.onTimeRefresh(totalTime, viewingTime)
                }
                if (totalTime > 0 && viewingTime > totalTime) {
                    requestRedPacket(sid!!)
                }
            }
        } catch (e: Exception) {
            // Any exception, including parse failures, is printed and ends this tick without
            // changing state further.
            e.printStackTrace()
        }
    }

    /**
     * Undoes the registrations made in init.
     */
    fun onDestroy() {
        removeLoginListener(loginListener)
        UserManagerPumpkin.removeOnLogoutListener(logoutListener)
    }

    fun removeOnProfitListeners(onProfitListener: OnProfitListener) {
        profitListeners.remove(onProfitListener)
    }

    interface OnProfitListener {
        fun onTimeRefresh(totalTime: Int, viewingTime: Int)

        fun onNewData(entity: RedPacketEntity?)
    }
}
