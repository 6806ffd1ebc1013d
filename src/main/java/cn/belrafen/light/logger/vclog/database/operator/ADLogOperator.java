/*
 * Stores ad log entries in the ADInfo table and reads them back, using reflection in both
 * directions. saveToDB turns each declared field of an ADLogCollect into a column named after the
 * part of the field name that follows its first underscore. createLog fills a new ActionLog by
 * calling one public setter per declared field, passing the cursor column of the same name.
 * getAllLogByTag and deleteByTag filter on the tag column. Every public method is synchronized on
 * the instance, so calls made through one operator run one at a time.
 */
package cn.belrafen.light.logger.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.belrafen.light.logger.vclog.ActionLog;
import cn.belrafen.light.logger.vclog.database.DataBaseHelper;
import cn.belrafen.light.logger.vclog.logCollect.ADLogCollect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ADLogOperator {

    public static final String TAG = "cn.belrafen.light.logger.vclog.database.operator.ADLogOperator";
    private Context mContext;
    /**
     * Built once in the constructor. Each method asks it for a database on every call and, on
     * SQLiteException, returns at once or returns an empty list.
     */
    private DataBaseHelper mDBOpenHelper;

    public ADLogOperator(Context mContext) {

        this.mContext = mContext;
        mDBOpenHelper = new DataBaseHelper(mContext);

    }

    /**
     * Maps the cursor's current row onto a new ActionLog. For a field named tag it looks up a
     * public setTag taking the field's type, then passes the tag column as a String, or null when
     * the cursor has no such column. A field that has no such public setter, or whose setter does
     * not accept a String, throws inside the try. That field is printed and skipped, so it keeps
     * the ActionLog default. The method never returns null.
     */
    private synchronized ActionLog createLog(Cursor mCursor) {
        ActionLog actionLog = new ActionLog();
        Field[] fields = ActionLog.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            if (!f.isAccessible())
                f.setAccessible(true);
            try {
                String str = f.getName().substring(0, 1).toUpperCase();
                String str1 = f.getName().substring(1);
                Method m = ActionLog.class.getMethod("set" + str + str1, new Class[]{f.getType()});
                String columnValue = null;
                if (mCursor.getColumnIndex(f.getName()) != -1)
                    columnValue = mCursor.getString(mCursor.getColumnIndex(f.getName()));
                if (!m.isAccessible())
                    m.setAccessible(true);
                m.invoke(actionLog, columnValue);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return actionLog;
    }


    /**
     *  把数据保存到数据库中
     * @param entry 日志对象
     */
    public synchronized void saveToDB(ADLogCollect entry) {
        ContentValues values = new ContentValues();
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        Field[] fields = ADLogCollect.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            try {

                // indexOf gives -1 when there is no underscore, so substring(0) keeps the whole
                // name. For example "_tag" becomes column "tag" and "a_b_c" becomes "b_c".
                int temp = f.getName().indexOf("_");
                // Names containing "$change" or "serialVersionUID" are left out, so they never
                // become columns of the inserted row.
                if (!f.getName().contains("$change") && !f.getName().contains("serialVersionUID")) {
                    // A null field is stored as an empty string rather than SQL NULL. Any other
                    // value is stored as its toString(), so every column receives text.
                    if(f.get(entry) == null){
                        values.put(f.getName().substring(temp + 1), "");
                    }else{
                        values.put(f.getName().substring(temp + 1), f.get(entry).toString());
                    }
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, and that
        // return value is not read here.
        database.insert("ADInfo", null, values);
    }

    /**
     * Returns one ActionLog per ADInfo row whose tag equals the argument. The list is empty when
     * nothing matches or the database cannot be opened. If a query error occurs, the list holds
     * only the rows read before it.
     */
    public synchronized ArrayList<ActionLog> getAllLogByTag(String tag) {
        ArrayList<ActionLog> list = new ArrayList<ActionLog>();
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return list;
        }

        Cursor mCursor = null;
        try {
            mCursor = database.query("ADInfo", null, "tag=?", new String[]{tag}, null, null, null);
            if (mCursor != null && mCursor.moveToFirst()) {
                do {
                    ActionLog actionLog = createLog(mCursor);
                    if (actionLog != null) list.add(actionLog);
                } while (mCursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The finally block closes the cursor even when the query or mapping throws, after the
            // exception has been printed.
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return list;
    }

    /**
     * Removes every row of ADInfo, whatever its tag.
     */
    public synchronized void deleteAllData() {
        SQLiteDatabase database = null;
        try {
            database =mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        database.delete("ADInfo", null, null);
    }

    /**
     * Removes all ADInfo rows with this tag. A tag that matches no row changes nothing.
     */
    public synchronized void deleteByTag(String tag) {
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        database.delete("ADInfo", "tag=?", new String[]{tag});
    }
}
