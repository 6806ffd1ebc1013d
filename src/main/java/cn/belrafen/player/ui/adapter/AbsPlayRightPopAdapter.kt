package cn.belrafen.player.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The list of a right-side pop panel (speed, episode). Each row is a text; its tag is its entity
 * and a click goes to the given listener, which reads the tag. The default value is marked.
 */
abstract class AbsPlayRightPopAdapter<T>(private val clickListener: View.OnClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val dataList = ArrayList<T>()
    private var defaultValue: T? = null

    abstract fun getItemText(item: T): String

    fun setData(list: List<T>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun setDefaultValue(value: T) {
        defaultValue = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            textSize = 15f
            setOnClickListener(clickListener)
        }
        return object : RecyclerView.ViewHolder(textView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        val textView = holder.itemView as TextView
        textView.tag = item
        textView.text = getItemText(item)
        textView.setTextColor(if (item == defaultValue) 0xFFF7683A.toInt() else 0xFFFFFFFF.toInt())
    }

    override fun getItemCount(): Int = dataList.size
}
