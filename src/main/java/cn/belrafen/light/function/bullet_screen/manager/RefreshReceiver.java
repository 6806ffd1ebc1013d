package cn.belrafen.light.function.bullet_screen.manager;

/**
 * 弹幕刷新接口
 */
public interface RefreshReceiver {

    /**
     * 需要更新弹幕
     */
    void needRefresh();

}
