package cn.belrafen.light.entity;

/** A device the user is logged in on (Request.getDeviceActivity). */
public class DeviceEntity {
    public String device_id;
    public String device_info;
    public String icon;
    public int is_current_device;
    public String last_login_time_desc;
}
