package cn.belrafen.light.logger.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device facts for the download and player logs.
 */
public class DeviceUtils {

    /**
     * The name of the current mobile network operator (the ISP field of the logs), or "" when
     * there is no context, no telephony service or no registered operator.
     */
    public static String getOperatorName(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || telephonyManager.getNetworkOperatorName() == null) {
            return "";
        }
        return telephonyManager.getNetworkOperatorName();
    }
}
