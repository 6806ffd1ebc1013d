/*
 * Keeps one static flag, shared across the process, that says whether data is currently being
 * updated; it can be changed only through the setter.
 */
package cn.belrafen.light.fragment;

public final class MainFragmentKt {
    /**
     * 数据是否正在更新
     */
    private static boolean loadingData;

    /**
     * 数据是否正在更新
     */
    public static final boolean isLoadingData() {
        return loadingData;
    }

    /**
     * 更改值
     */
    public static final void setLoadingData(boolean enable) {
        loadingData = enable;
    }
}
