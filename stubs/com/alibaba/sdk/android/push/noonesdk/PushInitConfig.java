// Stand-in for Alibaba Cloud push SDK (com.alibaba.sdk.android.push.noonesdk.PushInitConfig), which is not served.
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Application;

public class PushInitConfig {
    private PushInitConfig() {
    }

    public static class Builder {
        public Builder application(Application application) {
            return this;
        }

        /**
         * This stub drops the key, while the SDK's builder keeps it for init.
         */
        public Builder appKey(String appKey) {
            return this;
        }

        public Builder appSecret(String appSecret) {
            return this;
        }

        public PushInitConfig build() {
            return new PushInitConfig();
        }
    }
}
