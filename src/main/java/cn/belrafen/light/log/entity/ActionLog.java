/*
 * Holds one action record whose short field names are its JSON keys, so renaming a field changes
 * the format. The named getters give each key its meaning. For example, getCdnIp returns a_1,
 * getDownloadEndTime returns a_10 and getIsDownloadStatus returns a_11. The list p carries nested
 * PlayerActionLoggerEntity records. There are no setters, so an instance is filled only by
 * reflection, as Gson does.
 */
package cn.belrafen.light.log.entity;

import java.util.List;

import org.jetbrains.annotations.Nullable;

// Field names double as the JSON keys used by Gson.
public final class ActionLog {

    /**
     * 行为日志记录时间戳
     */
    @Nullable
    private String a_0;

    /**
     * 数据分发回源ip值
     */
    @Nullable
    private String a_1;

    /**
     * 互联网接入提供商名称
     */
    @Nullable
    private String a_2;

    /**
     * 设备出口IP
     */
    @Nullable
    private String a_3;

    /**
     * 网络类型
     */
    @Nullable
    private String a_4;

    /**
     * 观影模式
     */
    @Nullable
    private String a_5;

    /**
     * 观影来源
     */
    @Nullable
    private String a_6;

    /**
     * 影片ID
     */
    @Nullable
    private String a_7;

    /**
     * 视频直链
     */
    @Nullable
    private String a_8;

    /**
     * 阿里pcdn开关
     */
    @Nullable
    private String a_9;

    /**
     * a_10 has no comment of its own; getDownloadEndTime reads it.
     */
    @Nullable
    private String a_10;

    @Nullable
    private String a_11;//下载结果

    @Nullable
    private String a_12;//下载数据量

    @Nullable
    private String a_13;//下载平均速率

    @Nullable
    private String a_14;//存储位置

    /**
     * 埋点类型
     */
    @Nullable
    private String a_t;

    /**
     * Nested records under key p. This stays null, not an empty list, when the JSON has no p.
     */
    @Nullable
    private List<PlayerActionLoggerEntity> p;

    @Nullable
    public final String getLogRecordTime() {
        return this.a_0;
    }

    @Nullable
    public final String getCdnIp() {
        return this.a_1;
    }

    /**
     * The getters are not in key order and each returns exactly one field, so check the field a
     * getter names before moving keys.
     */
    @Nullable
    public final String getDownloadEndTime() {
        return this.a_10;
    }

    @Nullable
    public final String getDownloadDataAmount() {
        return this.a_12;
    }

    @Nullable
    public final String getDownloadAverageSpeed() {
        return this.a_13;
    }

    @Nullable
    public final String getStoragePath() {
        return this.a_14;
    }

    @Nullable
    public final String getIsDownloadStatus() {
        // The download result in a_11 is a string, not a boolean.
        return this.a_11;
    }

    @Nullable
    public final String getIspName() {
        return this.a_2;
    }

    @Nullable
    public final String getIp() {
        return this.a_3;
    }

    @Nullable
    public final String getNetworkType() {
        return this.a_4;
    }

    @Nullable
    public final String getViewMode() {
        return this.a_5;
    }

    @Nullable
    public final String getViewSource() {
        return this.a_6;
    }

    @Nullable
    public final String getMovieId() {
        return this.a_7;
    }

    @Nullable
    public final String getMovieUrl() {
        return this.a_8;
    }

    @Nullable
    public final String getAliPcdn() {
        return this.a_9;
    }

    @Nullable
    public final String getActionType() {
        return this.a_t;
    }

    /**
     * Returns the held list itself, so changes the caller makes to it show in this object.
     */
    @Nullable
    public final List<PlayerActionLoggerEntity> getPlayLog() {
        return this.p;
    }


}
