/*
 * Each provider carries a mutable enabled flag and name, is initialised through onInit on the UI
 * thread, and receives events as a key plus the assembled TrackParams.
 */
package cn.belrafen.light.track.core;

import androidx.annotation.UiThread;

import org.jetbrains.annotations.NotNull;

/**
 * 埋点管理器适配器
 * 对第三方平台的埋点管理方案的封装.
 */
public interface ITrackProvider {
    boolean getEnabled();

    void setEnabled(boolean enabled);

    @NotNull
    String getName();

    void setName(@NotNull String name);

    /**
     * 在主线程初始化.
     */
    @UiThread
    void onInit();

    void onEvent(@NotNull String eventKey, @NotNull TrackParams params);
}
