/*
 * Horizontally scrollable tab strip with an explore button on the left, one single-line TextView
 * per category, and a thin indicator bar under the selected tab. The explore button and indicator
 * are added at construction, tabs are appended by setData, and setData then moves the indicator to
 * the end so onLayout places it after tab 0's bounds are known. onClick reports the tapped
 * position, swaps text colours, scrolls the tab toward the screen centre via ScrollerHelper and
 * moves the indicator. onLayout records contentWidth, which bounds the scroll range.
 */
package cn.belrafen.light.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.light.R
import cn.belrafen.light.entity.HomeCategoryInfoEntity
import cn.belrafen.light.util.ScrollerHelper
import com.belrafen.basic.view.IconAndTextView
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getSp
import com.belrafen.basic.view.util.getColor

class MainTabView: ViewGroup, AbsMainTabView, View.OnClickListener {

    val TAG = "MainTabView"

    /**
     * Right edge of the last laid-out child plus 15dp of end padding, written by onLayout; it is 0
     * before the first layout.
     */
    private var contentWidth: Int = 0 // 内容宽度
    private var exploreView: IconAndTextView? = null
    private var selectedTextView: TextView? = null
    private var onItemClickListener: AbsMainTabView.OnClickListener? = null

    private lateinit var scrollerHelper: ScrollerHelper
    /**
     * Index of the selected tab; onClick ignores taps on it, and setData resets it to 0.
     */
    var focusViewPosition: Int = 0
    private lateinit var tagView: View
    /**
     * Left edge the indicator was last moved to; 0 means not moved since setData, so onLayout
     * centres it under tab 0.
     */
    var tagViewLeft = 0

    //初始化
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun notifyItemSelected(position: Int) {
        focusViewPosition = position
        onItemClickListener?.onListItemClick(position)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        scrollerHelper = ScrollerHelper(this, object : ScrollerHelper.ScrollListener {
            override fun getViewMaxScroll(): Int {
                // How far the content overflows the screen, e.g. 900px of content on a 720px
                // screen gives 180px.
                return contentWidth - ScreenUtilsLibrary.getScreenWidth()
            }
        })

        exploreView = IconAndTextView(context).apply {
            includeFontPadding = false;
            background = ShapeFactory.newInstanceGradient(
                15.getDp(),
                getColor(R.color.color_ff8837),
                getColor(R.color.color_f7683a),
                false
            )
            textColor = R.color.white
            setCenterShow(true)
            setCenterSpace(3.5F.getDp())
            setTextSize(15.getSp())
            setTextString("探索")
            setIconWidthAndHeight(22.getDp(), 22.getDp())
            setDefaultIcon(R.mipmap.home_explore_icon)
            val layoutParams = MarginLayoutParams(70.getDp(), 30.getDp()).apply {
                leftMargin = 15.getDp()
            }
            setLayoutParams(layoutParams)
            setOnClickListener(this@MainTabView)
            this@MainTabView.addView(this)
        }

        tagView = View(context).apply {
            layoutParams = MarginLayoutParams(20.getDp(), 2.getDp())
            setBackgroundResource(R.color.color_f86b3a)
            // A plain View has no addView, so this adds the indicator to the MainTabView itself,
            // right after the explore button.
            addView(this)
        }
    }

    /**
     * Selecting also records the view in selectedTextView, so the next selection knows which tab
     * to reset.
     */
    private fun updateTextState(textView: TextView?, selected: Boolean) {
        textView?: return
        if (selected) {
            this.selectedTextView = textView
            textView.setTextColor(getColor(R.color.color_f86b3a))
        } else {
            textView.setTextColor(getColor(R.color.color_222222))
        }
    }


