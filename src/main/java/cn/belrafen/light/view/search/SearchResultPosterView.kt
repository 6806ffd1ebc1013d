/*
 * Poster cell for a search result, with a rounded wrapper whose height follows the screen width.
 * It also shows a movie name and a score, each set through its own setter.
 */
package cn.belrafen.light.view.search

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.light.R

import com.belrafen.basic.view.RoundRectLayout
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.basic.view.screen.getDp

class SearchResultPosterView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {
    /**
     * This is declared before the init block, so it is already set when initView uses it to
     * compute the height.
     */
    val itemDecoration = getDp(14)

    private lateinit var movieName: TextView
    private lateinit var posterImg: ImageView
    private lateinit var movieScore: TextView

    init {
        initView(context, attributeSet)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?) {
        var wrapper: RoundRectLayout = RoundRectLayout(context)
        wrapper.id = generateViewId()
        // Height is one column's width scaled by 119/82, in integer arithmetic. Column width is
        // the screen width minus four gaps, divided by 3. For example, a 1080 px screen with 42 px
        // gaps gives (1080 - 168) / 3 = 304, then 304 * 119 / 82 = 441.
        wrapper.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, ((ScreenUtilsLibrary.getScreenWidth() - itemDecoration * 4) / 3) * 119 / 82
        )
        addView(wrapper)
        val view = LayoutInflater.from(context).inflate(R.layout.view_search_result_poster, wrapper)
        movieName = view.findViewById(R.id.view_home_movie_name)
        movieScore = view.findViewById(R.id.home_image_item_score)
        posterImg = view.findViewById(R.id.view_home_default_image)
    }

    fun setMovieName(name: String?) {
        // A null or empty name clears the text, so no earlier name stays visible.
        if (!TextUtils.isEmpty(name)) {
            movieName.text = name
        } else {
            movieName.text = ""
        }
    }

    fun setMovieScore(score: String?) {
        // A null or empty score clears the text in the same way.
        if (!TextUtils.isEmpty(score)) {
            movieScore.text = score
        } else {
            movieScore.text = ""
        }
    }

    fun setPosterImg(url: String?) {
        GlideUtil.loadUrl(posterImg, url)
    }
}
