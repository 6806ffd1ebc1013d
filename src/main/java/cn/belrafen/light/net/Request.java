package cn.belrafen.light.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.belrafen.light.advertise.entity.CoinLimit;
import cn.belrafen.light.entity.AppInfoEntity;
import cn.belrafen.light.entity.AssociationWordEntity;
import cn.belrafen.light.entity.BulletScreenListData;
import cn.belrafen.light.entity.ContactCustomerServiceEntity;
import cn.belrafen.light.entity.DeviceEntity;
import cn.belrafen.light.entity.H5Entity;
import cn.belrafen.light.entity.HomeCategoryEntity;
import cn.belrafen.light.entity.HomeDataEntity;
import cn.belrafen.light.entity.HomeExploreMovieCatgsEntity;
import cn.belrafen.light.entity.HomeFeedbackEntity;
import cn.belrafen.light.entity.LoginPostEntity;
import cn.belrafen.light.entity.LoginSeedCodeEntity;
import cn.belrafen.light.entity.LoginUserInfoEntity;
import cn.belrafen.light.entity.MovieCollectionEntity;
import cn.belrafen.light.entity.MovieHistoryEntity;
import cn.belrafen.light.entity.MovieInfoEntity;
import cn.belrafen.light.entity.MovieLoveEntity;
import cn.belrafen.light.entity.NotifyUrlEntity;
import cn.belrafen.light.entity.OneValueEntity;
import cn.belrafen.light.entity.PlayUrlEntity;
import cn.belrafen.light.entity.PrivacySwitchItemEntity;
import cn.belrafen.light.entity.ReceiveRedPacketEntity;
import cn.belrafen.light.entity.RedPacketEntity;
import cn.belrafen.light.entity.RemoveDeviceEntity;
import cn.belrafen.light.entity.RemoveDeviceResultEntity;
import cn.belrafen.light.entity.SearchResultEntity;
import cn.belrafen.light.entity.SimilarMovieEntity;
import cn.belrafen.light.entity.TeenagerModelPwdEntity;
import cn.belrafen.light.entity.TeenagerPwdEntity;
import cn.belrafen.light.entity.UserEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The app's API on ApiControl.HTTP_SERVER (getUpDate: on ApiControl.HTTP_UPDATE_SERVER).
 * Every reply is {"error_code": "0", "message": "...", "content": <the type below>}; an error_code
 * other than "0" fails the call (ApiConverterFactory). Paths, relative to the base URL:
 *
 * GET  user/collection/list       user_id, page, page_size, user_type   -> MovieCollectionEntity
 * GET  user/like/list             user_id, page, page_size, user_type   -> MovieLoveEntity
 * GET  user/history/list          user_id, page, history_type, user_type -> MovieHistoryEntity
 * GET  config/customer_service                                          -> ContactCustomerServiceEntity
 * GET  user/device/list           user_id, page, page_size              -> [DeviceEntity]
 * GET  user/info                  user_id                               -> UserEntity
 * POST user/device/remove         JSON RemoveDeviceEntity               -> RemoveDeviceResultEntity
 * GET  config/feedback            app_version                           -> HomeFeedbackEntity
 * GET  config/notify_url          notice_type                           -> NotifyUrlEntity
 * GET  profit/coin_limit                                                -> CoinLimit
 * GET  bullet_screen/list         request_id, time                      -> BulletScreenListData
 * POST bullet_screen/send         JSON map                              -> OneValueEntity
 * POST movie/play_url             JSON map                              -> PlayUrlEntity
 * GET  movie/season_list          movie_id                              -> MovieInfoEntity
 * GET  movie/info                 user_id, movie_id, user_type          -> MovieInfoEntity
 * GET  movie/similar              user_id, movie_id, user_type          -> [SimilarMovieEntity]
 * GET  home/data_list             tem_id, user_type, tem_prefix         -> [HomeDataEntity]
 * GET  home/data_list             the same, cached (header cache_time)  -> [HomeDataEntity]
 * GET  home/category_list         user_type, cached (header cache_time) -> HomeCategoryEntity
 * GET  home/explore_list          user_type                             -> [HomeExploreMovieCatgsEntity]
 * POST red_packet/calculate       JSON map                              -> RedPacketEntity
 * POST red_packet/receive         form next_required_time               -> ReceiveRedPacketEntity
 * GET  search/result              the map (search_key, page_num, page_size), search_type, search_source -> SearchResultEntity
 * POST teenager/password/add      form user_id, password                -> TeenagerPwdEntity
 * POST teenager/password/update   form user_id, old_password, password  -> TeenagerPwdEntity
 * GET  teenager/password          user_id                               -> TeenagerModelPwdEntity
 * GET  config/privacy_switch_list                                       -> [PrivacySwitchItemEntity]
 * GET  config/h5                                                        -> H5Entity
 * POST user/login                 JSON LoginPostEntity                  -> LoginUserInfoEntity
 * POST user/login_code            form phone                            -> LoginSeedCodeEntity
 * GET  search/association         search_key, user_type                 -> [AssociationWordEntity]
 * GET  software/rest/soft/getNewApp/  channel, version_code, platform, phone -> AppInfoEntity
 *      (HeaderInterceptor adds no headers to this one)
 *
 * The two cached methods send Response_Cache, the Cache-Control their stored reply gets
 * (NetCacheInterceptor), and cache_time (1: answer from the cache first; HttpManager).
 */
