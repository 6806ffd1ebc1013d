/*
 * Connects the shared player to the bullet-screen display. It fetches bullet lists for the current
 * playback position, feeds them to a PlayerBulletScreenLooper that releases each bullet at its
 * time, and forwards player events to the activity's BulletScreenManager. init must come first: it
 * picks the request id and makes the first request, and the player listener is added only once
 * that request answers, whether it succeeds or fails. Each success sets the time window for which
 * the list is valid, and progress outside that window triggers the next request.
 */
package cn.belrafen.light.function.bullet_screen.create

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.entity.BulletScreenEntity
import cn.belrafen.light.entity.BulletScreenListData
import cn.belrafen.light.entity.OneValueEntity
import cn.belrafen.light.function.bullet_screen.manager.BulletScreenManager
import cn.belrafen.light.function.bullet_screen.manager.BulletScreenManagerCreate
import cn.belrafen.light.function.home_scroll_play.MovieDetailPlay
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.util.user.UserManagerPumpkin
import com.belrafen.base.player.assist.SinglePlayerEventListenerLibrary
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import retrofit2.Call
import retrofit2.Response

/**
 * The context must be an AppCompatActivity, since it is cast to one both for the manager lookup
 * and for the observer in init.
 */
class PlayerBulletScreen(var context: Context) {
    val TAG = "PlayerBulletScreen"


    /**
     * 弹幕管理器，负责弹幕的显示
     */
    private val bulletScreenManager: BulletScreenManager = BulletScreenManagerCreate.getInstance(context as AppCompatActivity)

    /**
     * 播放器弹幕Looper，用于接收网络回调的弹幕列表，并匹配播放器播放时间点发送给BulletScreenManager
     */
    private val looper = PlayerBulletScreenLooper(bulletScreenManager)

    /**
     * 是否正在请求弹幕
     */
    private var requesting = false

    /**
     * 请求弹幕是用的id
     */
    private var requestId: String = ""

    /**
     * 用于存储下次应该弹幕库对应的时间段信息，防止还没到时间就请求网络
     */
    private var timeSpec: BulletTimeSpec? = null


    /**
     * 播放器的事件监听器，用于关联播放器位移，clear等操作
     */
    private val listener = object : SinglePlayerEventListenerLibrary() {

        override fun onPlayerEvent(event: Int, bundle: Bundle?) {

            // Each code maps to one action: re-locating the looper at the current position,
            // cancelling pending sends and clearing the display, pausing the manager, or resuming
            // it.
            when (event) {
                -99014 -> {
                    looper.checkIndex(SinglePlayerPlayerLibrary.getCurrentPosition())
                }
                -99013 -> {
                    looper.clearAction()
                    bulletScreenManager.clear()
                }
                -99010, -99005 -> {
                    bulletScreenManager.pause()
                }
                -99011, -99006 -> {
                    bulletScreenManager.resume()
                }
                // 播放进度回调，int_arg1为当前播放时间
                -99019 -> {
                    // Until a successful response has set timeSpec, progress events request again.
                    val timeSpec = timeSpec ?: run { getData(); return }

                    // Progress events without a bundle are ignored.
                    val data = bundle ?: return
                    val currentTime = data.getInt("int_arg1")
                    //如果不在合法的时间戳内意味着需要重新请求数据，同时保存下次下次应该请求的时间戳
                    if (!timeSpec.isInRightTime(currentTime)) {
                        LogUtil.d(TAG, "should get data")
                        getData()
                    }
                }
            }
        }//end onPlayerEvent
    }//end Listener

