/*
 * Retrofit service declaring three form-encoded POST endpoints for player logs, player error logs
 * and terminal logs. Each returns an unexecuted Call with a raw ResponseBody that callers must
 * enqueue or execute.
 */
package cn.belrafen.light.log.request

import cn.belrafen.base.util_lib.ServerDateUtils
import cn.belrafen.light.logger.vclog.util.Token

import com.belrafen.base.library.http.converter.SmartParse

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ActionLogRequest {




    @FormUrlEncoded
    @POST("player_log/push_player_log.json")
    fun submitPlayerLog(
        @Field("token") token: String,
        @Field("log_data") logData: String
    ): Call<ResponseBody>


    @FormUrlEncoded
    @POST("player_log/play_error_log.json")
    fun submitPlayerErrorLog(
        @FieldMap param: MutableMap<String, String>
    ): Call<ResponseBody>


    @SmartParse(true)
    @FormUrlEncoded
    @POST("terminal_log/push_info.json")
    fun submitLog(
        @Field("token") token: String = Token.getToken(ServerDateUtils.getServerTime()),
        @Field("log_data") logData: ByteArray,
        @Field("version") version: String = "v1",
    ): Call<ResponseBody>



}
