/*
 * Binds HomeCategoryInfoEntity items to tiles laid out two per row. Each tile has a gradient
 * background, a grey placeholder cover, an icon and a title. The category code and name are stored
 * through setCategoryData and sent with every click, so call it before clicks are expected. Each
 * click goes to the listener set through setExploreGridItemClickListener and does nothing when
 * none is set.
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
import cn.belrafen.light.entity.HomeCategoryInfoEntity
import com.belrafen.basic.view.RoundRectLayout
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.util.getColor

/**
 *  探索item的adapter
 */
class ExploreGridItemAdapter : BaseAdapterLibrary<RecyclerView.ViewHolder, HomeCategoryInfoEntity>() {

    /**
     * Holds at most one listener; it stays null until setExploreGridItemClickListener is called.
     */
    private var clickListener: ExploreGridItemClickListener? = null

    /**
     * Holds the code and name passed with each click; both stay null until setCategoryData runs.
     */
    private var categoryCode: String? = null

    private var categoryName: String? = null

    /* 上下文 **/
    lateinit var mContext: Context
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mHolder = holder as ExploreGridItemViewHolder
        val rootLayouts = mHolder.rootLayout
        // This radius goes to ShapeFactory as a raw float, not converted with getDp2Float.
        val radis = 7f
        rootLayouts.background = ShapeFactory.newInstanceGradient(radis,
            rootLayouts.resources.getColor(R.color.transparency),rootLayouts.resources.getColor(R.color.transparency90), false)
        val coverImages = mHolder.coverImage
        // Fills the cover area with a solid color_d9dadd shape that has a 7f radius.
        coverImages.background = ShapeFactory.newInstance(7f, coverImages.getColor(R.color.color_d9dadd))
        // 设置RoundRectLayout的圆角
        mHolder.roundRectLayout.setCornerRadius(3.getDp2Float()) // cornerRadius is private; its setter is setCornerRadius
        mHolder.titleText.text = getDataListItem(position)?.tem_name
        // The icon image comes from tem_img; the title text is set from tem_name.
        GlideUtil.loadUrl(mHolder.iconImage, getDataListItem(position)?.tem_img)
        // 以屏幕较短的一边计算每行两个item的宽度
        val width: Int = ((if (ScreenUtilsLibrary.getScreenWidth() < ScreenUtilsLibrary.getScreenHeight()) ScreenUtilsLibrary.getScreenWidth() else ScreenUtilsLibrary.getScreenHeight()) - 8.getDp() * 4) / 2
        // 设置item的宽度和底部间距
        val lp = RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT)
        // For example, a 1080px shorter side at density 3 gives width (1080 - 4*24) / 2 = 492. The
        // height is left to wrap content.
        lp.bottomMargin = 8.getDp()
        // Unlike ExploreCategoryAdapter, these params go on itemView itself.
        holder.itemView.layoutParams = lp
        holder.itemView.setOnClickListener { this.dispatchItemClick(this, position,it) }
    }

    private fun dispatchItemClick(adapter: ExploreGridItemAdapter, position: Int, view: View) {
        // Sends the category values as they are at click time, not as they were at bind time.
        adapter.clickListener?.onClick(adapter.getDataListItem(position), adapter.categoryCode, adapter.categoryName)
    }

    /* 设置分类的信息 **/
    fun setCategoryData(code: String?, name: String?) {
        categoryCode = code
        categoryName = name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The lateinit context is assigned only here.
        mContext = parent.context
        // 先把布局拿出来
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.adapter_explore_category_item, parent, false)
        return ExploreGridItemViewHolder(inflate)
    }

    /**
     * Resolves the tile's views once when the holder is created.
     */
    private class ExploreGridItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 图片封面
        var coverImage: ImageView = itemView.findViewById(R.id.adapter_explore_category_item_cover)
        var iconImage: ImageView = itemView.findViewById(R.id.adapter_explore_category_iv)
        var rootLayout: RelativeLayout = itemView.findViewById(R.id.adapter_explore_category_rel)

        var titleText: TextView = itemView.findViewById(R.id.adapter_explore_category_title)

        // 设置图片的圆角度数
        var roundRectLayout: RoundRectLayout = itemView.findViewById(R.id.adapter_explore_category_item_rrcl)
    }

    /**
     * 每一项的点击监听 **/
    interface ExploreGridItemClickListener {
        /**
         * Each click carries the item together with the category set on this adapter.
         */
        fun onClick(entity: HomeCategoryInfoEntity?, categoryCode: String?, categoryName: String?)
    }

    /**
     * 添加点击的监听事件 **/
    fun setExploreGridItemClickListener(exploreGridItemClickListener: ExploreGridItemClickListener) {
        // Overwrites any earlier listener.
        clickListener = exploreGridItemClickListener
    }

}
