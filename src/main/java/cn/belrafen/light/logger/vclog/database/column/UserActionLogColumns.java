/*
 * Defines the UserActionInfo table and its CREATE TABLE text, run by DataBaseHelper.onCreate: an
 * _id key and nine TEXT columns, namely tag, status, a_t and a_0 to a_5. A database upgraded from
 * version 1 receives a_5 through ALTER TABLE in DataBaseHelper.onUpgrade, so that literal must
 * match the actionPosition constant.
 */
package cn.belrafen.light.logger.vclog.database.column;

import android.provider.BaseColumns;

public class UserActionLogColumns implements BaseColumns{
    /**
     * DataBaseHelper.onUpgrade also writes this table name as a literal in its ALTER TABLE.
     */
    public static final String tableName = "UserActionInfo";
    //1. 标签
    public static final String tag = "tag";
    //2. 上传日志状态数据
    public static final String status = "status";
    //3. 操作类型
    public static final String actionType = "a_t";
    //4. 数据记录时间
    public static final String logRecordTime = "a_0";
    //5. 行为的详细说明
    public static final String actionDetail = "a_1";
    //6. 行为的开始时间
    public static final String actionStartTime = "a_2";
    //7. 行为的结束时间
    public static final String actionEndTime = "a_3";
    //8. 行为的状态
    public static final String actionStatus = "a_4";
    //9. 行为发生的位置
    public static final String actionPosition = "a_5";

    /**
     * Each column but the last ends with ', ', so adding a column means extending this statement
     * and DataBaseHelper.onUpgrade together.
     */
    public static final StringBuffer userActionInfoTable = new StringBuffer()
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(UserActionLogColumns.tableName).append("(")
            .append(UserActionLogColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(UserActionLogColumns.tag).append(" TEXT, ")
            .append(UserActionLogColumns.status).append(" TEXT, ")
            .append(UserActionLogColumns.actionType).append(" TEXT, ")
            .append(UserActionLogColumns.logRecordTime).append(" TEXT, ")
            .append(UserActionLogColumns.actionDetail).append(" TEXT, ")
            .append(UserActionLogColumns.actionStartTime).append(" TEXT, ")
            .append(UserActionLogColumns.actionEndTime).append(" TEXT, ")
            .append(UserActionLogColumns.actionStatus).append(" TEXT, ")
            .append(UserActionLogColumns.actionPosition).append(" TEXT ")
            .append(")");
}
