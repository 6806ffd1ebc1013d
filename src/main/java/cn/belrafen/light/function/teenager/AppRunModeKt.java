/*
 * Integer codes for the three app run modes, numbered 1 to 3. The value 0 matches none of them.
 */
package cn.belrafen.light.function.teenager;

public final class AppRunModeKt {

    //:::::::::::::::::::::    App 运行模式    ::::::::::::::::::::::::::::

    /**
     * 默认模式，使用正常手机的操作习惯
     */
    public static final int DEFAULT_MODE = 0x01;

    /**
     * 青少年模式：打开青少年模式
     */
    public static final int TEENAGER_MODE = 0x2;

    /**
     * 老人模式：使用大图标等老人能用上的操作方式
     */
    public static final int OLD_MAN_MODE = 0x3;
}
