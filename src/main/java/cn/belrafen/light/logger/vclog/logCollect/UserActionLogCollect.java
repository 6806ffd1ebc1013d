/*
 * Holds one user action record. save returns false until a common log exists; otherwise it stamps
 * the row with the common tag and the server time, writes it through the user action operator,
 * raises the shared counter and lets VCLogGlobal check whether to send.
 */
package cn.belrafen.light.logger.vclog.logCollect;

import cn.belrafen.light.logger.vclog.VCLogGlobal;

public class UserActionLogCollect {


    /**
     * Public here, so callers can change the type before saving.
     */
    public String actionType_a_t ="2";//日志类型：用户行为
    public String actionStartTime_a_2;//开始时间
    public String actionEndTime_a_3;//结束时间
    public String actionStatus_a_4;//行为发生状态
    public String actionStatus_a_5;//行为发生状态
    public String actionDetail_a_1;//行为详情
    private String _tag;//公共日志标识
    private String _status = "0";//数据上传状态
    private String logRecordTime_a_0;//日志记录时间


    /**
     * 保存用户行为日志到数据库
     *
     * 公共日志不存在时返回 false
     */
    public boolean save() {
        if (VCLogGlobal.commonLogCollect == null) {
            return false;
        }
        this._tag = VCLogGlobal.commonLogCollect.get_tag();
        this.logRecordTime_a_0 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        //开始保存到数据库
        VCLogGlobal.getInstance().userActionLogOperator.saveToDB(this);

        VCLogGlobal.LOG_NUMBER++;
        // 检测当前是否需要发送日志.
        VCLogGlobal.getInstance().checkAndSend(false);
        return true;
    }
}
