package cn.belrafen.light.function.bullet_screen.instance;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.jetbrains.annotations.NotNull;

/**
 * 弹幕实例接口
 */
public interface BulletScreen {

    /**
     * 设置所在的行数
     */
    void setLine(int line);

    /**
     * 获取所在行数
     */
    int getLine();

    /**
     * 移动
     */
    void moving();

    /**
     * 弹幕是否移动完毕
     */
    boolean isMovingComplete();

    /**
     * 是否移动满足要求
     * 该方法在 {@link #isMovingComplete()} 返回 false 的时候执行
     */
    boolean isMovedEnough();

    /**
     * 绘制弹幕，根据给定的坐标显示在 左边 的某一块区域
     */
    void draw(@NotNull Canvas canvas, @NotNull Paint bulletPaint, float startX, int lineHeight);

}
