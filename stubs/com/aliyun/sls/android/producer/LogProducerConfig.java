// Stand-in for the Aliyun SLS producer's LogProducerConfig (not served here): holds what the app sets.
package com.aliyun.sls.android.producer;

/**
 * This stub only keeps each value in a package field. The SDK's LogProducerConfig passes every
 * setting on to its native log producer, which uses them to send and cache logs.
 */
public class LogProducerConfig {
    String endpoint, project, logstore;
    String accessKeyId, accessKeySecret, securityToken;
    String topic, persistentFilePath;
    int persistent, persistentMaxFileCount, persistentMaxFileSize, persistentMaxLogCount;
    int dropDelayLog, dropUnauthorizedLog;

    public LogProducerConfig(String endpoint, String project, String logstore, String accessKeyId,
                             String accessKeySecret, String securityToken) throws LogProducerException {
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
        resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
    }

    public void resetSecurityToken(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    public void setEndpoint(String endpoint) { this.endpoint = endpoint; }
    public void setProject(String project) { this.project = project; }
    public void setLogstore(String logstore) { this.logstore = logstore; }
    public void setTopic(String topic) { this.topic = topic; }
    public void setPersistent(int persistent) { this.persistent = persistent; }
    public void setPersistentFilePath(String path) { this.persistentFilePath = path; }
    public void setPersistentMaxFileCount(int count) { this.persistentMaxFileCount = count; }
    public void setPersistentMaxFileSize(int size) { this.persistentMaxFileSize = size; }
    public void setPersistentMaxLogCount(int count) { this.persistentMaxLogCount = count; }
    public void setDropDelayLog(int drop) { this.dropDelayLog = drop; }
    public void setDropUnauthorizedLog(int drop) { this.dropUnauthorizedLog = drop; }
}
