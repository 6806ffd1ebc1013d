/*
 * Holds one ad log record as nullable strings that Gson writes and reads under the short keys
 * "a_t" to "a_6", so the key in each @SerializedName, not the field name, is the wire format.
 * Callers fill it through the setters, and nothing here supplies defaults, so every field starts
 * null.
 */
package com.belrafen.pumpkin_log.entity;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

/**
 * 广告的实体信息
 */
public final class ADLoggerEntity {
  /**
   * No accessor in this class reads or writes actionType or logRecordTime, so outside Gson field
   * mapping both stay null on a new instance.
   */
  @Nullable
  @SerializedName("a_t")
  private String actionType;

  @Nullable
  @SerializedName("a_0")
  private String logRecordTime;

  @Nullable
  @SerializedName("a_6")
  private String adActionDetail;

  @Nullable
  @SerializedName("a_2")
  private String adNumber;

  @Nullable
  @SerializedName("a_1")
  private String adSource;

  @Nullable
  @SerializedName("a_3")
  private String adUrl;

  @Nullable
  @SerializedName("a_4")
  private String displayPosition;

  @Nullable
  @SerializedName("a_5")
  private String openStatus;

  @Nullable
  public final String getAdActionDetail() {
    return this.adActionDetail;
  }

  @Nullable
  public final String getAdNumber() {
    return this.adNumber;
  }

  @Nullable
  public final String getAdSource() {
    return this.adSource;
  }

  @Nullable
  public final String getAdUrl() {
    return this.adUrl;
  }

  @Nullable
  public final String getDisplayPosition() {
    return this.displayPosition;
  }

  @Nullable
  public final String getOpenStatus() {
    return this.openStatus;
  }

  public final void setAdActionDetail(@Nullable String value) {
    this.adActionDetail = value;
  }

  public final void setAdNumber(@Nullable String value) {
    this.adNumber = value;
  }

  public final void setAdSource(@Nullable String value) {
    this.adSource = value;
  }

  public final void setAdUrl(@Nullable String value) {
    this.adUrl = value;
  }

  public final void setDisplayPosition(@Nullable String value) {
    this.displayPosition = value;
  }

  public final void setOpenStatus(@Nullable String value) {
    this.openStatus = value;
  }
}
