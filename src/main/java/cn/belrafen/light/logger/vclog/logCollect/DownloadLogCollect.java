/*
 * Holds one download event record and saves it the same way as the other event logs. Nothing is
 * written and false is returned until a common log exists. Otherwise the row gets the common tag
 * and the server time, the shared counter goes up and VCLogGlobal checks whether to send.
 */
package cn.belrafen.light.logger.vclog.logCollect;

import cn.belrafen.light.logger.utils.DeviceUtils;
import cn.belrafen.base.util_lib.net.NetworkUtil;
import cn.belrafen.light.logger.vclog.VCLogGlobal;

import java.io.Serializable;

public class DownloadLogCollect implements Serializable {

    public String downloadDataAmount_a_12;//下载数据量
    public String downloadAverageSpeed_a_13;//下载平均速度

    private String downloadMode_a_5 = "0";//下载模式

    public String networkType_a_4;//网络类型

    public String storagaPath_a_14;//存储路径

    public String downloadSource_a_6;//下载来源

    public String isDownloadStatus_a_11;//下载状态

    public String movieId_a_7;//影片编号

    public String movieUrl_a_8;//影片URL

    public String cdnIp_a_1;//下载地址cdn ip

    public String downloadStartTime_a_9;//下载开始时间

    public String downloadEndTime_a_10;//下载结束时间

    private String _tag;//公共日志标识
    private String _status = "0";//数据上传状态
    private String actionType_a_t = "3";//日志类型：下载
    private String logRecordTime_a_0;//日志记录时间
    /**
     * ISP name and local IP are read when the object is constructed, not at save, so VCLogGlobal's
     * context must already be set by then.
     */
    private String ispName_a_2 = DeviceUtils.getOperatorName(VCLogGlobal.getInstance().mContext);//ISP
    private String ip_a_3 = NetworkUtil.getLocalIPV4Address();//IP

    /**
     * 保存下载日志到数据库
     * <p>
     * 公共日志不存在时返回 false
     */
    public boolean save() {
        if (VCLogGlobal.commonLogCollect == null) {
            return false;
        }
        this._tag = VCLogGlobal.commonLogCollect.get_tag();
        this.logRecordTime_a_0 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
        //开始保存到数据库
        VCLogGlobal.getInstance().downloadLogOperator.saveToDB(this);

        VCLogGlobal.LOG_NUMBER++;
        // 检测当前是否需要发送日志.
        VCLogGlobal.getInstance().checkAndSend(false);
        return true;
    }
}
