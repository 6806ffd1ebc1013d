package cn.belrafen.light.view.banner;

import android.view.ViewGroup;

import org.jetbrains.annotations.Nullable;

/**
 * Through BannerAdapter, onBindView gets the real data index and real item count, never the padded
 * adapter position.
 */
public interface IViewHolder<T, VH> {

    /**
     * 当前 item 需要被创建的时候会被调用，写法可以和 RecyclerView 的 Adapter 的 onCreateViewHolder 的代码一样
     * @param parent 父布局
     * @param viewType 当前 item 的类型
     * @return ViewHolder 实例
     */
    VH onCreateHolder(@Nullable ViewGroup parent, int viewType);

    /**
     * 当前 item 绑定数据的时候会被调用
     *
     * @param holder ViewHolder实例
     * @param data 当前 item 的数据
     * @param position 当前 item 的位置
     * @param bannerCount 当前 Banner 轮播图的真实 item 数量
     */
    void onBindView(VH holder, T data, int position, int bannerCount);
}
