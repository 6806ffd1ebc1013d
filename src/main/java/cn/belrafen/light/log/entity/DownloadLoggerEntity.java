/*
 * Holds one film-download event as nullable strings. Gson maps them to the short keys a_0 to a_14
 * and a_t through @SerializedName, so the JSON stays the same when a field is renamed. Keys a_10
 * to a_14 carry the same download fields that ActionLog reads into its a_10 to a_14: end time,
 * result, data amount, average speed and storage location. Each accessor touches only the field it
 * names.
 */
package cn.belrafen.light.log.entity;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

/**
 * 电影下载相关的埋点
 */
public final class DownloadLoggerEntity {

    /**
     * 行为日志记录时间戳
     */
    @SerializedName("a_0")
    @Nullable
    private String logRecordTime;
    /*
     * 数据分发回源ip值
     */
    @SerializedName("a_1")
    @Nullable
    private String cdnIp;
    /**
     *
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
    /*
     * 网络类型
     */
    @SerializedName("a_4")
    @Nullable
    private String networkType;
    /*
     * 下载方式
     */
    @SerializedName("a_5")
    @Nullable
    private String downloadMode;
    /*
     * 下载来源
     */
    @SerializedName("a_6")
    @Nullable
    private String downloadSource;
    /*
     * 影片ID
     */
    @SerializedName("a_7")
    @Nullable
    private String movieId;
    /*
     * 视频直链
     */
    @SerializedName("a_8")
    @Nullable
    private String movieUrl;
    /*
     * 开始下载时间
     */
    @SerializedName("a_9")
    @Nullable
    private String downloadStartTime;
    /*
     *结束下载时间
     */
    @SerializedName("a_10")
    @Nullable
    private String downloadEndTime;
    /*
     *下载结果
     */
    @SerializedName("a_11")
    @Nullable
    private String isDownloadStatus;
    /*
     *下载数据量
     */
    @SerializedName("a_12")
    @Nullable
    private String downloadDataAmount;
    /*
     *下载平均速率
     */
    @SerializedName("a_13")
    @Nullable
    private String downloadAverageSpeed;
    /*
     *存储位置
     */
    @SerializedName("a_14")
    @Nullable
    private String storagaPath;
    /*
     *埋点类型
     */
    @SerializedName("a_t")
    @Nullable
    private String actionType;

    /**
     * logRecordTime, ispName, ip, downloadMode and actionType have no accessors in this class, so
     * only reflection-based mapping reads or sets them.
     */
    @Nullable
    public final String getCdnIp() {
        return this.cdnIp;
    }

    /**
     * The speed and the data amount are stored as given; no unit or conversion is applied here.
     */
    @Nullable
    public final String getDownloadAverageSpeed() {
        return this.downloadAverageSpeed;
    }

    @Nullable
    public final String getDownloadDataAmount() {
        return this.downloadDataAmount;
    }

    /**
     * Start and end times are separate strings; nothing here checks that the end follows the start
     * or works out a duration.
     */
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
     * storagaPath is the spelling shared by the field and both accessors. The JSON key a_14 does
     * not depend on it.
     */
    @Nullable
    public final String getStoragaPath() {
        return this.storagaPath;
    }

    /**
     * Keeps the is prefix, while its setter is named setDownloadStatus. Both touch
     * isDownloadStatus, and the value is any string, not a boolean.
     */
    @Nullable
    public final String isDownloadStatus() {
        return this.isDownloadStatus;
    }

    /**
     * Setters assign directly with no checks, so passing null clears the value.
     */
    public final void setCdnIp(@Nullable String cdnIp) {
        this.cdnIp = cdnIp;
    }

    public final void setDownloadAverageSpeed(@Nullable String downloadAverageSpeed) {
        this.downloadAverageSpeed = downloadAverageSpeed;
    }

    public final void setDownloadDataAmount(@Nullable String downloadDataAmount) {
        this.downloadDataAmount = downloadDataAmount;
    }

    public final void setDownloadEndTime(@Nullable String downloadEndTime) {
        this.downloadEndTime = downloadEndTime;
    }

    public final void setDownloadSource(@Nullable String downloadSource) {
        this.downloadSource = downloadSource;
    }

    public final void setDownloadStartTime(@Nullable String downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    /**
     * Pairs with isDownloadStatus() despite the different name.
     */
    public final void setDownloadStatus(@Nullable String isDownloadStatus) {
        this.isDownloadStatus = isDownloadStatus;
    }

    public final void setMovieId(@Nullable String movieId) {
        this.movieId = movieId;
    }

    public final void setMovieUrl(@Nullable String movieUrl) {
        this.movieUrl = movieUrl;
    }

    public final void setNetworkType(@Nullable String networkType) {
        this.networkType = networkType;
    }

    public final void setStoragaPath(@Nullable String storagaPath) {
        this.storagaPath = storagaPath;
    }
}
