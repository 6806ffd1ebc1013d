/*
 * Shows search suggestions as a single type of row, whose text is rendered from HTML. Each tap
 * sends the row position, search_key and type_str to the listener given through
 * setItemDataListener. When no listener is set, taps do nothing.
 */
package cn.belrafen.light.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.light.R
import cn.belrafen.light.entity.AssociationWordEntity
import cn.belrafen.light.view.BaseAdapterUtils

class SearchAssociationAdapter : BaseAdapterUtils<RecyclerView.ViewHolder, AssociationWordEntity>() {
    lateinit var mContext: Context
    private var listener: searchAssociationAdapterListener? = null


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is searchResultView){
            // The suggestion text is parsed as HTML, so any markup in it is shown as styled text
            // rather than as literal tags.
            holder.mMovieName.text = Html.fromHtml(getDataListItem(position)?.movie_name_str)
            // The arguments are evaluated only when a listener is set; in that case search_key and
            // type_str must be non-null, or the !! throws.
            holder.mResultView.setOnClickListener { listener?.setOnClickListener(position,getDataListItem(position)?.search_key!!,getDataListItem(position)?.type_str!!) }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_search_association_view, parent, false)
        return searchResultView(inflate)

    }

    /**
     * 设置点击事件的监听
     */
    fun setItemDataListener(mListener: searchAssociationAdapterListener) {
        this.listener = mListener
    }

    class searchResultView(view: View) : RecyclerView.ViewHolder(view){
        var mMovieName: TextView = view.findViewById(R.id.adapter_search_movie_name)
        var mResultView: ConstraintLayout = view.findViewById(R.id.adapter_search_view)
    }

    /**
     * Reports which suggestion was tapped, by position, search key and type string.
     */
    interface searchAssociationAdapterListener {
        fun setOnClickListener(position: Int, search_id:String,type_str:String)
    }

}
