package cn.belrafen.light.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The SLS log token, on ApiControl.SLS_LOG: GET sls/token; the raw body is read by
 * AliSlsLogUtils as AliLogTokenEntity.
 */
public interface SlsRequest {
    @GET("sls/token")
    Call<ResponseBody> getAliToken();
}
