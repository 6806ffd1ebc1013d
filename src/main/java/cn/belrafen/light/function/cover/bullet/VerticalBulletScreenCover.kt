/*
 * Shows the portrait bullet-comment layer on the player: once the cover view exists it finds the
 * BulletScreenView and sizes it, and it ignores every player, error and receiver event.
 */
package cn.belrafen.light.function.cover.bullet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import cn.belrafen.light.R
import cn.belrafen.light.function.bullet_screen.BulletScreenView

import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.screen.getSp

/**
 * 竖屏弹幕功能 cover
 */
class VerticalBulletScreenCover(context: Context?) : BaseCover(context) {

    override fun onCreateCoverView(context: Context?): View = LayoutInflater.from(context).inflate(R.layout.cover_bullet_screen, null)

    /**
     * Priority 8 sets this cover's place among the other covers attached to the same player.
     */
    override fun getCoverPriority(): Int = 8

    private lateinit var bulletScreenView: BulletScreenView

    override fun onCoverViewCreated() {
        bulletScreenView = findViewById(R.id.cover_bullet_screen_view)
        //配置弹幕属性
        configureBulletScreen(bulletScreenView)
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    private fun configureBulletScreen(mBulletScreenView: BulletScreenView) {
        // These values are smaller than the landscape cover's 20dp, 18sp and 16dp.
        mBulletScreenView.initProperty(getDp2Float(15), getSp(10), getDp2Float(14))
    }

}
