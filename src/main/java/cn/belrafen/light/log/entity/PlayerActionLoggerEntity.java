/*
 * Holds one player action log record as string fields that Gson writes under the short keys in
 * their @SerializedName annotations, plus a nested frame-data object. Callers fill it through the
 * setters, and the record makes no checks of its own, so any field may stay null. The keys p_0 to
 * p_9 are not declared in numeric order, so consumers must read them by key rather than by
 * position.
 */
package cn.belrafen.light.log.entity;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class PlayerActionLoggerEntity {


    /**
     * 日志生成时间
     */
    @SerializedName("p_0")
    @Nullable
    private String logRecordTime;


    /**
     * 播放状态
     */
    @SerializedName("p_3")
    @Nullable
    private String isPlayStatus;


    /**
     * 操作类型
     */
    @SerializedName("p_2")
    @Nullable
    private String operateType;

    /**
     * 解码类型,0硬解,1软解
     */
    @SerializedName("p_1")
    @Nullable
    private String decodeType;

    /**
     * 缓冲开始时间
     */
    @SerializedName("p_4")
    @Nullable
    private String bufferStartTime;

    /**
     * 缓冲结束时间
     */
    @SerializedName("p_5")
    @Nullable
    private String bufferEndTime;

    /**
     * 开始播放时间点
     */
    @SerializedName("p_6")
    @Nullable
    private String startPosition;

    /**
     * 结束播放时间点
     */
    @SerializedName("p_7")
    @Nullable
    private String endPosition;

    /**
     * 总共播放时间,单位ms
     */
    @SerializedName("p_8")
    @Nullable
    private String playTotalTime;

    /**
     * 错误码
     */
    @SerializedName("p_9")
    @Nullable
    private String errorCode;

    /**
     * 电影id ,影片播放，广告，花絮有此标记，其它为空
     */
    @Nullable
    private String movieTag;

    /**
     * 播放器相关帧数数据
     */
    @Nullable
    private MoviePlayerLoggerFrameEntity moviePlayerLoggerEntity;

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
        // Positions are held as strings, so the start and end positions must be parsed before a
        // played span can be computed from them.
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

    /**
     * Returns the nested frame-data object as it was set; Gson writes it as a nested JSON object
     * under the key moviePlayerLoggerEntity.
     */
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
        // The total play time is a string of milliseconds, so callers that add or compare
        // durations must parse it first; for example, "1500" is one and a half seconds.
        return this.playTotalTime;
    }

    @Nullable
    public final String getStartPosition() {
        return this.startPosition;
    }

    /**
     * Despite the is prefix, this returns a nullable String rather than a boolean, and the
     * matching setter is named setPlayStatus.
     */
    @Nullable
    public final String isPlayStatus() {
        return this.isPlayStatus;
    }

    public final void setBufferEndTime(@Nullable String bufferEndTime) {
        this.bufferEndTime = bufferEndTime;
    }

    public final void setBufferStartTime(@Nullable String bufferStartTime) {
        this.bufferStartTime = bufferStartTime;
    }

    public final void setDecodeType(@Nullable String decodeType) {
        this.decodeType = decodeType;
    }

    public final void setEndPosition(@Nullable String endPosition) {
        this.endPosition = endPosition;
    }

    public final void setErrorCode(@Nullable String errorCode) {
        this.errorCode = errorCode;
    }

    public final void setLogRecordTime(@Nullable String logRecordTime) {
        this.logRecordTime = logRecordTime;
    }

    /**
     * Stores the given reference as is, so later changes made to that object show through this
     * record.
     */
    public final void setMoviePlayerLoggerEntity(@Nullable MoviePlayerLoggerFrameEntity moviePlayerLoggerEntity) {
        this.moviePlayerLoggerEntity = moviePlayerLoggerEntity;
    }

    public final void setMovieTag(@Nullable String movieTag) {
        this.movieTag = movieTag;
    }

    public final void setOperateType(@Nullable String operateType) {
        this.operateType = operateType;
    }

    public final void setPlayStatus(@Nullable String isPlayStatus) {
        this.isPlayStatus = isPlayStatus;
    }

    public final void setPlayTotalTime(@Nullable String playTotalTime) {
        this.playTotalTime = playTotalTime;
    }

    public final void setStartPosition(@Nullable String startPosition) {
        this.startPosition = startPosition;
    }
}
