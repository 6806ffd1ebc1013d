/*
 * Defines the StartUpInfo table: its name, fourteen TEXT columns after the _id key, and the CREATE
 * TABLE statement DataBaseHelper.onCreate executes. The short codes a_t and a_0 to a_10 carry
 * meaning only through these constants, since a_1 to a_5 here hold other fields than the same
 * codes in the ad, download and user action tables. No branch of DataBaseHelper.onUpgrade alters
 * this table.
 */
package cn.belrafen.light.logger.vclog.database.column;

import android.provider.BaseColumns;

/**
 * BaseColumns contributes _ID, the name "_id" given to the INTEGER PRIMARY KEY AUTOINCREMENT
 * column.
 */
public class StartUpLogColumns implements BaseColumns{
    public static final String tableName = "StartUpInfo";
    //1. 标签
    public static final String tag = "tag";
    //2. 上传日志状态数据
    public static final String status = "status";
    //3. 操作类型
    public static final String actionType = "a_t";
    //4. 数据记录时间
    public static final String logRecordTime = "a_0";
    //5. 启动类型
    public static final String startKind = "a_1";
    //6. 启动时间
    public static final String startTime = "a_2";
    //7. push id
    public static final String pushId = "a_3";
    //8. IP
    public static final String ip = "a_4";
    //9. 网络类型
    public static final String networkType = "a_5";
    //10. GPS
    public static final String gps = "a_6";
    //11. 内存总量
    public static final String totalMemory = "a_7";
    //12. 可用内存
    public static final String freeMemory = "a_8";
    //13. CPU型号
    public static final String cpuInfo = "a_9";
    //14. 应用包名
    public static final String packageNames = "a_10";

    /**
     * Memory amounts go in TEXT columns, so SQL sums or comparisons need a cast; as text, '512'
     * compares greater than '2048'.
     */
    public static final StringBuffer startUpInfoTable = new StringBuffer()
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(StartUpLogColumns.tableName).append("(")
            .append(StartUpLogColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(StartUpLogColumns.tag).append(" TEXT, ")
            .append(StartUpLogColumns.status).append(" TEXT, ")
            .append(StartUpLogColumns.actionType).append(" TEXT, ")
            .append(StartUpLogColumns.logRecordTime).append(" TEXT, ")
            .append(StartUpLogColumns.startKind).append(" TEXT, ")
            .append(StartUpLogColumns.startTime).append(" TEXT, ")
            .append(StartUpLogColumns.pushId).append(" TEXT, ")
            .append(StartUpLogColumns.ip).append(" TEXT, ")
            .append(StartUpLogColumns.networkType).append(" TEXT, ")
            .append(StartUpLogColumns.gps).append(" TEXT, ")
            .append(StartUpLogColumns.totalMemory).append(" TEXT, ")
            .append(StartUpLogColumns.freeMemory).append(" TEXT, ")
            .append(StartUpLogColumns.cpuInfo).append(" TEXT, ")
            .append(StartUpLogColumns.packageNames).append(" TEXT ")
            .append(")");
}
