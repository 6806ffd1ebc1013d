/*
 * Builds one app start-up log record, serialized by Gson under short keys with actionType "0" by
 * default. The constructor captures state at creation: IP, total and free memory from
 * LoggerCommonDataGetter.Companion, the network state from NetworkUtil, the primary CPU ABI and
 * the server time. Start kind, start time, push id, GPS and package names are left null for the
 * caller to set through the setters.
 */
package com.belrafen.pumpkin_log.entity;

import android.os.Build;

import cn.belrafen.base.util_lib.ServerDateUtils;
import cn.belrafen.base.util_lib.net.NetworkUtil;

import com.google.gson.annotations.SerializedName;
import com.belrafen.pumpkin_log.LoggerCommonDataGetter;

import org.jetbrains.annotations.Nullable;

/**
 * 具体实体信息
 */
public final class StartUpLoggerEntity {

  @Nullable
  @SerializedName("a_t")
  private String actionType = "0";

  /**
   * Serialized as "a_9", whereas ActionLog exposes cpuInfo as a_14, so the key numbering is per
   * entity and must be checked in each class.
   */
  @Nullable
  @SerializedName("a_9")
  private String cpuInfo;

  @Nullable
  @SerializedName("a_8")
  private String freeMemory;

  @Nullable
  @SerializedName("a_6")
  private String gps;

  @Nullable
  @SerializedName("a_4")
  private String ip;

  @Nullable
  @SerializedName("a_0")
  private String logRecordTime;

  @Nullable
  @SerializedName("a_5")
  private String networkType;

  @Nullable
  @SerializedName("a_10")
  private String packageNames;

  @Nullable
  @SerializedName("a_3")
  private String pushId;

  @Nullable
  @SerializedName("a_1")
  private String startKind;

  @Nullable
  @SerializedName("a_2")
  private String startTime;

  @Nullable
  @SerializedName("a_7")
  private String totalMemory;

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

  public final void setActionType(@Nullable String value) {
    this.actionType = value;
  }

  public final void setCpuInfo(@Nullable String value) {
    this.cpuInfo = value;
  }

  public final void setFreeMemory(@Nullable String value) {
    this.freeMemory = value;
  }

  public final void setGps(@Nullable String value) {
    this.gps = value;
  }

  public final void setIp(@Nullable String value) {
    this.ip = value;
  }

  public final void setLogRecordTime(@Nullable String value) {
    this.logRecordTime = value;
  }

  public final void setNetworkType(@Nullable String value) {
    this.networkType = value;
  }

  public final void setPackageNames(@Nullable String value) {
    this.packageNames = value;
  }

  public final void setPushId(@Nullable String value) {
    this.pushId = value;
  }

  public final void setStartKind(@Nullable String value) {
    this.startKind = value;
  }

  public final void setStartTime(@Nullable String value) {
    this.startTime = value;
  }

  public final void setTotalMemory(@Nullable String value) {
    this.totalMemory = value;
  }

  /**
   * Gson also calls this no-argument constructor when parsing, so a parsed record first gets the
   * current device values and server time, and any JSON keys present in the input then overwrite
   * them.
   */
  public StartUpLoggerEntity() {
    //初始化公共的数据
    LoggerCommonDataGetter.Companion companion = LoggerCommonDataGetter.Companion;
    this.ip = companion.getIp();
    // String.valueOf stores whatever getNetState returns in its string form.
    this.networkType = String.valueOf(NetworkUtil.INSTANCE.getNetState());
    this.totalMemory = companion.getTotalMemory();
    this.freeMemory = companion.getFreeMemory();
    // Build.CPU_ABI is the device's primary native ABI name, such as "arm64-v8a", and it is read
    // here directly rather than through the common data getter.
    this.cpuInfo = Build.CPU_ABI;
    //服务器时间转成字符串
    this.logRecordTime = String.valueOf(ServerDateUtils.INSTANCE.getServerTime());
  }
}
