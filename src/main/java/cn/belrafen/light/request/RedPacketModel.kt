/*
 * Checks with the server whether a red packet is available, claims it, and runs a shared
 * per-second countdown. monitorRedPacketFun requires network and login, and throttles calls by the
 * server's interval. It then calls requestRewardInfo, which caches the reply in
 * redPacketDataEntity and notifies OnRewardListeners only when a packet exists. requestRedPacke
 * publishes a successful claim through receiveRedPacketEntity. startRedPacketCountDown runs one
 * countdown job for all registered listeners. MyOnDownTimeListener writes each tick back into the
 * singleton's surplusTime, so a later start with the default argument resumes from the remaining
 * time.
 */
package cn.belrafen.light.request

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.entity.ReceiveRedPacketEntity
import cn.belrafen.light.entity.RedPacketEntity
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.util.ChannelUtil
import cn.belrafen.light.util.user.UserManagerPumpkin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import retrofit2.Call
import retrofit2.Response

// ---------------------------------------------------------------------------
// 红包页数据仓库
// 封装 1. 请求接口预判是否有红包，2. 领取红包
// ---------------------------------------------------------------------------
class RedPacketModel {
    val TAG: String = RedPacketModel::class.java.simpleName

    /**
     * These listeners are notified only from requestRewardInfo callbacks; addListener skips a
     * listener that is already present.
     */
    var onRewardRequestListeners = mutableListOf<OnRewardListener>()
    private var onDownTimeListeners = mutableListOf<OnDownTimeListener>()

    /**
     * This keeps the in-flight calculate request so that requestRewardInfo can cancel it before
     * starting a new one.
     */
    var call: Call<RedPacketEntity>? = null
    /**
     * A claim result is set with postValue, so the callback may run on any thread and observers
     * get it on the main thread.
     */
    var receiveRedPacketEntity = MutableLiveData<ReceiveRedPacketEntity>()

    /**
     * 用于判断间隔时间，到达请求时间后自动获取接口
     */
    var redPacketDataEntity: RedPacketEntity? = null

    /**
     * 倒计时剩余时间
     */
    var surplusTime = -1

    /**
     * 倒计时
     */
    var mCountDownTimeJob: Job? = null

    fun addListener(onRewardRequestListener: OnRewardListener) {
        if (!onRewardRequestListeners.contains(onRewardRequestListener)) {
            onRewardRequestListeners.add(onRewardRequestListener)
        }
    }

    /**
     * 监听红包接口的请求
     */
    fun monitorRedPacketFun() {
        // When the device is offline or no user is logged in, the method returns without a request
        // or any listener callback.
        if (NetworkUtil.isNetWorkConnected && UserManagerPumpkin.isLogin()) {
            val redPacketEntity = redPacketDataEntity
            // With no earlier reply or no interval to wait for, the request is sent at once.
            if (redPacketEntity == null || TextUtils.isEmpty(redPacketEntity.next_required_time)) {
                requestRewardInfo()
            } else {
                val currentTime = System.currentTimeMillis()
                val intervalTime = currentTime - redPacketEntity.lastRequestTime
                // next_required_time is in seconds and is converted to milliseconds. For example,
                // "30" gives 30000, so a check 20000 ms after lastRequestTime returns early and
                // one 31000 ms after sends a request.
                val nextTime = redPacketEntity.next_required_time!!.toInt() * 1000
                LogUtil.d(TAG, "intervalTime: $intervalTime, nextTime : $nextTime")
                if (intervalTime < nextTime) {
                    return
                }
                requestRewardInfo()
            }
        }
    }

    fun removeListener(onRewardRequestListener: OnRewardListener) {
        onRewardRequestListeners.remove(onRewardRequestListener)
    }

    fun removeOnDownTimeListener(onDownTimeListener: OnDownTimeListener) {
        onDownTimeListeners.remove(onDownTimeListener)
    }

    /**
     * 获取红包
     */
    fun requestRedPacke(next_required_time: String?) {
        // Claims the packet. A reply with status false shows a toast, and nothing is posted to
        // receiveRedPacketEntity.
        getApiServiceInstance().getRedPacket(next_required_time)
            .enqueue(object: BaseRetrofitCallBack<ReceiveRedPacketEntity>(){
                /**
                 * 接口请求失败回调方法
                 *
                 * @param errorCode
                 * @param call
                 * @param throwable
                 */
                override fun onFailureWithErrorMessage(errorCode: String, call: Call<ReceiveRedPacketEntity>, throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    ToastUtil.showToast(throwable.message ?: "领取失败")
                }

                /**
                 * 请求成功回调方法
                 *
                 * @param call
                 * @param response
                 */
                override fun onSuccess(call: Call<ReceiveRedPacketEntity>, response: Response<ReceiveRedPacketEntity>, entity: ReceiveRedPacketEntity) {
                    if (entity.status) {
                        receiveRedPacketEntity.postValue(entity)
                    } else {
                        ToastUtil.showToast("领取失败")
                    }
                }
            })
    }

