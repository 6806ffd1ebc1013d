/*
 * Stores and reads user action log rows in the UserActionInfo table. saveToDB writes one row per
 * UserActionLogCollect, naming each column from the field name after its first underscore.
 * getAllLogByTag turns matching rows back into ActionLog objects through createLog, and
 * deleteByTag removes a tag's rows. Methods are synchronized on the instance, and database open
 * failures are printed and end the call quietly.
 */
package cn.belrafen.light.logger.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.belrafen.light.logger.vclog.ActionLog;
import cn.belrafen.light.logger.vclog.database.DataBaseHelper;
import cn.belrafen.light.logger.vclog.logCollect.UserActionLogCollect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class UserActionLogOperator {
    public static final String TAG = UserActionLogOperator.class.getName();
    private Context mContext;

    private DataBaseHelper mDBOpenHelper;

    public UserActionLogOperator(Context context) {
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
                // The setter name is set plus the field name with its first letter capitalised,
                // e.g. movieTag gives setMovieTag; a missing public setter is caught per field.
                Method method = ActionLog.class.getMethod("set" + firstCase + remainCase, declaredField.getType());
                String value = null;
                // Index -1 means the column is absent, and the setter then receives null.
                if(cursor.getColumnIndex(declaredField.getName())!=-1) {
                    value = cursor.getString(cursor.getColumnIndex(declaredField.getName()));
                }
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                // A setter that cannot accept a String argument throws here, leaving that field
                // unchanged.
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
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        // Every row whose tag matches is removed; no match is a no-op.
        sqLiteDatabase.delete("UserActionInfo", "tag=?", new String[]{tag});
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
            // One ActionLog is built per matching row, in SQLite's own order.
            cursor = sqLiteDatabase.query("UserActionInfo",null,"tag=?", new String[]{tag}, null, null, null);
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
    save userAction log to database, each column named by the field name after its first underscore
     */
    public synchronized void saveToDB(UserActionLogCollect log){
        ContentValues values = new ContentValues();
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        Field[] declaredFields = UserActionLogCollect.class.getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
            Field field = declaredFields[i];
            field.setAccessible(true);
            try {
                // _tag maps to column tag; without an underscore indexOf gives -1 and the full
                // name is kept.
                int index = field.getName().indexOf("_");
                // Names containing $change or serialVersionUID are left out; every other declared
                // field must have a matching column.
                if(field.getName().contains("$change") || field.getName().contains("serialVersionUID")) {

                }else {
                    // Nulls are stored as empty strings.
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
        // insert returns -1 on a rejected row, and that outcome is not passed back.
        sqLiteDatabase.insert("UserActionInfo", null, values);
    }
}
