/*
 * Holds network, film and source details for playback, plus a list of PlayerActionLoggerEntity
 * records. Gson maps most fields to the short keys a_1 to a_9, a_t and p, the same keys ActionLog
 * uses for these meanings. There is no a_0 record-time field here. Each getter and setter touches
 * only its own field, and setActionType has no matching getter gap: actionType is both readable
 * and writable.
 */
package cn.belrafen.light.log.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class MoviePlayerLoggerFrameEntity {

    /**
     * 数据分发回源ip值
     */
    @SerializedName("a_1")
    @Nullable
    private String cdnIp;

    /**
     * 互联网接入提供商名称
     */
    @SerializedName("a_2")
    @Nullable
    private String ispName;

    /**
     * 设备出口IP
     */
    @SerializedName("a_3")
    @Nullable
    private String ip;

    /**
     * 网络类型
     */
    @SerializedName("a_4")
    @Nullable
    private String networkType;

    /**
     * 观影模式
     */
    @SerializedName("a_5")
    @Nullable
    private String viewMode;

    /**
     * 观影来源
     */
    @SerializedName("a_6")
    @Nullable
    private String viewSource;

    /**
     * 影片ID
     */
    @SerializedName("a_7")
    @Nullable
    private String movieId;

    @Nullable
    private String movieTag;

    /**
     * 视频直链
     */
    @SerializedName("a_8")
    @Nullable
    private String movieUrl;

    /**
     * 阿里pcdn开关
     */
    @SerializedName("a_9")
    @Nullable
    private String aliPcdn;

    /**
     * 埋点类型
     */
    @SerializedName("a_t")
    @Nullable
    private String actionType;

    /**
     * The nested list uses key p, the same key ActionLog reads into its p field.
     */
    @SerializedName("p")
    @Nullable
    private List<PlayerActionLoggerEntity> playLog;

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

    /**
     * Returns the held list, not a copy. It may be null when no list was set.
     */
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

    /**
     * Setters assign directly with no checks, so passing null clears the value.
     */
    public final void setActionType(@Nullable String actionType) {
        this.actionType = actionType;
    }

    public final void setAliPcdn(@Nullable String aliPcdn) {
        this.aliPcdn = aliPcdn;
    }

    public final void setCdnIp(@Nullable String cdnIp) {
        this.cdnIp = cdnIp;
    }

    public final void setIp(@Nullable String ip) {
        this.ip = ip;
    }

    public final void setIspName(@Nullable String ispName) {
        this.ispName = ispName;
    }

    public final void setMovieId(@Nullable String movieId) {
        this.movieId = movieId;
    }

    public final void setMovieTag(@Nullable String movieTag) {
        this.movieTag = movieTag;
    }

    public final void setMovieUrl(@Nullable String movieUrl) {
        this.movieUrl = movieUrl;
    }

    public final void setNetworkType(@Nullable String networkType) {
        this.networkType = networkType;
    }

    /**
     * Stores the caller's list as is, so later changes the caller makes to it show in this object.
     */
    public final void setPlayLog(@Nullable List<PlayerActionLoggerEntity> playLog) {
        this.playLog = playLog;
    }

    public final void setViewMode(@Nullable String viewMode) {
        this.viewMode = viewMode;
    }

    public final void setViewSource(@Nullable String viewSource) {
        this.viewSource = viewSource;
    }


}
