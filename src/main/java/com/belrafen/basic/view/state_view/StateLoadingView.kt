package com.belrafen.basic.view.state_view

/**
 * 加载页面
 */
interface StateLoadingView {

    /**
     * 开始加载
     */
    fun startLoading()

    /**
     * 停止加载
     */
    fun stopLoading()
}
