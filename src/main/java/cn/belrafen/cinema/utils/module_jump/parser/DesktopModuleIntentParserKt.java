/*
 * Holds the module-jump target codes, distinct ints 0 through 4, plus one action string; no
 * behaviour.
 */
package cn.belrafen.cinema.utils.module_jump.parser;

import org.jetbrains.annotations.NotNull;

/**
 * @note    模块跳转类型
 */
@SuppressWarnings("ALL")
public final class DesktopModuleIntentParserKt {

    public static final int HISTORY_JUMP = 0;           //历史记录跳转
    public static final int FAVORITE_JUMP = 1;          //收藏跳转
    public static final int SCAN_JUMP = 2;              //扫码连接跳转
    public static final int OFFLINE_CACHE_JUMP = 3;     //离线缓存页跳转
    public static final int PLAY_MOVIE_JUMP = 4;        //播放电影跳转

    /**
     * NotNull only marks that this constant is never null.
     */
    @NotNull
    public static final String MODULE_JUMP_ACTION = "cn.belrafen.cinema.module_jump";

}
