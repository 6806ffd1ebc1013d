/*
 * Defines the fixed code "31" and copies two endpoint strings from ApiControl into mutable
 * statics.
 */
package cn.belrafen.light.logger;

import cn.belrafen.light.net.ApiControl;

public class Constants {
    public static final String APH_LIGHTNING = "31";

    public static String POST_LOG = ApiControl.POST_LOG;
    public static String OAUTH_BASE_URL = ApiControl.OAUTH_BASE_URL;
}
