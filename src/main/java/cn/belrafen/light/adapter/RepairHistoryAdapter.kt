/*
 * Shows movie history entries followed by one footer row, and forwards user actions to a listener.
 * getItemCount adds the footer, getItemViewType marks the last position as the footer, and
 * onCreateViewHolder inflates the matching layout. Binding fills entry rows and wires taps,
 * deletes and swipes to the listener, and hands the footer's text view to the listener.
 * setItemDataListener must be called before any row is bound or clicked, since every callback uses
 * the listener with !!.
 */
package cn.belrafen.light.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.light.R
import cn.belrafen.light.entity.MovieHistoryEntity
import cn.belrafen.light.view.BaseAdapterUtils
import cn.belrafen.light.view.SwipeMenuLayout
import com.belrafen.basic.view.drawable.ShapeFactory

class RepairHistoryAdapter : BaseAdapterUtils<RecyclerView.ViewHolder, MovieHistoryEntity.Data>() {

    /**
     * The two type codes must differ so onCreateViewHolder can tell footer rows from entry rows.
     */
    private var itemViewType = 0
    private var footViewType = 2
    /**
     * Assigned in onCreateViewHolder, which runs before a holder is bound, so onBindViewHolder can
     * read it.
     */
    lateinit var mContext: Context
    private var footCount = 1
    private var itemDataListener: MovieHistoryAdapterListener? = null

    private fun handleLoveClick(movieId: String, movieName: String, movieSeasonId: String, seriesId: String, view: View) {
        itemDataListener!!.onClickItemData(movieId, movieName, movieSeasonId, seriesId)
    }

    private fun handleDeleteClick(position: Int, movieId: String, view: View) {
        itemDataListener!!.removeItemData(position, movieId)
    }

    private fun handleSideslip(movieId: String) {
        itemDataListener!!.sideslipItemData(movieId)
    }

    /**
     * Counts the footer even with no data, so an empty list still shows one footer row; three
     * entries give four rows.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + footCount
    }

    /**
     * Only the last position is the footer: with three entries, itemCount is 4 and position 3
     * satisfies 3 + 1 == 4.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position + footCount == itemCount) footViewType else itemViewType
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        if (holder is HistoryViewHolder) {
            holder.mTitle.text = getDataListItem(position)?.movie_name
            holder.mScore.text = getDataListItem(position)?.movie_score
            GlideUtil.loadUrl(holder.mMovieIcon, getDataListItem(position)?.movie_cover_image_url)
            holder.mData.text = getDataListItem(position)?.movie_country + "/" + getDataListItem(position)?.movie_year
            //底部阴影
            val drawable = ShapeFactory.newInstanceGradient(0F, mContext.resources.getColor(R.color.transparency), mContext.resources.getColor(R.color.transparency60), false)
            holder.mShadow.background = drawable
            // If the item is null, these become the text "null", because toString is called on the
            // nullable result.
            val movieId = getDataListItem(position)?.movie_id.toString()
            val movieName = getDataListItem(position)?.movie_name.toString()
            val movieSeasonId = getDataListItem(position)?.movie_season_id.toString()
            val seasonseriesId = getDataListItem(position)?.movie_season_series_id.toString()
            // The lambdas capture the ids and position from this bind, so they report what the row
            // showed when it was last bound.
            holder.mLoveItem.setOnClickListener{handleLoveClick(movieId,movieName,movieSeasonId,seasonseriesId,it)}

            holder.mDeleteButton.setOnClickListener{handleDeleteClick(position,movieId,it)}

            holder.mSwipeMenuLayout.setSideslipListener{handleSideslip(movieId)}
        }

        if (holder is FootViewHolder) {
            holder.mCopyWriting
            // Runs on every footer bind and throws if no listener has been set.
            itemDataListener!!.nothingLoadMore(holder.mCopyWriting)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        return if (viewType == footViewType) {
            val footView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_movie_history_nofound_item, parent, false)
            FootViewHolder(footView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_movie_history_item, parent, false)
            HistoryViewHolder(itemView)
        }

    }


    /**
     * Looks up the entry row's child views once per inflated view, so later binds reuse them.
     */
    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTitle: TextView = itemView.findViewById(R.id.item_movie_history_title)
        var mLoveItem: ConstraintLayout = itemView.findViewById(R.id.item_movie_history_items)
        var mMovieIcon: ImageView = itemView.findViewById(R.id.item_movie_history_image)
        var mDeleteButton: Button = itemView.findViewById(R.id.item_movie_history_delete)
        var mData: TextView = itemView.findViewById(R.id.item_movie_history_data)
        var mScore: TextView = itemView.findViewById(R.id.item_movie_score)
        var mShadow: ImageView = itemView.findViewById(R.id.item_movie_history_shadow)
        var mSwipeMenuLayout: SwipeMenuLayout = itemView.findViewById(R.id.swipeMenuLayout)


    }


    class FootViewHolder(holder: View) : RecyclerView.ViewHolder(holder) {
        var mCopyWriting: TextView = holder.findViewById(R.id.item_copy_writing)
    }


    interface MovieHistoryAdapterListener {
        /**
         * Receives the bound position and the movie id when the delete button is pressed.
         */
        fun removeItemData(position: Int, id: String)

        /**
         * Called with the movie id when the row's swipe menu reports a sideslip.
         */
        fun sideslipItemData(id: String)

        fun onClickItemData(movieId: String, movieName: String, movieSeasonId: String, movieSeasonSeriesId: String)

        /**
         * 绑定底部视图时回调，传入底部文案视图
         */
        fun nothingLoadMore(loadView: View)


    }

    fun setItemDataListener(mListener: MovieHistoryAdapterListener) {
        this.itemDataListener = mListener
    }

}
