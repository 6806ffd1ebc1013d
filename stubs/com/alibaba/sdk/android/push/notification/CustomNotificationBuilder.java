// Stand-in for Alibaba Cloud push SDK (com.alibaba.sdk.android.push.notification.CustomNotificationBuilder), which is not served.
package com.alibaba.sdk.android.push.notification;

public class CustomNotificationBuilder {
    private static final CustomNotificationBuilder INSTANCE = new CustomNotificationBuilder();

    public static CustomNotificationBuilder getInstance() {
        return INSTANCE;
    }

    public boolean setCustomNotification(int id, BasicCustomPushNotification notification) {
        return false;
    }
}
