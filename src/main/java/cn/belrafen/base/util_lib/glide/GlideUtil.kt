package cn.belrafen.base.util_lib.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import cn.belrafen.base.util_lib.UtilLibrary
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import java.io.InputStream

/**
 * Image loading through Glide. URLs with size placeholders go through CustomImageSizeUrlLoader.
 */
object GlideUtil {

    private var loaderRegistered = false

    /** Nothing else registers the size loader, so it is put in front of Glide's String loaders on first use. */
    private fun glide(context: Context): Glide {
        val glide = Glide.get(context)
        if (!loaderRegistered) {
            loaderRegistered = true
            glide.registry.prepend(String::class.java, InputStream::class.java, CustomImageSizeUrlLoader.Factory())
        }
        return glide
    }

    fun loadUrl(imageView: ImageView, url: String?) {
        glide(imageView.context)
        Glide.with(imageView).load(url).into(imageView)
    }

    fun loadUrl(imageView: ImageView, url: String?, @DrawableRes placeholder: Int) {
        glide(imageView.context)
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    fun loadUrl(imageView: ImageView, url: String?, listener: RequestListener<Drawable>) {
        glide(imageView.context)
        Glide.with(imageView).load(url).listener(listener).into(imageView)
    }

    fun loadGifUrl(imageView: ImageView, url: String) {
        glide(imageView.context)
        Glide.with(imageView).asGif().load(url).into(imageView)
    }

    /** Fetches into Glide's cache so a later loadUrl shows it at once. */
    fun preLoadUrl(url: String?) {
        val context = UtilLibrary.getApp()
        glide(context)
        Glide.with(context).load(url).preload()
    }
}
