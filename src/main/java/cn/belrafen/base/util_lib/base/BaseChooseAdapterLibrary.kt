/*
 * Keeps the selected row index and redraws every row when it changes.
 */
package cn.belrafen.base.util_lib.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

/**
 * BaseAdapterLibrary with one selected position.
 */
abstract class BaseChooseAdapterLibrary<VH : RecyclerView.ViewHolder, T> : BaseAdapterLibrary<VH, T>() {

    /**
     * Starts at 0 and is not checked against the item count; the JvmName keeps this getter from
     * clashing with getSelectedIndex().
     */
    var selectedIndex: Int = 0
        @JvmName("selectedIndexValue") get
        private set

    fun getSelectedIndex(): Int = selectedIndex

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }
}