    /**
     * 请求接口，获取红包信息
     */
    fun requestRewardInfo() {
        val pms = HashMap<String, String>()
        pms["user_id"] = UserManagerPumpkin.getUserId().toString()
        pms["timestamp"] = System.currentTimeMillis().toString()
        pms["channel"] = ChannelUtil.getChannel()
        // Cancelling the previous call means only the latest request updates the cache and
        // notifies listeners.
        call?.cancel()
        call = getApiServiceInstance().getRedPacketCalculate(pms)
        call?.enqueue(object : BaseRetrofitCallBack<RedPacketEntity>() {
            override fun isSkipErrorCodeAction(): Boolean {
                return true
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<RedPacketEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                LogUtil.d(TAG, "请求失败！！")
                // Every registered listener is told about a failure. A successful reply without a
                // packet triggers no callback.
                onRewardRequestListeners.forEach { it.onFail() }
            }

            override fun onSuccess(call: Call<RedPacketEntity>, response: Response<RedPacketEntity>, entity: RedPacketEntity) {
                // A reply without its own timestamp is stamped now, which gives
                // monitorRedPacketFun a baseline for its throttle.
                if (entity.lastRequestTime == 0L) {
                    entity.lastRequestTime = System.currentTimeMillis()
                }
                redPacketDataEntity = entity
                LogUtil.d(TAG, "请求成功！！是否是红包：${entity.red_packet_status}")
                if (entity.red_packet_status) {
                    // When a packet is present, the timestamp is reset to now before listeners see
                    // the entity.
                    entity.lastRequestTime = System.currentTimeMillis()
                    onRewardRequestListeners.forEach { it.onSuccess(entity) }
                }
            }
        })
    }


    /**
     * 接口请求红包状态监听
     */
    interface OnRewardListener {
        fun onSuccess(data: RedPacketEntity)

        fun onFail()
    }


    /**
     * 红包的倒计时
     */
    fun startCountDownTime(downTime: Int): Job {
        // The flow emits downTime down to 0 inclusive, one value per second. For example, 3 emits
        // 3, 2, 1, 0. A negative value, such as the default surplusTime of -1, emits nothing and
        // finishes at once.
        return flow {
            for (time in downTime downTo 0) {
                emit(time)
                delay(1000)
            }
        }.flowOn(Dispatchers.Default)
            .onCompletion { cause ->
                if (cause == null) onDownTimeListeners.forEach { it.onFinish() }
            }
            .onEach {
                onDownTimeListeners.forEach { onDownTimeListener -> onDownTimeListener.onTick(it) }
            }
            .flowOn(Dispatchers.Main)
            .launchIn(GlobalScope)
    }

    /**
     * 开始倒计时
     *
     * @param time
     */
    fun startRedPacketCountDown(time: Int = surplusTime, onDownTimeListener: MyOnDownTimeListener) {
        // While a countdown is active, the time argument is ignored and the new listener joins the
        // running countdown.
        if (mCountDownTimeJob == null || mCountDownTimeJob?.isActive == false) {
            mCountDownTimeJob = startCountDownTime(time)
        }
        // Listeners stay registered until removeOnDownTimeListener is called; stopping the job
        // does not remove them.
        onDownTimeListeners.add(onDownTimeListener)
    }

    /**
     * 取消倒计时
     */
    fun stopRedPacketCountDown() {
        // After cancellation, surplusTime keeps the last tick value, so the next default start
        // resumes from it.
        mCountDownTimeJob?.cancel()
        mCountDownTimeJob = null
    }

    /**
     * 红包的倒计时监听
     */
    interface OnDownTimeListener {
        fun onTick(time: Int)

        fun onFinish()
    }


    open class MyOnDownTimeListener(var onTimeTick: ((time: Int) -> Unit) = {}, var onTimeFinish: (() -> Unit) = {}): RedPacketModel.OnDownTimeListener {
        override fun onFinish() {
            // The callback updates the shared singleton rather than any model passed in, which
            // keeps surplusTime in step with the running countdown.
            redPacketModelInstance.surplusTime = 0
            onTimeFinish.invoke()
        }

        override fun onTick(time: Int) {
            redPacketModelInstance.surplusTime = time
            onTimeTick.invoke(time)
        }
    }
}


/**
 * 懒加载式的单例
 *
 */
val redPacketModelInstance: RedPacketModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RedPacketModel() }
