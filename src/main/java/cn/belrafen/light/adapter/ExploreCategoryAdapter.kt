/*
 * Binds each HomeDataEntity to a cover card laid out three per row. onCreateViewHolder inflates
 * the card and keeps the parent's context. onBindViewHolder sizes the card from the shorter screen
 * side, loads the vertical image and shows the score over a gradient. Each click sends the item at
 * that position to the listener set through setExploreGridItemClickListener; if no listener is
 * set, clicks do nothing.
 */
package cn.belrafen.light.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.light.R
import cn.belrafen.light.entity.HomeDataEntity
import com.belrafen.basic.view.RoundRectLayout
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float

/**
 *  探索板块下面的每一项
 */
class ExploreCategoryAdapter: BaseAdapterLibrary<RecyclerView.ViewHolder, HomeDataEntity>() {

    /* 需要传递消息的类 **/
    private var clickListener: ExploreCategoryClickListener? = null

    /* 上下文 **/
    lateinit var mContext: Context

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mHolder = holder as ExploreCategoryViewHolder
        // 以屏幕较短的一边计算每行三个item的宽度
        val width: Int = ((if (ScreenUtilsLibrary.getScreenWidth() < ScreenUtilsLibrary.getScreenHeight()) ScreenUtilsLibrary.getScreenWidth() else ScreenUtilsLibrary.getScreenHeight()) - 8.getDp() * 5) / 3
        // Height keeps an 82:119 width-to-height ratio. For example, a 1080px shorter side at
        // density 3 gives width (1080 - 5*24) / 3 = 320 and height 320*119/82 = 464 after integer
        // division.
        val height = width * 119 / 82
        // 设置item的宽度、高度
        val layoutParams = RecyclerView.LayoutParams(width, height)
        layoutParams.topMargin = 8.getDp()
        layoutParams.rightMargin = 7.getDp()
        // The size and margins go on roundRectLayout rather than on itemView.
        mHolder.roundRectLayout.layoutParams = layoutParams
        GlideUtil.loadUrl(mHolder.coverImage, getDataListItem(position)?.vertical_img)
        mHolder.roundRectLayout.setCornerRadius(4.getDp2Float()) // cornerRadius is private; its setter is setCornerRadius
        mHolder.scoreText.text = getDataListItem(position)?.movie_score
        // A zero-radius gradient from transparency to transparency60 sits behind the score text.
        mHolder.scoreLayout.background = ShapeFactory.newInstanceGradient(0f, mHolder.scoreLayout.resources.getColor(R.color.transparency), mHolder.scoreLayout.resources.getColor(R.color.transparency60),false)
        // The lambda captures the position as it was at bind time.
        holder.itemView.setOnClickListener { this.dispatchItemClick(this, position, it) }
    }

    private fun dispatchItemClick(adapter: ExploreCategoryAdapter, position: Int, view: View) {
        // With no listener registered, the safe call skips the click.
        adapter.clickListener?.onClick(adapter.getDataListItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The lateinit context is set only here, so reading it before any holder is created
        // throws.
        mContext = parent.context
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.adapter_explore_category, parent, false)
        return ExploreCategoryViewHolder(inflate)
    }

    /**
     * Looks up the card's views once per holder so that binding does not repeat findViewById.
     */
    private class ExploreCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 图片封面
        var coverImage: ImageView = itemView.findViewById(R.id.adapter_explore_category_cover)
        // 得分部分
        var scoreLayout: RelativeLayout = itemView.findViewById(R.id.adapter_explore_category_score_rel)
        var scoreText: TextView = itemView.findViewById(R.id.adapter_explore_category_score_tv)

        // 设置图片的圆角度数
        var roundRectLayout: RoundRectLayout = itemView.findViewById(R.id.adapter_explore_category_rrcl)

    }

    /**
     * 每一项的点击监听 **/
    interface ExploreCategoryClickListener {
        /**
         * The entity is nullable because getDataListItem can return null for the position.
         */
        fun onClick(entity: HomeDataEntity?)
    }

    /**
     * 添加点击的监听事件 **/
    fun setExploreGridItemClickListener(exploreCategoryClickListener: ExploreCategoryClickListener) {
        // Replaces any earlier listener, so only one receives clicks.
        clickListener = exploreCategoryClickListener
    }

}
