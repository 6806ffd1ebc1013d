// Stand-in for the Aliyun SLS SDK's Scheme (not served here): the default fields added to each log.
package com.aliyun.sls.android.scheme;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public class Scheme {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public static Scheme createDefaultScheme(Context context) {
        Scheme scheme = new Scheme();
        scheme.fields.put("os", "Android");
        scheme.fields.put("os_version", String.valueOf(Build.VERSION.RELEASE));
        scheme.fields.put("device_model", String.valueOf(Build.MODEL));
        if (context != null) {
            scheme.fields.put("app_id", context.getPackageName());
        }
        return scheme;
    }

    public Map<String, String> toMap() {
        return fields;
    }
}
