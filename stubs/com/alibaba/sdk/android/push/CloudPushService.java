// Stand-in for Alibaba Cloud push SDK (com.alibaba.sdk.android.push.CloudPushService), which is not served.
package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * Declares fewer methods than the push SDK's CloudPushService interface.
 */
public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void bindPhoneNumber(String phoneNumber, CommonCallback callback);

    void unbindPhoneNumber(CommonCallback callback);

    void bindTag(int target, String[] tags, String alias, CommonCallback callback);

    void unbindTag(int target, String[] tags, String alias, CommonCallback callback);

    String getDeviceId();

    String getUtDeviceId();
}
