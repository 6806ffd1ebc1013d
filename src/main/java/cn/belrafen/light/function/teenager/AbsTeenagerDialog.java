/*
 * A contract for a dialog that picks the app run mode. Set the listener first, then call showSelf.
 * The listener receives the dialog and a mode marked with AppRunMode.
 */
package cn.belrafen.light.function.teenager;

import android.app.Dialog;

import org.jetbrains.annotations.NotNull;

public interface  AbsTeenagerDialog {
    /**
     * 点击某一 Mode 的回调接口
     */
    public static interface OnAppRunModeSelectListener {
        /**
         * 点击了某一模式
         */
        void onModeSelect(@NotNull Dialog dialog, @AppRunMode int mode);
    }

    /**
     * 设置点击的回调接口
     */
    @NotNull
    AbsTeenagerDialog setClickListener(@NotNull OnAppRunModeSelectListener listener);

    /**
     * 展示自己
     */
    void showSelf();
}
