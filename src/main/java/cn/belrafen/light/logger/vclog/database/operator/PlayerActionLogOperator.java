/*
 * Stores and reads player action log rows in the PlayerActionInfo table, following the same
 * pattern as the other operators in this package. saveToDB flattens a PlayerActionLogCollect into
 * one inserted row and logs the insert result. getAllLogByTag and getAllLogByMovieTag rebuild
 * PlayLog objects through createLog, and deleteByTag clears a tag's rows. All methods are
 * synchronized on the instance, and an unopenable database yields an empty list or a silent
 * return.
 */
package cn.belrafen.light.logger.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.light.logger.vclog.PlayLog;
import cn.belrafen.light.logger.vclog.VCLogGlobal;
import cn.belrafen.light.logger.vclog.database.DataBaseHelper;
import cn.belrafen.light.logger.vclog.logCollect.PlayerActionLogCollect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PlayerActionLogOperator {
    public static final String TAG = PlayerActionLogOperator.class.getName();
    private Context mContext;

    /**
     * Owned by this operator alone; another operator instance builds its own helper.
     */
    private DataBaseHelper mDBOpenHelper;

    public PlayerActionLogOperator(Context context) {
        mContext = context;
        mDBOpenHelper = new DataBaseHelper(mContext);
    }

    /*
    * fill each field of the log through its setter with the column of the same name
    * */
    private synchronized PlayLog createLog(Cursor cursor){
        PlayLog log = new PlayLog();
        Field[] declaredFields = PlayLog.class.getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
            Field declaredField = declaredFields[i];
            if (!declaredField.isAccessible())
                declaredField.setAccessible(true);
            try {
                String firstCase = declaredField.getName().substring(0, 1).toUpperCase();
                String remainCase = declaredField.getName().substring(1);
                // For a field named playTime this looks up a public setPlayTime whose parameter
                // type is the field's type; if it is absent, the exception is caught and only that
                // field stays unset.
                Method method = PlayLog.class.getMethod("set"+firstCase+remainCase, declaredField.getType());
                String value = null;
                // An absent column passes null to the setter rather than skipping it.
                if(cursor.getColumnIndex(declaredField.getName())!=-1) {
                    value = cursor.getString(cursor.getColumnIndex(declaredField.getName()));
                }
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                // Values are read as strings, so setters that cannot take a String fail here and
                // keep their field's default.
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
        // Matching is exact on the tag column, and the value is bound as an argument, so it needs
        // no quoting.
        sqLiteDatabase.delete("PlayerActionInfo", "tag=?", new String[]{tag});
    }

    /*
   get all logs from db stored under the given tag and movie tag
   */
    public synchronized ArrayList<PlayLog> getAllLogByMovieTag(String tag, String movieTag) {
        ArrayList<PlayLog> logList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return logList;
        }
        Cursor cursor = null;
        try {
            // A row needs both tag and movieTag equal to the arguments.
            cursor = sqLiteDatabase.query("PlayerActionInfo", null, "tag=? and movieTag=?", new String[]{tag, movieTag}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    PlayLog log = createLog(cursor);
                    if (log != null) {
                        logList.add(log);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return logList;
    }

    /*
   get all logs from db stored under the given tag
   */
    public synchronized ArrayList<PlayLog> getAllLogByTag(String tag) {
        ArrayList<PlayLog> logList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return logList;
        }
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query("PlayerActionInfo",null,"tag=?", new String[]{tag}, null, null, null);
            if(cursor != null && cursor.moveToFirst()) {
                do {
                    PlayLog log = createLog(cursor);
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
   save playerAction log to database, each column named by the field name after its first underscore
    */
    public synchronized void saveToDB(PlayerActionLogCollect log){
        ContentValues values = new ContentValues();
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        Field[] declaredFields = PlayerActionLogCollect.class.getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
            Field field = declaredFields[i];
            field.setAccessible(true);
            try {
                // The column name is the part after the first underscore, so _movieTag maps to
                // movieTag; a name with no underscore gives -1 and is used whole.
                int index = field.getName().indexOf("_");
                // Names containing $change or serialVersionUID are skipped; all other declared
                // fields are written.
                if(field.getName().contains("$change") || field.getName().contains("serialVersionUID")) {

                }else {
                    // Nulls become empty strings, so readers see "" where the collected value was
                    // null.
                    if(field.get(log) == null) {
                        values.put(field.getName().substring(index+1),"");
                    }else {
                        values.put(field.getName().substring(index+1), field.get(log).toString());
                    }
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is logged and left out, and the rest of the row is
                // still inserted.
                LogUtil.d(VCLogGlobal.TAG,"PlayerActionLogOperator saveToDB" + "  exception" +"   \uff1a   " + e.toString());
                e.printStackTrace();
            }
        }
        // result is the new row ID, or -1 if SQLite rejected the row; it is only logged, not
        // returned.
        long result = sqLiteDatabase.insert("PlayerActionInfo", null, values);
        LogUtil.d(VCLogGlobal.TAG, "PlayerActionLogOperator saveToDB" + "  result" +"   \uff1a   " + result);
    }
}
