/*
 * Two string key constants, "page_type" and "url", for an H5 page's id and link.
 */
package cn.belrafen.light.activity;

import org.jetbrains.annotations.NotNull;

/**
 * @note    h5Activity可能存在的一些变量
 */
@SuppressWarnings("ALL")
public final class H5ActivityKt {
    @NotNull
    public static final String PAGE_TYPE = "page_type";      //页面id
    @NotNull
    public static final String URL = "url";      //页面链接
}
