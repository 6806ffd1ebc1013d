package cn.belrafen.light.track.core;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Page Track Node
 */
public interface IPageTrackNode extends ITrackModel {
    /**
     * @return 来源节点各个 Track key 的组合映射表(<String, String>)
     */
    @Nullable
    Map<String, String> referrerKeyMap();

    /**
     * 返回来源节点的快照形态
     *
     * @return ITrackNode
     */
    @Nullable
    ITrackNode referrerSnapshot();

}
