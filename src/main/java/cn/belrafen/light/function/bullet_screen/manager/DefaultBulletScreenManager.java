/*
 * A ViewModel that owns a single BulletScreenManager, created along with it. The manager therefore
 * lives as long as the ViewModel's scope.
 */
package cn.belrafen.light.function.bullet_screen.manager;

import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

public final class DefaultBulletScreenManager extends ViewModel{
    /**
     * 弹幕管理类
     */
    @NotNull
    private final BulletScreenManager bulletScreenManager = new BulletScreenManager();

    /**
     * 获取弹幕管理类
     */
    @NotNull
    public final BulletScreenManager getBulletScreenManager() {
        return bulletScreenManager;
    }

    /**
     * 获取弹幕管理类
     */
    @NotNull
    public final BulletScreenManager getManager() {
        // Returns the same instance as getBulletScreenManager.
        return bulletScreenManager;
    }
}
