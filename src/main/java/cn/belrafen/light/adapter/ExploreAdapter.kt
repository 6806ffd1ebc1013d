/*
 * Each row shows a category title above a nested two-column grid of that category's entries. This
 * adapter registers itself as every grid's click listener, so taps from any nested grid arrive in
 * onClick. When the network is connected, onClick notifies the outer listener and then opens the
 * category screen; otherwise it shows a toast. mContext is set in onCreateViewHolder, which runs
 * before any bind or click that reads it.
 */
package cn.belrafen.light.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.entity.HomeCategoryInfoEntity
import cn.belrafen.light.entity.HomeExploreMovieCatgsEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.util.CustomGridLayoutManager

class ExploreAdapter : BaseAdapterLibrary<RecyclerView.ViewHolder, HomeExploreMovieCatgsEntity>(), ExploreGridItemAdapter.ExploreGridItemClickListener {

    lateinit var mContext: Context
    private var itemClickListener: ExploreItemClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ExploreViewHolder).apply {
            // A null category_name leaves the title empty.
            titleView.text = getDataListItem(position)?.category_name
            // A new grid adapter and layout manager are created on every bind instead of being
            // reused from the holder.
            var exploreItemGridAdapter = ExploreGridItemAdapter().apply {
                // Inside apply a bare getDataListItem is the grid adapter's own, so the outer one is named.
                setData(this@ExploreAdapter.getDataListItem(position)?.category_infos)
                setCategoryData(this@ExploreAdapter.getDataListItem(position)?.category_id, this@ExploreAdapter.getDataListItem(position)?.category_name)
            }
            // 准备自定义一个GridLayoutManager
            val customGridLayoutManager = CustomGridLayoutManager(mContext, 2)
            // 设置滑动不可用
            customGridLayoutManager.setScrollEnabled(false) // setter only: no Kotlin property
            categoryList.apply {
                layoutManager = customGridLayoutManager
                adapter = exploreItemGridAdapter
            }
            // Routes this grid's item taps to this adapter's onClick, which supplies the category
            // code and name along with the tapped entry.
            exploreItemGridAdapter.setExploreGridItemClickListener(this@ExploreAdapter)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // lateinit: reading mContext before any holder is created throws
        // UninitializedPropertyAccessException.
        mContext = parent.context
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.adapter_explore_item, parent, false)
        return ExploreViewHolder(view)
    }

    private class ExploreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.adapter_explore_tv_category_title)
        var categoryList: RecyclerView = itemView.findViewById(R.id.adapter_explore_rv_category)
    }

    override fun onClick(entity: HomeCategoryInfoEntity?, categoryCode: String?, categoryName: String?) {
        // The network check gates both the listener callback and the navigation. Offline, only the
        // toast appears.
        if (NetworkUtil.isNetWorkConnected) {
            if (null != itemClickListener)
                itemClickListener?.onClick(entity)

            // Navigation happens even when no listener is set. The entity fields are passed
            // through as they are and may be null.
            IntentUtil.jumpExploreCateGoryActivity(mContext, categoryCode, categoryName, entity?.tem_id, entity?.tem_name, entity?.tem_index)
        } else {
            ToastUtil.showToast("请检查您的网络~")
        }
    }

    interface ExploreItemClickListener {
        /**
         * 点击item
         */
        fun onClick(entity: HomeCategoryInfoEntity?)
    }

    /**
     * 设置点击事件
     */
    fun setExploreItemClickListener(itemClickListener: ExploreItemClickListener) {
        // Only one listener is kept, and a later call replaces it.
        this.itemClickListener = itemClickListener
    }

}
