/*
 * Loads a movie's detail, then chains follow-up requests for its season list and similar movies,
 * reporting each result through one MovieDetailListener. All calls are asynchronous and the
 * listener is read only when a response arrives, so the season and similar results can come back
 * in either order. Only the detail request reports a failure to the listener, and only for one
 * specific error code.
 */
package cn.belrafen.light.request

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.entity.MovieInfoEntity
import cn.belrafen.light.entity.SimilarMovieEntity
import cn.belrafen.light.function.teenager.UserTypeGetterKt.getUserType // a Java static, imported by name
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import retrofit2.Call
import retrofit2.Response

/**
 * 电影详情页面获取数据的处理网络请求数据
 *
 */
class MovieDetailAndRecommendModel {

    //监听Presenter层请求是否成功
    var listener: MovieDetailListener? = null

    /**
     * 得到电影详情
     */
    fun getMovieInfo(userId: String, movieId: String?) {
        // The user type is read fresh on each call; getSimilarMovie later reads it again through
        // its own default.
        getApiServiceInstance().getMovieInfo(userId, movieId, getUserType()).enqueue(object : BaseRetrofitCallBack<MovieInfoEntity>() {
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<MovieInfoEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                LogUtil.d(TAG, "影片详情，请求失败:$errorCode")
                // Only this exact error code triggers onMovieOffLine; any other failure is just
                // logged.
                if(errorCode == "170101900008"){
                    listener?.onMovieOffLine()
                }
            }

            override fun onSuccess(call: Call<MovieInfoEntity>, response: Response<MovieInfoEntity>, entity: MovieInfoEntity) {
                // The follow-ups are issued only when the detail request succeeds and before the
                // detail is delivered, so a failed detail load fetches neither seasons nor similar
                // movies.
                getSeasonList(movieId)
                getSimilarMovie(userId, movieId)
                listener?.onGetMovieDetailSuccess(entity)
            }
        })
    }

    fun getSeasonList(movieId: String?) {
        // There is no failure override here, so a failed season request gets only the base
        // callback's handling and the listener is never told.
        getApiServiceInstance().getSeasonList(movieId).enqueue(object : BaseRetrofitCallBack<MovieInfoEntity>() {
            override fun onSuccess(call: Call<MovieInfoEntity>, response: Response<MovieInfoEntity>, entity: MovieInfoEntity) {
                listener?.onGetSeasonListSuccess(entity)
            }
        })
    }

    /**
     * 得到相似影片
     */
    fun getSimilarMovie(userId: String, movieId: String?,userType: String = getUserType()) {
        getApiServiceInstance().getSimilarMovie(userId, movieId,userType).enqueue(object : BaseRetrofitCallBack<List<SimilarMovieEntity>>() {
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<List<SimilarMovieEntity>>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                LogUtil.d(TAG, "相似影片，请求失败:$errorCode")
            }

            override fun onSuccess(call: Call<List<SimilarMovieEntity>>, response: Response<List<SimilarMovieEntity>>, entity: List<SimilarMovieEntity>) {
                listener?.onGetSimilarMovieSuccess(entity)
            }
        })
    }

    val TAG: String = "MovieDetailAndRecommendModel"

    /**
     * 电影详情与电影推荐的监听
     */
    interface MovieDetailListener{
        fun onGetMovieDetailSuccess(entity: MovieInfoEntity)
        // 获取电影剧集列表成功
        fun onGetSeasonListSuccess(entity: MovieInfoEntity)
        // 获取相似影片数据成功
        fun onGetSimilarMovieSuccess(entity: List<SimilarMovieEntity>)
        /**
         * 电影被下线
         */
        fun onMovieOffLine()
    }
}
