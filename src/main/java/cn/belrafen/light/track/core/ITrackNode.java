/*
 * A track model that links to an optional parent node.
 */
package cn.belrafen.light.track.core;

import org.jetbrains.annotations.Nullable;

public interface ITrackNode extends ITrackModel {
    /**
     * @return 父节点
     */
    @Nullable
    ITrackNode getParent();
}
