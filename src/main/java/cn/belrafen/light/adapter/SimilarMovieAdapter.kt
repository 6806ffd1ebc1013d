/*
 * Shows similar movies as fixed-size rounded cover cards in a RecyclerView and opens a movie's
 * detail screen when its card is tapped. onCreateViewHolder inflates the card layout and stores
 * the parent context in mContext, which the click handler later reads. onBindViewHolder loads the
 * cover with Glide and hides the score overlay if that load fails. It also fills in the score and
 * name text and paints the overlay's gradient background. A tap first notifies the optional
 * external listener, then checks the network before navigating or showing a toast.
 */
package cn.belrafen.light.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import cn.belrafen.light.R
import cn.belrafen.light.entity.SimilarMovieEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.log.player.action.PlayerLogCreater

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.RoundRectLayout
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float

class SimilarMovieAdapter(private val itemClickListener: OnItemClickListener? = null) :
    BaseAdapterLibrary<RecyclerView.ViewHolder, SimilarMovieEntity>() {
    /**
     * Assigned in onCreateViewHolder, so it is set before any bound item can be clicked; reading
     * it before the first holder is created throws.
     */
    lateinit var mContext: Context

    /**
     * Caches the card's child views once per holder, so binding does not repeat findViewById
     * lookups.
     */
    private class SimilarMovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var coverImage: ImageView = itemView.findViewById(R.id.adapter_similar_movie_cover)
        var defaultCover: TextView = itemView.findViewById(R.id.adapter_similar_movie_default_cover)
        var scoreLayout: RelativeLayout = itemView.findViewById(R.id.adapter_similar_movie_score_rel)
        var scoreText: TextView = itemView.findViewById(R.id.adapter_similar_movie_score_tv)
        var roundRectLayout: RoundRectLayout = itemView.findViewById(R.id.adapter_similar_movie_rrcl)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        return SimilarMovieViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_similar_movie,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val similarMovieViewHolder = (holder as SimilarMovieViewHolder)
        // Layout params are rebuilt on every bind, giving each card 99 by 144 dp with a 7 dp right
        // margin.
        similarMovieViewHolder.roundRectLayout.layoutParams = RecyclerView.LayoutParams(getDp(99), getDp(144)).apply {
            rightMargin = getDp(7)
        }
        // Recycled holders may carry a score overlay hidden by an earlier failed load, so it is
        // shown again before the new load starts.
        similarMovieViewHolder.scoreLayout.visibility = View.VISIBLE
        GlideUtil.loadUrl(similarMovieViewHolder.coverImage, getDataListItem(position)?.movie_image_url, object :
            RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide still handle the failure on the target itself; this
                // listener only hides the score overlay.
                similarMovieViewHolder.scoreLayout.visibility = View.GONE
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        })
        similarMovieViewHolder.roundRectLayout.setCornerRadius(getDp2Float(4))

        similarMovieViewHolder.scoreText.text = getDataListItem(position)?.movie_score
        // The name goes into a text view layered under the cover, so it shows when no cover image
        // is displayed.
        similarMovieViewHolder.defaultCover.text = getDataListItem(position)?.movie_name
        similarMovieViewHolder.scoreLayout.background = ShapeFactory.newInstanceGradient(
            0f,
            similarMovieViewHolder.scoreLayout.resources.getColor(R.color.transparency),
            similarMovieViewHolder.scoreLayout.resources.getColor(R.color.transparency60),
            false
        )
        // The handler uses the position value captured at bind time for the listener call and for
        // every item lookup.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(it, getDataListItem(position), position)
            // Without a connection the detail screen is not opened and a toast is shown, but the
            // external listener has already been called.
            if (NetworkUtils.isNetConnected(mContext)) {
                IntentUtil.jumpMovieDetailActivity(
                    mContext,
                    "${getDataListItem(position)?.movie_id}",
                    "-1",
                    getDataListItem(position)?.movie_name ?: ""
                )
                PlayerLogCreater.stopPlayLogNumber4()
            } else {
                ToastUtil.showToast("请检查您的网络～")
            }
        }
    }


    interface OnItemClickListener {
        fun onItemClick(view: View, entity: SimilarMovieEntity?, position: Int)
    }
}