public interface Request {

    @GET("user/collection/list")
    Call<MovieCollectionEntity> getMovieCollection(@Query("user_id") String userId, @Query("page") int page,
                                                   @Query("page_size") String pageSize, @Query("user_type") String userType);

    @GET("user/like/list")
    Call<MovieLoveEntity> getMovieLike(@Query("user_id") String userId, @Query("page") int page,
                                       @Query("page_size") String pageSize, @Query("user_type") String userType);

    @GET("user/history/list")
    Call<MovieHistoryEntity> getMovieHistory(@Query("user_id") String userId, @Query("page") int page,
                                             @Query("history_type") String historyType, @Query("user_type") String userType);

    @GET("config/customer_service")
    Call<ContactCustomerServiceEntity> getCustomerConfig();

    @GET("user/device/list")
    Call<List<DeviceEntity>> getDeviceActivity(@Query("user_id") String userId, @Query("page") int page,
                                               @Query("page_size") int pageSize);

    @GET("user/info")
    Call<UserEntity> getUserInfo(@Query("user_id") String userId);

    @POST("user/device/remove")
    Call<RemoveDeviceResultEntity> removeDevice(@Body RemoveDeviceEntity entity);

    @GET("config/feedback")
    Call<HomeFeedbackEntity> getHomeFeedback(@Query("app_version") String appVersion);

    @GET("config/notify_url")
    Call<NotifyUrlEntity> notifyUrlAph(@Query("notice_type") String noticeType);

    @GET("profit/coin_limit")
    Call<CoinLimit> speedCoinLimit();

    @GET("bullet_screen/list")
    Call<BulletScreenListData> getBulletScreen(@Query("request_id") String requestId, @Query("time") String time);

    @POST("bullet_screen/send")
    Call<OneValueEntity> sendBulletScreen(@Body Map<String, String> params);

    @POST("movie/play_url")
    Call<PlayUrlEntity> getPlayUrl(@Body Map<String, String> params);

    @GET("movie/season_list")
    Call<MovieInfoEntity> getSeasonList(@Query("movie_id") String movieId);

    @GET("movie/info")
    Call<MovieInfoEntity> getMovieInfo(@Query("user_id") String userId, @Query("movie_id") String movieId,
                                       @Query("user_type") String userType);

    @GET("movie/similar")
    Call<List<SimilarMovieEntity>> getSimilarMovie(@Query("user_id") String userId, @Query("movie_id") String movieId,
                                                   @Query("user_type") String userType);

    @GET("home/data_list")
    Call<List<HomeDataEntity>> getHomeDataList(@Query("tem_id") String temId, @Query("user_type") String userType,
                                               @Query("tem_prefix") String temPrefix);

    @Headers("Response_Cache: max-age=604800")
    @GET("home/data_list")
    Call<List<HomeDataEntity>> getHomeDataListWithCache(@Query("tem_id") String temId, @Query("user_type") String userType,
                                                        @Query("tem_prefix") String temPrefix, @Header("cache_time") int cacheTime);

    @Headers("Response_Cache: max-age=604800")
    @GET("home/category_list")
    Call<HomeCategoryEntity> getHomeCategoryList(@Query("user_type") String userType, @Header("cache_time") int cacheTime);

    @GET("home/explore_list")
    Call<List<HomeExploreMovieCatgsEntity>> getHomeExploreDataList(@Query("user_type") String userType);

    @POST("red_packet/calculate")
    Call<RedPacketEntity> getRedPacketCalculate(@Body Map<String, String> params);

    @FormUrlEncoded
    @POST("red_packet/receive")
    Call<ReceiveRedPacketEntity> getRedPacket(@Field("next_required_time") String nextRequiredTime);

    @GET("search/result")
    Call<SearchResultEntity> getSearchResult(@QueryMap Map<String, String> params, @Query("search_type") String searchType,
                                             @Query("search_source") String searchSource);

    @FormUrlEncoded
    @POST("teenager/password/add")
    Call<TeenagerPwdEntity> addTeenagerPwd(@Field("user_id") String userId, @Field("password") String password);

    @FormUrlEncoded
    @POST("teenager/password/update")
    Call<TeenagerPwdEntity> updateTeenagerPwd(@Field("user_id") String userId, @Field("old_password") String oldPassword,
                                              @Field("password") String password);

    @GET("teenager/password")
    Call<TeenagerModelPwdEntity> getTeenagerModelPwd(@Query("user_id") String userId);

    @GET("config/privacy_switch_list")
    Call<List<PrivacySwitchItemEntity>> getPrivacySwitchList();

    @GET("config/h5")
    Call<H5Entity> getH5Activity();

    @POST("user/login")
    Call<LoginUserInfoEntity> getLogin(@Body LoginPostEntity entity);

    @FormUrlEncoded
    @POST("user/login_code")
    Call<LoginSeedCodeEntity> getLoginCode(@Field("phone") String phone);

    @GET("search/association")
    Call<ArrayList<AssociationWordEntity>> getSearchAssociationalWord(@Query("search_key") String searchKey,
                                                                      @Query("user_type") String userType);

    @GET("software/rest/soft/getNewApp/")
    Call<AppInfoEntity> getUpDate(@Query("channel") String channel, @Query("version_code") int versionCode,
                                  @Query("platform") int platform, @Query("phone") String phone);
}
