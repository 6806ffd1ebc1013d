/*
 * Shows search suggestions for the typed key in a vertical list and passes the tapped suggestion's
 * name and id back to whoever registered through setEditDataListener. Each call to getSearchKey
 * records the key in searchKey and starts an asynchronous API request. Its callbacks compare the
 * key they were started with against searchKey, so only the newest request updates the adapter. A
 * touch down anywhere inside the view hides the soft keyboard before the event goes on to the
 * children.
 */
package cn.belrafen.light.view.search

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.light.R
import cn.belrafen.light.activity.SearchActivity
import cn.belrafen.light.adapter.SearchAssociationAdapter
import cn.belrafen.light.entity.AssociationWordEntity
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.request.SearchResultModel

import retrofit2.Call
import retrofit2.Response

/**
 * 搜索联想页
 */
class SearchAssociationalWordView : FrameLayout {
    lateinit var mRecyclerView: RecyclerView
    /**
     * The most recent key passed to getSearchKey, used to tell stale responses from current ones.
     */
    var searchKey: String? = null
    lateinit var view: SearchResultGridView
    private var editDataListener: searchAssociationListener? = null
    private lateinit var searchResultModel: SearchResultModel
    private lateinit var mAdapter: SearchAssociationAdapter

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_associational_word, this)
        mRecyclerView = findViewById(R.id.view_search_associational_recycler_view)
        searchResultModel = SearchResultModel()
        // This must run before the listener is attached, because mAdapter is lateinit and would
        // throw if read earlier.
        initViewAdapter()
        mAdapter.setItemDataListener(object : SearchAssociationAdapter.searchAssociationAdapterListener {

            //设置事件监听
            override fun setOnClickListener(position: Int, movieName: String, movie_id: String) {
                //将搜索框中的编辑框的值修改
                if (!TextUtils.isEmpty(movieName)) {
                    // Taps on empty names are ignored, and if no listener has been set the tap
                    // does nothing.
                    editDataListener?.setEditListener(movieName, movie_id)
                }
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // The view's context must be a SearchActivity, or this cast throws. The event is still
            // dispatched to the children below.
            hideKeyBoard((context as SearchActivity))
        }
        return super.dispatchTouchEvent(ev)
    }

    //隐藏软键盘
    fun hideKeyBoard(context: Activity) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The decor view's window token hides the keyboard no matter which field in the window has
        // focus.
        imm.hideSoftInputFromWindow(context.window.decorView.windowToken, 0)
    }

    //构建适配器
    fun initViewAdapter() {
        mAdapter = SearchAssociationAdapter()
        val gridLayoutManager = LinearLayoutManager(mRecyclerView.context)
        mRecyclerView.layoutManager = gridLayoutManager
        mRecyclerView.adapter = mAdapter
    }

    interface searchAssociationListener {
        fun setEditListener(movie_name: String, movie_id: String)
    }

    fun setEditDataListener(mListener: searchAssociationListener) {
        this.editDataListener = mListener

    }

    //搜索联想
    fun getSearchKey(searchKey: String) {
        this.searchKey = searchKey
        // An empty key hides and clears the list without any network request.
        if (searchKey == "") {
            this.mRecyclerView.visibility = View.GONE
            mAdapter.clearListItem()
        } else {
            this.mRecyclerView.visibility = View.VISIBLE
            getApiServiceInstance().getSearchAssociationalWord(searchKey, "")
                .enqueue(object : BaseRetrofitCallBack<ArrayList<AssociationWordEntity>>() {
                    override fun onSuccess(call: Call<ArrayList<AssociationWordEntity>>, response: Response<ArrayList<AssociationWordEntity>>, entity: ArrayList<AssociationWordEntity>) {
                        // Drops late replies. For example, after typing "ab" and then "abc", a
                        // reply for "ab" that arrives later fails this check and cannot replace
                        // the "abc" suggestions. A reply that arrives after the key is cleared to
                        // "" is dropped in the same way.
                        if (searchKey != this@SearchAssociationalWordView.searchKey) return
                        mAdapter.setData(entity)
                    }

                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<ArrayList<AssociationWordEntity>>, throwable: Throwable) {
                        if (searchKey != this@SearchAssociationalWordView.searchKey) return
                        // A failure for the current key hands null to the adapter rather than
                        // leaving the earlier suggestions as they were.
                        mAdapter.setData(null)
                    }
                })
        }
    }
}
