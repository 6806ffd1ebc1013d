package cn.belrafen.light.entity;

/** Where a push, scheme or shortcut start jumps to (ModuleJumpManager); also read from push extras as JSON. */
public class AliExtBean {
    public String type;
    public String movie_id;
    public String movieType;
    public String viewSource;
    public String value;
    public String web_url;
    public String link_value;
    public String logId;
    public String startLogSource;
    public String _ALIYUN_NOTIFICATION_ID_; // the push notification id (read by ActionLogManager.setStartUpLog)
}
