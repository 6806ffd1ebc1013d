/*
 * Shows a list of liked movies in a RecyclerView, with one footer row always added after the movie
 * rows. getItemCount adds extraItemCount to the base count, getItemViewType marks the last
 * position as the footer, and onCreateViewHolder inflates the matching layout for each type.
 * onBindViewHolder fills movie rows and sends item taps, delete taps and swipes to the listener
 * given through setItemDataListener. That listener must be set before any row is tapped or swiped,
 * because each callback dereferences it with !!.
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
import cn.belrafen.light.entity.MovieLoveEntity
import cn.belrafen.light.view.BaseAdapterUtils
import cn.belrafen.light.view.SwipeMenuLayout
import com.belrafen.basic.view.drawable.ShapeFactory

class RepairLoveAdapter : BaseAdapterUtils<RecyclerView.ViewHolder, MovieLoveEntity.Data>() {

    private val itemViewType = 0
    private val footViewType = 2
    /**
     * Assigned from the parent on every onCreateViewHolder call and read in onBindViewHolder for
     * colours, so it relies on RecyclerView creating a holder before binding one.
     */
    lateinit var mContext: Context
    /**
     * Number of rows added after the data; getItemViewType treats only the last of them as the
     * footer.
     */
    private var extraItemCount: Int = 1

    private var listener: MovieLoveAdapterListener? = null

    /**
     * 真实数添加了一条,需要重写下方法
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + extraItemCount
    }

    /**
     * 多item的时候必须重写
     * 真实的情况是把真实的position添加extraItemCount之后与真实的总item数量进行比较
     * 如果相等则表示是最后一个item,因为动态增加了一个,所以position不位移..
     */
    override fun getItemViewType(position: Int): Int {
        // Example: 3 movies give itemCount 4, so position 3 (3 + 1 == 4) is the footer and
        // positions 0 to 2 are movies; with no data, itemCount is 1 and position 0 is the footer.
        return if (position + extraItemCount == itemCount) footViewType else itemViewType
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // Movie rows can use the adapter position directly as the data index because the
            // footer sits after all of them.
            holder.mTitle.text = getDataListItem(position)?.movie_name
            //评分
            holder.mScore.text = getDataListItem(position)?.movie_score
            GlideUtil.loadUrl(holder.mMovieIcon, getDataListItem(position)?.movie_image_url)
            holder.mData.setText("${getDataListItem(position)?.movie_country}/${getDataListItem(position)?.movie_year}")
            //阴影部分
            val background = ShapeFactory.newInstanceGradient(
                0f,
                mContext.resources.getColor(R.color.transparency),
                mContext.resources.getColor(R.color.transparency60),
                false
            )
            holder.mShadow.background = background
            // Calling toString on a nullable value gives the text "null" when the item or field is
            // missing, so the callbacks below always receive a non-null String.
            val movieId = getDataListItem(position)?.movie_id.toString()
            val movieName = getDataListItem(position)?.movie_name.toString()

            // 设置按钮监听
            //点击item
            holder.mLoveItem.setOnClickListener {
                listener!!.onClickItemData(movieId, movieName)
            }
            //点击删除
            holder.mDeleteButton.setOnClickListener {
                // Passes the position this holder was bound at, together with the id, so the
                // listener can find the row to remove.
                listener!!.removeItemData(position, movieId)
            }
            //侧滑
            holder.mSwipeMenuLayout.setSideslipListener {
                listener!!.sideslipItemData(movieId)
            }

        }
        //设置最后一个itme
        if (holder is FootViewHolder) {
            // A count below 2 means the footer is the only row, so its caption is hidden when the
            // list is empty and shown once there is at least one movie.
            if (itemCount < 2) {
                holder.mCopyWriting.visibility = View.GONE
            } else {
                holder.mCopyWriting.visibility = View.VISIBLE
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        // Footer rows get the not-found layout; every other view type gets the movie row layout.
        return if (viewType == footViewType) {
            val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_movie_history_nofound_item, parent, false)
            FootViewHolder(inflate)
        } else {
            val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_movie_history_item, parent, false)
            HeaderViewHolder(inflate)

        }

    }


    /**
     * 设置点击事件的监听
     */
    fun setItemDataListener(mListener: MovieLoveAdapterListener) {
        this.listener = mListener
    }

    /**
     * Looks up the views of one movie row once when the holder is created, so binding only sets
     * values and listeners.
     */
    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mTitle: TextView = view.findViewById(R.id.item_movie_history_title)
        var mLoveItem: ConstraintLayout = view.findViewById(R.id.item_movie_history_items)
        var mMovieIcon: ImageView = view.findViewById(R.id.item_movie_history_image)
        var mDeleteButton: Button = view.findViewById(R.id.item_movie_history_delete)
        var mData: TextView = view.findViewById(R.id.item_movie_history_data)
        var mScore: TextView = view.findViewById(R.id.item_movie_score)
        var mShadow: ImageView = view.findViewById(R.id.item_movie_history_shadow)
        var mSwipeMenuLayout: SwipeMenuLayout = view.findViewById(R.id.swipeMenuLayout)
    }

    /**
     * 到底了最后一个 打个标志
     * R.layout.adapter_movie_history_nofound_item
     */
    class FootViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mCopyWriting: TextView = view.findViewById(R.id.item_copy_writing)
    }

    /**
     * Every callback receives the movie id as a String; removal also gets the adapter position.
     */
    interface MovieLoveAdapterListener {
        fun onClickItemData(id: String, name: String)
        fun sideslipItemData(id: String)
        fun removeItemData(position: Int, movie_id: String)
    }

}
