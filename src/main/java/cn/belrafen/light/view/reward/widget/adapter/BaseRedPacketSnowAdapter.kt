/*
 * Base adapter for items that fall across a RedPacketSnowView. A subclass makes a holder from a
 * view inflated from layoutId, binds data to it, and builds the Animation that moves it;
 * setNewData swaps the whole data list.
 */
package cn.belrafen.light.view.reward.widget.adapter

import android.content.Context
import android.view.View
import android.view.animation.Animation

import androidx.annotation.LayoutRes

import cn.belrafen.light.view.reward.widget.RedPacketSnowView

/**
 * 红包雪花Adapter的基类
 */
abstract class BaseRedPacketSnowAdapter<T>(
        var mContext: Context,
        @field: LayoutRes @param:LayoutRes
        val layoutId: Int) {
    var datas: List<T>? = ArrayList()

    fun setNewData(datas: List<T>) {
        this.datas = datas
    }

    abstract fun onCreateViewHolder(itemView: View): BaseHolder?

    abstract fun onBindViewHolder(parent: RedPacketSnowView, holder: BaseHolder)

    abstract fun onBindViewHolderAnim(parent: RedPacketSnowView, holder: BaseHolder): Animation
}
