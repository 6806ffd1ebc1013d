/*
 * Mixes advertisement rows into the home feed. getItemCount adds ad slots and stores the config in
 * homeConfig; getItemViewType and onBindViewHolder use that stored config to tell ad rows from
 * content rows. Ad rows get their data from AdvertiseManager and cache it by position; content
 * rows map their position back to a data index. setNewData resets the cache and the config before
 * new data is shown.
 */
package cn.belrafen.light.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.light.advertise.AdvertiseManager
import cn.belrafen.light.advertise.entity.AdvertiseInfoEntity
import cn.belrafen.light.advertise.entity.Home
import cn.belrafen.light.entity.HomeDataEntity
import cn.belrafen.light.view.HomeAdvertisementView
import cn.belrafen.light.view.HomeDefaultView

class HomePageAdapter : BaseAdapterLibrary<RecyclerView.ViewHolder, HomeDataEntity>() {

    private var hasAdvertise: Boolean = false
    private var homeConfig: Home? = null
    private val tag = HomePageAdapter::class.java.simpleName

    /**
     * Maps each adapter position to the ad bound there, so rebinding a position shows the same ad.
     */
    private val cachedAdList = HashMap<Int, AdvertiseInfoEntity>()

    val mCacheAdList: HashMap<Int, AdvertiseInfoEntity>
        get() = cachedAdList

    /**
     * 获取总数，主要是用来计算有没有广告
     * 获取应该插入几个广告位置
     */
    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        // Teenager mode and a missing ad flag both return the plain count, which leaves homeConfig
        // unset.
        if (TeenagersConfigWithService.isOpenTeenagersMode()) {
            return itemCount
        }
        if (!hasAdvertise) {
            return itemCount
        }
        val home = AdvertiseManager.homePageAdvertiseConfig() ?: return itemCount
        // A zero or negative trigger is rejected here, before the division below.
        if (home.trigger_condition <= 0) {
            return itemCount
        }
        // Integer division counts only complete groups. For example, 10 items with trigger 4 and
        // advert 1 give 10/4*1 = 2 ad slots, so the total is 12.
        val calculateSize = itemCount / home.trigger_condition * home.advert_count
        if (calculateSize <= 0) {
            return itemCount
        }
        // homeConfig is set only when ad slots are added. getItemViewType depends on getItemCount
        // having run first.
        homeConfig = home
        return itemCount + calculateSize
    }

    /**
     * 获取是否是广告位置
     */
    override fun getItemViewType(position: Int): Int {
        // With no stored config, every row is content.
        val config = homeConfig ?: return 1001
        val trigger = config.trigger_condition
        val advert = config.advert_count

        // Each cycle is trigger content rows followed by advert ad rows. With trigger 4 and advert
        // 1, position 9 gives 9/5*5+4 = 9, which is an ad, and position 10 gives 14, which is
        // content.
        val triggerPoint = position / (trigger + advert) * (trigger + advert) + trigger
        if (position in (triggerPoint..(triggerPoint + advert - 1))) {
            return 1002
        }
        return 1001
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 广告位：按位置缓存取到的广告数据
        if (getItemViewType(position) == 1002) {
            val itemView = holder.itemView as HomeAdvertisementView
            // An ad is fetched only the first time its position is bound.
            if (cachedAdList[position] == null) {
                cachedAdList[position] = AdvertiseManager.getHomePageAdvertise()
            }
            LogUtil.d(tag, "位置：$position , 广告地址：${cachedAdList[position]}")
            // If no ad is cached, the view keeps whatever it showed before.
            cachedAdList[position]?.apply {
                itemView.setData(this)
            }
        } else {
            val itemView = holder.itemView
            if (itemView is HomeDefaultView) {
                val config = homeConfig
                var realPosition = position
                config?.apply {
                    // Takes away the ad slots that come before this row. Position 10 with trigger
                    // 4 and advert 1 gives 10 - 2 = 8.
                    realPosition -= (realPosition / (trigger_condition + advert_count)) * advert_count
                }
                itemView.setData(getDataListItem(realPosition))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // 1002 marks an ad row, matching getItemViewType; any other type is built as a content
        // row.
        if (viewType == 1002) {
            val view = HomeAdvertisementView(parent.context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = HomeAdvertisementTypeViewHolder(view)
        } else {
            val view = HomeDefaultView(parent.context) // HomeDefaultView has no getInstance; built like the ad view above
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder = HomeDefaultTypeViewHolder(view)
        }
        return holder
    }

    fun setNewData(list: MutableList<HomeDataEntity>?) {
        // Clears cached ads and config so that positions from the old list do not carry over, then
        // reads the ad flag again.
        cachedAdList.clear()
        homeConfig = null
        hasAdvertise = AdvertiseManager.homePageHasAdvertise()
        super.setData(list)
    }

    /**
     * Plain holders; the custom views do all the binding themselves.
     */
    class HomeDefaultTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HomeAdvertisementTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
