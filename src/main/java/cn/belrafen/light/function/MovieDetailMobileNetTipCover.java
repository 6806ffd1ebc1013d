/*
 * A mobile-network tip cover for the movie detail page. It behaves like its parent, except that it
 * reports that it intercepts clicks so the layout above it receives them.
 */
package cn.belrafen.light.function;

import android.content.Context;

import cn.belrafen.light.function.cover.MobileNetTipCover;

import org.jetbrains.annotations.Nullable;

public final class MovieDetailMobileNetTipCover extends MobileNetTipCover {
    public MovieDetailMobileNetTipCover(@Nullable Context context) {
        super(context);
    }

    @Override
    public boolean isInterceptClick() {
        /**
         * 拦截点击，要让上层布局响应到点击事件
         */
        return true;
    }
}
