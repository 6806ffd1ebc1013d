/*
 * Describes one file download task row that Room stores in "pds_task_table", keyed by taskId. The
 * fourteen persisted columns are all set together through the constructor, which Room can use when
 * reading rows because its parameters match the field names, and the setters then update single
 * values such as progress and state. The three @Ignore fields, show, speedString and
 * errorDescCode, live only in memory, so a row read back has show true and the other two null.
 */
package com.belrafen.pumpkin_log.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * " Pds 的实体信息 "
 */
@Entity(tableName = "pds_task_table")
public class PdsTaskStoreEntity {

    /**
     * Defaults to true on every construction, including rows Room reads back, since it is never
     * stored.
     */
    @Ignore
    boolean show = true;

    /**
     * The primary key must be non-null, and inserting a second task with the same taskId collides
     * with the existing row; how that resolves depends on the DAO's conflict strategy.
     */
    @NonNull
    @PrimaryKey
    private String taskId;
    private String driverId;
    /**
     * Boxed types let each column hold SQL NULL, and unboxing a null createTime, progress, state
     * or size into a primitive throws NullPointerException.
     */
    private Long createTime;
    private Integer progress; // 进度
    private Integer state;
    private String parentFileId;
    private String filePath; // 存储文件的地址
    private String fileName; // 文件名称
    private String fileShowUrl;
    private String fileType;
    private String category;
    private Long size; // 文件大小
    private String fileId;
    /**
     * progress and downloadProgress are independent columns, and no code here derives one from the
     * other or from size, so each must be set explicitly.
     */
    private Long downloadProgress; // 已经下载的大小
    @Ignore
    private String speedString;

    /**
     * errorDescCode has package access, so classes in this package can read or set it directly as
     * well as through the accessors.
     */
    @Ignore
    Integer errorDescCode; // 错误的descCode

    public String getCategory() {
        return category;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getDownloadProgress() {
        return downloadProgress;
    }

    public String getDriverId() {
        return driverId;
    }

    public Integer getErrorDescCode() {
        return errorDescCode;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileShowUrl() {
        return fileShowUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public String getParentFileId() {
        return parentFileId;
    }

    public Integer getProgress() {
        return progress;
    }

    public Long getSize() {
        return size;
    }

    public String getSpeedString() {
        return speedString;
    }

    public Integer getState() {
        return state;
    }

    public String getTaskId() {
        return taskId;
    }

    public boolean isShow() {
        return show;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDownloadProgress(Long downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setErrorDescCode(Integer errorDescCode) {
        this.errorDescCode = errorDescCode;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileShowUrl(String fileShowUrl) {
        this.fileShowUrl = fileShowUrl;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setParentFileId(String parentFileId) {
        this.parentFileId = parentFileId;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setSpeedString(String speedString) {
        this.speedString = speedString;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public PdsTaskStoreEntity(@NonNull String taskId, String driverId, Long createTime, Integer progress, Integer state,
                              String parentFileId, String filePath, String fileName, String fileShowUrl, String fileType,
                              String category, Long size, String fileId, Long downloadProgress) {
        this.taskId = taskId;
        this.driverId = driverId;
        this.createTime = createTime;
        this.progress = progress;
        this.state = state;
        this.parentFileId = parentFileId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileShowUrl = fileShowUrl;
        this.fileType = fileType;
        this.category = category;
        this.size = size;
        this.fileId = fileId;
        this.downloadProgress = downloadProgress;
    }
}
