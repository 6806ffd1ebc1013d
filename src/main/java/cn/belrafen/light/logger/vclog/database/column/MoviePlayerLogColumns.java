/*
 * Defines the MoviePlayerInfo table, which DataBaseHelper.onCreate creates from the statement
 * built here: an _id key and thirteen TEXT columns. Unlike the other a_ tables, it has no a_0
 * column and carries movieTag, so its codes start at a_1. The codes a_1 to a_4, a_7 and a_8 hold
 * the same fields as in DownloadLogColumns, while a_5, a_6 and a_9 stand for different fields than
 * there.
 */
package cn.belrafen.light.logger.vclog.database.column;

import android.provider.BaseColumns;

public class MoviePlayerLogColumns implements BaseColumns{
    /**
     * The field holding the statement below is spelled moviePlyaerInfoTable, and DataBaseHelper
     * refers to it by that spelling.
     */
    public static final String tableName = "MoviePlayerInfo";
    //1. 标签
    public static final String tag = "tag";
    //2. xml 或 ijk
    public static final String movieTag = "movieTag";
    //3. 上传日志状态数据
    public static final String status = "status";
    //4. 操作类型
    public static final String actionType = "a_t";
    //5. CDN IP
    public static final String cdnIp = "a_1";
    //6. 运营商名称
    public static final String ispName = "a_2";
    //7. IP
    public static final String ip = "a_3";
    //8. 网络类型
    public static final String networkType = "a_4";
    //9. 观看模式
    public static final String viewMode = "a_5";
    //10. 观看来源
    public static final String viewSource = "a_6";
    //11. 电影ID
    public static final String movieId = "a_7";
    //12. 电影URL
    public static final String movieUrl = "a_8";
    //13. p2p
    public static final String aliPcdn = "a_9";

    /**
     * The final column is written without a trailing comma before the closing parenthesis. To add
     * a column, append ', ' to the previous one, and add a matching ALTER TABLE in
     * DataBaseHelper.onUpgrade for databases already created.
     */
    public static final StringBuffer moviePlyaerInfoTable = new StringBuffer()
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(MoviePlayerLogColumns.tableName).append("(")
            .append(MoviePlayerLogColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(MoviePlayerLogColumns.tag).append(" TEXT, ")
            .append(MoviePlayerLogColumns.movieTag).append(" TEXT, ")
            .append(MoviePlayerLogColumns.status).append(" TEXT, ")
            .append(MoviePlayerLogColumns.actionType).append(" TEXT, ")
            .append(MoviePlayerLogColumns.cdnIp).append(" TEXT, ")
            .append(MoviePlayerLogColumns.ispName).append(" TEXT, ")
            .append(MoviePlayerLogColumns.ip).append(" TEXT, ")
            .append(MoviePlayerLogColumns.networkType).append(" TEXT, ")
            .append(MoviePlayerLogColumns.viewMode).append(" TEXT, ")
            .append(MoviePlayerLogColumns.viewSource).append(" TEXT, ")
            .append(MoviePlayerLogColumns.movieId).append(" TEXT, ")
            .append(MoviePlayerLogColumns.movieUrl).append(" TEXT, ")
            .append(MoviePlayerLogColumns.aliPcdn).append(" TEXT ")
            .append(")");
}
