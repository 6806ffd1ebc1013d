/*
 * Names the CommonInfo table and its columns, and builds the CREATE TABLE text that
 * DataBaseHelper.onCreate executes. A new database gets all fifteen columns after the _id key at
 * once, while a database made at an older version receives t_12 and t_13 through ALTER TABLE in
 * DataBaseHelper.onUpgrade.
 */
package cn.belrafen.light.logger.vclog.database.column;

import android.provider.BaseColumns;

/**
 * The column names here are constants, but DataBaseHelper.onUpgrade writes t_12 and t_13 as
 * literals in its ALTER TABLE statements. Renaming a constant alone therefore leaves upgraded
 * databases with the old column name.
 */
public class CommonLogColumns implements BaseColumns {
    public static final String tableName = "CommonInfo";
    //1. 标签
    public static final String tag = "tag";
    //2. 上传日志状态数据
    public static final String status = "status";
    //3. 终端类别
    public static final String terminalCategory = "t_1";
    //4. 设备机型
    public static final String deviceInfo = "t_2";
    //5. 终端类型
    public static final String deviceType = "t_3";
    //6. 系统版本
    public static final String osVersion = "t_4";
    //7. 渠道ID
    public static final String channelId = "t_5";
    //8. UID
    public static final String uid = "t_6";
    //9. 用户手机号
    public static final String userPhone = "t_7";
    //10.用户状态
    public static final String userStatus = "t_8";
    //11.应用版本
    public static final String appVersion = "t_9";
    //12.设备版本
    public static final String deviceVersion = "t_10";
    //13.盒子编号
    public static final String boxNumber = "t_11";
    //14.用户id
    public static final String userId = "t_12";
    //15.oa_id
    public static final String oaId = "t_13";


    /**
     * The statement lists columns in the order of the constants, though only the names matter to
     * queries. Each column but the last ends with ', ', so a column appended here must keep that
     * comma layout.
     */
    public static final StringBuffer commonInfoTable = new StringBuffer()
            .append("CREATE TABLE IF NOT EXISTS ")
            .append(CommonLogColumns.tableName).append("(")
            .append(CommonLogColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(CommonLogColumns.tag).append(" TEXT, ")
            .append(CommonLogColumns.status).append(" TEXT, ")
            .append(CommonLogColumns.terminalCategory).append(" TEXT, ")
            .append(CommonLogColumns.deviceInfo).append(" TEXT, ")
            .append(CommonLogColumns.deviceType).append(" TEXT, ")
            .append(CommonLogColumns.osVersion).append(" TEXT, ")
            .append(CommonLogColumns.channelId).append(" TEXT, ")
            .append(CommonLogColumns.uid).append(" TEXT, ")
            .append(CommonLogColumns.userPhone).append(" TEXT, ")
            .append(CommonLogColumns.userStatus).append(" TEXT, ")
            .append(CommonLogColumns.appVersion).append(" TEXT, ")
            .append(CommonLogColumns.deviceVersion).append(" TEXT, ")
            .append(CommonLogColumns.boxNumber).append(" TEXT, ")
            .append(CommonLogColumns.userId).append(" TEXT, ")
            .append(CommonLogColumns.oaId).append(" TEXT ")
            .append(")");

}
