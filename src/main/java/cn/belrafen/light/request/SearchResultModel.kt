/*
 * Keeps a paged keyword search result in a LiveData, loading the first page when the key changes
 * and appending later pages on demand. onNeedSearchKey resets the page counter and busy flag,
 * requests page 0 and replaces the LiveData value, while onLoadMore requests the next page and
 * merges it into that value. Both callbacks capture the key they were started with and drop any
 * reply that arrives after the key has changed. The busy flag and the page counter are shared
 * between the two paths, so onNeedSearchKey has to run before onLoadMore has anything to append
 * to.
 */
package cn.belrafen.light.request

import androidx.lifecycle.MutableLiveData
import cn.belrafen.light.entity.SearchResultEntity
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import retrofit2.Call
import retrofit2.Response

/**
 * 搜索结果页面请求类
 */
class SearchResultModel {
    // 当前是否正在请求接口
    private var loading: Boolean = false

    /**
     * Kept as a String because it goes straight into the string query map.
     */
    private var pageSize: String = 30.toString() // 30条数据常量

    // 当前的页号
    var currentPage: Int = 0

    // 搜索的关键字
    private var searchKey: String = ""

    // 当前的Live Data
    var dataEntity: MutableLiveData<SearchResultEntity> = MutableLiveData()

    /**
     * 需要搜索更多
     */
    fun onLoadMore() {
        // 请求接口必须是false
        if (loading) {
            // A page request is already in flight, so this call is dropped instead of queued.
            return
        }
        // The page number is raised before the reply arrives, so after a new key (page 0) the
        // first call asks for page 1.
        loading = true
        // 当前页码+1
        currentPage += 1
        // Captures the key at request time so the callbacks can tell whether a newer search has
        // replaced it.
        val currentSearchKey = searchKey
        val searchPair = HashMap<String, String>()
        searchPair["search_key"] = searchKey
        searchPair["page_num"] = currentPage.toString() // 当前页数
        searchPair["page_size"] = pageSize // 30条数据
        // The two empty strings are passed through unchanged to the API call.
        getApiServiceInstance().getSearchResult(searchPair, "", "")
            .enqueue(object : BaseRetrofitCallBack<SearchResultEntity>() {
                // Stale replies return before the flag is cleared, leaving loading to the reset
                // done by onNeedSearchKey.
                override fun onSuccess(
                    call: Call<SearchResultEntity>,
                    response: Response<SearchResultEntity>,
                    entity: SearchResultEntity
                ) {
                    if (currentSearchKey != searchKey) {
                        // 不一致在此返回，要么放弃这个事件
                        return
                    }
                    // Cleared before the early returns below, so a missing base value or list
                    // cannot leave paging blocked.
                    loading = false
                    // With no first page loaded there is nothing to append to, and the new page is
                    // discarded.
                    val resultData = dataEntity.value ?: return
                    resultData.next_page = entity.next_page

                    // 添加视频数据
                    val currentVideoData = resultData.data ?: return
                    // A null page list counts as empty, so only next_page is updated.
                    val appendingVideoData = entity.data ?: ArrayList()
                    // 添加数据
                    currentVideoData.addAll(appendingVideoData)

                    // 重新刷新数据
                    dataEntity.value = resultData
                    // Reassigning the same object is what makes observers see the appended items.
                    loading = false
                }

                // Undoing the increment lets the next onLoadMore retry the same page, e.g. page 2
                // fails, currentPage goes back to 1, and the next call asks for 2 again.
                override fun onFailureWithErrorMessage(errorCode: String, call: Call<SearchResultEntity>, throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    if (currentSearchKey != searchKey) {
                        // 不一致在此返回，要么放弃这个事件
                        return
                    }
                    // 减少当前页
                    currentPage -= 1
                    loading = false
                }
            })
    }

    /**
     * 当需要搜索到一个新的key
     */
    fun onNeedSearchKey(searchKey: String) {
        // Restarting at 0 means the next onLoadMore asks for page 1.
        currentPage = 0
        this.searchKey = searchKey
        // 再次更新请求状态
        loading = false

        val searchPair = HashMap<String, String>()
        searchPair["search_key"] = searchKey
        searchPair["page_num"] = currentPage.toString() // 当前页数
        searchPair["page_size"] = pageSize // 30条数据
        getApiServiceInstance().getSearchResult(searchPair, "", "")
            .enqueue(object : BaseRetrofitCallBack<SearchResultEntity>() {
                override fun onSuccess(call: Call<SearchResultEntity>, response: Response<SearchResultEntity>, entity: SearchResultEntity) {
                    // Here searchKey is the parameter, which shadows the field, so the field is
                    // reached through this@SearchResultModel.
                    if (searchKey != this@SearchResultModel.searchKey) {
                        // 不一致在此返回，要么放弃这个事件
                        return
                    }
                    // Replaces any earlier result list instead of merging into it.
                    dataEntity.value = entity
                }

                override fun onFailureWithErrorMessage(errorCode: String, call: Call<SearchResultEntity>, throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    if (searchKey != this@SearchResultModel.searchKey) {
                        return
                    }
                    // Clearing the value also makes later onLoadMore successes stop at their null
                    // check.
                    dataEntity.value = null
                }
            })
    }
}
