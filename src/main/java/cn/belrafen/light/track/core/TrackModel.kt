/*
 * Wraps a TrackParams that is created on first use, and its values are merged into a caller's
 * params only for keys the caller has not already filled.
 */
package cn.belrafen.light.track.core

import androidx.annotation.CallSuper
import java.io.Serializable

//TrackModel,用于绑定事件商 + View
open class TrackModel : ITrackModel, Serializable {

    private val paramsLazy = lazy { TrackParams() }

    @CallSuper
    override fun fillTrackParams(trackParams: TrackParams) {
        // Existing entries are kept, so a subclass that sets its own values before calling super
        // overrides these.
        trackParams.merge(params)
    }

    fun get(key: String): String? {
        return params.get(key)
    }

    //使用lazy，保证只有需要的时候才创建
    protected val params: TrackParams
        get() = paramsLazy.value

    operator fun set(key: String, value: Any?) {
        params.set(key, value)
    }

    fun setIfNull(key: String, value: Any?) {
        params.setIfNull(key, value)
    }

    operator fun get(key: String, defValue: String?): String? = params.get(key, defValue)

}
