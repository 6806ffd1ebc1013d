/*
 * Sends two list requests through the shared API service and hands each parsed result to its own
 * optional listener: category data goes to exploreCategoryListener, recommendation lists go to
 * listener. Requests run asynchronously via enqueue, so each listener is read when the response
 * arrives, not when the request is made. Failures are only logged under TAG after the base
 * callback's handling, and neither listener hears about them.
 */
package cn.belrafen.light.request

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.entity.HomeDataEntity
import cn.belrafen.light.entity.HomeExploreMovieCatgsEntity
import cn.belrafen.light.function.teenager.UserTypeGetterKt.getUserType // a Java static, imported by name
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import retrofit2.Call
import retrofit2.Response

/**
 * 探索页面差异化模型层
 *
 */
class ExploreModel {

    /**
     * 获取首页数据实体
     */
    fun getExploreCategoryDataList(temId: String,
                                   userType: String = getUserType(),
                                   temPrefix: String) {
        // userType defaults to getUserType(), evaluated anew at each call; because temPrefix
        // follows that defaulted parameter, a caller relying on the default must pass temPrefix by
        // name.
        getApiServiceInstance().getHomeDataList(temId, userType, temPrefix)
                .enqueue(object : BaseRetrofitCallBack<List<HomeDataEntity>>() {
                    override fun onSuccess(call: Call<List<HomeDataEntity>>, response: Response<List<HomeDataEntity>>, entity: List<HomeDataEntity>) {
                        // If no listener is set when the response comes back, the result is
                        // dropped.
                        exploreCategoryListener?.onGetExploreCategorySuccess(entity)
                    }

                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<List<HomeDataEntity>>, throwable: Throwable) {
                        // Runs the base callback's own failure handling before logging the code.
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        LogUtil.d(TAG, "首页数据，请求失败:$errorCode")
                    }
                })
    }

    // 接口回调
    var exploreCategoryListener: ExploreCategoryListener? = null

    // 接口相关的回调
    interface ExploreCategoryListener {
        fun onGetExploreCategorySuccess(entity: List<HomeDataEntity>)
    }

    // =================================== 探索页面特有接口 Start ==============================================
    // 全部分类数据，UI层与Presenter层的监听者
    var listener: ExploreListener? = null
    /**
     * 获取探索页面首页分类下面推荐列表，未点击全部分类
     */
    fun getHomeExploreDataList(userType: String = getUserType()) {
        // The entity is typed nullable here and passed on as is, so onGetHomeExploreSuccess
        // implementations must handle null.
        getApiServiceInstance().getHomeExploreDataList(userType)
                .enqueue(object : BaseRetrofitCallBack<List<HomeExploreMovieCatgsEntity>?>() {
                    override fun onSuccess(call: Call<List<HomeExploreMovieCatgsEntity>?>, response: Response<List<HomeExploreMovieCatgsEntity>?>, entity: List<HomeExploreMovieCatgsEntity>?) {
                        listener?.onGetHomeExploreSuccess(entity)
                    }

                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<List<HomeExploreMovieCatgsEntity>?>, throwable: Throwable) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        LogUtil.d(TAG, "探索页面数据，请求失败:$errorCode")
                    }
                })
    }
    // 探索页面Presenter层的监听者
    interface ExploreListener{
        fun onGetHomeExploreSuccess(list: List<HomeExploreMovieCatgsEntity>?)
    }
    // =================================== 探索页面特有接口 End ================================================

    val TAG: String = "ExploreModel"
}
