// Stand-in for Alibaba Cloud PDNS (com.alibaba.pdns.DNSResolver), which is not served: it keeps
// no settings and resolves nothing, so PDnsImpl falls back to the system DNS.
package com.alibaba.pdns;

import android.content.Context;

public class DNSResolver {
    private static final DNSResolver INSTANCE = new DNSResolver();

    public static DNSResolver getInstance() { return INSTANCE; }

    public static void Init(Context context, String accountId) { }
    public static void setEnableShort(boolean enable) { }
    public static void setEnableIPv6(boolean enable) { }
    public static void setEnableCache(boolean enable) { }
    public static void setEnableSpeedTest(boolean enable) { }
    public static void setEnableSchedulePrefetch(boolean enable) { }
    public static void setMaxTtlCache(int seconds) { }
    public static void setMaxNegativeCache(int seconds) { }
    public static void setSchemaType(String schema) { }
    public static void setSpeedPort(int port) { }

    public void setMaxCacheSize(int size) { }
    public void preLoadDomains(String type, String[] domains) { }

    /** No address: the caller then asks the system DNS. */
    public String getIPV4ByHost(String host) { return null; }
}
