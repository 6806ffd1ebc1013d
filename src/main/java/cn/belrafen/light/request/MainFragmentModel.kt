/*
 * Fetches the home screen's category list and the vertical list for one category from the API
 * service, keeps the latest of each in memory, and reports them to a single listener. Each fetch
 * starts with cacheTime 1. When the response header isFromCache is "true", a second request with
 * cacheTime 0 is issued, so a cached answer can be followed by a fresh one. Later answers are
 * compared item by item against the in-memory copy on an IO dispatcher, and the listener is told
 * again only when something differs. getHomeDataList records the current category id first, and
 * vertical-list results for any other id are dropped.
 */
package cn.belrafen.light.request

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.entity.HomeCategoryEntity
import cn.belrafen.light.entity.HomeCategoryInfoEntity
import cn.belrafen.light.entity.HomeDataEntity
import cn.belrafen.light.function.teenager.UserTypeGetterKt.getUserType // a Java static, imported by name
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

object MainFragmentModel {

    val TAG = "HomeFragmentModel"

    // 组件的分类名称的列表
    var homeCategoryEntityList: List<HomeCategoryInfoEntity>? = null

    // 纵向列表的数据
    var homeDataEntityList: MutableList<HomeDataEntity>? = null

    var currentTemId = ""
    var currentTemName = ""
    var currentTemLocation = ""


    /**
     * MainScope uses the main dispatcher, so launched blocks resume there after the IO comparison,
     * and the memory writes and listener calls that follow run on the main thread.
     */
    private var scope = MainScope()
    /***
     * 判断分类列表是否与内存中的列表一致
     */
    private suspend fun checkHomeCategoryCache(set: List<HomeCategoryInfoEntity>): Boolean {
        return withContext(Dispatchers.IO) {
            homeCategoryEntityList?.let { currentList ->
                // 对比数组大小是否一致
                if (currentList.size == set.size) {
                    // 对比单个的值
                    for (i in currentList.indices) {
                        if (currentList[i] != set[i]) {
                            return@withContext false
                        }
                    }
                } else {
                    return@withContext false
                }
            } ?: return@withContext false

            return@withContext true
        }

    }

    /**
     * Same comparison for the vertical list. Two empty lists count as equal, so an empty fresh
     * answer after an empty stored one is not dispatched again.
     */
    private suspend fun checkHomeDataCache(set: MutableList<HomeDataEntity>): Boolean {
        return withContext(Dispatchers.IO) {
            homeDataEntityList?.let { currentList ->
                // 对比数组大小是否一致
                if (currentList.size == set.size) {
                    // 对比单个的值
                    for (i in currentList.indices) {
                        if (currentList[i] != set[i]) {
                            return@withContext false
                        }
                    }
                } else {
                    return@withContext false
                }
            } ?: return@withContext false

            return@withContext true
        }

    }


    //////////////////
    //////// 首页数据
    //////////////////
    private fun getHomeDataListOnLine(
        temId: String,
        userType: String = getUserType(),
        temPrefix: String,
        cacheTime: Int = 1
    ) {
        LogUtil.d(TAG, "获取纵向列表:$cacheTime")
        getApiServiceInstance().getHomeDataListWithCache(temId, userType, temPrefix, cacheTime)
            .enqueue(object : BaseRetrofitCallBack<List<HomeDataEntity>>() {
                override fun onSuccess(
                    call: Call<List<HomeDataEntity>>,
                    response: Response<List<HomeDataEntity>>,
                    entity: List<HomeDataEntity>
                ) {
                    // A cached answer triggers one more call with cacheTime 0 before this answer
                    // is used. The cached list can then be shown first, and the later answer goes
                    // through the comparison below.
                    if ("true" == response.headers()["isFromCache"]) {
                        LogUtil.d(TAG, "纵向列表请求成功，从缓存中，再获取一次真实数据")
                        //如果第一次先读取缓存的数据，就再获取一次最新的服务器数据，并在下次返回是，比对数据，如果有不同更新界面
                        getHomeDataListOnLine(temId, userType, temPrefix, 0)
                    }

                    val list = entity as MutableList<HomeDataEntity>

                    //保存到内存中
                    when (homeDataEntityList) {
                        // With nothing in memory (the first request, or after reset), the list is
                        // dispatched without comparing.
                        null -> {
                            // 首次请求
                            LogUtil.d(TAG, "纵向列表，首次请求，数据为空")
                            dispatchHomeData(list, temId)
                        }
                        else -> {
                            // 与内存中的数据对比
                            scope.launch {
                                // Only a list that differs from memory replaces it and notifies
                                // the listener.
                                if (checkHomeDataCache(list)) {
                                    LogUtil.d(TAG, "纵向列表，不是缓存。对比后，一样")
                                } else {
                                    // 有变化的话，继续往后面走
                                    LogUtil.d(
                                        TAG,
                                        "纵向列表的 onSuccess:${Thread.currentThread()}"
                                    )
                                    dispatchHomeData(list, temId)
                                }
                            }

                        }
                    }
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<List<HomeDataEntity>>,
                    throwable: Throwable,
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    LogUtil.d(TAG, "首页数据，请求失败:$errorCode")
                    // A failure only notifies the listener; memory keeps whatever list it had.
                    listener?.onGetHomeDataFail()
                }
            })
    }

