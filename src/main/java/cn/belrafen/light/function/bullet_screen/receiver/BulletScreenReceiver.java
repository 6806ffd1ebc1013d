package cn.belrafen.light.function.bullet_screen.receiver;

import cn.belrafen.light.entity.BulletScreenEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 弹幕接收接口
 * TODO 本来用 强行转换为 BulletScreenEntity 类型了，后期如果有其他的类型，可以自行做类型转换处理
 */
public interface BulletScreenReceiver {

    /**
     * 当接接收到弹幕数据
     */
    void onReceiverBulletScreen(@NotNull BulletScreenEntity bulletScreenEntity);

}
