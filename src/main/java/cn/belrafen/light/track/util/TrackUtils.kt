package cn.belrafen.light.track.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import cn.belrafen.light.track.core.ITrackModel
import cn.belrafen.light.track.core.ITrackNode
import cn.belrafen.light.track.core.Track
import cn.belrafen.light.track.core.TrackParams
import java.util.WeakHashMap

/**
 * Event tracking over the view tree: a view may carry an ITrackModel (setTrackModel), and an event
 * collects the params of the node, of its ancestor views and of its page (activity). Values set
 * nearer the node win.
 */

private const val KEY_REFERRER_SNAPSHOT = "track_referrer_snapshot"

private val viewTrackModels = WeakHashMap<View, ITrackModel>()

fun View.setTrackModel(model: ITrackModel) {
    viewTrackModels[this] = model
}

/** Hands params to the started page, which reads them back as its referrer snapshot. */
fun Intent.setReferrerSnapshot(params: TrackParams?): Intent {
    if (params != null) putExtra(KEY_REFERRER_SNAPSHOT, params)
    return this
}

fun Intent.getReferrerSnapshot(): TrackParams? = getSerializableExtra(KEY_REFERRER_SNAPSHOT) as? TrackParams

/**
 * Collects the node's params (copied over the given ones, which win) and dispatches the event.
 * Returns the params sent, or null when there is no node.
 */
fun trackEvent(node: Any?, eventKey: String, params: TrackParams? = null): TrackParams? {
    if (node == null) return null
    val result = TrackParams().merge(params)
    fillNode(node, result)
    Track.dispatchEvent(eventKey, result)
    return result
}

@JvmName("trackEventOfActivity")
fun Activity.trackEvent(eventKey: String, params: TrackParams? = null): TrackParams? = trackEvent(this, eventKey, params)

@JvmName("trackEventOfFragment")
fun Fragment.trackEvent(eventKey: String, params: TrackParams? = null): TrackParams? = trackEvent(this, eventKey, params)

@JvmName("trackEventOfDialog")
fun Dialog.trackEvent(eventKey: String, params: TrackParams? = null): TrackParams? = trackEvent(this, eventKey, params)

@JvmName("trackEventOfView")
fun View.trackEvent(eventKey: String, params: TrackParams? = null): TrackParams? = trackEvent(this, eventKey, params)

private fun fillNode(node: Any, params: TrackParams) {
    when (node) {
        is View -> fillView(node, params)
        is Fragment -> {
            node.view?.let { fillView(it, params) } ?: node.activity?.let { fillNode(it, params) }
        }
        is Dialog -> {
            val decorView = node.window?.decorView
            if (decorView != null) fillView(decorView, params)
            (node.ownerActivity ?: findActivity(node.context))?.let { fillNode(it, params) }
        }
        is ITrackNode -> {
            var current: ITrackNode? = node
            while (current != null) {
                current.fillTrackParams(params)
                current = current.parent
            }
        }
        is ITrackModel -> node.fillTrackParams(params)
    }
}

/** The view and its ancestors, then the activity that holds them. */
private fun fillView(view: View, params: TrackParams) {
    var current: View? = view
    while (current != null) {
        viewTrackModels[current]?.fillTrackParams(params)
        current = current.parent as? View
    }
    findActivity(view.context)?.let { fillNode(it, params) }
}

private fun findActivity(context: Context?): Activity? {
    var current = context
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

/** Delegate binding a TrackModel to the fragment's view: `val node by track()`. */
fun <F : Fragment> F.track(): TrackNodeProperty<F> = LazyTrackNodeProperty { it.requireView() }

/** Delegate binding a TrackModel to this view. */
fun <V : View> V.track(): TrackNodeProperty<V> = LazyTrackNodeProperty { it }

/** Delegate binding a TrackModel to the dialog's window view. */
fun <D : Dialog> D.track(): TrackNodeProperty<D> = LazyTrackNodeProperty { it.window!!.decorView }

/** Same as View.track(), with the view passed in: `val node by track(this)`. */
@JvmName("trackOfView")
fun <V : View> track(view: V): TrackNodeProperty<V> = LazyTrackNodeProperty { view }
