package com.belrafen.base.player.assist

import android.view.ViewGroup
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.provider.BaseDataProvider
import com.belrafen.base.player.receiver.BaseCover

/**
 * A second player, for ads, so an ad can play while the film's player keeps its state.
 */
object ADSinglePlayerPlayerLibrary {
    private val player = PlayerAssist()

    fun play(dataSource: DataSource, provider: BaseDataProvider?) = player.play(dataSource, provider, false, false)

    fun pause() = player.pause()

    fun resume() = player.resume()

    fun seekTo(position: Int) = player.seekTo(position)

    /**
     * Frees the ad player and drops its listeners: each ad start adds its page's listener again
     * (MovieDetailAdPlayerControl.startPlay), so only the page whose ad plays hears it end.
     */
    fun releasePointer() {
        player.releasePointer()
        player.clearEventListeners()
    }

    fun attachContainer(container: ViewGroup) = player.attachContainer(container, false)

    fun detachContainer() = player.detachContainer(null)

    fun addReceiver(key: String, cover: BaseCover) = player.addReceiver(key, cover)

    fun clearReceivers() = player.clearReceivers()

    fun addEventListener(listener: SinglePlayerEventListenerLibrary) = player.addEventListener(listener)

    fun setRenderType(renderType: Int) = player.setRenderType(renderType)

    fun setVolume(left: Float, right: Float) = player.setVolume(left, right)

    fun getVolume(): Float = player.volume

    fun getCurrentPosition(): Int = player.currentPosition

    fun getLookTime(): Int = player.lookTime
}
