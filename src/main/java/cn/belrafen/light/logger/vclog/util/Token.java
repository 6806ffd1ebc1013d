package cn.belrafen.light.logger.vclog.util;

import cn.belrafen.base.util_lib.ServerDateUtils;

/**
 * The log upload token (see com.belrafen.pumpkin_log.Token for its form and key).
 */
public class Token {

    /**
     * The token for the given server time in milliseconds.
     */
    public static String getToken(long time) {
        return com.belrafen.pumpkin_log.Token.getToken(time);
    }

    /**
     * The token for the current server time.
     */
    public static String getToken() {
        return getToken(ServerDateUtils.INSTANCE.getServerTime());
    }
}
