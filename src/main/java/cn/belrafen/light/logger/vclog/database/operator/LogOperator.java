/*
 * Holds a context, a DataBaseHelper built from that context, and a Class object for the type T. It
 * declares no methods, so an instance only keeps these three references.
 */
package cn.belrafen.light.logger.vclog.database.operator;

import android.content.Context;

import cn.belrafen.light.logger.vclog.database.DataBaseHelper;

public class LogOperator<T> {

    public static final String TAG = "cn.belrafen.light.logger.vclog.database.operator.LogOperator";
    private Context mContext;
    private DataBaseHelper mDBOpenHelper;
    private Class<T> clazz;
    public LogOperator(Context mContext, Class<T> clazz) {
        this.clazz = clazz;
        this.mContext = mContext;
        mDBOpenHelper = new DataBaseHelper(mContext);
    }

}
