/*
 * Mutable holder for twelve text values, each a nullable String that starts as null and changes
 * only through its matching setter. Each getter returns the stored reference, and each setter
 * overwrites it with no checks, so empty strings, nulls and repeated sets are all kept as given.
 * No method reads more than one field, so the fields can be filled in any order and any subset may
 * stay null.
 */
package cn.belrafen.light.entity;

import org.jetbrains.annotations.Nullable;

/**
 * Only the implicit no-argument constructor exists, so a fresh instance has every field null until
 * its setter runs.
 */
public final class LoginPostEntity {
    @Nullable
    private String android_id;
    @Nullable
    private String code;
    @Nullable
    private String device_type;
    @Nullable
    private String error_message;
    @Nullable
    private String imei;
    @Nullable
    private String invite_code;
    @Nullable
    private String mac_address;
    @Nullable
    private String oaid;
    @Nullable
    private String os;
    @Nullable
    private String os_version;
    @Nullable
    private String phone;
    /**
     * Kept as a String rather than a Boolean, so whatever text is set comes back unchanged; no
     * parsing to a flag happens in this class.
     */
    @Nullable
    private String send_mqtt_status;

    @Nullable
    public final String getAndroid_id() {
        return this.android_id;
    }

    @Nullable
    public final String getCode() {
        return this.code;
    }

    @Nullable
    public final String getDevice_type() {
        return this.device_type;
    }

    @Nullable
    public final String getError_message() {
        return this.error_message;
    }

    @Nullable
    public final String getImei() {
        return this.imei;
    }

    @Nullable
    public final String getInvite_code() {
        return this.invite_code;
    }

    @Nullable
    public final String getMac_address() {
        return this.mac_address;
    }

    @Nullable
    public final String getOaid() {
        return this.oaid;
    }

    @Nullable
    public final String getOs() {
        return this.os;
    }

    @Nullable
    public final String getOs_version() {
        return this.os_version;
    }

    @Nullable
    public final String getPhone() {
        return this.phone;
    }

    @Nullable
    public final String getSend_mqtt_status() {
        return this.send_mqtt_status;
    }

    /**
     * Setters are final and do no trimming or validation; calling one twice keeps only the last
     * value.
     */
    public final void setAndroid_id(@Nullable String android_id) {
        this.android_id = android_id;
    }

    public final void setCode(@Nullable String code) {
        this.code = code;
    }

    public final void setDevice_type(@Nullable String device_type) {
        this.device_type = device_type;
    }

    public final void setError_message(@Nullable String error_message) {
        this.error_message = error_message;
    }

    public final void setImei(@Nullable String imei) {
        this.imei = imei;
    }

    public final void setInvite_code(@Nullable String invite_code) {
        this.invite_code = invite_code;
    }

    public final void setMac_address(@Nullable String mac_address) {
        this.mac_address = mac_address;
    }

    public final void setOaid(@Nullable String oaid) {
        this.oaid = oaid;
    }

    public final void setOs(@Nullable String os) {
        this.os = os;
    }

    public final void setOs_version(@Nullable String os_version) {
        this.os_version = os_version;
    }

    public final void setPhone(@Nullable String phone) {
        this.phone = phone;
    }

    public final void setSend_mqtt_status(@Nullable String send_mqtt_status) {
        this.send_mqtt_status = send_mqtt_status;
    }
}
