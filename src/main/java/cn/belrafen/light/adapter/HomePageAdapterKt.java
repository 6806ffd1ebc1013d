package cn.belrafen.light.adapter;

/**
 * @note     recyclerView的adapter目录
 */
@SuppressWarnings("ALL")
public final class HomePageAdapterKt {

    /**首页类型 默认类型*/
    public static final int HOME_DEFAULT_TYPE=1001;

    /**首页类型 广告类型*/
    public static final int HOME_ADVERTISEMENT_TYPE=1002;

}
