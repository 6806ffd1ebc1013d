// Stand-in for the Aliyun PCDN SDK (com.edge.pcdn.PcdnManager), which is not served (it has native parts).
// There is no PCDN here: start() fails and PCDNAddress() hands back the URL it was given.
package com.edge.pcdn;

import android.content.Context;

public class PcdnManager {
    public static int start(Context context, String type, String key, String a, String b, String c) {
        return -1;
    }

    public static String PCDNAddress(String type, String url) {
        return url;
    }
}
