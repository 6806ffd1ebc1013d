/*
 * Holds string codes for log types from "0" to "9", with no constant for "7"; the "0" of STARTUP
 * equals the default actionType in StartUpLoggerEntity.
 */
package cn.belrafen.light.log.type;

import org.jetbrains.annotations.NotNull;

/**
 * 日志生成类型
 */
public final class LoggerTypeKt {
    @NotNull
    public static final String STARTUP = "0";


    @NotNull
    public static final String MOVIEPLAY = "1";

    @NotNull
    public static final String USERACTION = "2";

    @NotNull
    public static final String DOWNLOAD = "3";

    @NotNull
    public static final String ADVERTISE = "4";

    @NotNull
    public static final String TRAILERPLAY = "5";

    @NotNull
    public static final String LIVE = "6";



    /**
     * The sequence skips "7", so PIP_PLAY is "8" and PIP_LIVE is "9".
     */
    @NotNull
    public static final String PIP_PLAY = "8";

    @NotNull
    public static final String PIP_LIVE = "9";
}
