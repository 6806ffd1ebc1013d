/*
 * Shows episode numbers as a row of square tiles. The tile at the inherited selectedIndex is
 * highlighted with an animated icon and orange bold text. Every other tile gets light normal text
 * and a hidden, cleared icon. Taps pass the item from getDataListItem and its position to the
 * single registered listener. imageTranslateUri turns a resource id into an android.resource URI
 * string, so Glide can load the bundled animation through a string-based load call.
 */
package cn.belrafen.light.adapter

import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.base.BaseChooseAdapterLibrary
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.light.PumpkinLightApplication
import cn.belrafen.light.R
import cn.belrafen.light.entity.MovieInfoEntity

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp

class EpisodeAdapter : BaseChooseAdapterLibrary<RecyclerView.ViewHolder, MovieInfoEntity.MovieSeriousListEntity?>() {
    private var itemClickListener: EpisodeItemClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EpisodeViewHolder).apply {
            // Layout params and the background are rebuilt on every bind: a 50dp square with a 7dp
            // right margin.
            itemView.layoutParams = RecyclerView.LayoutParams(50.getDp(), 50.getDp()).apply {
                rightMargin = 7.getDp()
            }
            // The stroke colour comes through the application context. Each !! throws if the
            // application or its context is null at bind time.
            itemView.background = ShapeFactory.newInstanceStrokeGradientWidth(floatArrayOf(5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f), PumpkinLightApplication.application?.applicationContext?.resources?.getColor(R.color.color_1F1F1F)!!, 1.getDp(), 0)
            // Labels are 1-based, so position 0 shows "1".
            episodeText.text = (position + 1).toString()
            if (position == selectedIndex) {
                GlideUtil.loadGifUrl(episodeIcon, imageTranslateUri(PumpkinLightApplication.application?.applicationContext!!, R.mipmap.anim_episode))
                episodeIcon.visibility = View.VISIBLE
                episodeText.setTextColor(Color.parseColor("#F86B3A"))
                episodeText.setTypeface(null, Typeface.BOLD)
            } else {
                // Clears the image so that a recycled holder that was previously selected does not
                // keep showing the animation.
                episodeIcon.setImageResource(0)
                episodeText.setTextColor(Color.parseColor("#EFEFEF"))
                episodeIcon.visibility = View.GONE
                episodeText.setTypeface(null, Typeface.NORMAL)
            }
            // The position is captured at bind time and passed to the listener together with the
            // data item at that index.
            holder.itemView.setOnClickListener {
                if (null != itemClickListener)
                    itemClickListener?.onClick(getDataListItem(position), position)
            }
        }

    }

    interface EpisodeItemClickListener {
        /**
         * 点击item
         */
        fun onClick(mData: MovieInfoEntity.MovieSeriousListEntity?, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.adapter_episode_item, parent, false)
        return EpisodeViewHolder(view)
    }

    private class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var episodeText: TextView = itemView.findViewById(R.id.adapter_episode_tv_episode)
        var episodeIcon: ImageView = itemView.findViewById(R.id.adapter_episode_iv_episode_icon)
    }

    fun imageTranslateUri(context: Context, resId: Int): String {
        val resources = context.resources
        val uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + resources.getResourcePackageName(resId) + '/'
                + resources.getResourceTypeName(resId) + '/'
                + resources.getResourceEntryName(resId))
        return uri.toString()
    }
    /**
     * 设置点击事件
     */
    fun setEpisodeItemClickListener(itemClickListener: EpisodeItemClickListener) {
        // Only one listener is kept, and a later call replaces the earlier one.
        this.itemClickListener = itemClickListener
    }

}
