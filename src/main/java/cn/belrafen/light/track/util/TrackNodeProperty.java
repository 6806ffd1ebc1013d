/*
 * Read-only property delegate that yields a TrackModel for a host object of type R, exposes that
 * host's View, and is cleared on the main thread.
 */
package cn.belrafen.light.track.util;

import android.view.View;

import androidx.annotation.MainThread;

import cn.belrafen.light.track.core.TrackModel;

import kotlin.properties.ReadOnlyProperty;

import org.jetbrains.annotations.NotNull;

public interface TrackNodeProperty<R> extends ReadOnlyProperty<R, TrackModel> {

    /**
     * @return [R] 元素的 view 节点
     */
    @NotNull
    View getViewNode(@NotNull R thisRef);

    @MainThread
    void clear();
}
