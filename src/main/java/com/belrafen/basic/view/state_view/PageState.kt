/*
 * Contract for a page that switches between loading, error, retry and normal states, each either
 * with a caller-supplied view or a default one. The generic bounds require the passed view to be
 * both a View and the matching state interface.
 */
package com.belrafen.basic.view.state_view

import android.view.View

/**
 * @description 定义fragment，activity的页面状态
 */
interface PageState {

    /**
     * 状态提示view
     */
    val stateRetryView: StateRetryView?
    val stateLoadingView: StateLoadingView?
    val stateErrorView: StateErrorView?

    /**
     * 显示loading状态
     */
    fun <T>showLoadingState(loadingView: T) where T : View, T : StateLoadingView

    /**
     * 默认显示loading状态
     */
    fun showLoadingState()


    /**
     * 显示错误状态
     */
    fun <T> showErrorState(errorView: T) where T : View, T : StateErrorView

    /**
     * 显示错误状态，使用默认错误视图
     */
    fun showErrorState()

    fun <T> showRetryState(retryView: T, retryClickListener: RetryClickListener? = null) where T : View, T : StateRetryView

    /**
     * 显示重试状态，使用默认重试视图
     */
    fun showRetryState(retryClickListener: RetryClickListener? = null)

    /**
     * 显示正常状态
     */
    fun showNormalState()

    /**
     * 显示状态视图
     */
    fun showStateView()

    /**
     * 隐藏状态视图，不包含正常状态
     */
    fun hideStateView()

    /**
     * 重试点击回调接口
     */
    interface RetryClickListener {
        // Called by DefaultRetryView when its refresh button is tapped while connected.
        fun onRetry()
    }
}
