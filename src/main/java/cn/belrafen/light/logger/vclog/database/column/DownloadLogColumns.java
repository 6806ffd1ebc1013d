/*
 * Defines the DownloadLogInfo table: its name, the eighteen TEXT columns that follow the _id key,
 * and the CREATE TABLE text DataBaseHelper.onCreate runs. Columns are addressed by tag, status,
 * a_t and the short codes a_0 to a_14. These codes repeat in other log tables with other meanings,
 * so code must pair each one with this class's constants, not with a code of the same name
 * elsewhere. No branch of DataBaseHelper.onUpgrade alters this table.
 */
package cn.belrafen.light.logger.vclog.database.column;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns supplies the _ID constant, the string "_id", which names the
 * auto-increment key.
 */
public class DownloadLogColumns implements BaseColumns {
    public static final String tableName = "DownloadLogInfo";
    //1. 标签
    public static final String tag = "tag";
    //2. 上传日志状态数据
    public static final String status = "status";
    //3. 操作类型
    public static final String actionType = "a_t";
    //4. 记录时间
    public static final String logRecordTime = "a_0";
    //5. CDN IP
    public static final String cdnIp = "a_1";
    //6. 运营商名称
    public static final String ispName = "a_2";
    //7. IP
    public static final String ip = "a_3";
    //8. 网络类型
    public static final String networkType = "a_4";
    //9. 下载方式
    public static final String downloadMode = "a_5";
    //10. 下载来源
    public static final String downloadSource = "a_6";
    //11. 电影ID
    public static final String movieId = "a_7";
    //12. 电影URL
    public static final String movieUrl = "a_8";
    //13. 下载开始时间
    public static final String downloadStartTime = "a_9";
    //14. 下载结束时间
    public static final String downloadEndTime = "a_10";
    //15. 是否下载成功
    public static final String isDownloadStatus = "a_11";
    //16. 下载数据总量
    public static final String downloadDataAmount = "a_12";
    //17. 下载平均速度
    public static final String downloadAverageSpeed = "a_13";
    //18. 存储路径
    public static final String storagaPath = "a_14";

    /**
     * Timestamps, byte totals and speeds are stored in TEXT columns, so SQL ordering or MIN and
     * MAX on them compare characters: '9' ranks above '10' unless the values are cast or padded to
     * equal width.
     */
    public static final StringBuffer downloadInfoTable = new StringBuffer()
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(DownloadLogColumns.tableName).append("(")
            .append(DownloadLogColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(DownloadLogColumns.tag).append(" TEXT, ")
            .append(DownloadLogColumns.status).append(" TEXT, ")
            .append(DownloadLogColumns.actionType).append(" TEXT, ")
            .append(DownloadLogColumns.logRecordTime).append(" TEXT, ")
            .append(DownloadLogColumns.cdnIp).append(" TEXT, ")
            .append(DownloadLogColumns.ispName).append(" TEXT, ")
            .append(DownloadLogColumns.ip).append(" TEXT, ")
            .append(DownloadLogColumns.networkType).append(" TEXT, ")
            .append(DownloadLogColumns.downloadMode).append(" TEXT, ")
            .append(DownloadLogColumns.downloadSource).append(" TEXT, ")
            .append(DownloadLogColumns.movieId).append(" TEXT, ")
            .append(DownloadLogColumns.movieUrl).append(" TEXT, ")
            .append(DownloadLogColumns.downloadStartTime).append(" TEXT, ")
            .append(DownloadLogColumns.downloadEndTime).append(" TEXT, ")
            .append(DownloadLogColumns.isDownloadStatus).append(" TEXT, ")
            .append(DownloadLogColumns.downloadDataAmount).append(" TEXT, ")
            .append(DownloadLogColumns.downloadAverageSpeed).append(" TEXT, ")
            .append(DownloadLogColumns.storagaPath).append(" TEXT ")
            .append(")");

}
