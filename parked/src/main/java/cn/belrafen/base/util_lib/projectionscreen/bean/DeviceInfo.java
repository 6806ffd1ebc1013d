/*
 * Mutable, serializable holder that pairs a Cling DLNA Device with a display name, a connection
 * flag, an integer state and the current and previous media IDs, all set through plain setters or
 * the two-argument constructor.
 */
package cn.belrafen.base.util_lib.projectionscreen.bean;

import java.io.Serializable;

import org.fourthline.cling.model.meta.Device;

public class DeviceInfo implements Serializable {
    private String name;
    /**
     * Starts at -1 and keeps that value until setState is called.
     */
    private int state = -1;
    private boolean connected;
    private Device device;
    private String oldMediaID;//上次播放的ID
    /**
     * Media ID for the current playback, kept alongside oldMediaID so the two can be compared.
     */
    private String mediaID;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getOldMediaID() {
        return oldMediaID;
    }

    public void setOldMediaID(String oldMediaID) {
        this.oldMediaID = oldMediaID;
    }

    public String getMediaID() {
        return mediaID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public DeviceInfo(){}

    /**
     * Sets only the device and name, so state stays -1, connected stays false and both media IDs
     * stay null.
     */
    public DeviceInfo(Device device, String name) {
        this.device = device;
        this.name = name;
    }
}
