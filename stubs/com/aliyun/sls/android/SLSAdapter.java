// Stand-in for the Aliyun SLS Android SDK (com.aliyun.sls.android), which is not served here.
// Only the members the app calls; it sends nothing and keeps the config it is given.
package com.aliyun.sls.android;

import java.util.ArrayList;
import java.util.List;

public class SLSAdapter {
    private static final SLSAdapter INSTANCE = new SLSAdapter();
    private final List<Object> plugins = new ArrayList<>();
    private SLSConfig config;
    private String endpoint, project, logstore;
    private String accessKeyId, accessKeySecret, securityToken;

    public static SLSAdapter getInstance() {
        return INSTANCE;
    }

    public void addPlugin(Object plugin) {
        plugins.add(plugin);
    }

    public boolean init(SLSConfig config) {
        this.config = config;
        return config != null;
    }

    public void updateConfig(SLSConfig config) {
        this.config = config;
    }

    public void resetProject(String endpoint, String project, String logstore) {
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }
}
