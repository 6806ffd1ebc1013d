/*
 * Contract for a retry page: a listener slot filled by the default setter, plus show and hide
 * calls that RealStateView drives.
 */
package com.belrafen.basic.view.state_view

/**
 * 重试页面
 */
interface StateRetryView {

    /**
     * 重试单击事件
     */
    var retryListener: PageState.RetryClickListener?

    /**
     * 添加
     */
    fun setRetryClickListener(retryListener: PageState.RetryClickListener) {
        this.retryListener = retryListener
    }

    /**
     * 显示重试
     */
    fun showRetryView()

    /**
     * 隐藏重试
     */
    fun hideRetryView()
}
