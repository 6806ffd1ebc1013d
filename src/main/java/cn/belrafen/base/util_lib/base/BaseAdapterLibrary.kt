package cn.belrafen.base.util_lib.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over a list of T (same pattern as light.view.BaseAdapterUtils).
 */
abstract class BaseAdapterLibrary<VH : RecyclerView.ViewHolder, T> : RecyclerView.Adapter<VH>() {

    /** The caller's list, kept by reference; null until setData. */
    private var items: List<T>? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun setData(list: List<T>?) {
        items = list
        notifyDataSetChanged()
    }

    /** Null when there is no item at pos. */
    fun getDataListItem(pos: Int): T? {
        return items?.getOrNull(pos)
    }
}
