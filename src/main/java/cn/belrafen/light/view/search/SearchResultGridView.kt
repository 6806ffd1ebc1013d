/*
 * Shows search results as a three-column grid inside a pull-to-load-more layout, with page states
 * for loading, retry and no results. A search starts in onNeedSearchKey, which shows the loading
 * state and asks SearchResultModel for data. Each value the model publishes through dataEntity is
 * observed here: it picks the page state, sets whether more pages can load, and hands the items to
 * SearchResultAdapter. Load-more and retry both go back to the model, and item clicks open a movie
 * detail page and send a track event.
 */
package cn.belrafen.light.view.search

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.R
import cn.belrafen.light.adapter.SearchResultAdapter
import cn.belrafen.light.entity.SearchResultEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.request.SearchResultModel
import cn.belrafen.light.track.util.track
import cn.belrafen.light.track.util.trackEvent

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.state_view.PageState
import com.belrafen.basic.view.state_view.StateView

class SearchResultGridView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet), SearchResultInterface,
    PageState.RetryClickListener, SearchResultAdapter.OnItemClickListener {

    private lateinit var model: SearchResultModel
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: SearchResultAdapter
    private lateinit var errorStateView: SearchErrorStateView
    private lateinit var gridLayoutManager: GridLayoutManager

    /**
     * 当前搜索关键词
     */
    private var searchKey: String? = null

    val TAG = "SearchResultGridView"

    /**
     * Node that the click handler fills with movie fields before firing the track event.
     */
    private val trackNode by track()

    init {
        initView(context)
    }

    /**
     * 监听器
     */
    private fun bindListeners() {
        // The hosting context must be an AppCompatActivity, or this cast throws while the view is
        // being built.
        val activity = context as AppCompatActivity
        model.dataEntity.observe(activity) {
            updateViewState(it)
            smartRefreshLayout.finishLoadMore()
            // Load-more stays on only while the response reports a next page, and a null response
            // turns it off.
            smartRefreshLayout.setEnableLoadMore(it?.next_page ?: false)
            // 透传next_page参数给Adapter
            adapter.setData(it?.data, it?.next_page ?: true)
            // On the first page the list jumps back to the top, so a new search does not open at
            // the old scroll position.
            if (model.currentPage == 0) {
                recyclerView.scrollToPosition(0)
            }
        }

        smartRefreshLayout.setOnLoadMoreListener {
            model.onLoadMore()
        }
    }

    /**
     * 绑定控件
     */
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_result, this)
        model = SearchResultModel()
        smartRefreshLayout = findViewById(R.id.view_search_result_smart_refresh_layout)
        recyclerView = findViewById(R.id.view_search_result_recycler_view)
        errorStateView = SearchErrorStateView(context)

        gridLayoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        // Result items take one of the three spans, and any position past the data list takes a
        // full row. With 7 results, positions 0 to 6 span 1 and position 7 spans 3.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val dataListSize = model.dataEntity.value?.data?.size ?: 0
                LogUtil.d(TAG, "getSpanSize:position" + position)
                LogUtil.d(TAG, "getSpanSize:dataListSize" + dataListSize)
                return if (
                    position in 0 until dataListSize
                ) {
                    1
                } else {
                    3
                }
            }
        }
        adapter = SearchResultAdapter(this)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addItemDecoration(SearchResultDecoration())
        recyclerView.adapter = adapter
        bindListeners()
    }


    /**
     * A null response shows retry. An empty first page shows the no-results tip with the keyword.
     * Anything else, including an empty later page, shows the normal list.
     */
    private fun updateViewState(data: SearchResultEntity?) {
        if (data == null) {
            StateView.with(this).showRetryState(this)
            return
        }
        if (model.currentPage == 0) {
            if (data.data?.isEmpty() == true) {

                errorStateView.setTipText("抱歉，没有为您搜到关于“${searchKey}”的相关内容")
                StateView.with(this).showErrorState(errorStateView)
                return
            }
        }
        StateView.with(this).showNormalState()
    }

    /**
     * 条目点击
     */
    override fun onItemClick(view: View, data: SearchResultEntity.DataBean?, position: Int) {
        // A null item is ignored. Otherwise the detail page opens with the id as a string, the
        // fixed "0", and an empty name when the name is null.
        if (data != null) {
            IntentUtil.jumpMovieDetailActivity(context, data.movie_id.toString(), "0", data.movie_name ?: "")
            trackNode.set("movie_id", data.movie_id.toString())
            trackNode.set("movie_index", data.movie_index.toString())
            trackEvent("C0053") // 点击跳转到详情
        }
    }

    /**
     * 加载新的数据，重置搜索状态
     */
    override fun onNeedSearchKey(searchKey: String) {
        this.searchKey = searchKey
        // Load-more is turned back on, because the previous search may have turned it off on its
        // last page.
        smartRefreshLayout.setEnableLoadMore(true)
        StateView.with(this).showLoadingState()
        visibility = View.VISIBLE
        model.onNeedSearchKey(searchKey)
    }

    /**
     * 错误重试
     */
    override fun onRetry() {
        // Retry repeats the last key, or an empty key if no search has run yet.
        onNeedSearchKey(searchKey ?: "")
    }

    override fun getResultList() = recyclerView

    /**
     * 接口层，拿到数据
     */
    override fun getResultDataList() = model.dataEntity.value?.data

    /**
     * 处理item间距
     */
    class SearchResultDecoration : RecyclerView.ItemDecoration() {
        /**
         * Number of leading header items to skip. It stays 0 unless a caller sets it.
         */
        var headerCount: Int = 0
        val itemDecoration = getDp(14)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val index = parent.getChildAdapterPosition(view) - headerCount
            // With headers, adapter position 0 gives index -headerCount and gets no offset. For
            // example, with headerCount 1, position 0 gives index -1 and returns.
            if (headerCount != 0 && index == -headerCount) {
                return
            }

            // All three column branches set the same bottom and right offsets.
            when (index % 3) {
                0 ->
                    //第一列
                {
                    outRect.bottom = itemDecoration
                    outRect.right = itemDecoration
                }
                1 ->
                    //第二列
                {
                    outRect.bottom = itemDecoration
                    outRect.right = itemDecoration
                }
                else ->
                    //第三列
                {
                    outRect.bottom = itemDecoration
                    outRect.right = itemDecoration
                }
            }
        }
    }
}