    /**
     * 根据当前播放位置请求弹幕数据
     */
    private fun getData() {
        // Keeps progress events from starting a second request while one is out; both callbacks
        // reset the flag.
        if (requesting) return

        LogUtil.d(TAG, "getData")
        requesting = true
        // The position at request time becomes the window's start, so a late response still covers
        // playback from where the request was made.
        val currentPlayerTime = SinglePlayerPlayerLibrary.getCurrentPosition()

        getApiServiceInstance().getBulletScreen(requestId, currentPlayerTime.toString())
            .enqueue(object : BaseRetrofitCallBack<BulletScreenListData>() {

                override fun onSuccess(
                    call: Call<BulletScreenListData>,
                    response: Response<BulletScreenListData>,
                    entity: BulletScreenListData
                ) {
                    timeSpec = BulletTimeSpec().apply {
                        startTime = currentPlayerTime
                        endTime = entity.next_get_time
                    }
                    looper.setData(entity.data)
                    attachPlayer()
                    // The position is read again instead of reusing currentPlayerTime, because
                    // playback has moved on while the request was out.
                    looper.checkIndex(SinglePlayerPlayerLibrary.getCurrentPosition())
                    requesting = false
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<BulletScreenListData>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    requesting = false
                    // The listener is added on failure too, so with timeSpec still null the next
                    // progress event retries the request.
                    attachPlayer()
                }
            })
    }

    /**
     *  attach的时候绑定player_listener
     */
    fun attachPlayer() {
        SinglePlayerPlayerLibrary.addEventListener(listener)
    }


    /**
     * 用于清理弹幕数据
     */
    fun clearBulletScreen() {
        bulletScreenManager.clear()
    }


    /**
     * 初始化弹幕需要的id信息
     */
    fun init(movieId: String, episodeId: String?) {
        // A null, empty or "0" episode id falls back to the movie id, e.g. init("12", "0")
        // requests with "12".
        if (episodeId.isNullOrEmpty() || episodeId == "0") {
            LogUtil.d(TAG, "init movie id:$movieId")
            requestId = movieId
        } else {
            LogUtil.d(TAG, "init episodeId:$episodeId")
            requestId = episodeId
        }
        LogUtil.d(TAG, "init, get data")
        // 初始化完毕后，获取弹幕库
        getData()

        // 绑定弹幕开关的观察者
        MovieDetailPlay.isOpenBullet.observe(context as AppCompatActivity) {
            // The observer follows the activity's lifecycle. Turning bullets on re-locates the
            // looper at the current position and shows the manager; turning them off cancels the
            // pending send and hides it.
            looper.updateOpenBulletState(it)
            if (it) {
                bulletScreenManager.sign()
            } else {
                bulletScreenManager.hide()
            }
        }
    }

    /**
     * 发送用户自定义弹幕
     */
    fun sendSelfBulletScreen(selfBulletScreen: String) {

        // Offline, nothing is sent and only a toast is shown.
        if (!NetworkUtil.isNetWorkConnected) {
            ToastUtil.showToast("请检查您的网络~")
            return
        }

        val map = hashMapOf<String,String>()
        map["user_id"] = UserManagerPumpkin.getUserId().toString()
        map["movie_id"] = requestId
        map["movie_timestamp"] = SinglePlayerPlayerLibrary.getCurrentPosition().toString()
        map["barrage_content"] = selfBulletScreen

        getApiServiceInstance().sendBulletScreen(map).enqueue(object :
            BaseRetrofitCallBack<OneValueEntity>() {
            override fun onSuccess(call: Call<OneValueEntity>, response: Response<OneValueEntity>, entity: OneValueEntity) {
                //发送成功，将自己的弹幕交给弹幕管理器显示
                bulletScreenManager.onReceiverBulletScreen(BulletScreenEntity(selfBulletScreen, 0).apply {
                     this.isSelf = true;
                })
            }
        })
    }


    /**
     * 界面销毁时释放内容
     */
    fun stop() {
        // The listener is removed first, so no player event reaches the looper after its thread
        // has quit.
        SinglePlayerPlayerLibrary.removeEventListener(listener)
        looper.stop()
        bulletScreenManager.stop()
    }


    /**
     * 已请求的弹幕数据对应的时间段，在startTime到endTime之间不需要重新请求
     * */
    class BulletTimeSpec {

        var startTime : Int = 0

        var endTime : Int = 0

        /**
         * Half-open window: with startTime 30000 and endTime 60000, both 30000 and 59999 are
         * inside. Either 60000 or a seek back to 29999 falls outside and causes a new request.
         */
        fun isInRightTime(time : Int) : Boolean {
            LogUtil.d("PlayerBulletScreen", "isInRightTime:currentTime:$time;startTime:$startTime;endTime:$endTime")
            return time < endTime && startTime <= time
        }

    }


}
