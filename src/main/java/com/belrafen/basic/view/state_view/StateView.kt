/*
 * Wraps a view in a RealStateView in place and forwards every PageState call to it. with() is the
 * entry point. It requires an AppCompatActivity context and returns the cached instance for a view
 * already wrapped, keyed by its hashCode. Otherwise it creates one, swaps the view out of its
 * parent for the container at the same index, and registers an observer that drops the cache entry
 * on destroy. An instance built any other way has no realStateView, so each of its calls throws.
 */
package com.belrafen.basic.view.state_view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cn.belrafen.base.util_lib.LogUtil

/**
 * 统一加退页面
 * 统一使用的 StateView
 *
 * 1、容器
 * 2、提示页面
 * 3、重试页面
 *
 * 4、切换显示
 * 5、隐藏
 * 6、显示
 *
 */
class StateView: PageState {

    /**
     * 真实的StateView
     */
    private lateinit var realStateView : PageState

    /**
     * 包装一层在 RealStateView 中
     */
    private fun wrapInRealStateView(view: View) {
        // The view must already sit in a ViewGroup parent, so with() has to run after the layout
        // is built.
        val parent = view.parent
        if (parent !is ViewGroup) {
            throw IllegalStateException("parent is not view group. is right? call alice")
        }

        // The original params go to the container, so it takes the view's place and size; the view
        // itself gets match-parent FrameLayout params to fill the container.
        val params = view.layoutParams
        view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // 置入 RealStateView
        val index = parent.indexOfChild(view)
        // The index is read before removal so the container goes back at the same spot; for
        // example, child 1 of 3 stays child 1 and sibling order holds.
        parent.removeViewAt(index)

        val container = RealStateView(view.context)
        container.layoutParams = params
        container.addContentView(view)

        // 引用
        realStateView = container

        // 添加到父引用即可替换View
        parent.addView(container, index)
    }

    /**
     * 提示页面
     */
    override val stateErrorView: StateErrorView?
        get() = realStateView.stateErrorView

    /**
     * 加载页面
     */
    override val stateLoadingView: StateLoadingView?
        get() = realStateView.stateLoadingView

    /**
     * 重试页面
     */
    override val stateRetryView: StateRetryView?
        get() = realStateView.stateRetryView

    /**
     * 隐藏
     */
    override fun hideStateView() {
        realStateView.hideStateView()
    }

    /**
     * 错误页面
     */
    override fun showErrorState() {
        realStateView.showErrorState()
    }

    override fun <T> showErrorState(errorView: T) where T : View, T : StateErrorView {
        realStateView.showErrorState(errorView)
    }

    /**
     * 加载页面
     */
    override fun showLoadingState() {
        realStateView.showLoadingState()
    }

    override fun <T> showLoadingState(loadingView: T) where T : View, T : StateLoadingView {
        realStateView.showLoadingState(loadingView)
    }

    /**
     * 正常页面
     */
    override fun showNormalState() {
        realStateView.showNormalState()
    }

    /**
     * 重试页面
     */
    override fun showRetryState(retryClickListener: PageState.RetryClickListener?) {
        realStateView.showRetryState(retryClickListener)
    }

    override fun <T> showRetryState(retryView: T, retryClickListener: PageState.RetryClickListener?) where T : View, T : StateRetryView {
        realStateView.showRetryState(retryView, retryClickListener)
    }

    /**
     * 显示
     */
    override fun showStateView() {
        realStateView.showStateView()
    }

    companion object {

        const val TAG = "StateView_TAG"

        /**
         * key : view hash code
         * view : state view
         */
        private val viewCache = HashMap<Int, StateView>()

        @JvmStatic
        fun with(view: View) : StateView {
            val context = view.context
            if (context !is AppCompatActivity) {
                throw IllegalStateException("view context must AppCompatActivity")
            }
            // A second with() on the same view hits the cache and returns this instance, instead
            // of wrapping the view again inside the first container.
            val key = view.hashCode()
            LogUtil.d(TAG, "state view. key is :$key")
            val cache = viewCache[key]
            if (cache != null) {
                LogUtil.d(TAG, "state view hash code:" + cache.hashCode())
                return cache
            }

            val stateView = StateView()
            // Cached before wrapping.
            viewCache[key] = stateView

            // wrap in real state view
            stateView.wrapInRealStateView(view)

            // bind lifecycle
            context.lifecycle.addObserver(object : LifecycleObserver {
                // Removing on ON_DESTROY stops the static map from keeping StateViews alive, and
                // through them the wrapped views, after the activity ends.
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onRemove() {
                    LogUtil.d(TAG, "lifecycle onDestroy:$key")
                    viewCache.remove(key)
                }
            })

            LogUtil.d(TAG, "state view hash code:" + stateView.hashCode())
            return stateView
        }
    }

}
