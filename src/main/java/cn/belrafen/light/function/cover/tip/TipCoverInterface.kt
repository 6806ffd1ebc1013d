/*
 * Declares what a tip cover answers to: click callbacks from the poster view, setters for text,
 * size, poster and back visibility, and showing or hiding each tip form. BaseMobileTipCover
 * implements it and DefaultMobileTipView calls its click methods.
 */
package cn.belrafen.light.function.cover.tip

interface TipCoverInterface {

    /**
     * 返回
     */
    fun viewClickTitleBack()

    /**
     * 点击继续播放
     */
    fun viewClickContinuePlay()

    /**
     * 设置提示角标，一般为【即将消耗xx流量播放】文本
     */
    fun setTipText(text: String? = null)

    /**
     * 设置提示角标，一般为【即将消耗xx流量播放】文本
     */
    fun setTipToastText(text: String? = null)

    /**
     * 设置视频大小
     */
    fun setVideoSize(videoSize: String? = null)

    /**
     * 设置海报图
     */
    fun setPosterUrl(posterUrl: String?)

    /**
     * 设置返回按钮可见性,一般用于切换全面屏和非全面屏的情况。
     */
    fun setBackIsVisible(visibility: Int)

    /**
     * 显示海报提示，隐藏Toast
     */
    fun showPosterTip(posterUrl: String?)

    /**
     * 隐藏海报，显示Toast形式
     */
    fun showTipToast()

    /**
     * 隐藏Toast提示以及海报提示
     */
    fun hideAllTip()

    /**
     * 隐藏Toast
     */
    fun hideToastTip()

    /**
     * 隐藏海报
     */
    fun hidePosterTip()

}
