/*
 * String constants for server error codes covering an abnormal account, a cancelled account and a
 * device over its playback limit.
 */
package cn.belrafen.light.util;

import org.jetbrains.annotations.NotNull;

public final class ErrorCodeUtilsKt {
    /**
     * 账号异常
     */
    @NotNull
    public static final String ACCOUNT_EXCEPTION = "120140110002";

    /**
     * 账号注销
     */
    @NotNull
    public static final String ACCOUNT_CANCELLATION = "121401900010";

    /**
     * 设备超过播放数量限制
     */
    @NotNull
    public static final String DEVICE_LIMIT = "131501900009";
}
