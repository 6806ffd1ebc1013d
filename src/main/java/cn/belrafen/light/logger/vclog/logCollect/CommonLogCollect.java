/*
 * Captures the device and user fields that the other log types share, and keeps one instance as
 * VCLogGlobal.commonLogCollect. The constructor fills the fields, and reads device details only
 * for terminal category "31". save compares those fields with the current global instance. On any
 * difference, or when forced, it marks the old record, stores this one under a new server-time
 * tag, resets the log counter and re-saves the current movie log so that it points at the new tag.
 * The other log types refuse to save until a common log exists, and each copies its tag.
 */
package cn.belrafen.light.logger.vclog.logCollect;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.belrafen.base.util_lib.LogUtil;
import cn.belrafen.light.logger.utils.MemoryUtil;
import cn.belrafen.light.logger.vclog.VCLogGlobal;

import com.belrafen.base.library.http.security.HttpHeadersSaver;

public class CommonLogCollect {


    private String terminalCategory_t_1;//终端种类 31盒子
    private String deviceInfo_t_2;        //设备信息 是否为低内存设备
    private String deviceType_t_3;        //设备型号
    private String deviceVersion_t_10;     //系统版本
    private String osVersion_t_4;        //操作系统版本 Android_+系统版本
    private String channelId_t_5;        //渠道ID
    private String uid_t_6;            //用户uid
    private String userStatus_t_8;        //用户状态
    private String userPhone_t_7;        //用户手机号
    private String appVersion_t_9;        //app版本
    private String boxNumber_t_11;        //设备串号
    private String oaId_t_13;//oaid
    private String userId_t_12;//用户id

    /**
     * Server timestamp assigned in save; other log rows store it to name the common record they
     * belong to.
     */
    public String _tag;//数据标识，用于各模块日志的归属
    private String _status;

    public String get_tag() {
        return _tag;
    }

    /**
     * terminalCategory must not be null, because equals is called on it. For any category other
     * than "31", the device fields, box number, user id and oaid stay null.
     */
    public CommonLogCollect(Context context, String terminalCategory, String channelId, String userPhone, String userStatus, String appVersion, String uid, String userId) {
        LogUtil.d("CommonLogCollect", "create CommonLogCollect userId = " + userId);
        this._status = "0";
        this.terminalCategory_t_1 = terminalCategory;
        this.channelId_t_5 = channelId;
        this.uid_t_6 = uid;
        this.userPhone_t_7 = userPhone;
        this.userStatus_t_8 = userStatus;
        this.appVersion_t_9 = appVersion;
        if (terminalCategory.equals("31")) {

            this.deviceInfo_t_2 = MemoryUtil.isLowRamDeviceValue(context);
            if (TextUtils.isEmpty(this.deviceInfo_t_2)) {
                this.deviceInfo_t_2 = "";
            }

            this.deviceType_t_3 = Build.MODEL;
            if (TextUtils.isEmpty(this.deviceType_t_3)) {
                this.deviceType_t_3 = "";
            }

            this.osVersion_t_4 = Build.VERSION.RELEASE;
            if (TextUtils.isEmpty(this.osVersion_t_4)) {
                this.osVersion_t_4 = "";
            }

            // Kept as the raw release string, without the empty-to-"" step or the prefix that
            // osVersion_t_4 gets.
            this.deviceVersion_t_10 = Build.VERSION.RELEASE;

            this.boxNumber_t_11 = Build.SERIAL;
            this.userId_t_12 = userId;
            this.oaId_t_13 = HttpHeadersSaver.oaId();

            LogUtil.d("CommonLogCollect","this.deviceVersion_t_10:" + this.deviceVersion_t_10);
            // Adds the prefix once. Release "9" becomes "Android_9", an empty release becomes
            // "Android_", and a value that already contains "Android_" is left alone.
            if(!this.osVersion_t_4.contains("Android_")){
                this.osVersion_t_4 = "Android_" + this.osVersion_t_4;
            }
            LogUtil.d("CommonLogCollect","this.deviceType_t_3:" + this.deviceType_t_3);
            LogUtil.d("CommonLogCollect","this.osVersion_t_4:" + this.osVersion_t_4);


        }
    }

