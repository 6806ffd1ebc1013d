// Stand-in for the Aliyun SDK helper com.aliyun.utils.DeviceInfoUtils, which is not served.
package com.aliyun.utils;

import android.os.Build;

public class DeviceInfoUtils {
    /** The Android release, e.g. "13". */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