    private fun dispatchHomeData(set: MutableList<HomeDataEntity>, temId: String) {
        // Answers for a category the user has since left are ignored. If getHomeDataList was
        // called with "A" and then "B", a late answer for "A" fails this check, and neither memory
        // nor the listener changes.
        if (temId == currentTemId) {
            homeDataEntityList = set
            listener?.onGetHomeDataSuccess(temId, set)
        }
    }

    fun getHomeCategoryList(userType: String = getUserType(), cacheTime: Int = 1) {
        LogUtil.d(TAG, "获取组件列表:$cacheTime")
        getApiServiceInstance().getHomeCategoryList(
            userType,
            cacheTime
        )
            .enqueue(object : BaseRetrofitCallBack<HomeCategoryEntity>() {
                override fun onSuccess(
                    call: Call<HomeCategoryEntity>,
                    response: Response<HomeCategoryEntity>,
                    entity: HomeCategoryEntity,
                ) {
                    val info = entity.home_template_info_list
                    // An empty or missing template list ends here without touching memory or the
                    // listener, so neither callback fires.
                    if (info.isNullOrEmpty()) {
                        return
                    }
                    // The toast is only a hint; the result is still processed below.
                    if (!NetworkUtil.isNetWorkConnected) {
                        ToastUtil.showToast("请检查您的网络")
                    }
                    if ("true" == response.headers()["isFromCache"]) {
                        LogUtil.d(TAG, "组件列表请求成功，从缓存中")
                        // Cached category lists are stored and delivered without comparison. The
                        // follow-up answer from this cacheTime 0 request is then compared against
                        // them.
                        getHomeCategoryList(userType, 0)

                        //保存到内存中
                        homeCategoryEntityList = info
                        listener?.onGetHomeCategorySuccess(info)
                        return
                    }

                    // 与内存中的数据对比
                    scope.launch {
                        when {
                            // A fresh list equal to memory is only logged. A null memory makes
                            // this check false, so the list is stored and sent.
                            checkHomeCategoryCache(info) -> {
                                LogUtil.d(TAG, "组件，不是缓存。对比后，一样")
                            }
                            else -> {
                                LogUtil.d(TAG, "onSuccess:${Thread.currentThread()}")
                                homeCategoryEntityList = info
                                listener?.onGetHomeCategorySuccess(info)
                            }
                        }
                    }


                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<HomeCategoryEntity>,
                    throwable: Throwable,
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    LogUtil.d(TAG, "分类数据，请求失败:$errorCode")
                    listener?.onGetHomeCategoryFail()
                }
            })
    }

    /**
     * 获取首页的数据
     * @param temId 当前的组件Id
     * @param userType 用户类型
     * @param temPrefix 组件前缀
     * @param temName 当前的组件名称
     */
    fun getHomeDataList(
        temId: String,
        userType: String = getUserType(),
        temPrefix: String,
        temName: String
    ) {
        // currentTemId must be set before the request, so that dispatchHomeData accepts the answer
        // for this id.
        currentTemId = temId
        currentTemName = temName
        getHomeDataListOnLine(temId, userType, temPrefix)
    }


    /**
     * 重置纪录
     */
    fun reset() {
        // Clearing memory makes the next answers count as first results: home data is dispatched
        // without comparing, and the category check returns false. With currentTemId empty,
        // vertical-list answers still in flight for a non-empty id are dropped.
        homeCategoryEntityList = null
        homeDataEntityList = null
        currentTemId = ""
        currentTemName = ""
        currentTemLocation = ""
    }

    /**
     * Only one listener is held; every notification is skipped while it is null.
     */
    var listener: HomeDataListener? = null

    interface HomeDataListener {
        /**
         * 组件列表
         */
        fun onGetHomeCategoryFail()

        fun onGetHomeCategorySuccess(list: List<HomeCategoryInfoEntity>?)

        /**
         * 纵向列表
         */
        fun onGetHomeDataFail()

        /**
         * humeId equals currentTemId at the moment of dispatch, since dispatchHomeData only calls
         * this when the two match.
         */
        fun onGetHomeDataSuccess(humeId: String, list: MutableList<HomeDataEntity>)
    }
}
