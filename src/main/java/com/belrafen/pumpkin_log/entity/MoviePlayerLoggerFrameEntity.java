/*
 * Groups one playback session's context, such as movie, network and CDN details, with the ordered
 * list of PlayerActionLoggerEntity actions from that session, which Gson writes under "p". Each
 * field is a nullable string or list set through plain setters, with no defaults and no checks, so
 * a new frame is all null until the caller fills it.
 */
package com.belrafen.pumpkin_log.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 这个代表一个 操作数组
 */
public final class MoviePlayerLoggerFrameEntity {

  @Nullable
  @SerializedName("a_t")
  private String actionType;

  /**
   * aliPcdn takes "a_9", the key that ActionLog's getter maps to movieTag.
   */
  @Nullable
  @SerializedName("a_9")
  private String aliPcdn;

  @Nullable
  @SerializedName("a_1")
  private String cdnIp;

  @Nullable
  @SerializedName("a_3")
  private String ip;

  @Nullable
  @SerializedName("a_2")
  private String ispName;

  @Nullable
  @SerializedName("a_7")
  private String movieId;

  @Nullable
  private String movieTag;

  @Nullable
  @SerializedName("a_8")
  private String movieUrl;

  @Nullable
  @SerializedName("a_4")
  private String networkType;

  /**
   * setPlayLog keeps the exact list object it is given, so later changes the caller makes to that
   * list show up here. Each element may link back to a frame through its moviePlayerLoggerEntity
   * field, and Gson follows that link too, so a frame reachable from its own actions forms a cycle
   * that Gson cannot write.
   */
  @Nullable
  @SerializedName("p")
  private List<PlayerActionLoggerEntity> playLog;

  /**
   * 播放器模式
   */
  @Nullable
  @SerializedName("a_5")
  private String viewMode;

  /**
   * 观看来源
   */
  @Nullable
  @SerializedName("a_6")
  private String viewSource;

  @Nullable
  public final String getActionType() {
    return this.actionType;
  }

  @Nullable
  public final String getAliPcdn() {
    return this.aliPcdn;
  }

  @Nullable
  public final String getCdnIp() {
    return this.cdnIp;
  }

  @Nullable
  public final String getIp() {
    return this.ip;
  }

  @Nullable
  public final String getIspName() {
    return this.ispName;
  }

  @Nullable
  public final String getMovieId() {
    return this.movieId;
  }

  @Nullable
  public final String getMovieTag() {
    return this.movieTag;
  }

  @Nullable
  public final String getMovieUrl() {
    return this.movieUrl;
  }

  @Nullable
  public final String getNetworkType() {
    return this.networkType;
  }

  @Nullable
  public final List<PlayerActionLoggerEntity> getPlayLog() {
    return this.playLog;
  }

  @Nullable
  public final String getViewMode() {
    return this.viewMode;
  }

  @Nullable
  public final String getViewSource() {
    return this.viewSource;
  }

  public final void setActionType(@Nullable String value) {
    this.actionType = value;
  }

  public final void setAliPcdn(@Nullable String value) {
    this.aliPcdn = value;
  }

  public final void setCdnIp(@Nullable String value) {
    this.cdnIp = value;
  }

  public final void setIp(@Nullable String value) {
    this.ip = value;
  }

  public final void setIspName(@Nullable String value) {
    this.ispName = value;
  }

  public final void setMovieId(@Nullable String value) {
    this.movieId = value;
  }

  public final void setMovieTag(@Nullable String value) {
    this.movieTag = value;
  }

  public final void setMovieUrl(@Nullable String value) {
    this.movieUrl = value;
  }

  public final void setNetworkType(@Nullable String value) {
    this.networkType = value;
  }

  public final void setPlayLog(@Nullable List<PlayerActionLoggerEntity> value) {
    this.playLog = value;
  }

  public final void setViewMode(@Nullable String value) {
    this.viewMode = value;
  }

  public final void setViewSource(@Nullable String value) {
    this.viewSource = value;
  }
}
