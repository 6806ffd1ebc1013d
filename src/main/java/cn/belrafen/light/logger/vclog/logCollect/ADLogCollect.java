/*
 * Holds one ad event record and writes it through the global ad log operator, stamped with the
 * current common log's tag and the server time. Each save raises the shared log counter and lets
 * VCLogGlobal decide whether to send.
 */
package cn.belrafen.light.logger.vclog.logCollect;

import cn.belrafen.light.logger.vclog.VCLogGlobal;

public class ADLogCollect{

    private int _id;

    public String adNumber_a_2;//广告编号

    public String adSource_a_1;//广告来源

    public String displayPosition_a_4;//展示位置

    public String openStatus_a_5;//开启状态

    public String adActioDetail_a_6;//广告行为详情

    public String adUrl_a_3;//广告跳转URL

    private String _tag;//公共日志标识
    private String _status = "0";//数据上传状态
    private String actionType_a_t = "4";//日志类型：广告
    private String logRecordTime_a_0;//日志记录时间

    /**
     * 保存广告日志到数据库
     *
     * 公共日志不存在时返回 false
     */
    public boolean save() {
        if (VCLogGlobal.commonLogCollect == null) {
            return false;
        }
        // Links this row to the common log record that is current at save time.
        this._tag = VCLogGlobal.commonLogCollect.get_tag();
        this.logRecordTime_a_0 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        //开始保存到数据库
        VCLogGlobal.getInstance().adLogOperator.saveToDB(this);

        VCLogGlobal.LOG_NUMBER++;
        // 检测当前是否需要发送日志.
        VCLogGlobal.getInstance().checkAndSend(false);
        return true;
    }
}
