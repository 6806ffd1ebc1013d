/*
 * Wraps the advertising backend's HTTP calls: each public method builds its parameters, enqueues
 * an asynchronous Retrofit call and routes the result to a callback. Two service proxies share the
 * AdvertiseRequest interface but point at different base servers, and only the play-record report
 * uses the second. getAdvertise answers through a listener passed with each call. The config, init
 * and two report calls answer through the shared advertiserListener field, which is read when the
 * response arrives, so it must be set by then. Except in speedCoinLimit, failures are logged with
 * their error code, and only the config and getAdvertise failures also reach a listener.
 */
package cn.belrafen.light.advertise.request

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.file.FileIOUtils
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.advertise.AdvertiseManager
import cn.belrafen.light.advertise.AdvertisePosition
import cn.belrafen.light.advertise.entity.AdvertiseConfigEntity
import cn.belrafen.light.advertise.entity.AdvertiseInfoEntity
import cn.belrafen.light.advertise.entity.CoinLimit
import cn.belrafen.light.advertise.entity.InitAdvertiseInfoEntity
import cn.belrafen.light.function.teenager.UserTypeGetterKt // getUserType is a Java static
import cn.belrafen.light.function.update.ConstantsFile
import cn.belrafen.light.net.ApiControl
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.util.user.UserManagerPumpkin
import com.belrafen.base.library.http.HttpManager
import com.belrafen.base.library.util.AppUtil
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class AdvertiseModel {

    val TAG = "AdvertiseModel"
    /**
     * Proxy bound to ADVERTISE_SERVER, used by the config, advert, download, init and
     * advertise-report calls.
     */
    private val advertiseRequest: AdvertiseRequest = HttpManager.getRetrofitInstance(
        AdvertiseRequest::class.java,
        ApiControl.ADVERTISE_SERVER
    )
    /**
     * Same interface bound to ADVERTISE_REPORT_SERVER; only advertisePlayRecordReport goes through
     * this proxy.
     */
    private val reportRequest: AdvertiseRequest = HttpManager.getRetrofitInstance(
        AdvertiseRequest::class.java,
        ApiControl.ADVERTISE_REPORT_SERVER
    )

    /**
     * A new SimpleDateFormat is built on each call, so no formatter is shared between threads. It
     * uses the device's default locale and time zone, so the same millisecond value renders
     * differently in different zones.
     */
    private fun formatTime(time: Long, pattern: String): String {
        val date = Date(time)
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(date)
    }

    /**
     * Results other than getAdvertise's, which go to the listener of each request, reach callers
     * only through this listener. While it is null, successes are dropped and failures are only
     * logged.
     */
    var advertiserListener: AdvertiserListener? = null

    /**
     * 获取广告展示配置
     */
    fun getAdvertiseConfig() {
        // On success the entity goes to advertiserListener. On failure the base handling runs
        // first, then initAdvertiseFailure is called, so listeners learn of a failed config fetch
        // through that callback.
        advertiseRequest.getAdvertiseConfig()
            .enqueue(object : BaseRetrofitCallBack<AdvertiseConfigEntity>(){
                override fun onSuccess(
                    call: Call<AdvertiseConfigEntity>,
                    response: Response<AdvertiseConfigEntity>,
                    entity: AdvertiseConfigEntity
                ) {
                    advertiserListener?.onGetAdvertiseConfigSuccess(entity)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<AdvertiseConfigEntity>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    advertiserListener?.initAdvertiseFailure()
                    LogUtil.d(TAG, "广告展示配置，请求失败:$errorCode")
                }

                // Returning true opts this request out of the base class's error-code action.
                // Every callback here repeats this override except the play-record report's.
                override fun isSkipErrorCodeAction(): Boolean {
                    return true
                }
            })
    }

    /**
     * 获取广告
     */
    fun getAdvertise(advertiserType: ArrayList<String>, advertiserPosition: String, listener: AdvertiseManager.AdvertiseInfoListListener) {
        // The whole type list is one query argument, which Retrofit expands into one
        // advertiser_type pair per element. The result goes only to the listener given here, never
        // to advertiserListener.
        advertiseRequest.getAdvertise(advertiserType, advertiserPosition = advertiserPosition)
            .enqueue(object : BaseRetrofitCallBack<List<AdvertiseInfoEntity>>() {
                override fun onSuccess(
                    call: Call<List<AdvertiseInfoEntity>>,
                    response: Response<List<AdvertiseInfoEntity>>,
                    entity: List<AdvertiseInfoEntity>
                ) {
                    listener.advertiseInfo(entity)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<List<AdvertiseInfoEntity>>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    // The caller receives the same code, call and throwable the base handler saw.
                    listener.onGetAdvertiseFailure(errorCode, call, throwable)
                    LogUtil.d(TAG, "终端获取广告，请求失败:$errorCode")
                }

                override fun isSkipErrorCodeAction(): Boolean {
                    return true
                }
            })
    }

    /**
     * Fetches from the absolute URL given at call time, so the base server is not used. No
     * listener is told the outcome either way.
     */
    fun downloadAdvertiseFile(fileUrl: String?) {
        advertiseRequest.downloadFileWithDynamicUrlSync(fileUrl).enqueue(object :
            BaseRetrofitCallBack<ResponseBody>() {
            override fun isSkipErrorCodeAction(): Boolean = true

            override fun onSuccess(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>,
                entity: ResponseBody
            ) {
                val path = ConstantsFile.PATH_LOCAL_VIDEO
                // The body is streamed to a fixed file name under PATH_LOCAL_VIDEO, so every
                // download targets the same path.
                FileIOUtils.writeFileFromIS(
                    path + "local_splash_ad.mp4",
                    entity.byteStream()
                )
                LogUtil.d(TAG, "广告文件成功:${path + "local_splash_ad.mp4"}")
            }

            override fun onFailureWithErrorMessage(
                errorCode: String,
                call: Call<ResponseBody>,
                throwable: Throwable
            ) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                LogUtil.d(TAG, "广告文件下载失败:$errorCode")
            }
        })
    }

    /**
     * 广告播放记录上报
     */
    fun advertisePlayRecordReport(
        adId: String,
        startTime: Long,
        playLength: Long,
        @AdvertisePosition advertisePosition: String,
        playTime: Long
    ) {
        val params = mutableMapOf<String, Any>()
        val versionName = AppUtil.getVersion()
        params["app_version"] = versionName
        params["app_type"] = "LIGHTING_APH"
        // Any non-empty value from getUserType is reported as teenager, and only an empty one maps
        // to standard.
        params["user_type"] = if (UserTypeGetterKt.getUserType() == "") "standard" else "teenager"
        params["ad_id"] = adId
        params["start_time"] = startTime
        params["play_length"] = playLength
        // The user id is sent as a string, whatever type getUserId returns.
        params["user_id"] = UserManagerPumpkin.getUserId().toString()
        params["advertise_position"] = advertisePosition
        params["play_time"] = playTime
        // Sent through reportRequest rather than advertiseRequest. Because isSkipErrorCodeAction
        // is not overridden, the base class default applies.
        reportRequest.advertisePlayRecordReport(params).enqueue(object : BaseRetrofitCallBack<Any>() {
            override fun onSuccess(call: Call<Any>, response: Response<Any>, entity: Any) {
                advertiserListener?.onAdvertisePlayRecordReportSuccess(entity)
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<Any>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                LogUtil.d(TAG, "广告播放时长实时上报，请求失败:$errorCode")
            }
        })
    }

    /**
     * 初始化获取广告信息
     */
    fun initAdvertiseInfo() {
        // On success the entity goes to advertiserListener.initAdvertiseInfo. A failure is only
        // logged, so the listener hears nothing when init fails.
        advertiseRequest.initAdvertiseInfo()
            .enqueue(object : BaseRetrofitCallBack<InitAdvertiseInfoEntity>() {
                override fun onSuccess(
                    call: Call<InitAdvertiseInfoEntity>,
                    response: Response<InitAdvertiseInfoEntity>,
                    entity: InitAdvertiseInfoEntity
                ) {
                    advertiserListener?.initAdvertiseInfo(entity)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<InitAdvertiseInfoEntity>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    LogUtil.d(TAG, "初始化获取广告，请求失败:$errorCode")
                }

                override fun isSkipErrorCodeAction(): Boolean {
                    return true
                }
            })
    }

    /**
     * 广告上报
     */
    fun sendAdvertiseReport(
        adId: String,
        launchPosition: String,
        operateType: String,
        launchTime: Long,
        playDuration: Int,
        videoId: String?,
        videoSeason: String?,
        videoSeries: String?,
        playPosition: Long,
        media_type: String
    ) {
        val params = mutableMapOf<String, Any>()
        params["ad_id"] = adId
        params["launch_position"] = launchPosition
        params["operate_type"] = operateType

        // launch_time is sent as local-time text, unlike start_time in the play-record report,
        // which stays in raw milliseconds.
        params["launch_time"] = formatTime(launchTime,"yyyy-MM-dd HH:mm:ss")
        params["play_duration"] = playDuration

        // Movie ids come from the player's current data source. Each falls back to "0" when the
        // source or that field is null.
        params["movie_id"] = SinglePlayerPlayerLibrary.mDataSource?.sid ?: "0"
        params["movie_season_id"] = SinglePlayerPlayerLibrary.mDataSource?.seasonId ?: "0"
        params["movie_season_series_id"] = SinglePlayerPlayerLibrary.mDataSource?.episodeId ?: "0"

        params["movie_play_position"] = playPosition
        params["media_type"] = media_type

        // Only body is passed, so the runtime_type header takes the interface default, which is
        // worked out from teenager mode at this call.
        advertiseRequest.sendAdvertiseReport(body = params).enqueue(object : BaseRetrofitCallBack<Any>() {

            override fun onSuccess(call: Call<Any>, response: Response<Any>, entity: Any) {
                advertiserListener?.onSendAdvertiseReportSuccess(entity)
            }

            override fun onFailureWithErrorMessage(
                errorCode: String,
                call: Call<Any>,
                throwable: Throwable
            ) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                LogUtil.d(TAG, "上报广告记录，请求失败:$errorCode")
            }

            override fun isSkipErrorCodeAction(): Boolean {
                return true
            }
        })
    }




    /**
     * Each success callback fires only from its matching request method above.
     * initAdvertiseFailure is the exception: it fires when the display-config fetch fails.
     */
    interface AdvertiserListener {
        /**
         * 初始化获取广告信息回调
         */
        fun initAdvertiseInfo(entity: InitAdvertiseInfoEntity)

        /**
         * 广告展示配置获取失败回调
         */
        fun initAdvertiseFailure()

        /**
         * 广告上报回调
         */
        fun onSendAdvertiseReportSuccess(entity: Any)

        /**
         * 广告播放记录上报回调
         */
        fun onAdvertisePlayRecordReportSuccess(entity: Any)

        /**
         * 广告配置回调
         */
        fun onGetAdvertiseConfigSuccess(entity: AdvertiseConfigEntity)
    }

    /**
     * 查询今日观看广告获得影币是否已达上限，达到上限时提示
     **/
    fun speedCoinLimit() {
        // A logged-out user triggers no request and no toast.
        if (!UserManagerPumpkin.isLogin()) {
            return
        }
        getApiServiceInstance().speedCoinLimit().enqueue(object : BaseRetrofitCallBack<CoinLimit>() {
            override fun onSuccess(call: Call<CoinLimit>, response: Response<CoinLimit>, entity: CoinLimit) {
                // A false status means today's coin reward from watching ads is used up, so the
                // toast is shown. A true status shows nothing.
                if (!entity.status) {
                    ToastUtil.showToast("您今日通过观看广告获得过影币\n奖励已达上限，明天再来吧～")
                }
            }

            // Failures are dropped entirely: the base handler is not called and nothing is logged.
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<CoinLimit>, throwable: Throwable) {

            }

            override fun isSkipErrorCodeAction(): Boolean {
                return true
            }
        })
    }
}
