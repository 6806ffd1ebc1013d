/*
 * A FrameLayout that holds one content view plus error, loading and retry views, and switches
 * which of them shows. Each state view is created lazily on first use: a class registered in
 * ViewLibrary is tried first, then a built-in fallback. If the result is a View, it is added as a
 * child. Every show call displays its own view, stops or hides the other two and hides the
 * content, except showNormalState, which does the reverse. The overloads that take a view swap it
 * in and then call the no-argument form, which sees it set and skips creation. The container's own
 * visibility is handled separately by showStateView and hideStateView.
 */
package com.belrafen.basic.view.state_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.belrafen.basic.view.ViewLibrary
import com.belrafen.basic.view.util.newInstanceStateView

/**
 * 真正的StateView
 */
class RealStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PageState {

    /**
     * 加载内容布局
     */
    private var contentView: View? = null

    /**
     * 全局提示View
     */
    override var stateErrorView: StateErrorView? = null
        /**
         * Only the show methods below assign these three fields, so outside code can read them but
         * must go through those methods to change them.
         */
        private set

    /**
     * 加载View
     */
    override var stateLoadingView: StateLoadingView? = null
        private set

    /**
     * 传入的重试View
     */
    override var stateRetryView: StateRetryView? = null
        private set

    /**
     * 设置重试事件
     */
    private fun setRetryClickListener(retryListener: PageState.RetryClickListener?) {
        // A null listener returns early, so a listener from an earlier call stays in place.
        if (retryListener == null) {
            return
        }

        // Nothing happens while no retry view exists, which is why showRetryState stores
        // stateRetryView before calling this.
        stateRetryView?.setRetryClickListener(retryListener)
    }

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // 后期如果有属性可以在这里获取
    }

    /**
     * 设置内容View
     */
    fun addContentView(view : View) {
        // showNormalState reads this reference and throws if this method was never called.
        this.contentView = view

        addView(view)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        // Children added through addView without their own params get these, so state views fill
        // the whole container over the content.
        return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun hideStateView() {
        // Hides the container with its content, but leaves each child's visibility alone, so
        // showStateView brings back whatever state was last shown.
        this.visibility = View.GONE
    }

    override fun showErrorState() {
        var errorView = stateErrorView

        // 为空 添加错误页面
        if (errorView == null) {
            // Fallback order: the registered class first, then PhoneErrorView when nothing is
            // registered or the created instance is null.
            val viewClass = ViewLibrary.getDefaultStateErrorView()
            errorView = if (viewClass != null) {
                // 创建类实例
                viewClass.newInstanceStateView(context) as StateErrorView?
            } else {
                null
            }

            if (errorView == null) {
                errorView = PhoneErrorView(context)
            }

            // 如果是 View ，进行添加
            if (errorView is View) {
                // Only a newly created view is added; a stored one is already a child, so a repeat
                // call adds no duplicate.
                addView(errorView)
            }
        }

        stateErrorView = errorView
        errorView.showErrorView()

        // Leaving for the error state: loading is stopped, retry and content are hidden, and the
        // error view stays attached for reuse.
        stateLoadingView?.stopLoading()
        stateRetryView?.hideRetryView()

        contentView?.visibility = View.GONE
    }

    override fun <T> showErrorState(errorView: T) where T : View, T : StateErrorView {
        // Three cases: a different view was stored, so the old one is removed and the new one
        // added; none was stored, so it is added; the same instance was passed, so nothing
        // changes.
        if (stateErrorView != null && stateErrorView != errorView) {
            removeView(stateErrorView as View?)
            addView(errorView)
        }

        if (stateErrorView == null) {
            addView(errorView)
        }

        stateErrorView = errorView

        // stateErrorView is now set, so the no-argument form skips creation and only does the
        // visibility switching.
        showErrorState()
    }

    override fun showLoadingState() {
        var loadingView = stateLoadingView

        // 为空 添加加载页面
        if (loadingView == null) {
            val viewClass = ViewLibrary.getDefaultStateLoadingView()
            loadingView = if (viewClass != null) {
                // 创建类实例
                viewClass.newInstanceStateView(context) as StateLoadingView?
            } else {
                null
            }

            if (loadingView == null) {
                loadingView = PhoneLoadingView(context)
            }

            if (loadingView is View) {
                addView(loadingView)
            }
        }

        stateLoadingView = loadingView
        // Loading view uses startLoading and stopLoading rather than show and hide calls; the
        // fallback here is PhoneLoadingView.
        loadingView.startLoading()

        stateErrorView?.hideErrorView()
        stateRetryView?.hideRetryView()

        contentView?.visibility = View.GONE
    }

    override fun <T> showLoadingState(loadingView: T) where T : View, T : StateLoadingView {
        if (stateLoadingView != null && stateLoadingView != loadingView) {
            removeView(stateLoadingView as View?)
            addView(loadingView)
        }

        if (stateLoadingView == null) {
            addView(loadingView)
        }

        stateLoadingView = loadingView
        showLoadingState()
    }

    override fun showNormalState() {
        if (contentView == null) {
            // Only views wrapped through StateView.with are sure to have a content view here; a
            // bare RealStateView without addContentView fails.
            throw IllegalStateException("contentView is null")
        }

        // The content is shown while the other three are hidden or stopped, the reverse of the
        // other show methods.
        contentView!!.visibility = View.VISIBLE
        stateErrorView?.hideErrorView()
        stateLoadingView?.stopLoading()
        stateRetryView?.hideRetryView()
    }

    override fun showRetryState(retryClickListener: PageState.RetryClickListener?) {
        var retryView = stateRetryView

        // 为空 添加重试页面
        if (retryView == null) {
            val viewClass = ViewLibrary.getDefaultStateRetryView()
            retryView = if (viewClass != null) {
                // 创建类实例
                viewClass.newInstanceStateView(context) as StateRetryView?
            } else {
                null
            }

            if (retryView == null) {
                retryView = DefaultRetryView(context)
            }

            // 如果是 View ，进行添加
            if (retryView is View) {
                addView(retryView)
            }
        }

        // Stored before the listener call, because setRetryClickListener acts on stateRetryView
        // and would otherwise do nothing on the first call.
        stateRetryView = retryView

        setRetryClickListener(retryClickListener)
        retryView.showRetryView()

        stateErrorView?.hideErrorView()
        contentView?.visibility = View.GONE

        stateLoadingView?.stopLoading()
    }

    override fun <T> showRetryState(retryView: T, retryClickListener: PageState.RetryClickListener?) where T : View, T : StateRetryView {
        if (stateRetryView != null && stateRetryView != retryView) {
            removeView(stateRetryView as View?)
            addView(retryView)
        }

        if (stateRetryView == null) {
            addView(retryView)
        }

        stateRetryView = retryView
        // Passing the listener along means a null one keeps the listener from an earlier call.
        showRetryState(retryClickListener)
    }

    override fun showStateView() {
        this.visibility = View.VISIBLE
    }

}
