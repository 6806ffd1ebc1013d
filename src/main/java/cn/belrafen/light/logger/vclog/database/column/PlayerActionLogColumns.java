/*
 * Defines the PlayerActionInfo table and the CREATE TABLE text DataBaseHelper.onCreate runs for
 * it: an _id key, then tag, movieTag, status and the codes p_0 to p_9, all TEXT. Its columns use a
 * p_ prefix instead of the a_ codes of most other log tables. Databases upgraded from version 1
 * get p_9 through ALTER TABLE in DataBaseHelper.onUpgrade, so a new file and an upgraded one end
 * with the same columns.
 */
package cn.belrafen.light.logger.vclog.database.column;

import android.provider.BaseColumns;

public class PlayerActionLogColumns implements BaseColumns{
    /**
     * Queries must use this name. DataBaseHelper.onUpgrade also writes it as a literal, so
     * renaming the table here alone would make that ALTER TABLE fail on upgrade.
     */
    public static final String tableName = "PlayerActionInfo";
    //1. 标签
    public static final String tag = "tag";
    //2. xml 或 ijk
    public static final String movieTag = "movieTag";
    //3. 上传日志状态数据
    public static final String status = "status";
    //4  记录时间
    public static final String logRecordTime = "p_0";
    //5  解码方式
    public static final String decodeType = "p_1";
    //6  播放操作类型
    public static final String operateType = "p_2";
    //7  是否播放成功
    public static final String isPlayStatus = "p_3";
    //8  buffer开始时间戳
    public static final String bufferStartTime = "p_4";
    //9  buffer结束时间戳
    public static final String bufferEndTime = "p_5";
    //10 开始播放位置
    public static final String startPosition = "p_6";
    //11  结束播放位置
    public static final String endPosition = "p_7";
    //12  播放总时长位置
    public static final String playTotalTime = "p_8";
    //13 错误码
    public static final String errorCode = "p_9";

    /**
     * Positions such as p_6 and p_7 are stored as TEXT, so SQL compares them by character and
     * '900' orders after '1200'.
     */
    public static final StringBuffer playActionInfoTable = new StringBuffer()
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(PlayerActionLogColumns.tableName).append("(")
            .append(PlayerActionLogColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(PlayerActionLogColumns.tag).append(" TEXT, ")
            .append(PlayerActionLogColumns.movieTag).append(" TEXT, ")
            .append(PlayerActionLogColumns.status).append(" TEXT, ")
            .append(PlayerActionLogColumns.logRecordTime).append(" TEXT, ")
            .append(PlayerActionLogColumns.decodeType).append(" TEXT, ")
            .append(PlayerActionLogColumns.operateType).append(" TEXT, ")
            .append(PlayerActionLogColumns.isPlayStatus).append(" TEXT, ")
            .append(PlayerActionLogColumns.bufferStartTime).append(" TEXT, ")
            .append(PlayerActionLogColumns.bufferEndTime).append(" TEXT, ")
            .append(PlayerActionLogColumns.startPosition).append(" TEXT, ")
            .append(PlayerActionLogColumns.endPosition).append(" TEXT, ")
            .append(PlayerActionLogColumns.playTotalTime).append(" TEXT, ")
            .append(PlayerActionLogColumns.errorCode).append(" TEXT ")
            .append(")");
}
