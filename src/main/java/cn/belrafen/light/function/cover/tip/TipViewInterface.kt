/*
 * Declares the poster tip's click callbacks and its setters for poster, text and back visibility,
 * which BaseMobileTipCover forwards to its poster view.
 */
package cn.belrafen.light.function.cover.tip

interface TipViewInterface {

    /**
     * 点击返回
     */
    fun clickBack()

    /**
     * 点击继续播放
     */
    fun clickContinuePlay()

    /**
     * 设置海报图
     */
    fun setPosterBg(posterUrl: String? = "")

    /**
     * 设置提示文本
     */
    fun setTipText(text: String? = "")

    /**
     * 设置返回按钮可见性,一般用于切换全面屏和非全面屏的情况。
     */
    fun setBackIsVisible(visibility: Int)
}
