package cn.belrafen.light.view.banner;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 实现该接口以编写自己的指示器
 */
public interface Indicator extends OnPageChangeListener {
    /**
     * 获取表示当前指示器样式的控件
     * @return 表示当前指示器的 View
     */
    @NotNull
    View getIndicatorView();

    /**
     * 当 Banner 切换页面的时候的回调，分发到指示器这边
     * @param position 切换后的位置
     * @param pageSize 当前 Banner 中 数据轮播图的实际数量
     */
    void onPageChanged(int position, int pageSize);
    /**
     * 获取 IndicatorView 的配置
     * @return 当前 Indicator 的配置
     */
    @Nullable
    IndicatorConfig getIndicatorConfig();
}
