package cn.belrafen.light.log;

import org.jetbrains.annotations.NotNull;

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
public final class ActionTypeKt {
   /**
    * Each value spells its own field name. Renaming a field leaves the logged string as it was, so
    * change the name and the value together.
    */
   @NotNull
   public static final String CLICK = "CLICK";
   @NotNull
   public static final String LEFT_SLIDE = "LEFT_SLIDE";
   @NotNull
   public static final String RIGHT_SLIDE = "RIGHT_SLIDE";
   @NotNull
   public static final String UP = "UP";
   @NotNull
   public static final String DOWN = "DOWN";
   @NotNull
   public static final String RETURN_SLIDE = "RETURN_SLIDE";
   @NotNull
   public static final String AUTO_PLAY = "AUTO_PLAY";
}
