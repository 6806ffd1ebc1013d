/*
 * Three string key constants for movie id, movie name and entry position; each value is the
 * lowercase form of its constant's name.
 */
package cn.belrafen.light.activity;

import org.jetbrains.annotations.NotNull;

/**
 * @note      有影片id目录
 */
@SuppressWarnings("ALL")
public final class MovieDetailAndRecommendActivityKt {

    @NotNull
    public static final String MOVIE_ID_DETAIL = "movie_id_detail";      //影片id目录
    @NotNull
    public static final String MOVIE_NAME = "movie_name";     //影片名称
    @NotNull
    public static final String VIEW_SOURCE_DETAIL = "view_source_detail";     //入口位置
}
