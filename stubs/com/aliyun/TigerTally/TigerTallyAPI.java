// Stand-in for Aliyun's TigerTally security SDK (com.aliyun.TigerTally.TigerTallyAPI), which is
// not served: init fails, so AliWebSecurityManager signs nothing (no wToken header).
package com.aliyun.TigerTally;

import android.content.Context;

public class TigerTallyAPI {
    public static void setAccount(String account) { }

    /** Non-zero: not initialised. */
    public static int init(Context context, String appKey, int type) { return -1; }

    public static String vmpSign(int type, byte[] data) { return ""; }
}
