// Stand-in for the Aliyun SLS Android SDK's SLSConfig (not served here): the fields the app sets.
package com.aliyun.sls.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SLSConfig {
    public Context context;
    public String endpoint;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String pluginLogproject;
    public String pluginAppId;
    public String userId;
    public String channel;
    public boolean debuggable;
    private final Map<String, String> custom = new HashMap<>();

    public SLSConfig(Context context) {
        this.context = context;
    }

    public void addCustom(String key, String value) {
        custom.put(key, value);
    }
}
