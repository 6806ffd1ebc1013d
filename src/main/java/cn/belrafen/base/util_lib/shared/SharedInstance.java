/*
 * Static wrapper over one app-private SharedPreferences file, held in a single static field shared
 * by every caller. init must run once with a Context before any other method; until then the field
 * is null and every put, get or getEditor call throws NullPointerException. All writes use apply,
 * which queues the disk write, except putIntInMainThread, which uses commit.
 */
package cn.belrafen.base.util_lib.shared;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @note     常用的键值对存储类
 */

public class SharedInstance {

    /*SharedInstance文件名*/
    private static final String PREFS_FILE_NAME="belrafenLibrary.xml";


    /* 持有SharedPreferences */
    private static SharedPreferences preferences;


    public static void init(Context context){
        // Later calls keep the first instance, and the Context is only used to fetch it, not
        // stored.
        if (preferences==null){
            preferences=context.getSharedPreferences(PREFS_FILE_NAME,Context.MODE_PRIVATE);
        }
    }
    private SharedInstance() {
    }


    /**写入无返回值布尔*/
    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }


    /**异步写入有返回值INT*/
    public static boolean putInt(String key, int value) {
        // Returns true without knowing the outcome, since apply reports nothing.
        preferences.edit().putInt(key, value).apply();
        return true;
    }
    /**同步写入INT 返回写入结果*/
    public static boolean putIntInMainThread(String key,int value){
        // commit blocks until the write finishes and returns false if it failed.
        return preferences.edit().putInt(key, value).commit();
    }

    /**写入有返回值LONG*/
    public static boolean putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
        return true;
    }

    /**写入有返回值String*/
    public static boolean putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return true;
    }


    /**获取有默认值布尔*/
    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
    /**获取有默认值整数*/
    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**获取有默认值整数 默认值为0*/
    public static int getInt(String key) {
        return preferences.getInt(key,0);
    }


    /**获取有默认值的long*/
    public static long getLong(String key) {
        return preferences.getLong(key,0);
    }



    /**获取有默认值的String*/
    public static String getString(String key) {
        // A missing key yields the empty string, so an absent key and a stored empty value look
        // the same.
        return preferences.getString(key,"");
    }


    /**获取到editor*/
    public static SharedPreferences.Editor getEditor(){
        return preferences.edit();
    }


    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
