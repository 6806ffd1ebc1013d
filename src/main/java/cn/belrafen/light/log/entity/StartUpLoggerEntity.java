/*
 * Builds one startup log record whose device fields are filled at construction and whose other
 * fields are set by the caller before Gson writes them under the a_ keys. Field initializers run
 * first: they fix actionType to "0" and read the local IPv4 address. The constructor then reads
 * the Wi-Fi state, the storage sizes from MemoryUtil, the CPU ABI and the server time, using
 * PumpkinLightApplication for the context. The start kind, start time, push id, gps and package
 * names stay null until their setters are called.
 */
package cn.belrafen.light.log.entity;

import android.os.Build;

import cn.belrafen.base.util_lib.ServerDateUtils;
import cn.belrafen.light.PumpkinLightApplication;
import cn.belrafen.light.logger.utils.MemoryUtil;
import cn.belrafen.base.util_lib.net.NetworkUtil;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class StartUpLoggerEntity {

    /**
     * 行为类型 在startup中默认为0
     */
    @SerializedName("a_t")
    @Nullable
    private String actionType = "0";

    /**
     * Package names go under the key a_10 and have no default, so they stay null until
     * setPackageNames is called.
     */
    @SerializedName("a_10")
    @Nullable
    private String packageNames;

    /**
     * 日志生成时间
     */
    @SerializedName("a_0")
    @Nullable
    private String logRecordTime;

    /**
     * 开机类型, 1为开机,2为推送唤醒,3为重新打开app
     */
    @SerializedName("a_1")
    @Nullable
    private String startKind;

    /**
     * 开机时间
     */
    @SerializedName("a_2")
    @Nullable
    private String startTime;

    /**
     * 推送id,不为空时才存在该字段
     */
    @SerializedName("a_3")
    @Nullable
    private String pushId;

    /**
     * 内网ip
     */
    @SerializedName("a_4")
    @Nullable
    private String ip = ("" + NetworkUtil.getLocalIPV4Address());

    /**
     * 网络类型,是否为wifi(true,false)
     */
    @SerializedName("a_5")
    @Nullable
    private String networkType;

    /**
     * ip对应的gps
     */
    @SerializedName("a_6")
    @Nullable
    private String gps;

    /**
     * 存储空间总大小
     */
    @SerializedName("a_7")
    @Nullable
    private String totalMemory;
    /**
     * 可用存储空间大小
     */
    @SerializedName("a_8")
    @Nullable
    private String freeMemory;

    /**
     * CPU ABI
     */
    @SerializedName("a_9")
    @Nullable
    private String cpuInfo;

    @Nullable
    public final String getActionType() {
        return this.actionType;
    }

    @Nullable
    public final String getCpuInfo() {
        return this.cpuInfo;
    }

    @Nullable
    public final String getFreeMemory() {
        return this.freeMemory;
    }

    @Nullable
    public final String getGps() {
        return this.gps;
    }

    @Nullable
    public final String getIp() {
        return this.ip;
    }

    @Nullable
    public final String getLogRecordTime() {
        return this.logRecordTime;
    }

    @Nullable
    public final String getNetworkType() {
        return this.networkType;
    }

    @Nullable
    public final String getPackageNames() {
        return this.packageNames;
    }

    @Nullable
    public final String getPushId() {
        return this.pushId;
    }

    @Nullable
    public final String getStartKind() {
        return this.startKind;
    }

    @Nullable
    public final String getStartTime() {
        return this.startTime;
    }

    @Nullable
    public final String getTotalMemory() {
        return this.totalMemory;
    }

    public final void setActionType(@Nullable String actionType) {
        this.actionType = actionType;
    }

    public final void setCpuInfo(@Nullable String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public final void setFreeMemory(@Nullable String freeMemory) {
        this.freeMemory = freeMemory;
    }

    public final void setGps(@Nullable String gps) {
        this.gps = gps;
    }

    public final void setIp(@Nullable String ip) {
        this.ip = ip;
    }

    public final void setLogRecordTime(@Nullable String logRecordTime) {
        this.logRecordTime = logRecordTime;
    }

    public final void setNetworkType(@Nullable String networkType) {
        this.networkType = networkType;
    }

    public final void setPackageNames(@Nullable String packageNames) {
        this.packageNames = packageNames;
    }

    public final void setPushId(@Nullable String pushId) {
        this.pushId = pushId;
    }

    public final void setStartKind(@Nullable String startKind) {
        this.startKind = startKind;
    }

    public final void setStartTime(@Nullable String startTime) {
        this.startTime = startTime;
    }

    public final void setTotalMemory(@Nullable String totalMemory) {
        this.totalMemory = totalMemory;
    }

    /**
     * This runs after the field initializers, so actionType is already "0" and ip already holds
     * the address text when these lines execute.
     */
    public StartUpLoggerEntity() {
        PumpkinLightApplication.Companion companion = PumpkinLightApplication.Companion;
        // isWifi yields a boolean, so networkType becomes "true" or "false" rather than the name
        // of a network.
        this.networkType = String.valueOf(NetworkUtil.isWifi(companion.getApplication()));
        this.totalMemory = String.valueOf(MemoryUtil.getTotalMemorySize(companion.getApplication()));
        // getOccupyMemorySize returns the summed available bytes of the chosen internal and
        // removable volumes, so freeMemory is free storage, not used storage; for example, 20 GB
        // free internally plus 10 GB free on a card gives 30 GB, expressed in bytes.
        this.freeMemory = String.valueOf(MemoryUtil.getOccupyMemorySize(companion.getApplication()));
        this.cpuInfo = Build.CPU_ABI;
        // The record time is taken from ServerDateUtils' server time rather than from the device
        // clock.
        this.logRecordTime = String.valueOf(ServerDateUtils.INSTANCE.getServerTime());
    }
}
