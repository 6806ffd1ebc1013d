/*
 * Names the ADInfo table and its columns, and holds the CREATE TABLE statement that
 * DataBaseHelper.onCreate runs. Queries should use these constants as column names. A row has an
 * auto-numbered _id key followed by ten TEXT columns, and the short codes a_t and a_0 to a_6 also
 * appear with other meanings in other log tables.
 */
package cn.belrafen.light.logger.vclog.database.column;

import android.provider.BaseColumns;

public class ADLogColumns implements BaseColumns {
    public static final String tableName = "ADInfo";
    //1. 标签
    public static final String tag = "tag";
    //2. 上传日志状态数据
    public static final String status = "status";
    //3. 操作类型
    public static final String actionType = "a_t";
    //4. 记录时间
    public static final String logRecordTime = "a_0";
    //5. 广告来源
    public static final String adSource = "a_1";
    //6. 广告编号
    public static final String adNumber = "a_2";
    //7. 广告地址
    public static final String adUrl = "a_3";
    //8. 展示位置
    public static final String displayPosition = "a_4";
    //9. 打开状态
    public static final String openStatus = "a_5";
    //10.广告行为的详细内容
    public static final String adActionDetail = "a_6";

    /**
     * Every column except the key has TEXT affinity, so numbers compare as strings ('9' sorts
     * after '10'); the last column has no trailing comma.
     */
    public static final StringBuffer adInfoTable = new StringBuffer()
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(ADLogColumns.tableName).append("(")
            .append(ADLogColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(ADLogColumns.tag).append(" TEXT, ")
            .append(ADLogColumns.status).append(" TEXT, ")
            .append(ADLogColumns.actionType).append(" TEXT, ")
            .append(ADLogColumns.logRecordTime).append(" TEXT, ")
            .append(ADLogColumns.adSource).append(" TEXT, ")
            .append(ADLogColumns.adNumber).append(" TEXT, ")
            .append(ADLogColumns.adUrl).append(" TEXT, ")
            .append(ADLogColumns.displayPosition).append(" TEXT, ")
            .append(ADLogColumns.openStatus).append(" TEXT, ")
            .append(ADLogColumns.adActionDetail).append(" TEXT ")
            .append(")");

}
