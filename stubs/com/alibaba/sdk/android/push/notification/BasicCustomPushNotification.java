// Stand-in for Alibaba Cloud push SDK (com.alibaba.sdk.android.push.notification.BasicCustomPushNotification), which is not served.
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {
    public void setServerOptionFirst(boolean serverOptionFirst) {
    }

    public void setBuildWhenAppInForeground(boolean buildWhenAppInForeground) {
    }

    public void setRemindType(int remindType) {
    }
}
