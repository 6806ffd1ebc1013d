package com.belrafen.basic.view.state_view

/**
 * 错误页面
 */
interface StateErrorView {

    /**
     * 显示错误
     */
    fun showErrorView()

    /**
     * 隐藏错误
     */
    fun hideErrorView()
}
