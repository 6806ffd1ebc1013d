// Stand-in for Alibaba Cloud push SDK's Huawei channel (com.alibaba.sdk.android.push.huawei.HuaWeiRegister), which is not served.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
