package cn.belrafen.light.view

/**
 * Told by KeyboardHeightProvider how high the soft keyboard is, and how high the virtual
 * navigation bar is when the measured height comes out negative.
 */
interface KeyboardHeightObserver {
    fun onKeyboardHeightChanged(height: Int, orientation: Int)

    fun onVirtualBottomHeight(height: Int) {}
}
