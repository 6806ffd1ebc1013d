/*
 * Shows the "movie removed" notice on the movie detail screen. It inflates its own layout, makes a
 * tap on the title bar close the Activity that hosts the view, and is shown or hidden through the
 * error-view interface only by switching its visibility.
 */
package cn.belrafen.light.view.detail

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.light.R
import cn.belrafen.light.view.TitleBarView
import com.belrafen.basic.view.state_view.StateErrorView

/**
 * 影片详情界面的下架提示视图
 */
class MovieOffLineView : ConstraintLayout, StateErrorView {

    private lateinit var titleView: TitleBarView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context, attributeSet)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?) {
        // Inflating with this view as the root attaches the layout's children directly to this
        // ConstraintLayout, so the findViewById call below can reach the title bar.
        LayoutInflater.from(context).inflate(R.layout.view_movie_off_line, this)

        titleView = findViewById(R.id.view_movie_off_line_title_bar)
        // The view's context is cast to Activity, so the title bar click finishes whichever
        // Activity the view was inflated in.
        titleView.clickListener = { (context as Activity).finish() }
    }

    override fun hideErrorView() {
        visibility = View.GONE
    }

    fun setTitle(text: String) {
        titleView.setTitle(text)
    }

    override fun showErrorView() {
        visibility = View.VISIBLE
    }
}
