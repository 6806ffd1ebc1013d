/*
 * Callback receiving a clicked banner item's data and its real position.
 */
package cn.belrafen.light.view.banner;

/**
 * banner 点击事件接口
 */
public interface OnBannerListener<T> {
    void onBannerClick(T data, int position);
}
