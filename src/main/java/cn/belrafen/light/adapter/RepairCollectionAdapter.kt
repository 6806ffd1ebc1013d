/*
 * Shows a list of collected movies followed by one footer row in a RecyclerView. Row count and
 * view type both reserve the last position for the footer, and binding either fills a movie row
 * from the inherited data list or sets footer visibility. onCreateViewHolder stores the parent
 * context for later binding. Row clicks, delete taps and swipes are passed to a listener, so
 * setItemDataListener must be called before any row is used.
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
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.light.R
import cn.belrafen.light.entity.MovieCollectionEntity
import cn.belrafen.light.view.BaseAdapterUtils
import cn.belrafen.light.view.SwipeMenuLayout

import com.belrafen.basic.view.drawable.ShapeFactory

class RepairCollectionAdapter : BaseAdapterUtils<ViewHolder, MovieCollectionEntity.Data>() {

    private var itemViewType = 0
    private var footerViewType = 2
    private var listener: MovieCollectionAdapterListener? = null     //条目点击监听
    private var footerCount = 1     //脚部局的数量
    lateinit var mContext: Context

    override fun getItemCount(): Int {
        // Adds the footer to the data rows, e.g. 3 movies give 4 rows.
        return super.getItemCount() + footerCount
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position is the footer: with 3 movies, itemCount is 4 and position 3 is
        // the footer; with no movies, position 0 is.
        return if (position + footerCount == itemCount) {      //则为脚部局布
            footerViewType
        } else {
            itemViewType
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is CollectionViewHolder) {
            // Each field re-reads the entry at this position; a missing entry yields null through
            // the safe calls.
            holder.mTitle.text = getDataListItem(position)?.movie_name
            holder.mScore.text = getDataListItem(position)?.movie_score
            GlideUtil.loadUrl(holder.mMovieIcon, getDataListItem(position)?.movie_cover_image_url)
            val countryName = getDataListItem(position)?.movie_country
            val yearName = getDataListItem(position)?.movie_year
            // Renders as "country/year"; a null field appears as the text "null" because of the
            // string template.
            holder.mData.setText("$countryName/$yearName")
            // mContext was set in onCreateViewHolder, which runs before any bind, and is used to
            // resolve the two colours of the shadow gradient.
            val mDrawable = ShapeFactory.newInstanceGradient(0f, mContext!!.resources.getColor(R.color.transparency), mContext!!.resources.getColor(R.color.transparency60), false)
            holder.mShadow.background=mDrawable
            // Both ids are captured as strings now so the click lambdas use this row's values; a
            // null becomes "null".
            val movieId = getDataListItem(position)?.movie_id.toString()
            val movieNameId = getDataListItem(position)?.movie_name.toString()
            holder.mLoveItem.setOnClickListener {
                listener!!.onClickItemData(movieId,movieNameId)
            }

            holder.mDeleteButton.setOnClickListener {
                // Passes the position given to this bind along with the movie id.
                listener!!.removeItemData(position,movieId,)
            }
            // Fires when the row's swipe menu is slid open.
            holder.mSwipeMenuLayout.setSideslipListener {
                //侧滑事件
                listener!!.sideslipItemData(movieId)
            }

        }

        if (holder is FootViewHolder) {
            // itemCount below 2 means only the footer exists, so the footer text is hidden when
            // the list is empty.
            holder.mCopyWriting.visibility = if (itemCount < 2) {   //不都存在数据
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Kept for onBindViewHolder, which needs resources to build the shadow.
        mContext = parent.context
        val view: View
        return when (viewType) {
            footerViewType -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_movie_history_nofound_item, parent, false)
                FootViewHolder(view)
            }

            else -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_movie_history_item, parent, false)
                CollectionViewHolder(view)
            }
        }
    }


    class FootViewHolder(view: View) : ViewHolder(view) {
        var mCopyWriting: TextView = view.findViewById(R.id.item_copy_writing)
    }

    class CollectionViewHolder(view: View) : ViewHolder(view) {
        var mTitle: TextView = view.findViewById(R.id.item_movie_history_title)
        var mLoveItem: ConstraintLayout = view.findViewById(R.id.item_movie_history_items)
        var mMovieIcon: ImageView = view.findViewById(R.id.item_movie_history_image)
        var mDeleteButton: Button = view.findViewById(R.id.item_movie_history_delete)
        var mData: TextView = view.findViewById(R.id.item_movie_history_data)
        var mScore:TextView=view.findViewById(R.id.item_movie_score)
        var mShadow:ImageView=view.findViewById(R.id.item_movie_history_shadow)
        var mSwipeMenuLayout: SwipeMenuLayout = view.findViewById(R.id.swipeMenuLayout)
    }


    interface MovieCollectionAdapterListener {
        /**
         * Receives the movie id first and the movie name second, as passed from the row click.
         */
        fun onClickItemData(id:String, movieId: String)
        fun removeItemData(position:Int,movieId: String)
        fun sideslipItemData(movieId: String)
    }


    /**
     * Replaces any earlier listener; all three callbacks are invoked without a null check.
     */
    fun setItemDataListener(mListener: MovieCollectionAdapterListener) {
        listener = mListener
    }


}
