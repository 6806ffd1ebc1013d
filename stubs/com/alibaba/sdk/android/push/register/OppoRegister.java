// Stand-in for Alibaba Cloud push SDK's OPPO channel (com.alibaba.sdk.android.push.register.OppoRegister), which is not served.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
