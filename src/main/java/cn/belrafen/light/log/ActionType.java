package cn.belrafen.light.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * -----------------------------------------------------------------
 * 动作的事件
 * ----------------------------------------------------------------
 *
 * ActionTypeKt constants.
 * CLICK 点击事件
 * LEFT_SLIDE 向左滑动
 * RIGHT_SLIDE 向右滑动
 * UP 上滑事件
 * DOWN 下滑事件
 * RETURN_SLIDE 间隔二秒下滑五次
 * AUTO_PLAY 已经播完所有的电影，触发自动播放
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ActionType {}
