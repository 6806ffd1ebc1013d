/*
 * String keys, one for each cover layered on the movie detail player. All seven values are
 * distinct, so each key names exactly one cover. Changing a value changes the key that every user
 * of the constant sees. Note that the login key's value ends in "_cover" even though its constant
 * name does not.
 */
package cn.belrafen.light.function.home_scroll_play;

import org.jetbrains.annotations.NotNull;

public final class MovieDetailPlayKt {
    /**
     * 视频预览封面
     */
    @NotNull
    public static final String MOVIE_DETAIL_FULL_SCREEN_COVER = "full_screen_cover";

    /**
     * 视频转发互动
     */
    @NotNull
    public static final String MOVIE_DETAIL_FULL_SCREEN_REWARD_COVER = "full_screen_reward_cover";

    /**
     * 登录
     */
    @NotNull
    public static final String MOVIE_DETAIL_FULL_LOGIN = "full_screen_login_cover";

    /**
     * 弹幕
     */
    @NotNull
    public static final String MOVIE_DETAIL_BULLET_SCREEN = "movie_detail_bullet_screen";

    /**
     * 移动网络播放预览
     */
    @NotNull
    public static final String MOVIE_DETAIL_MOBILE_TIP = "movie_detail_mobile_tip";

    /**
     * 竖屏 Cover
     */
    @NotNull
    public static final String MOVIE_DETAIL_VERTICAL_COVER = "vertical_cover";

    /**
     * 埋点的 View
     */
    @NotNull
    public static final String MOVIE_DETAIL_LOG_COVER = "log_cover";
}
