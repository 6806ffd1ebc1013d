/*
 * Shows a right-side pop-up list of speed or definition choices, with item type T set by the
 * caller's adapter. Construction adds a fixed-width RecyclerView anchored to the right edge. It
 * also adds, on top in the frame, a transparent strip over the left half of the screen that hides
 * the pop-up when tapped. Callers must call setData before setDefaultValue or show, because both
 * depend on the adapter that setData installs.
 */
package cn.belrafen.player.ui.view.pop_view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.player.ui.adapter.AbsPlayRightPopAdapter

import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.basic.view.screen.getDp

/**
 *   清晰度和播放速度混在一个view相关的东西,实现*其实是差不多的,只是泛型不同而已.
 */

class SpeedAndDefinitionPopView<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AbsPlayerRightPopView(context, attrs), View.OnClickListener {

    private lateinit var recyclerView: RecyclerView
    /**
     * Assigned only by setData; reading it earlier, as setDefaultValue does, throws because it is
     * lateinit.
     */
    private lateinit var adapter: AbsPlayRightPopAdapter<T>

    init {
        initViews(context, attrs)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews(context: Context, attrs: AttributeSet?) {
        recyclerView = RecyclerView(context).apply {
            // The list is 200dp wide, placed 45dp in from the right edge and centred vertically.
            layoutParams = FrameLayout.LayoutParams(200.getDp(), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                rightMargin = 45.getDp()
                gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            }
            layoutManager = LinearLayoutManager(context)
        }
        addView(recyclerView)
        // 左半屏的透明区域,点击后关闭弹窗
        addView(View(context).apply {
            // The width is half the screen width read at construction time, so the strip covers
            // only the left half.
            layoutParams = FrameLayout.LayoutParams(ScreenUtilsLibrary.getScreenWidth() / 2, ViewGroup.LayoutParams.MATCH_PARENT)

            setOnClickListener {
                hide()
            }
        })
    }


    /**
     * Stores the adapter, attaches it to the list, then hands it the items; returns this so
     * further calls can be chained.
     */
    fun setData(entityArray: List<T>, adapter: AbsPlayRightPopAdapter<T>): SpeedAndDefinitionPopView<T> {
        this.adapter = adapter
        recyclerView.adapter = adapter
        adapter.setData(entityArray)
        return this
    }

    fun setDefaultValue(defaultValue: T) {
        adapter.setDefaultValue(defaultValue)
    }

    override fun onClick(v: View) {
        // Passes the clicked view's tag, cast to T, to itemClickListener; does nothing when no
        // listener is set.
        itemClickListener?.invoke(v.tag as T)
    }

    var itemClickListener: ((T) -> Unit)? = null

    override fun show(viewGroup: ViewGroup) {
        // Only setData attaches an adapter, so a null adapter here means setData was never called.
        if (recyclerView.adapter == null) {
            throw IllegalAccessException("should first set data. then,show")
        }
        super.show(viewGroup)
    }

}
