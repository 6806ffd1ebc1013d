package cn.belrafen.light.function.home_scroll_play;

import android.view.ViewGroup;

import cn.belrafen.light.advertise.entity.AdvertiseInfoEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 实现该类之后，就可以加入到列表的 {@link HomeScrollAutoPlayHostView} 渲染中
 */
public interface HomePlayItemView {
    /**
     * 获取播放显示的容器
     */
    @NotNull
    ViewGroup getPlayContainer();

    /**
     * 获取影片 Id
     */
    @Nullable
    String getMovieId();

    /**
     * 影片的海报
     */
    @Nullable
    String getMoviePoster();

    /**
     * 是否是广告，因为广告需要展示 广告标识
     */
    @Nullable
    AdvertiseInfoEntity getAdEntity();

    /**
     * 获取首页滑动自动播放的 广告 Url
     */
    @Nullable
    String getAdPlayUrl();

    /**
     * 开始播放
     */
    void onStartPlay();

    /**
     * 停止播放
     */
    void onStopPlay();
}
