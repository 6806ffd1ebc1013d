/*
 * Declares the toast tip's show, hide and text calls; BaseMobileTipCover uses only setTipText.
 */
package cn.belrafen.light.function.cover.tip

interface TipToastInterface {

    /**
     * 显示
     */
    fun show()

    /**
     * 隐藏
     */
    fun hide()

    /**
     * 设置显示文本
     */
    fun setTipText(text: String? = "")

}