    /**
     * 保存公共标识日志
     * 没有已保存的公共日志、内容有变化或 forceUpdate 为 true 时生成新的tag标识
     */
    public void save(boolean forceUpdate) {

        //开始保存到数据库
        boolean different = forceUpdate || VCLogGlobal.commonLogCollect == null;
        // Fields that can be null for categories other than "31" are compared with
        // TextUtils.equals, which treats two nulls as equal. The others call equals on this
        // object's value, so terminalCategory, channelId, uid, userPhone, userStatus and
        // appVersion must be non-null here. The first mismatch skips the remaining checks.
        if (!different && VCLogGlobal.commonLogCollect != null) {
            if (!this.terminalCategory_t_1.equals(VCLogGlobal.commonLogCollect.terminalCategory_t_1)) {
                different = true;
            }
            if (!different && !TextUtils.equals(this.deviceInfo_t_2, VCLogGlobal.commonLogCollect.deviceInfo_t_2)) {
                different = true;
            }
            if (!different && !TextUtils.equals(this.deviceType_t_3, VCLogGlobal.commonLogCollect.deviceType_t_3)) {
                different = true;
            }
            if (!different && !TextUtils.equals(this.osVersion_t_4, VCLogGlobal.commonLogCollect.osVersion_t_4)) {
                different = true;
            }
            if (!different && !this.channelId_t_5.equals(VCLogGlobal.commonLogCollect.channelId_t_5)) {
                different = true;
            }
            if (!different && !this.uid_t_6.equals(VCLogGlobal.commonLogCollect.uid_t_6)) {
                different = true;
            }
            if (!different && !this.userPhone_t_7.equals(VCLogGlobal.commonLogCollect.userPhone_t_7)) {
                different = true;
            }
            if (!different && !this.userStatus_t_8.equals(VCLogGlobal.commonLogCollect.userStatus_t_8)) {
                different = true;
            }
            if (!different && !this.appVersion_t_9.equals(VCLogGlobal.commonLogCollect.appVersion_t_9)) {
                different = true;
            }
            if (!different && !TextUtils.equals(this.deviceVersion_t_10, VCLogGlobal.commonLogCollect.deviceVersion_t_10)) {
                different = true;
            }
            if (!different && !TextUtils.equals(this.boxNumber_t_11, VCLogGlobal.commonLogCollect.boxNumber_t_11)) {
                different = true;
            }
            if (!different && !TextUtils.equals(this.userId_t_12, VCLogGlobal.commonLogCollect.userId_t_12)) {
                different = true;
            }
            if (!different && !TextUtils.equals(this.oaId_t_13, VCLogGlobal.commonLogCollect.oaId_t_13)) {
                different = true;
            }

        }

        try {

            if (different) {
                if (VCLogGlobal.commonLogCollect != null) {
                    LogUtil.d("CommonLogCollect","VCLogGlobal.commonLogCollect._tag:" + VCLogGlobal.commonLogCollect._tag);
                    // Sets status "1" on the record being replaced before the new one is stored.
                    VCLogGlobal.getInstance().commonLogOperator.updateStatus(VCLogGlobal.commonLogCollect._tag, "1");

                }
                // Every accepted save takes a fresh tag from the server timestamp, so rows saved
                // from now on are grouped under this record.
                this._tag = "" + VCLogGlobal.getInstance().getServerTimeStamp();
                LogUtil.d("CommonLogCollect","this._tag:" + this._tag);

                VCLogGlobal.getInstance().commonLogOperator.saveTODB(this);
                // Must be set before the movie log is re-saved, because MoviePlayerLogCollect.save
                // reads its tag from this global.
                VCLogGlobal.commonLogCollect = this;

                LogUtil.d("CommonLogCollect","VCLogGlobal.commonLogCollect:" + VCLogGlobal.commonLogCollect);

                // The counter that the other log types increment starts again from zero for the
                // new common record.
                VCLogGlobal.LOG_NUMBER = 0;
                if (VCLogGlobal.moviePlayerLogCollect != null) {
                    // Re-saving gives the current movie log this record's tag and a new movie tag,
                    // so later player action rows link to both.
                    VCLogGlobal.moviePlayerLogCollect.save();
                }
            }
        } catch (Exception e) {
        }
    }
}
