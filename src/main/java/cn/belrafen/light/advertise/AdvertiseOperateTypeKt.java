/*
 * Seven ad operation names, each value equal to its constant name. All seven are listed in the
 * AdvertiseOperateType StringDef, so parameters with that annotation accept only these.
 */
package cn.belrafen.light.advertise;

import org.jetbrains.annotations.NotNull;

/**
 * @note    广告操作类型
 */
@SuppressWarnings("ALL")
public final class AdvertiseOperateTypeKt {

    /**
     * Values are case-sensitive strings, so a matching value must be uppercase exactly as written.
     */
    @NotNull
    public static final String CLICK = "CLICK";      // 用户点击广告

    @NotNull
    public static final String CLICK_PLAY = "CLICK_PLAY";         //用户点击底部播放按钮

    @NotNull
    public static final String CLICK_SKIP = "CLICK_SKIP";       //底部跳过按钮


    @NotNull
    public static final String EFFECTIVE_PLAY = "EFFECTIVE_PLAY";         //有效广告播放

    @NotNull
    public static final String PLAY_COMPLETE = "PLAY_COMPLETE";         //广告播放完毕

    @NotNull
    public static final String SHOW = "SHOW";         //展示广告

    @NotNull
    public static final String FORCED_SHUTDOWN = "FORCED_SHUTDOWN";         //强制关闭

}
