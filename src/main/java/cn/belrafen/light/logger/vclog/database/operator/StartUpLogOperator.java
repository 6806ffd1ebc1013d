/*
 * Stores and reads start-up log rows in the StartUpInfo table. saveToDB maps each declared field
 * of a StartUpLogCollect to a column named after its first underscore. getAllLogByTag rebuilds
 * ActionLog objects from those rows through createLog, and deleteByTag removes them by tag. Each
 * method is synchronized on the instance and opens its database through the helper on every call.
 */
package cn.belrafen.light.logger.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.light.logger.vclog.ActionLog;
import cn.belrafen.light.logger.vclog.database.DataBaseHelper;
import cn.belrafen.light.logger.vclog.logCollect.StartUpLogCollect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class StartUpLogOperator {
    public static final String TAG = StartUpLogOperator.class.getName();
    private Context mContext;

    private DataBaseHelper mDBOpenHelper;

    public StartUpLogOperator(Context context) {
        mContext = context;
        mDBOpenHelper = new DataBaseHelper(mContext);
    }

    /*
    * fill each field of the log through its setter with the column of the same name
    * */
    private synchronized ActionLog createLog(Cursor cursor){
        ActionLog log = new ActionLog();
        Field[] declaredFields = ActionLog.class.getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
            Field declaredField = declaredFields[i];
            if (!declaredField.isAccessible())
                declaredField.setAccessible(true);
            try {
                String firstCase = declaredField.getName().substring(0, 1).toUpperCase();
                String remainCase = declaredField.getName().substring(1);
                // A field named tag needs a public setTag taking the field's type; if none exists,
                // the exception is caught and the loop continues.
                Method method =ActionLog.class.getMethod("set" + firstCase + remainCase, declaredField.getType());
                String value = null;
                // A missing column still calls the setter, with null.
                if(cursor.getColumnIndex(declaredField.getName()) != -1)  {
                    value =  cursor.getString(cursor.getColumnIndex(declaredField.getName()));
                }
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                // Only String or null is passed, so a non-String setter throws and leaves its
                // field at the default.
                method.invoke(log,value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return log;
    }

    /*
    * delete all logs stored under the given tag
    * */
    public synchronized void deleteByTag(String tag){
        // Logged before the database is opened, so it appears even when the delete then returns
        // early.
        LogUtil.d("XXXX", "StartUpLogOperator deleteByTag tag:" + tag);
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        // Deletes all rows with this tag.
        sqLiteDatabase.delete("StartUpInfo", "tag=?", new String[]{tag});
    }

    /*
   get all logs from db stored under the given tag
   */
    public synchronized ArrayList<ActionLog> getAllLogByTag(String tag) {
        ArrayList<ActionLog> logList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return logList;
        }
        Cursor cursor = null;
        try {
           // No ordering is requested, so the list follows SQLite's row order.
           cursor = sqLiteDatabase.query("StartUpInfo",null,"tag=?", new String[]{tag}, null, null, null);
            if(cursor != null && cursor.moveToFirst()) {
                do {
                    ActionLog log = createLog(cursor);
                    if(log != null)  {
                        logList.add(log);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return logList;
    }

    /*
    save startUp log to database, each column named by the field name after its first underscore
     */
    public synchronized void saveToDB(StartUpLogCollect log){
        // log._tag is read before anything else, so a null log throws NullPointerException here,
        // before the database is opened.
        LogUtil.d("XXXX", "StartUpLogOperator saveToDB _tag:" + log._tag);
        ContentValues values = new ContentValues();
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        Field[] declaredFields = StartUpLogCollect.class.getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
            Field field = declaredFields[i];
            field.setAccessible(true);
            try {
                // The text after the first underscore names the column: _tag gives tag; with no
                // underscore the whole name is used.
                int index = field.getName().indexOf("_");
                if(field.getName().contains("$change") || field.getName().contains("serialVersionUID")) {

                }else {
                    // A null field is written as an empty string.
                    if(field.get(log) == null) {
                        values.put(field.getName().substring(index+1),"");
                    }else {
                        values.put(field.getName().substring(index+1), field.get(log).toString());
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // A rejected row makes insert return -1, which is ignored.
        sqLiteDatabase.insert("StartUpInfo", null, values);
    }
}
