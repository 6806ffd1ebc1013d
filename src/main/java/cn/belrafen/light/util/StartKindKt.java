package cn.belrafen.light.util;

import org.jetbrains.annotations.NotNull;

/**
 * 启动类型定义
 */
public final class StartKindKt {
    /**
     * 主页
     */
    @NotNull
    public static final String MAIN = "MAIN";

    /**
     * 推送
     */
    @NotNull
    public static final String PUSH = "PUSH";

    /**
     * 后台
     */
    @NotNull
    public static final String BACKGROUND = "BACKGROUND";

    /**
     * 未识别
     */
    @NotNull
    public static final String UNKNOWN = "UNKNOWN";
}
