/*
 * Wraps an inflated layout holding one image view and loads a remote image into it through
 * GlideUtil.
 */
package cn.belrafen.light.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.light.R

class MovieTitleImageView: FrameLayout {

    private var imageView: ImageView? = null

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?){
        inflate(context, R.layout.view_movie_title_image, this)
        imageView = findViewById(R.id.view_movie_title_iv_movie_name)
    }

    fun loadImageUrl(url: String?){
        imageView?.apply {
            // A null url is passed on as an empty string; if the layout lacks the image id,
            // imageView is null and nothing loads.
            GlideUtil.loadUrl(this, url ?: "")
        }
        return
    }
}
