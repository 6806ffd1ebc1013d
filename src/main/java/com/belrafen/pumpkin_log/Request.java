/*
 * Retrofit interface that posts a form-encoded log upload, made of a token, a log payload and a
 * version, to a path relative to the client's base URL.
 */
package com.belrafen.pumpkin_log;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Request {

    /**
     * 上传日志
     */
    @POST("terminal_log/push_info.json")
    @FormUrlEncoded
    Call<ResponseBody> submitLog(@Field("token") String token, @Field("log_data") byte[] log_data, @Field("version") String version);

}
