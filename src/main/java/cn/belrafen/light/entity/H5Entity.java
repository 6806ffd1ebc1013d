package cn.belrafen.light.entity;

/** Reply of Request.getH5Activity: the H5 pages' URLs and the MQTT play-time interval (ms). */
public class H5Entity {
    public String speed_income;
    public String speed_serve_privacy;
    public String speed_private_privacy;
    public String speed_withdraw;
    public String speed_invite;
    public String speed_written_off;
    public String speed_logout;
    public String speed_about_us;
    public String speed_software_license;
    public String speed_icp_license;
    public int play_mqtt_send_interval;
}
