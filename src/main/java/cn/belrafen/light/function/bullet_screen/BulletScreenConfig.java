package cn.belrafen.light.function.bullet_screen;

import com.belrafen.basic.view.screen.ScreenUtilsLibraryKt;

/**
 * 弹幕配置信息
 */
public class BulletScreenConfig {

    /**
     * 屏幕刷新率
     */
    public static float REFRESH_RATE = 0;

    /**
     * 1 帧 的 时间
     */
    public static float ONE_FRAME_TIME = 0;

    /**
     * 1 帧 移动的 偏移量
     */
    public static float ONE_FRAME_OFFSET = 0;

    /**
     * 弹幕移动所需用的时长(ms)
     */
    public static int BULLET_SCREEN_MOVE_TIME_DURATION = 5000;

    /**
     * 弹幕条目的规格
     */
    public static int BULLET_ITEM_SPEC = ScreenUtilsLibraryKt.getDp(120);

    /**
     * 弹幕屏幕包含和每次总共删除弹幕的数量
     */
    public static int BULLET_SCREEN_TO_MATCH_AND_ALL_DELETE_NUMBER = 50;

    /**
     * 欢迎弹幕屏幕包含和每次总共删除弹幕的数量
     */
    public static int WELCOME_BULLET_SCREEN_TO_MATCH_AND_ALL_DELETE_NUMBER = 20;

    /**
     * 表情弹幕屏幕包含和每次总共删除弹幕的数量
     */
    public static int FACE_BULLET_SCREEN_TO_MATCH_AND_ALL_DELETE_NUMBER = 20;

}
