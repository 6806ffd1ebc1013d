// Stand-in for Alibaba Cloud push SDK (com.alibaba.sdk.android.push.noonesdk.PushServiceFactory), which is not served.
// There is no push channel here: every register/bind/unbind answers through CommonCallback.onFailed.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService() {
        private void fail(CommonCallback callback) {
            if (callback != null) {
                callback.onFailed("-1", "push service not available");
            }
        }

        @Override public void register(Context context, CommonCallback callback) {
            anet.channel.util.Utils.context = context.getApplicationContext(); // the push SDK sets this on register
            fail(callback);
        }

        @Override public void bindAccount(String account, CommonCallback callback) {
            fail(callback);
        }

        @Override public void unbindAccount(CommonCallback callback) {
            fail(callback);
        }

        @Override public void bindPhoneNumber(String phoneNumber, CommonCallback callback) {
            fail(callback);
        }

        @Override public void unbindPhoneNumber(CommonCallback callback) {
            fail(callback);
        }

        @Override public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            fail(callback);
        }

        @Override public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
            fail(callback);
        }

        // This stub returns null, while the SDK returns the device's push id once it is
        // registered.
        @Override public String getDeviceId() {
            return null;
        }

        @Override public String getUtDeviceId() {
            return null;
        }
    };

    /**
     * This stub ignores the config, while the SDK starts push with it.
     */
    public static void init(PushInitConfig config) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
