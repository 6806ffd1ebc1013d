package cn.belrafen.light.function.cover.tip;

/**
 * Static field, so the choice lasts until the process dies and starts false on each launch.
 */
public final class BaseMobileTipCoverKt {
    /**
     * 用户是否调整过移动网络播放
     * 需要在整个 App 生命周期中有效
     */
    private static boolean allowedMobilePlay;

    /**
     * 用户是否调整过移动网络播放
     * 需要在整个 App 生命周期中有效
     */
    public static final boolean getIS_ALLOWED_MOBILE_PLAY() {
        return allowedMobilePlay;
    }

    /**
     * 用户是否调整过移动网络播放
     * 需要在整个 App 生命周期中有效
     */
    public static final void setIS_ALLOWED_MOBILE_PLAY(boolean allowed) {
        allowedMobilePlay = allowed;
    }
}
