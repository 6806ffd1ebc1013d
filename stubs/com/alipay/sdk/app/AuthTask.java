// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk:alipaysdk-android). The served SDK talks to Alipay's own
// servers (a sign-in/payment service that can't be had here), so this plain stand-in never authorises.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /** Answers at once, on the caller's thread, with the SDK's result map for a failed authorisation. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "");
        result.put("result", "");
        return result;
    }
}