    private fun moveTagToView(view: TextView) {
        // Distance from the tab's centre as currently shown to the screen centre, e.g. left 300,
        // width 60, scrollX 0 on a 400px screen gives 300 + 30 - 200 = 130.
        val locationX = view.left - this.scrollX + view.width / 2 - ScreenUtilsLibrary.getScreenWidth() / 2
        scrollerHelper.rSmoothScrollTo(locationX)

        // 向左向右移动
        val tagViewWidth = tagView.width
        // The indicator is repositioned directly, centred under the tab; tagViewLeft keeps that
        // spot when onLayout runs again.
        tagView.left = view.left + (view.width - tagViewWidth) / 2
        tagView.right = tagView.left + tagViewWidth
        tagViewLeft = tagView.left
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onClick(v: View) {
        // The explore button carries no tag and never changes the selected tab.
        if (v == exploreView) {
            onItemClickListener?.onExploreViewClick()
            return
        }

        val view = v as TextView
        val position = view.tag as Int
        if (focusViewPosition == position) {
            return
        }

        // The listener hears the new position first, and the old tab is reset while
        // selectedTextView still points at it. Then the indicator moves and the new tab becomes
        // selectedTextView.
        notifyItemSelected(position)
        updateTextState(selectedTextView, false)
        moveTagToView(view)
        updateTextState(view, true)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return scrollerHelper.onInterceptTouchEvent(event)
    }

    /**
     * The explore button sits at its 15dp margin, vertically centred, and each tab follows 16dp
     * after the previous right edge, top-aligned. A 70dp explore button gives lastRight 85dp, so
     * the first tab starts at 101dp.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = this.childCount
        var lastRight = 0
        var currentTagViewLeft = 0
        var currentTagViewRight = 0
        var currentTagViewWidth = 0

        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            when {
                childView == exploreView -> {
                    // A hidden explore button leaves lastRight at 0, so tabs start at the 16dp
                    // margin.
                    if (childView.visibility == View.GONE) {
                        continue
                    }
                    val layoutParams = childView.layoutParams as MarginLayoutParams
                    val width = childView.measuredWidth
                    val height = childView.measuredHeight
                    val childTop = (measuredHeight - height) / 2
                    childView.layout(layoutParams.leftMargin, childTop, layoutParams.leftMargin + width, childTop + height)

                    lastRight = layoutParams.leftMargin + width + lastRight
                }
                childView is TextView ->{

                    val layoutParams = childView.layoutParams as MarginLayoutParams
                    val width = childView.measuredWidth
                    val height = childView.measuredHeight

                    childView.layout(layoutParams.leftMargin + lastRight,
                        0,
                        layoutParams.leftMargin + width + lastRight,
                        0 + height)

                    currentTagViewWidth = width
                    lastRight = layoutParams.leftMargin + width + lastRight
                    if (childView.tag as Int == 0) {
                        currentTagViewLeft = lastRight - currentTagViewWidth
                        currentTagViewRight = lastRight
                    }
                }
                else -> {
                    // 距底部边缘偏移7.5dp
                    val width = childView.measuredWidth
                    val height = childView.measuredHeight
                    // Centred under tab 0, e.g. tab 0 at 101..141dp with a 20dp bar gives 111dp.
                    var childLeft = (currentTagViewLeft + currentTagViewRight - width) / 2
                    if (tagViewLeft != 0) {
                        childLeft = tagViewLeft
                    }
                    // Before setData the indicator precedes every tab, both bounds are 0 and
                    // childLeft is negative, so it is not laid out.
                    if (childLeft <= 0) {
                        continue
                    }
                    val childBottom: Int = measuredHeight - 7.5F.getDp()
                    childView.layout(childLeft, childBottom - height, childLeft + width, childBottom)
                }
            }
        }
        // 内容宽度
        contentWidth = lastRight + 15.getDp()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount = this.childCount

        // Children are measured against the strip's own specs, so MATCH_PARENT tabs take the
        // strip's height.
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            measureChild(childView, widthMeasureSpec, heightMeasureSpec)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return scrollerHelper.onTouchEvent(event)
    }

    override fun setData(data: List<HomeCategoryInfoEntity>?) {
        LogUtil.d(TAG, "setData:")
        scrollTo(0, 0)
        // Only TextView children are removed; iterating from the end keeps indices valid during
        // removal.
        for (i in this.childCount - 1 downTo 0) {
            val childView = getChildAt(i)
            if (childView is TextView) {
                removeView(childView)
            }
        }

        // With null data the old tabs are gone, none are added and no selection is reported.
        data?: return
        for (i in 0 until data.size) {
            val textView = TextView(this.context)
            val layoutParams = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                this.leftMargin = 16.getDp()
            }
            textView.layoutParams = layoutParams
            textView.setPadding(0, 10.5F.getDp(), 0, 0)

            val itemEntity = data.get(i)
            updateTextState(textView, i == 0)
            textView.textSize = 16F // 16sp
            textView.setLines(1)
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.text = itemEntity.tem_name
            textView.tag = i
            textView.setOnClickListener(this)
            addView(textView)
        }

        // Puts the indicator after the tabs so onLayout meets tab 0 first.
        tagView.bringToFront()
        tagViewLeft = 0
        // The listener hears position 0 after every data change, with no tap.
        notifyItemSelected(0)
    }

    override fun setOnItemClickListener(listener: AbsMainTabView.OnClickListener) {
        this.onItemClickListener = listener
    }

    override fun signOrHide(isSign: Boolean) {
        if (isSign) {
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
        }
    }

    override fun upDateExploreViewStatus(isSearchBtn: Boolean) {
        if (isSearchBtn) {
            // A hidden explore button is skipped by onLayout, shifting all tabs left.
            exploreView?.setVisibility(View.GONE)
        } else {
            exploreView?.setVisibility(View.VISIBLE)
        }
    }
}
