/*
 * Records one player operation as nullable strings that Gson writes under the keys "p_0" to "p_9",
 * covering decode and operate type, buffering times, start and end positions, total play time and
 * error code. Instances are filled through setters and collected in a MoviePlayerLoggerFrameEntity
 * play log, and each can also reference a frame through an optional field.
 */
package com.belrafen.pumpkin_log.entity;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

/**
 * 具体的操作
 * <p>
 * "p_1":"解码方式","p_2":"操作方式","p_6":"开始位置","p_7":"结束位置","p_8":"播放总时间","p_9":"错误码"
 */
public final class PlayerActionLoggerEntity {

  /**
   * The keys missing from the class comment are p_0 record time, p_3 play status, p_4 buffer start
   * and p_5 buffer end.
   */
  @Nullable
  @SerializedName("p_5")
  private String bufferEndTime;

  @Nullable
  @SerializedName("p_4")
  private String bufferStartTime;

  @Nullable
  @SerializedName("p_1")
  private String decodeType;

  @Nullable
  @SerializedName("p_7")
  private String endPosition;

  /**
   * 错误码
   */
  @Nullable
  @SerializedName("p_9")
  private String errorCode;

  /**
   * There is no default record time here, unlike in the download and start-up entities, so if the
   * caller never sets it, "p_0" is left out under Gson's default of skipping nulls.
   */
  @Nullable
  @SerializedName("p_0")
  private String logRecordTime;

  @Nullable
  private MoviePlayerLoggerFrameEntity moviePlayerLoggerEntity;

  @Nullable
  private String movieTag;

  @Nullable
  @SerializedName("p_2")
  private String operateType;

  @Nullable
  @SerializedName("p_8")
  private String playTotalTime;

  @Nullable
  @SerializedName("p_6")
  private String startPosition;

  @Nullable
  @SerializedName("p_3")
  private String playStatus;

  @Nullable
  public final String getBufferEndTime() {
    return this.bufferEndTime;
  }

  @Nullable
  public final String getBufferStartTime() {
    return this.bufferStartTime;
  }

  @Nullable
  public final String getDecodeType() {
    return this.decodeType;
  }

  @Nullable
  public final String getEndPosition() {
    return this.endPosition;
  }

  @Nullable
  public final String getErrorCode() {
    return this.errorCode;
  }

  @Nullable
  public final String getLogRecordTime() {
    return this.logRecordTime;
  }

  @Nullable
  public final MoviePlayerLoggerFrameEntity getMoviePlayerLoggerEntity() {
    return this.moviePlayerLoggerEntity;
  }

  @Nullable
  public final String getMovieTag() {
    return this.movieTag;
  }

  @Nullable
  public final String getOperateType() {
    return this.operateType;
  }

  @Nullable
  public final String getPlayTotalTime() {
    return this.playTotalTime;
  }

  @Nullable
  public final String getStartPosition() {
    return this.startPosition;
  }

  /**
   * Returns the "p_3" status string, not a boolean, despite the is-prefix.
   */
  @Nullable
  public final String isPlayStatus() {
    return this.playStatus;
  }

  public final void setBufferEndTime(@Nullable String value) {
    this.bufferEndTime = value;
  }

  public final void setBufferStartTime(@Nullable String value) {
    this.bufferStartTime = value;
  }

  public final void setDecodeType(@Nullable String value) {
    this.decodeType = value;
  }

  public final void setEndPosition(@Nullable String value) {
    this.endPosition = value;
  }

  public final void setErrorCode(@Nullable String value) {
    this.errorCode = value;
  }

  public final void setLogRecordTime(@Nullable String value) {
    this.logRecordTime = value;
  }

  public final void setMoviePlayerLoggerEntity(
      @Nullable MoviePlayerLoggerFrameEntity value) {
    this.moviePlayerLoggerEntity = value;
  }

  public final void setMovieTag(@Nullable String value) {
    this.movieTag = value;
  }

  public final void setOperateType(@Nullable String value) {
    this.operateType = value;
  }

  public final void setPlayStatus(@Nullable String value) {
    this.playStatus = value;
  }

  public final void setPlayTotalTime(@Nullable String value) {
    this.playTotalTime = value;
  }

  public final void setStartPosition(@Nullable String value) {
    this.startPosition = value;
  }
}
