package cn.belrafen.light.function.splash_ad;

import cn.belrafen.light.advertise.entity.OpenEntity;

import org.jetbrains.annotations.Nullable;

/**
 * 闪屏页 UI 展示
 */
public interface SplashView {
    /**
     * 展示 Logo：兼容后台有的时候会上传
     */
    void loadLogo(@Nullable String logo);

    /**
     * 初始化广告信息成功
     */
    void onAdvertiseInitSuccess(@Nullable OpenEntity openEntity);

    /**
     * 进行视频播放
     * @param isMute 是否静音
     */
    void onPlayerVolumeChange(boolean isMute);

    /**
     * skip video by the user
     */
    void onSkipVideo(int skip_time);

}
