/*
 * Carries the fields of a playback action record and exposes them through getters named after the
 * short JSON keys used by the other entities, so getA_0 returns logRecordTime and getP returns the
 * list of player actions. No setter or constructor here assigns a field, so every value stays null
 * unless it is set without these accessors, for example by field-based deserialization.
 */
package com.belrafen.pumpkin_log.entity;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class ActionLog {

  @Nullable
  private String logRecordTime;

  @Nullable
  private String cdnIp;

  @Nullable
  private List<PlayerActionLoggerEntity> playLog;

  @Nullable
  private String ispName;

  @Nullable
  private String ip;

  @Nullable
  private String networkType;

  @Nullable
  private String viewMode;

  @Nullable
  private String viewSource;

  @Nullable
  private String movieId;

  @Nullable
  private String movieUrl;

  @Nullable
  private String movieTag;

  @Nullable
  private String playTotalTime;

  @Nullable
  private String gps;

  @Nullable
  private String pushId;

  @Nullable
  private String packageNames;

  @Nullable
  private String cpuInfo;

  @Nullable
  private String actionType;

  /**
   * The getter suffixes follow the keys of MoviePlayerLoggerFrameEntity up to a_8 (a_1 cdnIp, a_5
   * viewMode, a_8 movieUrl), while a_9 here maps to movieTag and a_10 to a_14 map to fields that
   * entity does not have.
   */
  @Nullable
  public final String getA_0() {
    return this.logRecordTime;
  }

  @Nullable
  public final String getA_1() {
    return this.cdnIp;
  }


  @Nullable
  public final String getA_10() {
    return this.playTotalTime;
  }

  @Nullable
  public final String getA_11() {
    return this.gps;
  }

  @Nullable
  public final String getA_12() {
    return this.pushId;
  }

  @Nullable
  public final String getA_13() {
    return this.packageNames;
  }

  @Nullable
  public final String getA_14() {
    return this.cpuInfo;
  }

  @Nullable
  public final String getA_2() {
    return this.ispName;
  }

  @Nullable
  public final String getA_3() {
    return this.ip;
  }

  @Nullable
  public final String getA_4() {
    return this.networkType;
  }

  @Nullable
  public final String getA_5() {
    return this.viewMode;
  }

  @Nullable
  public final String getA_6() {
    return this.viewSource;
  }

  @Nullable
  public final String getA_7() {
    return this.movieId;
  }

  @Nullable
  public final String getA_8() {
    return this.movieUrl;
  }

  @Nullable
  public final String getA_9() {
    return this.movieTag;
  }

  @Nullable
  public final String getA_t() {
    return this.actionType;
  }

  @Nullable
  public final List<PlayerActionLoggerEntity> getP() {
    return this.playLog;
  }
}
