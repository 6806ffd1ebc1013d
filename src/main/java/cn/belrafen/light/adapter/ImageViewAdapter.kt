/*
 * Banner adapter that shows each AdvertiseInfoEntity's cover_url as a full-size, center-cropped
 * ImageView. onCreateHolder builds a bare ImageView as the item view, ImageHolder casts it back,
 * and onBindView loads the image into it.
 */
package cn.belrafen.light.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.light.advertise.entity.AdvertiseInfoEntity
import cn.belrafen.light.view.banner.BannerAdapter

/**
 * 轮播图的Adapter
 */
class ImageViewAdapter(mDatas: List<AdvertiseInfoEntity>?)
    : BannerAdapter<AdvertiseInfoEntity, ImageViewAdapter.ImageHolder>(mDatas) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        // 获取imageView
        val imageView = ImageView(parent!!.context)
        // 设置图片的宽高
        imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 设置图片的缩放方式
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder?, data: AdvertiseInfoEntity?, position: Int, pageSize: Int) {
        // 加载图片
        GlideUtil.loadUrl(holder!!.imageView, data?.cover_url)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder always passes a bare ImageView.
         */
        var imageView: ImageView = view as ImageView
    }

}
