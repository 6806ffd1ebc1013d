/*
 * Creates and migrates the SQLite file that holds seven log tables, one per log kind. onCreate
 * runs the CREATE TABLE text held by each column class. onUpgrade uses ALTER TABLE to add columns
 * to files made at an older version, so a column added to a column class must also be added in
 * onUpgrade. SQLiteOpenHelper decides which of the two runs by comparing the version stored in the
 * file with the one passed to the constructor.
 */
package cn.belrafen.light.logger.vclog.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.light.logger.vclog.database.column.ADLogColumns;
import cn.belrafen.light.logger.vclog.database.column.CommonLogColumns;
import cn.belrafen.light.logger.vclog.database.column.DownloadLogColumns;
import cn.belrafen.light.logger.vclog.database.column.MoviePlayerLogColumns;
import cn.belrafen.light.logger.vclog.database.column.PlayerActionLogColumns;
import cn.belrafen.light.logger.vclog.database.column.StartUpLogColumns;
import cn.belrafen.light.logger.vclog.database.column.UserActionLogColumns;

/**
 * 数据库操作助手类，继承SQLiteOpenHelper类
 */

public class DataBaseHelper extends SQLiteOpenHelper {

    // 数据库的版本
    private static final int DATABASE_VERSION = 3;
    // 数据库名字
    private static final String DATABASE_NAME = "BelrafenLog2.db";


    //构造函数，重载，传递要创建的数据库的名字，版本号
    public DataBaseHelper(Context context) {
        // Opening through this constructor compares the file's stored version with 3, so a file
        // stored at 1 or 2 goes through onUpgrade.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //构造函数，重载
    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name picks the file and the version drives onUpgrade, whose branches test only 1 and
        // 3; a null factory leaves cursor creation to the default.
        super(context, name, factory, version);
    }

    //重写SQLiteOpenHelper父类创建数据表的方法
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer adStringBuffer = ADLogColumns.adInfoTable;
        LogUtil.d("VCLOG", "ADLogColumns.adInfoTable.toString():" + adStringBuffer.toString());

        StringBuffer commonStringBuffer = CommonLogColumns.commonInfoTable;
        LogUtil.d("VCLOG", "CommonLogColumns.commonInfoTable.toString():" + commonStringBuffer.toString());
        try {
            // Tables are created in this order. If a statement throws, the catch only logs it, the
            // later statements are skipped, and onCreate still returns normally.
            db.execSQL(adStringBuffer.toString());
            db.execSQL(commonStringBuffer.toString());
            db.execSQL(DownloadLogColumns.downloadInfoTable.toString());
            db.execSQL(MoviePlayerLogColumns.moviePlyaerInfoTable.toString());
            db.execSQL(PlayerActionLogColumns.playActionInfoTable.toString());
            db.execSQL(StartUpLogColumns.startUpInfoTable.toString());
            db.execSQL(UserActionLogColumns.userActionInfoTable.toString());
        } catch (Exception e) {
            LogUtil.d("VCLOG", "e:" + e.getMessage());
            e.printStackTrace();
        }

    }

    //重写SQLiteOpenHelper父类更新数据表的方法
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d("nihao_db", "---oldVersion--->" + oldVersion + "---newVersion--->" + newVersion);
        // From 1 to 3, these three ALTERs run and then the t_13 one below, adding four columns in
        // all.
        if (oldVersion == 1) {
            db.execSQL("ALTER TABLE UserActionInfo ADD a_5 TEXT ");
            db.execSQL("ALTER TABLE CommonInfo ADD t_12 TEXT ");
            db.execSQL("ALTER TABLE PlayerActionInfo ADD p_9 TEXT ");
        }
        // This tests the new version, not the old one, so an upgrade from 2 to 3 runs only this
        // ALTER.
        if (newVersion == 3) {
            db.execSQL("ALTER TABLE CommonInfo ADD t_13 TEXT ");
        }
    }
}
