/*
 * Builds one download log record that Gson emits under short keys, with the action type set to "3"
 * by default. Field initializers set actionType and a server-time record time, and the constructor
 * then copies the shared ISP name and IP from LoggerCommonDataGetter.Companion and sets
 * downloadType to "0". Callers fill the download details through the setters before the object is
 * serialized.
 */
package com.belrafen.pumpkin_log.entity;

import cn.belrafen.base.util_lib.ServerDateUtils;

import com.google.gson.annotations.SerializedName;
import com.belrafen.pumpkin_log.LoggerCommonDataGetter;

import org.jetbrains.annotations.Nullable;

/**
 * 下载的实体信息
 */
public final class DownloadLoggerEntity {

  @Nullable
  @SerializedName("a_t")
  private String actionType = "3";

  @Nullable
  @SerializedName("a_1")
  private String cdnIp;

  @Nullable
  @SerializedName("a_13")
  private String downloadAverageSpeed;

  @Nullable
  @SerializedName("a_12")
  private String downloadDataAmount;

  @Nullable
  @SerializedName("a_10")
  private String downloadEndTime;

  @Nullable
  @SerializedName("a_6")
  private String downloadSource;

  @Nullable
  @SerializedName("a_9")
  private String downloadStartTime;

  @Nullable
  @SerializedName("a_11")
  private String downloadStatus;

  @Nullable
  @SerializedName("a_2")
  private String ispName;

  @Nullable
  @SerializedName("a_3")
  private String ip;

  @Nullable
  @SerializedName("a_7")
  private String movieId;

  @Nullable
  @SerializedName("a_8")
  private String movieUrl;

  @Nullable
  @SerializedName("a_4")
  private String networkType;

  @Nullable
  @SerializedName("a_14")
  private String storagePath;

  /**
   * The time is taken once, when the object is built, not when it is serialized, so a record
   * created at download start and sent later still carries its creation time.
   */
  @Nullable
  @SerializedName("a_0")
  private String logRecordTime = String.valueOf(
      ServerDateUtils.INSTANCE.getServerTime());

  @Nullable
  public final String getCdnIp() {
    return this.cdnIp;
  }

  @Nullable
  public final String getDownloadAverageSpeed() {
    return this.downloadAverageSpeed;
  }

  @Nullable
  public final String getDownloadDataAmount() {
    return this.downloadDataAmount;
  }

  @Nullable
  public final String getDownloadEndTime() {
    return this.downloadEndTime;
  }

  @Nullable
  public final String getDownloadSource() {
    return this.downloadSource;
  }

  @Nullable
  public final String getDownloadStartTime() {
    return this.downloadStartTime;
  }

  @Nullable
  public final String getMovieId() {
    return this.movieId;
  }

  @Nullable
  public final String getMovieUrl() {
    return this.movieUrl;
  }

  @Nullable
  public final String getNetworkType() {
    return this.networkType;
  }

  /**
   * Reads and writes storagePath, serialized as "a_14"; the accessor spelling differs from the
   * field name, so search for both when renaming.
   */
  @Nullable
  public final String getStoragaPath() {
    return this.storagePath;
  }

  /**
   * Despite the is-prefix, this returns the nullable status string stored under "a_11", not a
   * boolean.
   */
  @Nullable
  public final String isDownloadStatus() {
    return this.downloadStatus;
  }

  public final void setCdnIp(@Nullable String value) {
    this.cdnIp = value;
  }

  public final void setDownloadAverageSpeed(@Nullable String value) {
    this.downloadAverageSpeed = value;
  }

  public final void setDownloadDataAmount(@Nullable String value) {
    this.downloadDataAmount = value;
  }

  public final void setDownloadEndTime(@Nullable String value) {
    this.downloadEndTime = value;
  }

  public final void setDownloadSource(@Nullable String value) {
    this.downloadSource = value;
  }

  public final void setDownloadStartTime(@Nullable String value) {
    this.downloadStartTime = value;
  }

  public final void setDownloadStatus(@Nullable String value) {
    this.downloadStatus = value;
  }

  public final void setMovieId(@Nullable String value) {
    this.movieId = value;
  }

  public final void setMovieUrl(@Nullable String value) {
    this.movieUrl = value;
  }

  public final void setNetworkType(@Nullable String value) {
    this.networkType = value;
  }

  public final void setStoragaPath(@Nullable String value) {
    this.storagePath = value;
  }

  /**
   * Java runs the field initializers, including those for actionType and logRecordTime, before
   * this body, and downloadType has no initializer, so the "0" set here is its start value even
   * though the field is declared below. Gson also uses this no-argument constructor when parsing,
   * so these defaults remain for any key missing from the JSON.
   */
  public DownloadLoggerEntity() {
    //初始化公共的数据
    LoggerCommonDataGetter.Companion companion = LoggerCommonDataGetter.Companion;
    this.ispName = companion.getIspName();
    this.ip = companion.getIp();
    this.downloadType = "0";
  }

  @Nullable
  @SerializedName("a_5")
  private String downloadType;
}
