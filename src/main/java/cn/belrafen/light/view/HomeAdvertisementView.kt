/*
 * Shows one home-page advertisement as a thumbnail and title, with a container that a shared
 * player can use for the ad's video. setData stores the entity that the interface getters and the
 * click report read from. The player side gets the container and URLs through the HomePlayItemView
 * getters and calls onStartPlay and onStopPlay, which swap the thumbnail for the container and
 * back.
 */
package cn.belrafen.light.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.light.R
import cn.belrafen.light.advertise.AdvertiseManager
import cn.belrafen.light.advertise.entity.AdvertiseInfoEntity
import cn.belrafen.light.function.home_scroll_play.HomePlayItemView
import cn.belrafen.light.util.StartOtherAppManager
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary

/**
 * 首页的广告
 */
class HomeAdvertisementView : ConstraintLayout, HomePlayItemView {

    private var thumbView : ImageView? = null
    /**
     * Assigned in initView during construction, so it is set before any getter or play callback
     * can run.
     */
    private lateinit var mAdRelPlayContainer: RelativeLayout
    private var descriptionView : TextView? = null
    private var adEntity: AdvertiseInfoEntity? = null
    // HomePlayItemView is a Java interface: its getters are overridden as functions, not properties.
    override fun getAdEntity(): AdvertiseInfoEntity? = adEntity

    override fun getPlayContainer(): ViewGroup = mAdRelPlayContainer

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflates straight into this layout, so the found views are children of this view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_home_advertisement, this)
        thumbView = view.findViewById<ImageView?>(R.id.view_home_ad_iv_thumb)
        descriptionView = view.findViewById<TextView?>(R.id.view_home_ad_tv_description)
        mAdRelPlayContainer = view.findViewById<RelativeLayout>(R.id.view_home_ad_rl_play_container)
        mAdRelPlayContainer.setOnClickListener {
            // Sends a click report with the player's current position divided by 1000; without an
            // entity, ad_id.toString() gives the text "null".
            AdvertiseManager.sendAdvertiseReport(
                adEntity?.ad_id.toString(),
                "PHONE_HOME_PAGE_BANNER",
                "CLICK", 0, SinglePlayerPlayerLibrary.getCurrentPosition() / 1000, null, null, null, 0, "VERTICAL_SCREEN");
            StartOtherAppManager.adJumpOtherLink(context, adEntity?.jump_url)
        }
    }

    /**
     * Replaces the entity the click handler and getters read; the thumbnail loads from cover_url
     * and the text shows the title.
     */
    fun setData(dataEntity: AdvertiseInfoEntity) {
        adEntity = dataEntity
        thumbView?.run {
            GlideUtil.loadUrl(this, dataEntity.cover_url)
        }
        descriptionView?.text = dataEntity.title
    }

    override fun getMoviePoster(): String? = adEntity?.cover_url

    override fun getMovieId(): String = ""

    /**
     * The ad's video address comes from link_url, while clicks open jump_url.
     */
    override fun getAdPlayUrl(): String? = adEntity?.link_url

    override fun onStartPlay() {
        // INVISIBLE rather than GONE keeps the thumbnail's space, so the layout does not shift
        // when playback starts.
        thumbView?.visibility = View.INVISIBLE
        mAdRelPlayContainer.visibility = View.VISIBLE
    }

    override fun onStopPlay() {
        thumbView?.visibility = View.VISIBLE
        mAdRelPlayContainer.visibility = View.INVISIBLE
    }
}
