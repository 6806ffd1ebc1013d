/*
 * Runs a search screen. Text typed into the edit box feeds an associational-word list. A search
 * starts either from a chosen suggestion or from Enter or D-pad center on key-up. Every search
 * goes through performSearch, which hides the result grid and keyboard, hands the text to the grid
 * and logs C0240 with the text stored in the shared trackParams map. Typing hides the grid again,
 * and key-triggered searches are throttled to one per 2000 ms.
 */
package cn.belrafen.light.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.belrafen.base.util_lib.KeyboardUtil
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.R
import cn.belrafen.light.track.util.trackEvent
import cn.belrafen.light.view.ClearEditText
import cn.belrafen.light.view.search.SearchAssociationalWordView
import cn.belrafen.light.view.search.SearchResultGridView
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.state_view.StateView
import java.util.HashMap

/**
 * 搜索
 */

class SearchActivity : BaseTrackActivity() , View.OnClickListener, View.OnKeyListener,
    ClearEditText.OnRightDrawableClickListener {

    //搜索关联词的View
    private lateinit var mWordView: SearchAssociationalWordView
    private lateinit var mTitleSearchEditText: ClearEditText
    private lateinit var mSearchResultView: SearchResultGridView
    private lateinit var mTitleBack: ImageView

    private val TAG = SearchActivity::class.java.simpleName

    /**
     * Holds the time in ms of the last key-triggered search. Its initial 0 lets the first Enter
     * pass the 2000 ms check. Searches started from a suggestion never update it.
     */
    private var lastSearchTime : Long = 0

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun getServerData() {
    }

    /**
     * 真正搜索逻辑，埋点
     */
    private fun performSearch(text : String) {
        // The grid is hidden here, and this method never sets it visible again.
        mSearchResultView.visibility = View.GONE
        //隐藏键盘
        KeyboardUtil.hideSoftInput(mTitleSearchEditText)
        mTitleSearchEditText.clearFocus()
        mSearchResultView.onNeedSearchKey(text)
        // The "text" entry stays in trackParams until something overwrites it.
        trackParams["text"] = text
        trackEvent(this,"C0240")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        mTitleBack = findViewById(R.id.search_bt_back)
        mTitleSearchEditText = findViewById(R.id.search_et_movie)
        mSearchResultView = findViewById(R.id.search_rv_movies_list)
        mWordView = findViewById(R.id.search_rv_associational_list)
        val userInterfaceBackgroundBrushColor = ContextCompat.getColor(this, R.color.Color_F4F6FA)
        mTitleSearchEditText.background = ShapeFactory.newInstance(getDp2Float(2),userInterfaceBackgroundBrushColor)

        mTitleSearchEditText.requestFocus()
        mTitleBack.setOnClickListener(this)
        mTitleSearchEditText.setOnClickListener(this)
        mTitleSearchEditText.setOnKeyListener(this)
        mTitleSearchEditText.setOnRightDrawableClickListener(this)
        mTitleSearchEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-null change, including clearing to empty, makes the suggestion list
                // visible and re-queries it with the whole current text.
                mWordView.visibility = if(s != null) View.VISIBLE else View.GONE
                mWordView.getSearchKey(s.toString())

                //输入文本时，列表隐藏
                mSearchResultView.visibility = View.GONE
            }
        })
        /**
         * 输入框的关联词，选中关联词的监听
         */
        mWordView.setEditDataListener(object : SearchAssociationalWordView.searchAssociationListener{
            // setText triggers onTextChanged, which shows mWordView and hides the grid. That is
            // why mWordView is set to GONE only after performSearch. The movie_id entry is stored
            // after the C0240 call and before C0500 is logged.
            override fun setEditListener(movieName: String, movie_id: String) {
                mTitleSearchEditText.isCursorVisible = false
                mTitleSearchEditText.setText(movieName)
                // An empty suggestion name starts no search and only hides the keyboard.
                if (!TextUtils.isEmpty(movieName)) {
                    //显示loading
                    StateView.with(mSearchResultView).showLoadingState()
                    performSearch(movieName)
                    mWordView.visibility = View.GONE
                    trackParams["movie_id"] = movie_id
                    trackEvent(this@SearchActivity,"C0500")
                } else {
                    KeyboardUtil.hideSoftInput(mTitleSearchEditText)
                }
            }
        })
    }

    override fun referrerKeyMap(): Map<String, String>? {
        // Returns a new map on each call, with each key mapped to itself: "com_id" to "com_id" and
        // "com_name" to "com_name".
        val map: MutableMap<String, String> = HashMap()
        map["com_id"] = "com_id"
        map["com_name"] = "com_name"
        return map
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.search_bt_back -> {
                trackEvent(this,"C0236")
                finish()
            }
            // Tapping the box restores the cursor that the search paths hide. It also logs C0240
            // with the current text, the same event performSearch sends.
            R.id.search_et_movie ->{
                mTitleSearchEditText.isCursorVisible = true
                trackParams["text"] = mTitleSearchEditText.text.toString()
                trackEvent(this,"C0240")
            }
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        LogUtil.d(TAG, "onKey view:$v, keyCode:$keyCode, event:$event")
        // Only key-up events of these two keys act, and key-down passes through untouched. The
        // method returns true only in the throttled case. For example, an Enter at t=10000 after a
        // search at t=8500 gives 1500 < 2000, so the key is consumed and nothing is searched.
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (event != null) {
                if (event.action == KeyEvent.ACTION_UP) {
                    mTitleSearchEditText.isCursorVisible = false
                    if(System.currentTimeMillis() - lastSearchTime < 2000)
                        return true
                    val text = mTitleSearchEditText.text.toString()
                    if(!TextUtils.isEmpty(text)) {
                        // The timestamp moves only when there is non-empty text to search, so an
                        // empty Enter never starts a throttle window.
                        lastSearchTime = System.currentTimeMillis()
                        performSearch(text)
                        mWordView.visibility = View.GONE
                    }else {
                        KeyboardUtil.hideSoftInput(mTitleSearchEditText)
                    }
                }
            }
        }
        // Returning false lets the key event continue to the edit box's own handling.
        return false
    }

    /**
     * 右边删除按钮点击
     */
    override fun onRightDrawableClick() {
        // The text is logged before it is cleared. setText("") then triggers onTextChanged, which
        // shows the word list and queries it with an empty key.
        trackParams["text"] = mTitleSearchEditText.text.toString()
        trackEvent(this,"C0251")
        mTitleSearchEditText.setText("")
        mSearchResultView.visibility = View.GONE
    }

    override fun getCurPage(): String = "P0004"
}
