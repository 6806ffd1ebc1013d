package cn.belrafen.light.view

import cn.belrafen.light.entity.HomeCategoryInfoEntity

/**
 * The home page's category tab bar, as MainFragment drives it (implemented by MainTabView).
 */
interface AbsMainTabView {
    fun setData(data: List<HomeCategoryInfoEntity>?)

    fun setOnItemClickListener(listener: OnClickListener)

    fun signOrHide(isSign: Boolean)

    fun upDateExploreViewStatus(isSearchBtn: Boolean)

    interface OnClickListener {
        fun onListItemClick(position: Int)

        fun onExploreViewClick()
    }
}
