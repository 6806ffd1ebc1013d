package com.belrafen.base.player.assist

import android.view.ViewGroup
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.provider.BaseDataProvider
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.base.player.render.AspectRatio

/**
 * The app's one shared player for films (splash, home list, detail page). Callers read some
 * members both as properties and as getters (GAPS §3b), so both forms are declared.
 */
object SinglePlayerPlayerLibrary {
    private val player = PlayerAssist()

    val mDataSource: DataSource?
        get() = player.dataSource

    @JvmName("getMDataSourceValue")
    fun getMDataSource(): DataSource? = player.dataSource

    val currentPosition: Int
        get() = player.currentPosition

    @JvmName("getCurrentPositionValue")
    fun getCurrentPosition(): Int = player.currentPosition

    val lookTime: Int
        get() = player.lookTime

    @JvmName("getLookTimeValue")
    fun getLookTime(): Int = player.lookTime

    val isPlaying: Boolean
        get() = player.isPlaying

    @JvmName("isPlayingValue")
    fun isPlaying(): Boolean = player.isPlaying

    val duration: Int
        get() = player.duration

    fun play(dataSource: DataSource, provider: BaseDataProvider?, updateRender: Boolean = false, loop: Boolean = false) =
        player.play(dataSource, provider, updateRender, loop)

    fun pause() = player.pause()

    fun resume() = player.resume()

    fun stop() = player.stop()

    fun replayDataSource() = player.replayDataSource()

    fun releasePointer() = player.releasePointer()

    fun attachContainer(container: ViewGroup, updateRender: Boolean = false) =
        player.attachContainer(container, updateRender)

    fun detachContainer(container: ViewGroup? = null) = player.detachContainer(container)

    fun addReceiver(key: String, cover: BaseCover) = player.addReceiver(key, cover)

    fun clearReceivers() = player.clearReceivers()

    fun addEventListener(listener: SinglePlayerEventListenerLibrary) = player.addEventListener(listener)

    fun removeEventListener(listener: SinglePlayerEventListenerLibrary) = player.removeEventListener(listener)

    fun setAspectRatio(aspectRatio: AspectRatio) = player.setAspectRatio(aspectRatio)

    fun setVolume(left: Float, right: Float) = player.setVolume(left, right)

    fun setStartPosition(position: Int) = player.setStartPosition(position)
}
