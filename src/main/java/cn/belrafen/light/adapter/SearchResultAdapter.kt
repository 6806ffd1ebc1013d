/*
 * Shows paged search results as poster views. An end-of-list footer row is added only after
 * setData reports that there are no more pages. getItemCount and getItemViewType both compare
 * against the base class count: positions below that count are results, and the one position past
 * it is the footer. Result rows are SearchResultPosterView instances built in code, while the
 * footer is inflated with fixed text and height. Clicks go to the optional listener passed to the
 * constructor.
 */
package cn.belrafen.light.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.light.R
import cn.belrafen.light.entity.SearchResultEntity
import cn.belrafen.light.view.search.SearchResultPosterView
import com.belrafen.basic.view.screen.dp

class SearchResultAdapter(private var listener: OnItemClickListener? = null) : BaseAdapterLibrary<RecyclerView.ViewHolder, SearchResultEntity.DataBean>()  {

    private val itemViewType = 1
    private val footViewType = 2
    /**
     * Starts as true, so no footer is shown until setData reports that no more pages exist.
     */
    private var hasNextPage = true

    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        // Example: 20 results with no more pages give 21 rows. An empty list gives 0 rows whatever
        // the flag says.
        return if (itemCount > 0 && !hasNextPage) {
            itemCount + 1
        } else itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 20 results, positions 0 to 19 are items and position 20 is the footer;
        // position 20 exists only when hasNextPage is false.
        return if (position < super.getItemCount()) {
            itemViewType
        } else footViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer has nothing to bind, because its text and size are set when it is created.
        if (getItemViewType(position) == footViewType) {
            return
        }
        // Both casts hold because non-footer positions always get holders made for itemViewType,
        // whose itemView is a SearchResultPosterView.
        val viewHolder = holder as SearchMovieItemViewHolder
        val data = this.getDataListItem(position)
        val searchResultPosterView = viewHolder.itemView as SearchResultPosterView
        searchResultPosterView.tag = position
        // The view's fields are private; its setters take the strings.
        searchResultPosterView.setMovieName(data?.movie_name)
        searchResultPosterView.setMovieScore(data?.movie_score)
        searchResultPosterView.setPosterImg(data?.movie_image_url)
        // The data item and position are captured at bind time; the listener may be null, in which
        // case the click is ignored.
        searchResultPosterView.setOnClickListener {
            listener?.onItemClick(searchResultPosterView, data, position)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == itemViewType) {
            val itemView = SearchResultPosterView(parent.context)
            SearchMovieItemViewHolder(itemView)
        } else {
            // Inflating with a null parent drops the root's layout_ attributes, so layout params
            // are set explicitly below.
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.view_home_footview, null)
            val textView = inflate.findViewById<TextView>(R.id.view_foot_view_text)
            textView.text = "没有更多了哦~"
            val height = 100.dp
            // -1 is MATCH_PARENT, so the footer spans the full width with a height of 100.dp.
            val layoutParams = ViewGroup.LayoutParams(-1, height)
            inflate.layoutParams = layoutParams
            SearchEndItemViewHolder(inflate)
        }

    }





    /**
     * Stores the flag before passing the list to the base class, so the next getItemCount call
     * reflects both the new list and the new flag.
     */
    fun setData(data: List<SearchResultEntity.DataBean>?, hasNextPage: Boolean) {
        this.hasNextPage = hasNextPage
        super.setData(data)
    }




    class SearchMovieItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Holder for the end-of-list footer; onBindViewHolder never binds anything to it.
     */
    class SearchEndItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(view: View, data: SearchResultEntity.DataBean?, position: Int)
    }
}
