/*
 * Stores and reads movie player log rows in the MoviePlayerInfo table through the DataBaseHelper
 * created in the constructor. saveToDB turns the declared fields of a MoviePlayerLogCollect into
 * one inserted row. getAllLogByTag and getAllLogByMovieTag read rows back as ActionLog objects
 * through createLog. getAllMovieTagsToSend lists the movieTag values under a tag, and deleteByTag
 * removes a tag's rows. Every method is synchronized on the operator instance, so separate
 * instances do not lock against each other, and a database that cannot be opened becomes an empty
 * result or a no-op.
 */
package cn.belrafen.light.logger.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.belrafen.light.logger.vclog.ActionLog;
import cn.belrafen.light.logger.vclog.database.DataBaseHelper;
import cn.belrafen.light.logger.vclog.logCollect.MoviePlayerLogCollect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MoviePlayerLogOperator {
    public static final String TAG = MoviePlayerLogOperator.class.getName();
    private Context mContext;

    /**
     * Created once per operator; each method asks it for a readable or writable database on every
     * call instead of keeping one open.
     */
    private DataBaseHelper mDBOpenHelper;

    public MoviePlayerLogOperator(Context context) {
        mContext = context;
        mDBOpenHelper = new DataBaseHelper(mContext);
    }

    /*
     * fill each field of the log through its setter with the column of the same name
     * */
    private synchronized ActionLog createLog(Cursor cursor) {
        ActionLog log = new ActionLog();
        Field[] declaredFields = ActionLog.class.getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
            Field declaredField = declaredFields[i];
            if (!declaredField.isAccessible())
                declaredField.setAccessible(true);
            try {
                String firstCase = declaredField.getName().substring(0, 1).toUpperCase();
                String remainCase = declaredField.getName().substring(1);
                // Only the first letter is capitalised, so field movieTag gives setMovieTag;
                // getMethod finds only public setters whose parameter type equals the field type,
                // and a miss throws, is caught, and moves on to the next field.
                Method method = ActionLog.class.getMethod("set" + firstCase + remainCase, declaredField.getType());
                String value = null;
                // A column missing from the cursor gives index -1, so the setter is still called,
                // with null.
                if(cursor.getColumnIndex(declaredField.getName()) != -1) {
                    value = cursor.getString(cursor.getColumnIndex(declaredField.getName()));
                }
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                // The argument is always a String or null, so a setter that cannot take a String
                // throws here and that field keeps its default.
                method.invoke(log, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return log;
    }

    /*
     * delete all logs stored under the given tag
     * */
    public synchronized void deleteByTag(String tag) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        // Removes every row whose tag equals the argument; with no match nothing changes.
        sqLiteDatabase.delete("MoviePlayerInfo", "tag=?", new String[]{tag});
    }

    /*
   get all logs from db stored under the given tag and movie tag
   */
    public synchronized ArrayList<ActionLog> getAllLogByMovieTag(String tag, String movieTag) {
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
            // Both columns must match; no orderBy is given, so rows come back in whatever order
            // SQLite returns them.
            cursor = sqLiteDatabase.query("MoviePlayerInfo", null, "tag=? and movieTag=?", new String[]{tag, movieTag}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ActionLog log = createLog(cursor);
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
            cursor = sqLiteDatabase.query("MoviePlayerInfo", null, "tag=?", new String[]{tag}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ActionLog log = createLog(cursor);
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

    /**
     * Returns one movieTag per row stored under tag, so a movie tag shared by three rows appears
     * three times; only SQL NULL is skipped, so the empty strings that saveToDB writes for null
     * fields are included.
     */
    public synchronized ArrayList<String> getAllMovieTagsToSend(String tag) {
        ArrayList<String> list = new ArrayList<String>();
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.query("MoviePlayerInfo", new String[]{"movieTag"}, "tag=?", new String[]{tag}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String movieTag = cursor.getString(cursor.getColumnIndex("movieTag"));
                    if (movieTag != null) {
                        list.add(movieTag);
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
        return list;
    }

    /*
    save moviePlayer log to database, each column named by the field name after its first underscore
     */
    public synchronized void saveToDB(MoviePlayerLogCollect log) {
        ContentValues values = new ContentValues();
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        Field[] declaredFields = MoviePlayerLogCollect.class.getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
            Field field = declaredFields[i];
            field.setAccessible(true);
            try {
                // The column name is the text after the first underscore: _movieTag gives
                // movieTag, and a_b_c gives b_c; with no underscore indexOf is -1, so substring(0)
                // keeps the whole name.
                int index = field.getName().indexOf("_");
                // Every other declared field, static ones included, becomes a column and so must
                // exist in the table.
                if (!field.getName().contains("$change") && !field.getName().contains("serialVersionUID")) {
                    // Null fields are stored as empty strings, never as SQL NULL.
                    if (field.get(log) == null) {
                        values.put(field.getName().substring(index + 1), "");
                    } else {
                        values.put(field.getName().substring(index + 1), field.get(log).toString());
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // insert returns -1 instead of throwing when the row is rejected, for example over an
        // unknown column, and nothing reaches the caller.
        sqLiteDatabase.insert("MoviePlayerInfo", null, values);
    }
}
