/*
 * Property delegate that creates a TrackModel on first read, passes it to setTrackModel on the
 * view built from the owner, and then returns that cached model.
 */
package cn.belrafen.light.track.util

import android.view.View
import androidx.annotation.MainThread
import cn.belrafen.light.track.core.TrackModel
import kotlin.reflect.KProperty

class LazyTrackNodeProperty<R : Any>(
    private val viewFactory: (R) -> View
) : TrackNodeProperty<R> {

    private var model: TrackModel? = null

    @MainThread
    override fun clear() {
        model = null
    }

    override fun getViewNode(thisRef: R): View = viewFactory(thisRef)

    @MainThread
    override operator fun getValue(thisRef: R, property: KProperty<*>): TrackModel {
        // After clear, the next read builds a new model and binds it to the view again.
        if (model != null) {
            return model!!
        }
        return TrackModel().also {
            model = it
            getViewNode(thisRef).setTrackModel(it)
        }
    }
}
