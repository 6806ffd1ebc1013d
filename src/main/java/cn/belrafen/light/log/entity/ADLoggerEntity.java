/*
 * Holds one advertising event as nullable strings that Gson writes and reads under the short keys
 * a_0 to a_6 and a_t in place of the field names, so renaming a field leaves the JSON unchanged.
 * Each getter and setter touches only its own field. logRecordTime and actionType have no
 * accessors here, so only reflection-based mapping such as Gson's reaches them.
 */
package cn.belrafen.light.log.entity;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

/**
 * 广告投放相关的埋点
 */
public final class ADLoggerEntity {

    /**
     * 行为日志记录时间戳
     */
    @SerializedName("a_0")
    @Nullable
    private String logRecordTime;

    /**
     * 广告来源
     */
    @SerializedName("a_1")
    @Nullable
    private String adSource;

    /**
     * 广告编号
     */
    @SerializedName("a_2")
    @Nullable
    private String adNumber;

    /**
     * 广告链接
     */
    @SerializedName("a_3")
    @Nullable
    private String adUrl;

    /**
     * 广告展示位置
     */
    @SerializedName("a_4")
    @Nullable
    private String displayPosition;

    /**
     * 广告开关状态
     */
    @SerializedName("a_5")
    @Nullable
    private String openStatus;

    /**
     * 广告行为描述
     */
    @SerializedName("a_6")
    @Nullable
    private String adActionDetail;

    /**
     * 埋点类型
     */
    @SerializedName("a_t")
    @Nullable
    private String actionType;

    /**
     * All values are kept as strings, so callers format numbers and times themselves before
     * setting them.
     */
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

    /**
     * Setters assign directly with no checks, so passing null clears the value.
     */
    public final void setAdActionDetail(@Nullable String adActionDetail) {
        this.adActionDetail = adActionDetail;
    }

    public final void setAdNumber(@Nullable String adNumber) {
        this.adNumber = adNumber;
    }

    public final void setAdSource(@Nullable String adSource) {
        this.adSource = adSource;
    }

    public final void setAdUrl(@Nullable String adUrl) {
        this.adUrl = adUrl;
    }

    public final void setDisplayPosition(@Nullable String displayPosition) {
        this.displayPosition = displayPosition;
    }

    /**
     * openStatus is free text; nothing here limits it to particular values.
     */
    public final void setOpenStatus(@Nullable String openStatus) {
        this.openStatus = openStatus;
    }


}
