/*
 * Keeps common log entries in the CommonInfo table, where each row has a tag column and a status
 * column. saveTODB writes a CommonLogCollect by reflection, and getLogListByTag reads rows back
 * into CommonLog objects through createLog. The getAllTags methods return the tag column of rows
 * selected by status value. updateStatus rewrites the status of every row with a given tag, and
 * deleteByTag removes them. A caller can therefore list tags by status, act on them, and then
 * update or delete by tag. All public methods are synchronized on the instance.
 */
package cn.belrafen.light.logger.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.light.logger.vclog.CommonLog;
import cn.belrafen.light.logger.vclog.database.DataBaseHelper;
import cn.belrafen.light.logger.vclog.logCollect.CommonLogCollect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class CommonLogOperator {

    public static final String TAG = "cn.belrafen.light.logger.vclog.database.operator.CommonLogOperator";
    private Context mContext;
    /**
     * Created in the constructor and used by every method. Each call opens the database afresh and
     * gives up on SQLiteException.
     */
    private DataBaseHelper mDBOpenHelper;

    public CommonLogOperator(Context mContext) {

        this.mContext = mContext;
        mDBOpenHelper = new DataBaseHelper(mContext);

    }

    /**
     * Builds a CommonLog from the cursor's current row. Each declared field is matched to a public
     * setter named set plus the field name with its first letter upper-cased, for example tag to
     * setTag. The setter receives the same-named column as a String, or null when the column is
     * absent. Fields with no matching public String-accepting setter throw inside the try, are
     * printed and keep their default value.
     */
    private synchronized CommonLog createLog(Cursor mCursor) {
        CommonLog actionLog = new CommonLog();
        Field[] fields = CommonLog.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            if (!f.isAccessible())
                f.setAccessible(true);
            try {
                String str = f.getName().substring(0, 1).toUpperCase();
                String str1 = f.getName().substring(1);
                Method m = CommonLog.class.getMethod("set" + str + str1, new Class[]{f.getType()});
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
    public synchronized void saveTODB(CommonLogCollect entry) {
        // entry is dereferenced here before any database work, so a null entry throws
        // NullPointerException.
        LogUtil.d("XXXX","CommonLogOperator saveTODB _tag:"+ entry._tag);
        ContentValues values = new ContentValues();
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        Field[] fields = CommonLogCollect.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            try {
                // The column name is the text after the first underscore, for example "_tag"
                // becomes "tag". With no underscore, indexOf is -1 and the full field name is
                // used.
                int temp = f.getName().indexOf("_");
                // Fields whose names contain "$change" or "serialVersionUID" are not written as
                // columns.
                if (!f.getName().contains("$change") && !f.getName().contains("serialVersionUID")) {
                    // Null values become empty strings and everything else is stored as
                    // toString(). As a result, the status column holds text such as "2", which the
                    // tag queries below compare against.
                    if(f.get(entry) == null){
                        values.put(f.getName().substring(temp + 1), "");
                        LogUtil.d("HHHH",f.getName()+"000设置的值:空");
                    }else{
                        values.put(f.getName().substring(temp + 1), f.get(entry).toString());
                        LogUtil.d("HHHH",f.getName()+"    设置的值:"+f.get(entry).toString());
                    }
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // The result of insert is not checked. When the row cannot be added, insert returns -1
        // instead of throwing.
        database.insert("CommonInfo", null, values);
    }

    /**
     * 根据tag 获取日志集合
     * @param tag tag
     * @return 日志集合
     */
    public synchronized ArrayList<CommonLog> getLogListByTag(String tag) {
        // The result is empty when the database cannot be opened, when no row has this tag, or
        // when the query throws before any row is read.
        ArrayList<CommonLog> list = new ArrayList<CommonLog>();
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return list;
        }

        Cursor mCursor = null;
        try {
            // A null projection selects every column, so createLog can match each CommonLog field
            // by name.
            mCursor = database.query("CommonInfo", null, "tag=?", new String[]{tag}, null, null, null);
            if (mCursor != null && mCursor.moveToFirst()) {
                do {
                    CommonLog actionLog = createLog(mCursor);
                    if (actionLog != null) list.add(actionLog);
                } while (mCursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return list;
    }


    /**
     * 需要删除的日志
     * @return  需要删除的日志tag的集合
     */
    public synchronized ArrayList<String> getAllTagsToRemove() {
        // Each matching row contributes its tag, so a tag stored in several rows appears once per
        // row. Tags are not deduplicated, and null tags are skipped.
        ArrayList<String> list = new ArrayList<String>();
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return list;
        }

        Cursor mCursor = null;
        try {
            // Only rows whose status equals "2" are selected, and only the tag column is fetched.
            mCursor = database.query("CommonInfo", new String[]{"tag"}, "status=?", new  String[]{"2"},null, null, null);
            if (mCursor != null && mCursor.moveToFirst()) {
                do {
                    // The projection always includes tag, so getColumnIndex never returns -1 here.
                    String tag = mCursor.getString(mCursor.getColumnIndex("tag"));
                    if(tag != null){
                        list.add(tag);
                    }
                } while (mCursor.moveToNext()) ;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return list;
    }


    /**
     * 需要发送的日志
     * @return  需要发送的日志tag的集合
     */
    public synchronized ArrayList<String> getAllTagsToSend() {
        ArrayList<String> list = new ArrayList<String>();
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return list;
        }
        LogUtil.d("CommonLogOperator","getAllTagsToSend:");
        Cursor mCursor = null;
        try {
            // Rows with status "0" or "2" are excluded. Rows with a NULL status are excluded too,
            // because an SQL comparison with NULL is never true.
            mCursor = database.query("CommonInfo",new String[]{"tag"}, "status!=? and status!=?",new String[]{"0","2"},null, null, null);
            if (mCursor != null && mCursor.moveToFirst()) {
                do {
                    String tag = mCursor.getString(mCursor.getColumnIndex("tag"));
                    if(tag != null){
                        LogUtil.d("CommonLogOperator","tag:"+tag);
                        list.add(tag);
                    }
                } while (mCursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return list;
    }

    /**
     * 需要发送的日志
     * @return  需要发送的日志tag的集合
     */
    public synchronized ArrayList<String> getAllTagsWithoutSent() {
        ArrayList<String> list = new ArrayList<String>();
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return list;
        }
        LogUtil.d("CommonLogOperator","getAllTagsWithoutSent:");
        Cursor mCursor = null;
        try {
            // Selects rows whose status is anything but "2", so it also returns the status "0"
            // rows that getAllTagsToSend leaves out. Rows with a NULL status are still excluded.
            mCursor = database.query("CommonInfo",new String[]{"tag"}, "status!=?",new String[]{"2"},null, null, null);
            if (mCursor != null && mCursor.moveToFirst()) {
                do {
                    String tag = mCursor.getString(mCursor.getColumnIndex("tag"));
                    LogUtil.d("CommonLogOperator","tag1:"+tag);
                    if(tag != null){
                        list.add(tag);
                    }
                } while (mCursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return list;
    }

    /**
     * 发送失败的日志
     * @return  发送失败的日志tag的集合
     */
    public synchronized ArrayList<String> getAllTagsSendFailed() {
        ArrayList<String> list = new ArrayList<String>();
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return list;
        }
        LogUtil.d("CommonLogOperator","getAllTagsWithoutSent:");
        Cursor mCursor = null;
        try {
            // Only rows with status "3" match. Every tag returned here is also returned by
            // getAllTagsToSend and getAllTagsWithoutSent.
            mCursor = database.query("CommonInfo",new String[]{"tag"}, "status=?",new String[]{"3"},null, null, null);
            if (mCursor != null && mCursor.moveToFirst()) {
                do {
                    String tag = mCursor.getString(mCursor.getColumnIndex("tag"));
                    LogUtil.d("CommonLogOperator","tag1:"+tag);
                    if(tag != null){
                        list.add(tag);
                    }
                } while (mCursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return list;
    }

    /**
     * Sets status on every CommonInfo row whose tag equals tag1, and no row changes if none match.
     * Only SQLiteException is caught, and it is logged through LogUtil rather than printed.
     */
    public synchronized void updateStatus(String tag1,String status){
        try{
            SQLiteDatabase database = mDBOpenHelper.getWritableDatabase();
            LogUtil.d("XXXX","updateStatus tag1:"+tag1+"   status:"+status);
            ContentValues values = new ContentValues();
            values.put("status",status);
            database.update("CommonInfo",values, "tag=?", new String[]{tag1});
        }catch (SQLiteException e) {
            LogUtil.d("CommonLogOperator","e:"+e.getMessage());
        }

    }

    /**
     * Removes every CommonInfo row with this tag, whatever its status.
     */
    public synchronized void deleteByTag(String tag1) {
        LogUtil.d("XXXX","CommonLogOperator deleteByTag tag:"+tag1);
        SQLiteDatabase database = null;
        try {
            database = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        database.delete("CommonInfo", "tag=?", new String[]{tag1});
    }
}
