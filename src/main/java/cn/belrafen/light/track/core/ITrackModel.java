/*
 * Serializable contract for any track model that writes its own values into the final TrackParams
 * map passed to it.
 */
package cn.belrafen.light.track.core;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public interface ITrackModel extends Serializable {
    /**
     * @param params 最终的埋点映射表
     */
    void fillTrackParams(@NotNull TrackParams params);
}
