/*
 * Declares the Retrofit endpoints of the advertising backend that AdvertiseModel enqueues. Each
 * returns a Call, so nothing is sent until the caller enqueues or executes it. Relative paths
 * resolve against the base server of the proxy the call is made on.
 */
package cn.belrafen.light.advertise.request

import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.light.advertise.entity.AdvertiseConfigEntity
import cn.belrafen.light.advertise.entity.AdvertiseInfoEntity
import cn.belrafen.light.advertise.entity.InitAdvertiseInfoEntity
import com.belrafen.base.library.http.converter.SmartParse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Every endpoint except the download is marked SmartParse(true), and the download returns a raw
 * ResponseBody. In getAdvertise, Retrofit turns the list into one advertiser_type pair per element
 * and leaves out null query values. sendAdvertiseReport's runtime_type default is computed anew on
 * each Kotlin call.
 */
interface AdvertiseRequest {

    /**
     * 根据动态地址下载文件
     * @param url
     */
    @GET
    fun downloadFileWithDynamicUrlSync(@Url url: String?): Call<ResponseBody>

    /**
     * 获取广告展示配置
     */
    @GET("ad_show_config/get_advertiser_config_info")
    @SmartParse(true)
    fun getAdvertiseConfig(): Call<AdvertiseConfigEntity>

    /**
     * 获取广告
     * @param advertiserPosition
     */
    @GET("ad_info/terminal/get_advertiser")
    @SmartParse(true)
    fun getAdvertise(
        @Query("advertiser_type") AdvertiserType: ArrayList<String>?,
        @Query("advertiser_position") advertiserPosition: String?
    ): Call<List<AdvertiseInfoEntity>>

    /**
     * 初始化获取广告信息
     */
    @GET("ad_info/get_init_advertise_info")
    @SmartParse(true)
    fun initAdvertiseInfo(): Call<InitAdvertiseInfoEntity>

    /**
     * 广告记录上报
     * @param runtimeType
     * @param body
     */
    @POST("ad_record/receive_terminal_report")
    @SmartParse(true)
    fun sendAdvertiseReport(
        @Header("runtime_type") runtimeType: String = if (TeenagersConfigWithService.isOpenTeenagersMode()) "teenager" else "standard",
        @Body body: MutableMap<String, Any>
    ): Call<Any>

    /**
     * 广告播放时记录上报
     * @param body
     */
    @POST("advertise_play_record/add")
    @SmartParse(true)
    fun advertisePlayRecordReport(
        @Body body: MutableMap<String, Any>
    ): Call<Any>
}
