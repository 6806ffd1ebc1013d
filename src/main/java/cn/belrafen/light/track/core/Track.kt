/*
 * Holds a shared list of track providers, and every dispatched event reaches each registered
 * provider in registration order.
 */
package cn.belrafen.light.track.core

class Track {
    companion object {
        var referrerKeyMap: Map<String, String>? = null

        internal var providers = mutableListOf<ITrackProvider>()

        //发送事件
        fun dispatchEvent(event: String, params: TrackParams) {
            providers.forEach {
                it.onEvent(event, params)
            }
        }

        //注册Provider
        fun registerProvider(provider: ITrackProvider) {
            providers.apply {
                // The provider is initialized before it is added, so one whose init throws never
                // joins the list.
                provider.onInit()
                add(provider)
            }
        }
    }
}
